package com.brinedor.weather.widget.timeformat;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用偏好设置存取
 */
public class SysPrefs {
    /**
     * Every value of the app shares this one private file. Reading a key with a different type
     * than it was written with throws ClassCastException.
     */
    private static final String PREFS_NAME = "airship_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    /**
     * apply updates memory at once and writes to disk later, so a read right after already sees
     * the new value.
     */
    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
