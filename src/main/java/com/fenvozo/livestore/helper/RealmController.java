/*
 * Wraps one Realm, opened on the thread that first calls with(), and serves the movie queries and
 * writes for the screens. Queries return live RealmResults, so lists built on them follow later
 * writes. Each write copies an unmanaged MovieModel over the stored row with the same stream_id.
 */
package com.fenvozo.livestore.helper;

import com.fenvozo.livestore.apps.Constants;
import com.fenvozo.livestore.models.CategoryModel;
import com.fenvozo.livestore.models.MovieModel;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

public class RealmController {
    private static RealmController instance;
    private final Realm realm = Realm.getDefaultInstance();

    public static RealmController with() {
        if (instance == null) {
            // Created lazily and never reset, so every caller shares the Realm of the first
            // calling thread, and Realm instances are tied to their thread.
            instance = new RealmController();
        }
        return instance;
    }

    /**
     * The movies of a category, or of the special Favourites, All and Recently viewed ones. In M3U
     * mode a category's movies are matched by its name. sort is the position in
     * GetSharedInfo.getVodSortLists: 0 keeps the stored order (last played first when recent).
     */
    public RealmResults<MovieModel> getMovieModelsByCategory(CategoryModel categoryModel, String text, boolean isM3U, int sort) {
        RealmQuery<MovieModel> query = this.realm.where(MovieModel.class);
        String id = categoryModel.getId();
        if (Constants.FAVORITE_ID.equals(id)) {
            query.equalTo("favorite", true);
        } else if (Constants.RECENT_ID.equals(id)) {
            query.greaterThan("recent_time", 0).sort("recent_time", Sort.DESCENDING);
        } else if (!Constants.ALL_ID.equals(id)) {
            // Any id other than favourite, recent and all filters by category; all adds no filter.
            // For example, category "recent" with text "star" and sort 0 gives the movies with
            // recent_time above 0 whose name contains "star" in any case, newest first.
            query.equalTo(isM3U ? "category_name" : "category_id", isM3U ? categoryModel.getName() : id);
        }
        if (!text.isEmpty()) {
            query.contains("name", text, Case.INSENSITIVE);
        }
        if (sort > 0) {
            query.sort("name", sort == 1 ? Sort.ASCENDING : Sort.DESCENDING);
        }
        return query.findAll();
    }

    public void setFavorite(MovieModel movieModel) {
        this.realm.executeTransaction(realm -> realm.copyToRealmOrUpdate(movieModel));
    }

    public void setRecentMovie(MovieModel movieModel) {
        // The current time puts the movie first in Recently viewed.
        movieModel.setRecent_time(System.currentTimeMillis());
        this.realm.executeTransaction(realm -> realm.copyToRealmOrUpdate(movieModel));
    }

    public void deleteRecentModel(MovieModel movieModel) {
        // Zero drops the movie out of Recently viewed, because that query requires recent_time
        // above 0.
        movieModel.setRecent_time(0);
        this.realm.executeTransaction(realm -> realm.copyToRealmOrUpdate(movieModel));
    }
}
