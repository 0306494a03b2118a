/*
 * Reads the display size in pixels from the context's resources.
 */
package com.lanvotor.distance.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Size;

/**
 * The values follow the current resource configuration, so width and height swap when the
 * orientation changes.
 */
public class ScreenHelper {
    /** The display's width and height in pixels. */
    public static Size getDisplaySize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Size(metrics.widthPixels, metrics.heightPixels);
    }
}
