/*
 * Application class whose two static lists are the shared category state:
 * Constants.getVodGroupModels reads vod_categories and writes vod_categories_filter.
 */
package com.fenvozo.livestore.apps;

import android.app.Application;

import com.fenvozo.livestore.models.CategoryModel;

import java.util.ArrayList;
import java.util.List;

public class LTVApp extends Application {
    /** The server's VOD categories, filled by the part of the app that loads the catalogue. */
    public static List<CategoryModel> vod_categories = new ArrayList<>();
    /** The special categories and the visible VOD ones, set by Constants.getVodGroupModels. */
    public static List<CategoryModel> vod_categories_filter = new ArrayList<>();
}
