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

    @Test
    public void saveUpdatesInPlaceAndQueryKeepsToItsTypeNewestFirst() {
        AlbumDao dao = new AlbumDao(RuntimeEnvironment.getApplication());
        dao.save(album("a", 2, 0, "100"));
        dao.save(album("b", 2, 0, "200"));
        dao.save(album("c", 1, 0, "300"));
        dao.save(album("a", 2, 4, "900"));

        List<Album> history = dao.queryAlbums(2);
        assertEquals(2, history.size());
        assertEquals("a", history.get(0).getAlbumId());
        assertEquals(4, history.get(0).getPlayIndex());
        assertEquals("b", history.get(1).getAlbumId());
        assertEquals(1, dao.queryAlbums(1).size());
    }
}
