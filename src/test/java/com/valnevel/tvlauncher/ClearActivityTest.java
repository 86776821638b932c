/*
 * Checks the playback-settings screen: each row opens a list dialog, and the chosen item is
 * written to the "valnevel" preferences under the keys VideoPlayerActivity reads as it starts. It
 * also checks that the theme row shows only when usersetnewui is 1, and that clearing the cache
 * deletes the type 2 albums while keeping type 1.
 */
package com.valnevel.tvlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.valnevel.tvlauncher.vod.VideoPlayerActivity;
import com.valnevel.tvlauncher.vod.VodPrefs;
import com.valnevel.tvlauncher.vod.domain.VideoInfo;
import com.valnevel.tvlauncher.vod.dao.AlbumDao;
import com.valnevel.tvlauncher.vod.db.Album;
import com.xylsp.tv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ClearActivityTest {

    /**
     * Clicks the row, then waits for the latest dialog's list to have child views before clicking
     * an item, since clickOnItem acts on rows that exist.
     */
    static void choose(ClearActivity activity, int row, int item) {
        activity.findViewById(row).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        TestSupport.waitFor(() -> dialog.getListView().getChildCount() > 0);
        shadowOf(dialog).clickOnItem(item);
    }

    @Test
    public void chosenSettingsAreStoredAsThePlayerReadsThem() throws Exception {
        ClearActivity activity = Robolectric.setupActivity(ClearActivity.class);
        SharedPreferences prefs = activity.getSharedPreferences("valnevel", 0);
        assertEquals(View.GONE, activity.findViewById(R.id.clear_setting_theme).getVisibility());

        // Item 0 of the decode list is software decoding: mIsHwDecode becomes 0 and the label is
        // stored in play_decode.
        choose(activity, R.id.clear_setting_content_decode, 0);
        assertEquals(0, prefs.getInt("mIsHwDecode", 1));
        assertEquals("软解码", prefs.getString("play_decode", ""));
        // Jump item 4 is stored as its label, and the player later reads it back as list position
        // 4 (jumpIndex).
        choose(activity, R.id.clear_setting_content_jump, 4);
        assertEquals("30秒", prefs.getString("play_jump", ""));
        choose(activity, R.id.clear_setting_content_definition, 1);
        assertEquals("10秒", prefs.getString("play_definition", ""));
        choose(activity, R.id.clear_setting_content_playratio, 2);
        assertEquals("16:9", prefs.getString("play_ratio", ""));
        // Choosing item 1 of the "other" row twice switches AutomSource to 1 and then back to 0.
        choose(activity, R.id.clear_setting_other, 1);
        assertEquals(1, prefs.getInt("AutomSource", 0));
        choose(activity, R.id.clear_setting_other, 1);
        assertEquals(0, prefs.getInt("AutomSource", 1));

        // the player reads them as it starts: software decoding, and the intro skip's list position
        VodPrefs.store();
        // An empty videoinfo list is enough for the player to start and load its settings into the
        // static hwDecodeMode and jumpIndex.
        Robolectric.buildActivity(VideoPlayerActivity.class, new Intent(activity, VideoPlayerActivity.class)
                .putParcelableArrayListExtra("videoinfo", new ArrayList<VideoInfo>())).setup();
        assertEquals(0, VideoPlayerActivity.hwDecodeMode);
        assertEquals(4, VideoPlayerActivity.jumpIndex);
    }

    @Test
    public void themeRowShowsWithTheNewUiAndStoresTheHomeLayout() {
        RuntimeEnvironment.getApplication().getSharedPreferences("valnevel", 0).edit()
                .putInt("usersetnewui", 1).commit();
        ClearActivity activity = Robolectric.setupActivity(ClearActivity.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.clear_setting_theme).getVisibility());
        choose(activity, R.id.clear_setting_theme, 1);
        assertEquals(1, activity.getSharedPreferences("valnevel", 0).getInt("tpic", 0));
    }

    @Test
    public void clearingRemovesTheHistoryOnly() {
        AlbumDao dao = new AlbumDao(RuntimeEnvironment.getApplication());
        // One album of type 1 and one of type 2; the type 2 kind is the one HistoryActivityTest
        // lists as history.
        for (int type = 1; type <= 2; type++) {
            Album album = new Album();
            album.setAlbumId("a" + type);
            album.setTypeId(type);
            dao.save(album);
        }
        ClearActivity activity = Robolectric.setupActivity(ClearActivity.class);
        TextView clear = activity.findViewById(R.id.all_cache_clear_tv);
        clear.performClick();
        // Clearing empties type 2 only and relabels the button.
        assertTrue(dao.queryAlbums(2).isEmpty());
        assertEquals(1, dao.queryAlbums(1).size());
        assertEquals("缓存已清除", clear.getText().toString());
    }
}
