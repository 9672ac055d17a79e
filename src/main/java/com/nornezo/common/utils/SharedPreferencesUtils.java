/*
 * Static helpers over one private preferences file, "share_data": put stores any object as its
 * String.valueOf text, get returns the stored value or the given default, and remove deletes a
 * key.
 */
package com.nornezo.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings file. Values are kept as strings.
 */
public class SharedPreferencesUtils {

    private static final String FILE_NAME = "share_data";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static Object get(Context context, String key, Object defaultObject) {
        // Because put writes strings, a value stored as the Integer 5 reads back as "5".
        Object value = prefs(context).getAll().get(key);
        return value == null ? defaultObject : value;
    }

    public static void put(Context context, String key, Object object) {
        prefs(context).edit().putString(key, String.valueOf(object)).apply();
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
