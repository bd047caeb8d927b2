/*
 * Parses JSON with "categories" and "movies" arrays into the app's category list and the default
 * Realm.
 */
package com.fenvozo.livestore;

import com.fenvozo.livestore.apps.LTVApp;
import com.fenvozo.livestore.models.CategoryModel;
import com.fenvozo.livestore.models.MovieModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

/** A catalogue of VOD categories and movies in the server's JSON fields, loaded as the app's loader does. */
public class Catalogue {
    List<CategoryModel> categories = new ArrayList<>();
    List<MovieModel> movies = new ArrayList<>();

    public static void load(String json) {
        Catalogue catalogue = new Gson().fromJson(json, Catalogue.class);
        LTVApp.vod_categories = catalogue.categories;
        Realm.getDefaultInstance().executeTransaction(realm -> {
            // Empties the Realm first, so no movie from an earlier load stays behind with its
            // favourite or recent mark; the delete and the inserts run in one transaction.
            realm.deleteAll();
            catalogue.movies.forEach(realm::copyToRealmOrUpdate);
        });
    }
}
