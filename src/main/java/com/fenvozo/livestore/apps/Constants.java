/*
 * Holds the ids of the three special categories, which RealmController compares against to choose
 * its query. The subtitle login settings are read once from app.properties through
 * CacheDiskStrategy when the class loads. getVodGroupModels builds the category list the movie
 * screen shows from LTVApp.vod_categories and the stored words, and records the adult categories
 * for other code to check.
 */
package com.fenvozo.livestore.apps;

import android.content.Context;

import com.fenvozo.livestore.helper.GetSharedInfo;
import com.fenvozo.livestore.models.CategoryModel;
import com.fenvozo.livestore.models.WordModels;

import java.util.ArrayList;
import java.util.List;

import okhttp3.internal.cache.CacheDiskStrategy;

public class Constants {
    public static final String FAVORITE_ID = "favorite";
    public static final String ALL_ID = "all";
    public static final String RECENT_ID = "recent";
    public static final String SUBTITLE_LOGIN = CacheDiskStrategy.get("subtitle_login");
    public static final String API_KEY = CacheDiskStrategy.get("subtitle_api_key");
    public static final String USERNAME = CacheDiskStrategy.get("subtitle_username");
    public static final String PASSWORD = CacheDiskStrategy.get("subtitle_password");
    /**
     * Each getVodGroupModels call replaces this list rather than adding to it.
     */
    public static List<String> xxx_vod_categories = new ArrayList<>();

    /**
     * Sets LTVApp.vod_categories_filter to Favourites (0), All (1) and Recently viewed (2), then the
     * VOD categories that are not hidden, and collects the adult categories' ids.
     */
    public static void getVodGroupModels(List<String> invisibleIds, Context context) {
        WordModels wordModels = GetSharedInfo.getWordModel(context);
        List<CategoryModel> models = new ArrayList<>();
        models.add(new CategoryModel(FAVORITE_ID, wordModels.getFavorites()));
        models.add(new CategoryModel(ALL_ID, wordModels.getAll()));
        models.add(new CategoryModel(RECENT_ID, wordModels.getRecently_viewed()));
        List<String> adultIds = new ArrayList<>();
        for (CategoryModel categoryModel : LTVApp.vod_categories) {
            String name = categoryModel.getName().toLowerCase();
            // Matches on substrings of the lowercased name, so "Adult Movies" and "XXX" both
            // count. A hidden adult category is still recorded, because this check runs before the
            // visibility check.
            if (name.contains("xxx") || name.contains("porn") || name.contains("adult")) {
                adultIds.add(categoryModel.getId());
            }
            if (!invisibleIds.contains(categoryModel.getId())) {
                models.add(categoryModel);
            }
        }
        xxx_vod_categories = adultIds;
        LTVApp.vod_categories_filter = models;
    }
}
