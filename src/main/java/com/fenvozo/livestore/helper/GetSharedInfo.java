/*
 * Static helpers for the screens: the stored words, the sort names, a TV check and the movie
 * stream address.
 */
package com.fenvozo.livestore.helper;

import android.content.Context;
import android.content.res.Configuration;

import com.fenvozo.livestore.models.WordModels;

import java.util.Arrays;
import java.util.List;

public class GetSharedInfo {

    public static WordModels getWordModel(Context context) {
        return new PreferenceHelper(context).getSharedPreferenceWordModel();
    }

    /** The spinner's orders by position: 0 keeps the stored order, 1 is name A-Z, 2 is name Z-A. */
    public static List<String> getVodSortLists(WordModels wordModels) {
        return Arrays.asList(wordModels.getSort_default(), wordModels.getSort_az(), wordModels.getSort_za());
    }

    public static boolean isTVDevice(Context context) {
        // Masks uiMode down to its type bits, so night mode and the other bits do not affect the
        // result.
        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK;
        return uiMode == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    public static String getMovieUrl(String serverUrl, String username, String password, String streamId, String extension) {
        // For a server S, user u, password p, stream 12 and extension mp4 this gives
        // S/movie/u/p/12.mp4; a serverUrl ending in a slash would put two slashes in the path.
        return serverUrl + "/movie/" + username + "/" + password + "/" + streamId + "." + extension;
    }
}
