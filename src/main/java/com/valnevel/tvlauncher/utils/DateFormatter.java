package com.valnevel.tvlauncher.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Unix-time helpers: the server sends and takes times in seconds.
 */
public class DateFormatter {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** The current time in seconds since the epoch, as text. */
    public static String timestamp() {
        // Integer division drops the milliseconds: 1700000000999 ms gives "1700000000".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * Formats a time given in seconds since the epoch with pattern, or with
     * "yyyy-MM-dd HH:mm:ss" when pattern is empty. A time that is not a number (no VIP date yet)
     * gives "".
     */
    public static String format(String seconds, String pattern) {
        if (pattern == null || pattern.length() == 0) {
            pattern = DEFAULT_PATTERN;
        }
        long time;
        try {
            // trim lets a value with surrounding spaces or a newline parse; null lands in the
            // catch.
            time = Long.parseLong(seconds.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return "";
        }
        // A new formatter on each call; it uses the device's default time zone and locale.
        return new SimpleDateFormat(pattern).format(new Date(time * 1000));
    }
}
