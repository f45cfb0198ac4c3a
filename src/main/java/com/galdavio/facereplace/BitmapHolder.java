package com.galdavio.facereplace;

import android.graphics.Bitmap;

/**
 * Hands the picked photo from MainActivity to SecondActivity.
 */
public class BitmapHolder {
    /**
     * Static, so it outlives activities and tests; null until something sets it.
     */
    public static Bitmap bitmap;
}
