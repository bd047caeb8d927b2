/*
 * Holds every piece of interface text that the screens read through getters. Gson fills the fields
 * from stored JSON by their exact names, such as live_tv or recently_viewed, so each field name
 * must match its key in that JSON.
 */
package com.fenvozo.livestore.models;

/** The screen's words, English unless the server's words are stored; Gson keeps these for missing ones. */
public class WordModels {
    private String home = "Home";
    private String live_tv = "Live TV";
    private String movies = "Movies";
    private String series = "Series";
    private String back = "Back";
    private String search = "Search";
    private String pin_incorrect = "pin incorrect";
    private String put_pin_code = "put pin code";
    private String install_external_player = "Install external player";
    private String want_external_player = "The chosen player is not installed. Open its store page?";
    private String ok = "OK";
    private String cancel = "Cancel";
    /**
     * The three sort words are the spinner's entries in this order, and their positions are the
     * sort numbers RealmController reads.
     */
    private String sort_default = "Default";
    private String sort_az = "A-Z";
    private String sort_za = "Z-A";
    /**
     * These three name the special categories built by Constants.getVodGroupModels; only their
     * text comes from here, and their ids are fixed.
     */
    private String favorites = "Favourites";
    private String all = "All";
    private String recently_viewed = "Recently viewed";

    public String getHome() {
        return this.home;
    }

    public String getLive_tv() {
        return this.live_tv;
    }

    public String getMovies() {
        return this.movies;
    }

    public String getSeries() {
        return this.series;
    }

    public String getBack() {
        return this.back;
    }

    public String getSearch() {
        return this.search;
    }

    public String getPin_incorrect() {
        return this.pin_incorrect;
    }

    public String getPut_pin_code() {
        return this.put_pin_code;
    }

    public String getInstall_external_player() {
        return this.install_external_player;
    }

    public String getWant_external_player() {
        return this.want_external_player;
    }

    public String getOk() {
        return this.ok;
    }

    public String getCancel() {
        return this.cancel;
    }

    public String getSort_default() {
        return this.sort_default;
    }

    public String getSort_az() {
        return this.sort_az;
    }

    public String getSort_za() {
        return this.sort_za;
    }

    public String getFavorites() {
        return this.favorites;
    }

    public String getAll() {
        return this.all;
    }

    public String getRecently_viewed() {
        return this.recently_viewed;
    }
}
