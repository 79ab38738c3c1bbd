/*
 * Keeps the app's cached state in one private SharedPreferences file: the raw JSON text, the
 * chosen language index and the last refresh time. save and load are synchronized on the class, so
 * within this process a write and a read of the JSON do not overlap; the other methods hold no
 * lock. Every write uses commit, which blocks until the value is stored.
 */
package com.cloud.mobile.android.airqualityindex.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.cloud.mobile.android.airqualityindex.model.Root;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class Store {

    private static final String AIR_QUALITY_DATA_STORE = "store_data";

    private static final String AIR_QUALITY_JSON = "air_quality_json";
    private static final String CURRENT_SELECTED_LANGUAGE = "current_selected_language";
    private static final String LAST_UPDATE_TIME = "last_update_time";

    public static synchronized void save(Context ctx, String json) {
        SharedPreferences settings = ctx.getSharedPreferences(AIR_QUALITY_DATA_STORE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(AIR_QUALITY_JSON, json);
        editor.commit();
    }

    public static synchronized Root load(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(AIR_QUALITY_DATA_STORE, Context.MODE_PRIVATE);
        // With nothing saved yet, this fallback parses to a Root whose languages array is empty,
        // which the fragments check before indexing it.
        String data = settings.getString(AIR_QUALITY_JSON, "{languages:[]}");
        Gson gson = new Gson();
        return gson.fromJson(data, new TypeToken<Root>() {
        }.getType());

    }

    /**
     * Returns true when more than an hour (1000 * 60 * 60 ms) has passed since the stored time,
     * and then also stores now, so a second call within the hour returns false. Before any time is
     * stored, the last time reads as -1, so the first call returns true.
     */
    public static boolean isLoadRequired(Context ctx) {
        boolean isRequired = false;
        SharedPreferences settings = ctx.getSharedPreferences(AIR_QUALITY_DATA_STORE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        long lastUpdateTime = settings.getLong(LAST_UPDATE_TIME, -1);
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - lastUpdateTime;
        if (timeDiff > (1000 * 60 * 60)) {
            isRequired = true;
            editor.putLong(LAST_UPDATE_TIME, currentTime);
            editor.commit();
        }
        return isRequired;
    }

    public static void setUpdateTime(Context ctx, long time) {
        SharedPreferences settings = ctx.getSharedPreferences(AIR_QUALITY_DATA_STORE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(LAST_UPDATE_TIME, time);
        editor.commit();
    }

    /**
     * Index into Root.languages; it is 0 until setCurrentLanguage stores another.
     */
    public static int getCurrentLanguage(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(AIR_QUALITY_DATA_STORE, Context.MODE_PRIVATE);
        return settings.getInt(CURRENT_SELECTED_LANGUAGE, 0);

    }

    public static void setCurrentLanguage(Context ctx, int langCode) {
        SharedPreferences settings = ctx.getSharedPreferences(AIR_QUALITY_DATA_STORE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(CURRENT_SELECTED_LANGUAGE, langCode);
        editor.commit();
    }
}
