package com.example.neonphotoeditor.tradingapp;

/**
 * An app of the store that the data lists: its name, the icon's file under AppUtils.halfUrl and its
 * store id.
 */
public class Trending_Apps {
    private String app_name;
    private String app_icon;
    private String app_id;

    public String getApp_name() {
        return app_name;
    }

    public String getApp_icon() {
        return app_icon;
    }

    public String getApp_id() {
        return app_id;
    }
}
