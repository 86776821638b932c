package com.valnevel.tvlauncher.vod.db;

/**
 * One watched (type 2) title in the local album database: where playback stopped and how to
 * open it again.
 */
public class Album {

    /**
     * Identifies the title together with typeId. AlbumDao matches records on this pair.
     */
    private String albumId;
    /** source (line) id */
    private String albumSourceType;
    /** position reached, in ms */
    private int collectionTime;
    /** episode index */
    private int playIndex;
    private String albumPic;
    /** VOD category */
    private String albumType;
    private String albumTitle;
    /** text shown with the entry */
    private String albumState;
    /** link of the details page */
    private String nextLink;
    /** when it was recorded, System.currentTimeMillis() as text */
    private String time;
    /** kind of entry; 2 is watch history */
    private int typeId;

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumSourceType() {
        return albumSourceType;
    }

    public void setAlbumSourceType(String albumSourceType) {
        this.albumSourceType = albumSourceType;
    }

    public int getCollectionTime() {
        return collectionTime;
    }

    public void setCollectionTime(int collectionTime) {
        this.collectionTime = collectionTime;
    }

    public int getPlayIndex() {
        return playIndex;
    }

    public void setPlayIndex(int playIndex) {
        this.playIndex = playIndex;
    }

    public String getAlbumPic() {
        return albumPic;
    }

    public void setAlbumPic(String albumPic) {
        this.albumPic = albumPic;
    }

    public String getAlbumType() {
        return albumType;
    }

    public void setAlbumType(String albumType) {
        this.albumType = albumType;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public void setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
    }

    public String getAlbumState() {
        return albumState;
    }

    public void setAlbumState(String albumState) {
        this.albumState = albumState;
    }

    public String getNextLink() {
        return nextLink;
    }

    public void setNextLink(String nextLink) {
        this.nextLink = nextLink;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }
}
