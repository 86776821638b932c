/*
 * Drives the live-TV player activity under Robolectric, using the test backend plus seeded shadow
 * streams and preferences. Each test builds the activity, sends it key events and moves the main
 * looper's fake clock, then checks the channel, source, news and menu state. The shared helpers
 * split that work: playable makes a URL preparable, pref writes the "valnevel" preferences the
 * player reads, key sends a down/up pair, advance runs delayed looper tasks, and playing combines
 * the prepared state with both status labels. setUp starts the backend and empties the static
 * channel-number buffer, because a static value would otherwise carry typed digits from one test
 * into the next.
 */
package com.valnevel.tvlauncher.tvlive;

import static com.valnevel.tvlauncher.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TVLivePlayerTest {

    /**
     * Two sources for channel 1 on different hosts, and one for Hunan; which of them a test
     * registers as playable decides the source the player ends on.
     */
    static final String CCTV1_A = "http://live.cdn-a.example/cctv1/index.m3u8";
    static final String CCTV1_B = "http://live.cdn-b.example/cctv1/index.m3u8";
    static final String HUNAN_A = "http://live.cdn-a.example/hunan/index.m3u8";

    @Before
    public void setUp() throws Exception {
        backend.Backend.start();
        TVLivePlayer.inputChannelNumber = "";
    }

    static void playable(String url) {
        // Registers a one-hour duration (3600000 ms, start 0) for the URL; the second test leaves
        // CCTV1_A unregistered so that its source 1 fails.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3600000, 0));
    }

    static void pref(String name, Object value) {
        // Mode 0 is MODE_PRIVATE; commit writes synchronously, so an activity built straight after
        // reads the value.
        android.content.SharedPreferences.Editor editor = RuntimeEnvironment.getApplication()
                .getSharedPreferences("valnevel", 0).edit();
        // Only Integer and String are handled; any other value type reaches the String cast and
        // throws ClassCastException.
        if (value instanceof Integer) {
            editor.putInt(name, (Integer) value).commit();
        } else {
            editor.putString(name, (String) value).commit();
        }
    }

    static void key(TVLivePlayer player, int keyCode) {
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    static void advance(long millis) {
        // Runs every main-looper task due within millis of fake time, so posted delays such as the
        // channel switch and retries fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * True only when the player is prepared, the channel label matches exactly and the source
     * label starts with "线路 N/", e.g. source 2 matches "线路 2/2".
     */
    static boolean playing(TVLivePlayer player, String channel, int source) {
        return player.playerStatus == TVLivePlayer.PlayerStatus.PLAYER_PREPARED
                && player.statusChannelText.getText().toString().equals(channel)
                && player.statusSourceText.getText().toString().startsWith("线路 " + source + "/");
    }

    @Test
    public void defaultSourceLoadsConfigPlaylistAndNewsPlaysAndTakesChannelNumbers() {
        // With no user name in preferences, the player first shows the default-source dialog,
        // which this test accepts before checking channel 1 on source 1 of 2 and the news text.
        playable(CCTV1_A);
        playable(HUNAN_A);
        TVLivePlayer player = Robolectric.buildActivity(TVLivePlayer.class).setup().get();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您还没有设置直播线路，是否使用默认线路？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> playing(player, "1  CCTV-1 综合", 1));
        assertEquals("线路 1/2", player.statusSourceText.getText().toString());
        waitFor(() -> player.newsView.getText().length() > 0);
        assertEquals("公告:欢迎收看直播频道，数字键可直接换台", player.newsView.getText().toString());

        // A digit shows at once; after 2000 ms it gains the channel suffix and channel 3 starts
        // playing, and after 2000 ms more the label is cleared.
        key(player, KeyEvent.KEYCODE_3);
        assertEquals("3", player.channelNumberText.getText().toString());
        advance(2000);
        assertEquals("3频道", player.channelNumberText.getText().toString());
        waitFor(() -> playing(player, "3  湖南卫视", 1));
        advance(2000);
        assertEquals("", player.channelNumberText.getText().toString());
    }

    @Test
    public void failingSourceIsRetriedOnceThenTheNextSourcePlays() {
        // Only source 2 is playable, and delay_time is 5000 ms: after 5 s source 1 is retried once
        // (retryCount 1, still "1/2", still in error), and after another 5 s the player moves to
        // source 2 and shows a toast.
        playable(CCTV1_B);
        pref("userName", "sm0001");
        pref("delay_time", 5000);
        TVLivePlayer player = Robolectric.buildActivity(TVLivePlayer.class).setup().get();
        waitFor(() -> player.playError && player.statusChannelText.getText().length() > 0);
        assertEquals("线路 1/2", player.statusSourceText.getText().toString());

        advance(5000);
        assertEquals(1, player.retryCount);
        assertEquals("线路 1/2", player.statusSourceText.getText().toString());
        assertTrue(player.playError);

        advance(5000);
        waitFor(() -> playing(player, "1  CCTV-1 综合", 2));
        assertEquals("当前线路无法播放，正在为您切换下一线路", ShadowToast.getTextOfLatestToast());
        // The extra 20 s checks that the player stays on source 2 and does not keep switching.
        advance(20000);
        assertTrue(playing(player, "1  CCTV-1 综合", 2));
    }

    @Test
    public void newsShowsOnlyWithATimeoutAndComesBackAfterIt() {
        playable("http://live.cdn-a.example/cctv5/index.m3u8");
        playable(CCTV1_A);
        pref("userName", "tvfan");
        // User tvfan gets newsInterval 0, so no news text appears even a second after the channel
        // label is set.
        TVLivePlayer quiet = Robolectric.buildActivity(TVLivePlayer.class).setup().get();
        waitFor(() -> quiet.channelData != null && quiet.newsInterval == 0 && quiet.statusChannelText.getText().length() > 0);
        advance(1000);
        assertEquals("", quiet.newsView.getText().toString());

        pref("userName", "sm0001");
        TVLivePlayer player = Robolectric.buildActivity(TVLivePlayer.class).setup().get();
        waitFor(() -> player.newsView.getText().length() > 0);
        // sm0001 gets an interval of 30; after the text is cleared it must stay empty at 40000 +
        // 1800000 − 1000 = 1839000 ms and return by 1841000 ms.
        assertEquals(30, player.newsInterval);
        player.newsView.setText("");
        advance(40 * 1000 + 30 * 60 * 1000 - 1000);
        assertEquals("", player.newsView.getText().toString());
        advance(2000);
        assertEquals("公告:欢迎收看直播频道，数字键可直接换台", player.newsView.getText().toString());
    }

    @Test
    public void menuStoresTheSwitchDelayAndBackLeavesTheSubMenuFirst() {
        pref("userName", "sm0001");
        TVLivePlayer player = Robolectric.buildActivity(TVLivePlayer.class).setup().get();
        key(player, KeyEvent.KEYCODE_MENU);
        assertTrue(player.menuDialog.isShowing());
        // The main menu has four items; item 3 opens a sub-list in which position 2 reads "✓ 10秒",
        // the delay currently set.
        assertEquals(4, player.menuListView.getAdapter().getCount());

        player.menuListView.performItemClick(null, 3, 3);
        assertEquals("✓ 10秒", ((TextView) player.menuListView.getAdapter().getView(2, null, player.menuListView)).getText());
        // Runs the pending main-looper tasks so the sub-menu state is in place before BACK reaches
        // the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        player.menuDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        player.menuDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // BACK inside the sub-menu returns to the main list, whose first item is "解码方式", and does
        // not close the dialog.
        assertTrue(player.menuDialog.isShowing());
        assertEquals("解码方式", player.menuListView.getAdapter().getItem(0));

        player.menuListView.performItemClick(null, 3, 3);
        // Choosing position 0 of the delay sub-list closes the dialog and sets 5000 in both the
        // delay_time preference and the static retryDelay.
        player.menuListView.performItemClick(null, 0, 0);
        assertFalse(player.menuDialog.isShowing());
        assertEquals(5000, player.preferences.getInt("delay_time", 0));
        assertEquals(5000, TVLivePlayer.retryDelay);
    }
}
