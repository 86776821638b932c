/*
 * Passes each tag and message straight to android.util.Log: d, debug and log write at debug level,
 * info at info level, e and error at error level, and verbose and trace at verbose level.
 */
package com.valnevel.tvlauncher.utils;

import android.util.Log;

/**
 * Thin wrappers over android.util.Log; the short and long names write at the same level.
 */
public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void trace(String tag, String msg) {
        Log.v(tag, msg);
    }
}
