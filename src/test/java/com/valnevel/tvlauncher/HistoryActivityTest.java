/*
 * Fills the watch history through AlbumDao (typeId 2) and checks HistoryActivity's grid. Clicking
 * a record starts VodDetailsActivity with extras copied from that record, and a long click opens a
 * menu whose first item deletes the record. The second test clears PrefUtils' static preferences
 * field to show that the empty-history message still appears when the screen is the first one
 * opened in a process.
 */
package com.valnevel.tvlauncher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.valnevel.tvlauncher.vod.VodDetailsActivity;
import com.valnevel.tvlauncher.vod.VodPrefs;
import com.valnevel.tvlauncher.vod.dao.AlbumDao;
import com.valnevel.tvlauncher.vod.db.Album;
import com.xylsp.tv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    /**
     * Builds a history album as the app stores one: typeId 2, the time as a string, and nextLink
     * taken from VodPrefs.detailLink for the same id.
     */
    private static void record(AlbumDao dao, String id, String title, long time) {
        Album album = new Album();
        album.setAlbumId(id);
        album.setAlbumTitle(title);
        album.setAlbumType("TVPLAY");
        album.setAlbumSourceType(String.valueOf(R.string.vod_sohu));
        album.setPlayIndex(1);
        album.setCollectionTime(42000);
        album.setAlbumState("观看:42秒");
        album.setNextLink(VodPrefs.detailLink(id));
        album.setTime(String.valueOf(time));
        album.setTypeId(2);
        dao.add(album);
    }

    @Test
    public void showsRecordsReopensOneAndTheMenuDeletesThem() throws Exception {
        AlbumDao dao = new AlbumDao(VodPrefs.store());
        // "201" is added first and with the later time (2000 against 1000); the grid shows it at
        // position 0.
        record(dao, "201", "长安旧梦", 2000);
        record(dao, "101", "星河远航", 1000);
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.history_grid);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("长安旧梦", ((Album) grid.getAdapter().getItem(0)).getAlbumTitle());

        // The extras carry the record's link, source id, episode index 1 and the position of
        // 42000.
        grid.performItemClick(null, 0, 0);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(VodDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(VodPrefs.detailLink("201"), details.getStringExtra("nextlink"));
        assertEquals(String.valueOf(R.string.vod_sohu), details.getStringExtra("sourceId"));
        assertEquals(1, details.getIntExtra("playIndex", 0));
        assertEquals(42000, details.getIntExtra("collectionTime", 0));

        // A long click on position 1 ("101") opens the menu, and its item 0 deletes that record,
        // leaving "201" in both the grid and the database.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 1, 1);
        assertEquals(true, activity.menuPopup.isShowing());
        activity.menuPopup.getContentView().<android.widget.ListView>findViewById(R.id.media_controler_menu).performItemClick(null, 0, 0);
        assertEquals(false, activity.menuPopup.isShowing());
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("201", dao.queryAlbums(2).get(0).getAlbumId());
        assertEquals(1, dao.queryAlbums(2).size());
    }

    @Test
    public void withoutRecordsItSaysSoAlsoAsTheFirstScreenOfANewProcess() throws Exception {
        VodPrefs.store();
        // a new process that the system starts on this screen has opened no preferences yet
        java.lang.reflect.Field opened = com.valnevel.tvlauncher.utils.PrefUtils.class.getDeclaredField("sp");
        opened.setAccessible(true);
        opened.set(null, null);
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        TextView none = activity.findViewById(R.id.tv_no_data);
        assertEquals(View.VISIBLE, none.getVisibility());
        assertEquals("小伙伴！你还没有观看记录哦！", none.getText().toString());
    }
}
