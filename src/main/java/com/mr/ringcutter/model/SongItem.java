/*
 * A plain holder for the fields of one MediaStore audio row, filled through setters; only some
 * fields have getters.
 */
package com.mr.ringcutter.model;

import android.net.Uri;

/**
 * One audio row read from MediaStore by SplashActivity.
 */
public class SongItem {
    private String id;
    private String title;
    private String album;
    private String artist;
    /**
     * Duration in milliseconds, the unit the rows inserted elsewhere in this code use.
     */
    private long duration;
    private String path;
    /**
     * album and albumId have setters but no getters, so nothing here reads them back.
     */
    private long albumId;
    private Uri albumArt;
    /**
     * The size is held as a String, while duration is a long.
     */
    private String size;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public Uri getAlbumArt() {
        return albumArt;
    }

    public void setAlbumArt(Uri albumArt) {
        this.albumArt = albumArt;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
