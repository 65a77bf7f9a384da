package com.example.neonphotoeditor.Constants;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

import java.io.File;

/**
 * Values shared between the screens.
 */
public class Constants {
    /** The highlighted option of the editor's row; -1 when none is. */
    public static int SelectedPosition = -1;
    public static String MoreAppUrl = "https://play.google.com/store/apps";
    /** The image that the editor saved last; ShareActivity shows and shares it. */
    public static File finalFilePath;

    /** The editor's filters, in the order of the filter row: original, grey, sepia, invert, cool, warm. */
    public static ColorMatrixColorFilter[] filterList = {
            new ColorMatrixColorFilter(new ColorMatrix()),
            new ColorMatrixColorFilter(saturation(0f)),
            new ColorMatrixColorFilter(new float[]{
                    0.393f, 0.769f, 0.189f, 0, 0,
                    0.349f, 0.686f, 0.168f, 0, 0,
                    0.272f, 0.534f, 0.131f, 0, 0,
                    0, 0, 0, 1, 0}),
            new ColorMatrixColorFilter(new float[]{
                    -1, 0, 0, 0, 255,
                    0, -1, 0, 0, 255,
                    0, 0, -1, 0, 255,
                    0, 0, 0, 1, 0}),
            new ColorMatrixColorFilter(scale(0.8f, 0.95f, 1.25f)),
            new ColorMatrixColorFilter(scale(1.25f, 1.05f, 0.8f)),
    };

    private static ColorMatrix saturation(float value) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(value);
        return matrix;
    }

    private static ColorMatrix scale(float red, float green, float blue) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(red, green, blue, 1f);
        return matrix;
    }
}
