/*
 * Reads and writes the app's settings in the "livestore" preferences file. Lists and objects are
 * stored as Gson JSON strings and decoded again on every read. Each getter returns a default when
 * its key is missing, so callers never handle an absent setting. Setters use apply, which writes
 * in the background.
 */
package com.fenvozo.livestore.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvozo.livestore.models.AppInfoModel;
import com.fenvozo.livestore.models.SubTitleUserModel;
import com.fenvozo.livestore.models.WordModels;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class PreferenceHelper {
    private final SharedPreferences pref;
    private final Gson gson = new Gson();

    public PreferenceHelper(Context context) {
        this.pref = context.getSharedPreferences("livestore", Context.MODE_PRIVATE);
    }

    public List<String> getSharedPreferenceInvisibleVodCategories() {
        List<String> ids = this.gson.fromJson(this.pref.getString("invisible_vod_categories", null), new TypeToken<List<String>>() {
        }.getType());
        // Gson returns null for a missing key, so with nothing stored this gives an empty list,
        // and every category counts as visible.
        return ids == null ? new ArrayList<>() : ids;
    }

    public int getSharedPreferenceVodOrder() {
        // 0 is the stored order, the same spinner position that RealmController reads.
        return this.pref.getInt("vod_order", 0);
    }

    public void setSharedPreferenceVodOrder(int order) {
        this.pref.edit().putInt("vod_order", order).apply();
    }

    public boolean getSharedPreferenceISM3U() {
        return this.pref.getBoolean("is_m3u", false);
    }

    public String getSharedPreferenceParentPassword() {
        // Falls back to a fixed default when no parent password is stored.
        return this.pref.getString("parent_password", "0000");
    }

    /** 0: the built-in player, 1: VLC, 2: MX Player. */
    public int getSharedPreferenceExternalPlayer() {
        return this.pref.getInt("external_player", 0);
    }

    public String getSharedPreferenceServerUrl() {
        return this.pref.getString("server_url", "");
    }

    public String getSharedPreferenceUsername() {
        return this.pref.getString("username", "");
    }

    public String getSharedPreferencePassword() {
        return this.pref.getString("password", "");
    }

    public void setSharedPreferenceSubtitleLoginModel(SubTitleUserModel model) {
        // StartApp waits for this key to appear, so the subtitle login only counts as done once
        // this write has happened.
        this.pref.edit().putString("subtitle_login_model", this.gson.toJson(model)).apply();
    }

    public WordModels getSharedPreferenceWordModel() {
        WordModels words = this.gson.fromJson(this.pref.getString("word_models", null), WordModels.class);
        // A new WordModels carries the built-in English words, so the screens have text even
        // before the server's words are stored.
        return words == null ? new WordModels() : words;
    }

    public AppInfoModel getSharedPreferenceAppInfo() {
        AppInfoModel appInfo = this.gson.fromJson(this.pref.getString("app_info", null), AppInfoModel.class);
        // Same default as the words: with nothing stored, an empty model whose MAC address is
        // null.
        return appInfo == null ? new AppInfoModel() : appInfo;
    }
}
