package com.valnevel.tvlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valnevel.tvlauncher.utils.Constant;
import com.valnevel.tvlauncher.utils.CryptoUtil;
import com.valnevel.tvlauncher.vod.VodTypeActivity;
import com.xylsp.tv.R;

import backend.Backend;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class StartTest {

    JsonObject server;

    @Before
    public void startBackend() throws Exception {
        Backend.start();
        // The backend's startServer object holds the expected value of every server setting.
        server = Backend.data.getAsJsonObject("startServer");
    }

    /** Lets the app's clock run by 100 ms, then asks the condition. */
    static BooleanSupplier later(BooleanSupplier condition) {
        return () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        };
    }

    /** The next screen the activity has started, if any (its permission requests have no component). */
    static Intent startedScreen(android.app.Activity activity) {
        Intent next;
        // Permission requests also count as started activities; this loop skips them until it
        // finds an intent with a component or none is left.
        do {
            next = shadowOf(activity).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    static Intent nextScreen(android.app.Activity activity) {
        // The lambda can only write to an array element, since a captured local variable must be
        // effectively final.
        Intent[] next = new Intent[1];
        TestSupport.waitFor(later(() -> (next[0] = startedScreen(activity)) != null));
        return next[0];
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("valnevel", 0);
    }

    static String decrypted(String name) {
        // Encrypted settings are stored with numberkey. A missing key decrypts from "".
        return CryptoUtil.decrypt(prefs().getString(name, ""), Constant.numberkey);
    }

    @Test
    public void launcherReachesHomeWithTheServerSettingsAndCategories() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent home = nextScreen(splash);

        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals(Backend.data.getAsJsonObject("startNotice").get("content").getAsString(), splash.noticeText);
        // These five settings are stored encrypted; apiModule, VodGongGao and Trytime below are
        // stored as plain values.
        for (String name : new String[]{"pgUrl", "HOST", "Client", "FKUrl", "Y"}) {
            assertEquals(server.get(name).getAsString(), decrypted(name));
        }
        assertEquals(server.get("apiModule").getAsString(), prefs().getString("apiModule", null));
        assertEquals(server.get("VodGongGao").getAsString(), prefs().getString("VodGongGao", null));
        assertEquals(server.get("Trytime").getAsInt(), prefs().getInt("Trytime", 0));

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        TestSupport.waitFor(later(() -> activity.noticeLayout.getVisibility() == View.VISIBLE));
        assertEquals(Backend.data.getAsJsonObject("startNotice").get("content").getAsString(),
                activity.noticeText.getText().toString());
        assertEquals("电影", ((TextView) activity.findViewById(R.id.rb_bm_movice)).getText().toString());
        assertEquals(1, activity.movieTypeId);
    }

    @Test
    public void bottomBarCategoryOpensItsScreen() {
        // Stored categories let the home screen open one without waiting for the backend.
        prefs().edit().putString("vodTypes", Backend.data.get("startCategories").toString()).commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        View tvPlay = home.findViewById(R.id.rb_bm_tvplay);
        tvPlay.requestFocus();
        assertEquals(View.VISIBLE, home.focusFrame.getVisibility());
        // A click needs both key down and key up; down alone does not start the screen.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));

        Intent category = shadowOf(home).getNextStartedActivity();
        assertEquals(VodTypeActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("TVPLAY", category.getStringExtra("TYPE"));
        assertEquals("电视剧", category.getStringExtra("TYPENAME"));
    }

    @Test
    public void withoutNetworkTheServerSettingsAreAskedDirectlyAndHomeOpensOnce() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a network the splash screen skips the notice and requests the server settings
        // directly.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals(HomeActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
        assertNull(splash.noticeText);
        assertEquals(server.get("pgUrl").getAsString(), decrypted("pgUrl"));
        // Five more seconds without a second home screen show the launch opens home only once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(startedScreen(splash));
    }

    @Test
    public void aNoticeSwitchedOffIsNotShownAndTheLaunchGoesOn() {
        JsonObject notice = Backend.data.getAsJsonObject("startNotice");
        // Backend.data is static and shared by every test, so the finally block restores the
        // status.
        notice.addProperty("status", "0");
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Intent home = nextScreen(splash);
            assertNull(splash.noticeText);

            HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
            int[] ticks = {0};
            // Gives the notice 20 polls, 2 seconds of clock, to appear; a condition that held at
            // once would not prove it stays hidden.
            TestSupport.waitFor(later(() -> ++ticks[0] > 20));
            assertEquals(View.GONE, activity.noticeLayout.getVisibility());
        } finally {
            notice.addProperty("status", "1");
        }
    }

    @Test
    public void theCountdownIsSkippedByEnterOrATapOnSkip() {
        for (int way = 0; way < 2; way++) {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            TestSupport.waitFor(later(() -> splash.jumpTimeText.getText().length() > 0));
            // The countdown starts at "3s".
            assertEquals("3s", splash.jumpTimeText.getText().toString());
            if (way == 1) {
                splash.findViewById(R.id.tv_jump).performClick();
            } else {
                splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            }
            // One second is less than the countdown, so home must already come from the skip.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            assertEquals(HomeActivity.class.getName(), startedScreen(splash).getComponent().getClassName());
        }
    }

    @Test
    public void aCategoryTappedBeforeTheTypesArrivedShowsItsErrorCode() {
        // No categories are stored and none have arrived: a tap shows an error dialog containing
        // -2 and starts no screen.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rb_bm_movice).performClick();

        assertNull(shadowOf(home).getNextStartedActivity());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("-2"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!dialog.isShowing());
        // Dismissing the dialog ends with the loading-error toast.
        assertEquals(home.getString(R.string.str_data_loading_error), ShadowToast.getTextOfLatestToast());
    }
}
