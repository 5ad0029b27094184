/*
 * Wraps one SharedPreferences file in static getters and setters; init must run before any other
 * call, or the others fail on the null field.
 */
package com.eltedex.unsplashphoto.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one preference file that BaseApplication opens.
 */
public class Remember {
    private static SharedPreferences preferences;

    public static void init(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Each getter returns its fallback when the key is absent; a key stored with another type
     * throws ClassCastException.
     */
    public static boolean getBoolean(String key, boolean fallback) {
        return preferences.getBoolean(key, fallback);
    }

    public static void putBoolean(String key, boolean value) {
        // apply updates memory at once and writes the file in the background, so a get right after
        // this sees the new value.
        preferences.edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int fallback) {
        return preferences.getInt(key, fallback);
    }

    public static void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public static String getString(String key, String fallback) {
        return preferences.getString(key, fallback);
    }

    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
