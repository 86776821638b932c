/*
 * Stores Album rows in the album table of album.db, treating albumId plus typeId as the key of a
 * title; the schema does not enforce it, and rows get an auto-increment _id. add deletes then
 * inserts so the title becomes the newest row, while save updates in place and inserts only when
 * no row matched. queryAlbums reads one type ordered by numeric time, then _id, newest first. Each
 * call opens the database through DbHelper, which creates the table on first use.
 */
package com.valnevel.tvlauncher.vod.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valnevel.tvlauncher.vod.db.Album;

import java.util.ArrayList;
import java.util.List;

/**
 * Album records in the local SQLite database, one row per title and type.
 */
public class AlbumDao {

    private static final String TABLE = "album";
    /**
     * The arguments must come in the order albumId, then typeId, as keyOf builds them.
     */
    private static final String WHERE_ALBUM = "albumId = ? AND typeId = ?";

    private final DbHelper helper;

    public AlbumDao(Context context) {
        helper = new DbHelper(context);
    }

    /** Records the album as the newest entry, replacing any earlier record of the same title. */
    public void add(Album album) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Delete then insert gives the title a fresh, higher _id, which wins ties on time in
        // queryAlbums; the two steps are separate statements, not one transaction.
        db.delete(TABLE, WHERE_ALBUM, keyOf(album.getAlbumId(), album.getTypeId()));
        db.insert(TABLE, null, valuesOf(album));
    }

    /** Updates the record of the same title in place, or inserts it if there is none. */
    public void save(Album album) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // update returns how many rows changed; 0 means the title was not stored yet, so it is
        // inserted.
        int rows = db.update(TABLE, valuesOf(album), WHERE_ALBUM, keyOf(album.getAlbumId(), album.getTypeId()));
        if (rows == 0) {
            db.insert(TABLE, null, valuesOf(album));
        }
    }

    /** The albums of one type, most recently recorded first. */
    public List<Album> queryAlbums(int typeId) {
        List<Album> albums = new ArrayList<Album>();
        Cursor cursor = helper.getReadableDatabase().query(TABLE, null, "typeId = ?",
                new String[]{String.valueOf(typeId)}, null, null, "CAST(time AS INTEGER) DESC, _id DESC");
        try {
            // getColumnIndexOrThrow throws on a missing column, and the finally still closes the
            // cursor.
            while (cursor.moveToNext()) {
                Album album = new Album();
                album.setAlbumId(cursor.getString(cursor.getColumnIndexOrThrow("albumId")));
                album.setAlbumSourceType(cursor.getString(cursor.getColumnIndexOrThrow("albumSourceType")));
                album.setCollectionTime(cursor.getInt(cursor.getColumnIndexOrThrow("collectionTime")));
                album.setPlayIndex(cursor.getInt(cursor.getColumnIndexOrThrow("playIndex")));
                album.setAlbumPic(cursor.getString(cursor.getColumnIndexOrThrow("albumPic")));
                album.setAlbumType(cursor.getString(cursor.getColumnIndexOrThrow("albumType")));
                album.setAlbumTitle(cursor.getString(cursor.getColumnIndexOrThrow("albumTitle")));
                album.setAlbumState(cursor.getString(cursor.getColumnIndexOrThrow("albumState")));
                album.setNextLink(cursor.getString(cursor.getColumnIndexOrThrow("nextLink")));
                album.setTime(cursor.getString(cursor.getColumnIndexOrThrow("time")));
                album.setTypeId(cursor.getInt(cursor.getColumnIndexOrThrow("typeId")));
                albums.add(album);
            }
        } finally {
            cursor.close();
        }
        return albums;
    }

    /** Removes the record of one title. */
    public void delete(String albumId, int typeId) {
        helper.getWritableDatabase().delete(TABLE, WHERE_ALBUM, keyOf(albumId, typeId));
    }

    /** Removes every record of one type. */
    public void deleteAll(int typeId) {
        helper.getWritableDatabase().delete(TABLE, "typeId = ?", new String[]{String.valueOf(typeId)});
    }

    private static String[] keyOf(String albumId, int typeId) {
        return new String[]{albumId, String.valueOf(typeId)};
    }

    private static ContentValues valuesOf(Album album) {
        ContentValues values = new ContentValues();
        values.put("albumId", album.getAlbumId());
        values.put("albumSourceType", album.getAlbumSourceType());
        values.put("collectionTime", album.getCollectionTime());
        values.put("playIndex", album.getPlayIndex());
        values.put("albumPic", album.getAlbumPic());
        values.put("albumType", album.getAlbumType());
        values.put("albumTitle", album.getAlbumTitle());
        values.put("albumState", album.getAlbumState());
        values.put("nextLink", album.getNextLink());
        values.put("time", album.getTime());
        values.put("typeId", album.getTypeId());
        return values;
    }

    private static class DbHelper extends SQLiteOpenHelper {

        DbHelper(Context context) {
            // Database version 1, which onUpgrade is keyed to.
            super(context, "album.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Column names must match the keys written by valuesOf and read in queryAlbums.
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, albumId TEXT,"
                    + " albumSourceType TEXT, collectionTime INTEGER, playIndex INTEGER, albumPic TEXT,"
                    + " albumType TEXT, albumTitle TEXT, albumState TEXT, nextLink TEXT, time TEXT,"
                    + " typeId INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
