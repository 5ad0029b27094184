/*
 * Logs under one fixed tag; String.valueOf writes a null message as the text "null".
 */
package com.eltedex.unsplashphoto.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "UnsplashPhoto";

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void i(String message) {
        Log.i(TAG, String.valueOf(message));
    }
}
