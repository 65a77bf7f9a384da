package com.example.neonphotoeditor.model;

/**
 * One album of the gallery: its display name and the path of the image shown as its cover.
 */
public class ImageListModel {
    private final String name;
    private final String firstImageContainedPath;

    public ImageListModel(String name, String firstImageContainedPath) {
        this.name = name;
        this.firstImageContainedPath = firstImageContainedPath;
    }

    public String getName() {
        return name;
    }

    public String getFirstImageContainedPath() {
        return firstImageContainedPath;
    }
}
