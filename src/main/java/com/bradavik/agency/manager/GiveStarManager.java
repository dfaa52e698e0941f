package com.bradavik.agency.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.entity.EntityGiveStarCount;
import com.google.gson.Gson;

/**
 * Keeps the counts behind the rating prompt (shares, reads, orders, searches) on the device;
 * null until something saved them.
 */
public class GiveStarManager {
    private static final GiveStarManager instance = new GiveStarManager();
    private static final String KEY = "GIVE_STAR_COUNT";
    private final Gson gson = new Gson();
    private EntityGiveStarCount value;

    public static GiveStarManager getInstance() {
        return instance;
    }

    private SharedPreferences preferences() {
        return BaseApplication.instance.getSharedPreferences("give_star", Context.MODE_PRIVATE);
    }

    public EntityGiveStarCount getGiveStarCount() {
        if (value == null && BaseApplication.instance != null) {
            String json = preferences().getString(KEY, null);
            if (json != null) {
                value = gson.fromJson(json, EntityGiveStarCount.class);
            }
        }
        return value;
    }

    public void saveGiveStarCount(EntityGiveStarCount count) {
        value = count;
        if (BaseApplication.instance != null) {
            preferences().edit().putString(KEY, count == null ? null : gson.toJson(count)).commit();
        }
    }
}
