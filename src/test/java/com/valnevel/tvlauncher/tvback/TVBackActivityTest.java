/*
 * Exercises the catch-up TV screen on a landscape 960x540 configuration, with ShadowMediaPlayer
 * reporting every source as SEGMENT long. The tests cover switching channel and date, playback
 * moving on across segments and programmes, seeking, the error dialog and full screen. open()
 * waits until the first channel's first programme is the current one and three programmes are
 * listed.
 */
package com.valnevel.tvlauncher.tvback;

import static com.valnevel.tvlauncher.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valnevel.tvlauncher.utils.ToastUtil;
import com.xylsp.tv.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class TVBackActivityTest {
    /**
     * Five minutes in milliseconds (300000); a programme made of three sources therefore lasts
     * 900000, the seek bar maximum checked later.
     */
    static final int SEGMENT = 5 * 60 * 1000;
    static final String STREAM = "http://tvback.server/tvback/stream/";

    TVBackActivity activity;

    @Before
    public void setUp() throws Exception {
        backend.Backend.start();
        // selectedIndex is static and survives from one test to the next in the same process, so
        // it is reset to start at the first channel.
        TVBackActivity.selectedIndex = 0;
        // Every source reports a duration of SEGMENT and a preparation delay of 0 unless a test
        // installs its own provider.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(SEGMENT, 0));
    }

    /** Opens the screen and waits for its first channel's first programme to play. */
    void open() {
        activity = Robolectric.buildActivity(TVBackActivity.class).setup().get();
        waitFor(() -> text(R.id.tv_back_current).equals("朝闻天下") && ((ListView) activity.findViewById(R.id.lv_tv_back_videos)).getCount() == 3);
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    void click(int listId, int position) {
        ListView list = (ListView) activity.findViewById(listId);
        // The row view comes from getView because the list's child views may not be laid out yet.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    String row(int position) {
        ListView list = (ListView) activity.findViewById(R.id.lv_tv_back_videos);
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_back_name)).getText().toString();
    }

    @Test
    public void playsAChannelsDateProgrammeThenTheNext() {
        open();
        assertEquals("新闻频道", text(R.id.tv_back_channel_name));
        click(R.id.lv_tv_back_channel, 1);
        // Channel 1's third date button and first programme show that its schedule has loaded.
        waitFor(() -> text(R.id.rb_tv_back_rd_3).equals("05-03 周五") && row(0).equals("体育晨报"));
        activity.findViewById(R.id.rb_tv_back_rd_3).performClick();
        // the schedule list is refilled by the XML thread while the test looks at it
        waitFor(() -> {
            try {
                // The list can be empty while it is being refilled, which raises
                // IndexOutOfBoundsException; that counts as not ready yet.
                return TVBackActivity.scheduleProgramList.get(0).getProgramUrl().contains("date=2024-05-03");
            } catch (IndexOutOfBoundsException e) {
                return false;
            }
        });
        click(R.id.lv_tv_back_videos, 1);
        waitFor(() -> text(R.id.tv_back_current).equals("足球之夜") && !ToastUtil.isLoadingShown());
        assertEquals("体育频道", text(R.id.tv_back_channel_name));
        assertEquals("篮球公园", text(R.id.tv_back_next));
        // The playing row carries the "click again for full screen" suffix.
        assertEquals("足球之夜      （再次点击全屏显示）", row(1));

        // One segment plus a second ends the first source, so mediaIndex moves to the programme's
        // second file, the URL ending 1/2.mp4.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SEGMENT + 1000));
        assertEquals(STREAM + "sports/2024-05-03/1/2.mp4", TVBackActivity.mediaList.get(activity.mediaIndex).getMediaurl());
        // Another segment ends that programme, so the next one plays, and being the last it shows
        // the fixed next-programme text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SEGMENT + 1000));
        waitFor(() -> text(R.id.tv_back_current).equals("篮球公园"));
        assertEquals("以实际播放节目为准", text(R.id.tv_back_next));
        assertEquals("篮球公园      （再次点击全屏显示）", row(2));
    }

    void pressSeekBar(int keyCode, int times) {
        for (int i = 0; i < times; i++) {
            // onKeyDown is called straight on the seek bar, bypassing focus handling.
            activity.seekBar.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        }
        waitFor(() -> !ToastUtil.isLoadingShown());
    }

    @Test
    public void seekingMovesInAProgrammeAndAcrossItsFiveMinuteSegments() {
        open();
        // The expected times fit a step of one twentieth of the bar per press: 300000/20 = 15 s,
        // so two presses give 00:00:30, and later 900000/20 = 45 s, so 16 presses give 00:12:00.
        pressSeekBar(KeyEvent.KEYCODE_DPAD_RIGHT, 2);
        waitFor(() -> text(R.id.tv_back_current_time).equals("00:00:30"));
        // the seek keys leave one progress updater, which runs once a second
        ShadowLog.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Exactly one "playback" log line in one second shows that only one progress updater is
        // running.
        assertEquals(1, ShadowLog.getLogsForTag("playback").size());

        click(R.id.lv_tv_back_videos, 1);
        waitFor(() -> text(R.id.tv_back_current).equals("新闻直播间") && activity.segmented);
        assertEquals(15 * 60 * 1000, activity.seekBar.getMax());

        pressSeekBar(KeyEvent.KEYCODE_DPAD_RIGHT, 16);
        waitFor(() -> text(R.id.tv_back_current_time).equals("00:12:00"));
        // 00:12:00 lies in the third five-minute segment (10 to 15 minutes), so mediaIndex is 2;
        // after 14 presses back, 00:01:30 lies in the first, so it is 0.
        assertEquals(2, activity.mediaIndex);
        pressSeekBar(KeyEvent.KEYCODE_DPAD_LEFT, 14);
        waitFor(() -> text(R.id.tv_back_current_time).equals("00:01:30"));
        assertEquals(0, activity.mediaIndex);
    }

    /**
     * Finds the shown "server busy" dialog; ProgressDialog is excluded because it is itself an
     * AlertDialog.
     */
    static AlertDialog errorDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog)
                    && "对不起！服务器忙...".equals(shadowOf((AlertDialog) dialog).getMessage().toString())) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void aPlayErrorShowsTheDialogAndGoesOnToTheNextProgramme() {
        ShadowMediaPlayer.MediaInfo broken = new ShadowMediaPlayer.MediaInfo(SEGMENT, 0);
        // Only the first programme's first source fails, 1000 ms into playback, with what 1 and
        // extra 0; every other source plays normally.
        broken.scheduleErrorAtOffset(1000, 1, 0);
        DataSource first = DataSource.toDataSource(STREAM + "news/2024-05-01/0/1.mp4");
        ShadowMediaPlayer.setMediaInfoProvider(source -> source.equals(first) ? broken : new ShadowMediaPlayer.MediaInfo(SEGMENT, 0));
        activity = Robolectric.buildActivity(TVBackActivity.class).setup().get();
        waitFor(() -> text(R.id.tv_back_current).equals("朝闻天下"));
        // Two seconds of clock time pass the error offset.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> errorDialog() != null);
        AlertDialog dialog = errorDialog();
        // The negative button closes the dialog, after which playback moves on to the next
        // programme.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        waitFor(() -> text(R.id.tv_back_current).equals("新闻直播间"));
    }

    @Test
    public void clickingTheProgrammePlayingShowsItFullScreen() {
        open();
        // Clicking the row that is already playing switches to full screen with the controller
        // visible, without reloading, and programIndex stays 0.
        click(R.id.lv_tv_back_videos, 0);
        assertTrue(activity.fullScreen);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_tv_back_controller).getVisibility());
        assertFalse(ToastUtil.isLoadingShown());
        assertEquals(0, activity.programIndex);

        // Back leaves full screen first and hides the controller again.
        activity.onBackPressed();
        assertFalse(activity.fullScreen);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_tv_back_controller).getVisibility());
    }
}
