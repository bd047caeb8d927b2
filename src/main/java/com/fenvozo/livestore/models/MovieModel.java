/*
 * Realm row for one movie, keyed by stream_id, so a copy with the same id overwrites the stored
 * row. RealmController queries favorite, recent_time, name, category_id and category_name by these
 * exact names as strings, so renaming one of these fields breaks those queries without a compile
 * error.
 */
package com.fenvozo.livestore.models;

import io.realm.annotations.PrimaryKey;

public class MovieModel {
    @PrimaryKey
    private String stream_id;
    private String name;
    private String category_id;
    private String category_name;
    private String url;
    private String extension;
    private boolean favorite;
    // When the movie was last played; 0 while it is not in the recently viewed list.
    private long recent_time;

    public String getStream_id() {
        return this.stream_id;
    }

    public String getName() {
        return this.name;
    }

    public String getCategory_id() {
        return this.category_id;
    }

    public String getCategory_name() {
        return this.category_name;
    }

    public String getUrl() {
        return this.url;
    }

    public String getExtension() {
        return this.extension;
    }

    public boolean isFavorite() {
        return this.favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setRecent_time(long recent_time) {
        this.recent_time = recent_time;
    }
}
