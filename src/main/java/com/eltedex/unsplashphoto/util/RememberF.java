package com.eltedex.unsplashphoto.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * The favourite photos, kept apart from the settings in a preference file of their own: one
 * entry a photo, under its id.
 */
public class RememberF {
    private static SharedPreferences preferences;

    public static void init(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    public static boolean containsKey(String key) {
        return preferences.contains(key);
    }

    public static Map<String, ?> getAllData() {
        return preferences.getAll();
    }

    public static void clear() {
        preferences.edit().clear().apply();
    }
}
