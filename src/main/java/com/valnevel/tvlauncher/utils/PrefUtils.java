package com.valnevel.tvlauncher.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's preferences file "valnevel", the same file the activities open with
 * getSharedPreferences("valnevel", 0).
 */
public class PrefUtils {

    private static final String NAME = "valnevel";
    /**
     * Null until the first call with a context; a null context before that gives null preferences.
     */
    private static SharedPreferences sp;

    /**
     * A caller that passes null (the home page listener) gets the preferences opened by an earlier
     * call.
     */
    private static SharedPreferences prefs(Context context) {
        if (context != null) {
            // Opened again on each call with a context; Android hands back the same instance for
            // the same name.
            sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }
        return sp;
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // commit writes on the calling thread and waits for the disk.
        prefs(context).edit().putString(key, value).commit();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }
}
