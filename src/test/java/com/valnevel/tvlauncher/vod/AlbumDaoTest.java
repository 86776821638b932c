/*
 * Tests the album history DAO on the Robolectric application's storage. The album helper fills
 * only the fields the DAO is checked on, and the test writes three records with one id under two
 * types.
 */
package com.valnevel.tvlauncher.vod;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import com.valnevel.tvlauncher.vod.dao.AlbumDao;
import com.valnevel.tvlauncher.vod.db.Album;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlbumDaoTest {

    static Album album(String id, int typeId, int playIndex, String time) {
        Album album = new Album();
        album.setAlbumId(id);
        album.setAlbumTitle("title " + id);
        album.setPlayIndex(playIndex);
        album.setTime(time);
        album.setTypeId(typeId);
        return album;
    }

    /** What the screens' tests don't reach: a second save of a title is the same row, and other types stay apart. */
    @Test
    public void saveUpdatesInPlaceAndQueryKeepsToItsType() {
        AlbumDao dao = new AlbumDao(RuntimeEnvironment.getApplication());
        dao.save(album("a", 2, 0, "100"));
        dao.save(album("a", 1, 0, "300"));
        // Type 2 must still hold a single row with the newest playIndex of 4, while the type 1 row
        // for the same id keeps its 0.
        dao.save(album("a", 2, 4, "900"));

        List<Album> history = dao.queryAlbums(2);
        assertEquals(1, history.size());
        assertEquals(4, history.get(0).getPlayIndex());
        assertEquals(0, dao.queryAlbums(1).get(0).getPlayIndex());
    }
}
