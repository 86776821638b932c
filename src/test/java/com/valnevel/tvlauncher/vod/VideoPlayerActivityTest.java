/*
 * Tests the VOD player activity with shadow media streams and the test backend. play builds three
 * episodes whose page URLs are PAGE + "qq/" + n, and starts the activity at an index with the
 * extras the details screen sends. stream builds the media URL expected for a source name and an
 * episode, and playable registers that URL as a ten-minute stream. The tests cover episode
 * switching by key and by menu, the history record, the parameters of the play-address request,
 * the trial limit of an expired account, and falling back to another source.
 */
package com.valnevel.tvlauncher.vod;

import static com.valnevel.tvlauncher.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.valnevel.tvlauncher.EmpowerActivity;
import com.valnevel.tvlauncher.utils.Constant;
import com.valnevel.tvlauncher.utils.CryptoUtil;
import com.valnevel.tvlauncher.utils.PrefUtils;
import com.valnevel.tvlauncher.vod.dao.AlbumDao;
import com.valnevel.tvlauncher.vod.db.Album;
import com.valnevel.tvlauncher.vod.domain.VideoInfo;
import com.xylsp.tv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {
    private static final String PAGE = "http://v.vodtest.example/201/";

    private static String stream(String source, int episode) {
        return "http://stream.vodtest.example/201/" + source + "/" + episode + ".mp4";
    }

    private static void playable(String url) {
        // 600000 ms is a ten-minute duration, starting at position 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(600000, 0));
    }

    private VideoPlayerActivity play(int index) throws Exception {
        // VodPrefs.store writes the splash-screen preferences and starts the backend before the
        // intent is built.
        return play(VodPrefs.store(), index);
    }

    private VideoPlayerActivity play(Context app, int index) {
        ArrayList<VideoInfo> episodes = new ArrayList<>();
        // Episode n (1 to 3) sits at index n−1, so playIndex 1 is the second episode.
        for (int i = 1; i <= 3; i++) {
            VideoInfo info = new VideoInfo();
            info.title = "第" + i + "集";
            info.url = PAGE + "qq/" + i;
            episodes.add(info);
        }
        Intent intent = new Intent(app, VideoPlayerActivity.class).putParcelableArrayListExtra("videoinfo", episodes)
                .putExtra("vodtype", "TVPLAY").putExtra("videoId", "201").putExtra("vodname", "长安旧梦")
                .putExtra("domain", "qq").putExtra("nextlink", VodPrefs.detailLink("201"))
                .putExtra("sourceId", String.valueOf(R.string.vod_qq)).putExtra("playIndex", index)
                .putExtra("albumPic", "http://img.vodtest.example/201.png");
        return Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
    }

    private static void key(VideoPlayerActivity activity, int code) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    @Test
    public void playsKeysAndMenuSwitchEpisodesAndBackTwiceKeepsTheRecord() throws Exception {
        playable(stream("qq", 2));
        playable(stream("qq", 3));
        playable(stream("qq", 1));
        VideoPlayerActivity activity = play(1);
        waitFor(() -> activity.playerState == VideoPlayerActivity.PlayerState.PLAYER_PREPARED && activity.videoView.isPlaying());
        assertEquals(1, activity.clientId);
        assertEquals(2, activity.maxClientCount);
        assertEquals(1, activity.vipExpired);
        // A type 2 history record already exists once playback starts, with the title from the
        // intent and playIndex 1.
        Album record = new AlbumDao(activity).queryAlbums(2).get(0);
        assertEquals("长安旧梦", record.getAlbumTitle());
        assertEquals(1, record.getPlayIndex());

        // DOWN needs two presses: the first only shows a toast, and the second moves to playIndex
        // 2.
        key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("再按一次下键播放下一集", ShadowToast.getTextOfLatestToast());
        key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        waitFor(() -> activity.playIndex == 2 && activity.videoView.isPlaying());

        key(activity, KeyEvent.KEYCODE_MENU);
        assertTrue(activity.menuPopup.isShowing());
        // MENU then item 0 opens the three-episode list; item 0 there plays the first episode and
        // closes the popup.
        activity.menuListView.performItemClick(null, 0, 0);
        assertEquals(3, activity.menuListView.getAdapter().getCount());
        activity.menuListView.performItemClick(null, 0, 0);
        waitFor(() -> activity.playIndex == 0 && activity.videoView.isPlaying());
        assertTrue(!activity.menuPopup.isShowing());

        // idleFor moves only the looper's fake clock, and sleep lets real time pass; the record's
        // watch time is then checked against 65 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
        Thread.sleep(2100);
        key(activity, KeyEvent.KEYCODE_BACK);
        assertEquals("再按一次退出播放", ShadowToast.getTextOfLatestToast());
        // BACK also needs two presses; leaving saves the record with playIndex 0, at least 65000
        // ms of collection time, and a 65-second state text.
        key(activity, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing());
        record = new AlbumDao(activity).queryAlbums(2).get(0);
        assertEquals(0, record.getPlayIndex());
        assertTrue(record.getCollectionTime() >= 65000);
        assertEquals("观看:65秒", record.getAlbumState());
    }

    @Test
    public void thePlayAddressRequestCarriesThePasswordOnlyInTheEncryptedKey() throws Exception {
        List<backend.Backend.Call> calls = new CopyOnWriteArrayList<>();
        // Records every request to /plain/client/. The Client preference is then rewritten,
        // encrypted as VodPrefs does, so that the player's address request goes to this path.
        backend.Backend.route("/plain/client/", call -> {
            calls.add(call);
            return null;
        });
        Context app = VodPrefs.store();
        PrefUtils.putString(app, "passWord", "tv123456");
        PrefUtils.putString(app, "Client", CryptoUtil.encrypt("http://play.vodtest.example/plain/client", Constant.numberkey));
        play(app, 0);
        waitFor(() -> !calls.isEmpty());
        // The request names the account but carries no password parameter; it must carry a Key
        // header instead.
        assertEquals("tvuser", calls.get(0).param("account"));
        assertFalse(calls.get(0).params.containsKey("password"));
        assertTrue(calls.get(0).headers.containsKey("Key"));
    }

    @Test
    public void anExpiredAccountEndsAfterItsTrialMinutes() throws Exception {
        playable(stream("qq", 1));
        VideoPlayerActivity activity = play(0);
        // VodPrefs sets Trytime 5. After 4 minutes of looper time the activity is still running,
        // and after the fifth minute it finishes, starts EmpowerActivity and shows a toast.
        waitFor(() -> activity.playerState == VideoPlayerActivity.PlayerState.PLAYER_PREPARED);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        assertTrue(!activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertTrue(activity.isFinishing());
        assertEquals(EmpowerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("账户过期试看5分钟已结束,请续费!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailingStreamTriesTheNextClientThenTheNextSource() throws Exception {
        // The qq stream throws IOException and only the sohu stream is playable.
        ShadowMediaPlayer.addException(DataSource.toDataSource(stream("qq", 1)), new IOException("broken"));
        playable(stream("sohu", 1));
        // vodSources is a static on the details screen, set here so the player sees both sources.
        VodDetailsActivity.vodSources = new com.google.gson.Gson().fromJson(
                "{\"qq\":[{\"title\":\"第1集\",\"url\":\"" + PAGE + "qq/1\"}],\"sohu\":[{\"title\":\"第1集\",\"url\":\"" + PAGE + "sohu/1\"}]}",
                com.valnevel.tvlauncher.vod.domain.VideoList.class);
        Context app = VodPrefs.store();
        app.getSharedPreferences("valnevel", 0).edit().putInt("AutomSource", 1).commit();
        VideoPlayerActivity activity = play(0);
        waitFor(() -> activity.playerState == VideoPlayerActivity.PlayerState.PLAYER_PREPARED);
        // With AutomSource at 1, the player must end up on the sohu stream.
        assertEquals(stream("sohu", 1), activity.lastUrl);
    }
}
