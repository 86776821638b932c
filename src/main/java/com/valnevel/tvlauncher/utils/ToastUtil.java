package com.valnevel.tvlauncher.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Debug;
import android.provider.Settings;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * Toasts with an icon, the loading dialog, and small helpers the screens share (time and label
 * parsing, version, brightness, network and device checks, the history menu).
 */
public class ToastUtil {

    /**
     * The one toast on screen, kept so the next show can cancel it instead of queueing behind it.
     */
    private static Toast toast;
    /**
     * The loading dialog last shown, or null once hidden or released.
     */
    private static ProgressDialog loading;

    // ---------------------------------------------------------------- toasts

    /** Shows text beside the icon drawable in a short toast, replacing the toast shown before. */
    public static void show(Context context, String text, int iconRes) {
        // Cancelling first makes quick calls replace the message rather than show several toasts
        // one after another.
        if (toast != null) {
            toast.cancel();
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // 12 dp in pixels, e.g. 24 on a density-2 screen. It is also the corner radius and the gap
        // before the text, and the right padding is double.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad * 2, pad);
        GradientDrawable background = new GradientDrawable();
        // Black with alpha 0xCC, about 80% opaque.
        background.setColor(0xCC000000);
        background.setCornerRadius(pad);
        layout.setBackground(background);
        ImageView icon = new ImageView(context);
        icon.setImageResource(iconRes);
        layout.addView(icon);
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(20);
        textView.setPadding(pad, 0, 0, 0);
        layout.addView(textView);

        // setView replaces the view makeText built with the icon layout.
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Same as show(context, text, iconRes) with the arguments in another order. The aliases below
     * all lead there too.
     */
    public static void show(String text, Context context, int iconRes) {
        show(context, text, iconRes);
    }

    /** Shows the string resource textRes beside the icon. */
    public static void show(Context context, int textRes, int iconRes) {
        show(context, context.getString(textRes), iconRes);
    }

    public static void showToast(Context context, String text, int iconRes) {
        show(context, text, iconRes);
    }

    public static void showResToast(Context context, int textRes, int iconRes) {
        show(context, textRes, iconRes);
    }

    public static void showMessage(String text, Context context, int iconRes) {
        show(context, text, iconRes);
    }

    public static void showText(String text, Context context, int iconRes) {
        show(context, text, iconRes);
    }

    // ---------------------------------------------------------------- loading dialog

    /** Shows the loading dialog with the message messageRes (or updates the one showing). */
    public static void showLoading(Context context, int messageRes) {
        // A dialog already showing only gets its message changed, so repeated calls never open a
        // second one.
        if (loading != null && loading.isShowing()) {
            loading.setMessage(context.getString(messageRes));
            return;
        }
        loading = new ProgressDialog(context);
        loading.setMessage(context.getString(messageRes));
        loading.setIndeterminate(true);
        loading.show();
    }

    public static void hideLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        // Cleared even when not showing, so the next showLoading builds a new dialog for its own
        // context.
        loading = null;
    }

    public static boolean isLoadingShown() {
        return loading != null && loading.isShowing();
    }

    /** Cancels the toast and closes the loading dialog, dropping their contexts. */
    public static void release() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        hideLoading();
    }

    // ---------------------------------------------------------------- text and time

    /** The time of a programme label "HH:mm name": the part before the first space. */
    public static String parseTime(String label) {
        // Trimmed first so leading spaces don't give an empty time. A label with no space gives
        // "".
        String text = label.trim();
        int space = text.indexOf(' ');
        return space < 0 ? "" : text.substring(0, space);
    }

    /** The name of a programme label "HH:mm name": the part after the first space. */
    public static String parseName(String label) {
        String text = label.trim();
        int space = text.indexOf(' ');
        // With no space, the whole trimmed label is the name. With a space, "20:05  News" gives
        // "News", since the rest is trimmed again.
        return space < 0 ? text : text.substring(space + 1).trim();
    }

    /** The digits of text in order, e.g. "10秒" gives "10"; no digits give "0". */
    public static String extractDigits(String text) {
        // Only ASCII 0 to 9 count, and separate runs are joined, e.g. "1a2" gives "12".
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        return digits.length() == 0 ? "0" : digits.toString();
    }

    /** The wall-clock time as hours and minutes joined by separator, e.g. "20:05". */
    public static String getCurrentTime(String separator) {
        // The separator becomes part of the pattern, so a letter or quote in it is read as a
        // pattern symbol. The default time zone applies.
        return new SimpleDateFormat("HH" + separator + "mm").format(new Date());
    }

    /** A position in milliseconds as "HH:mm:ss". */
    public static String formatTime(long millis) {
        // Milliseconds below a second are dropped, and hours don't wrap at 24. For example,
        // 3725999 gives "01:02:05".
        long seconds = millis / 1000;
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /** The app's versionName from its package info, or "" if it cannot be read. */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Entries of the history screen's menu (type 0). */
    public static ArrayList<String> getMenuItems(int type) {
        // A new list on each call. Any type other than 0 gives an empty one.
        if (type == 0) {
            return new ArrayList<String>(Arrays.asList("删除记录", "清空记录"));
        }
        return new ArrayList<String>();
    }

    // ---------------------------------------------------------------- brightness

    /**
     * The window's brightness from 0 to 1; when the window follows the system, the system
     * brightness (0 to 255) scaled to 0 to 1.
     */
    public static float getBrightness(Activity activity) {
        float brightness = activity.getWindow().getAttributes().screenBrightness;
        // A negative value means the window follows the system setting. If that setting can't be
        // read, 255 is used, giving 1.0. A system value of 128 gives about 0.5.
        if (brightness < 0) {
            int system = Settings.System.getInt(activity.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS, 255);
            brightness = system / 255f;
        }
        return brightness;
    }

    /** Sets the window's brightness to level on the system scale of 0 to 255. */
    public static void setBrightness(Activity activity, int level) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Clamped to 1..255, so 0 or less still gives 1/255 and never 0, and 300 gives 1.0.
        lp.screenBrightness = Math.min(Math.max(level, 1), 255) / 255f;
        activity.getWindow().setAttributes(lp);
    }

    // ---------------------------------------------------------------- checks

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager or no active network counts as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** True while a debugger is attached or awaited. */
    public static boolean isRestricted() {
        return Debug.isDebuggerConnected() || Debug.waitingForDebugger();
    }

    /** True if the installed app is a debuggable build. */
    public static boolean isRestrictedContext(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** True if the build properties are those of an emulator. */
    public static boolean isRestrictedBuild() {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT)
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu");
    }

    /** True if the system is rooted: a test-keys build or an su binary on the usual paths. */
    public static boolean isRestrictedSystem() {
        // Build.TAGS can be null, hence the check. The first path found returns true.
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su",
                "/vendor/bin/su", "/su/bin/su", "/system/app/Superuser.apk"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
