package com.bradavik.agency.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.entity.EntityStartImage;
import com.dxl.utils.utils.MLog;
import com.google.gson.Gson;

/**
 * The start image the main screen downloaded last, kept across runs so the start screen can show
 * it and the next request can send its update time.
 */
public class StartImageCache {
    private static final String TAG = "StartImageCache";
    private static final String PREFS = "start_image";
    private static final String KEY = "image";

    private static StartImageCache instance;

    private final Gson gson = new Gson();
    private EntityStartImage startImage;
    private boolean loaded;

    public static StartImageCache getInstance() {
        if (instance == null) {
            instance = new StartImageCache();
        }
        return instance;
    }

    /** The saved start image, or null when none was saved yet. */
    public EntityStartImage getStartImage() {
        if (!loaded) {
            loaded = true;
            String json = prefs().getString(KEY, null);
            if (!TextUtils.isEmpty(json)) {
                try {
                    startImage = gson.fromJson(json, EntityStartImage.class);
                } catch (Exception e) {
                    MLog.e(TAG, "getStartImage " + e.toString());
                }
            }
        }
        return startImage;
    }

    /** Keeps the image (with its local path) as the one to show from now on. */
    public void save(EntityStartImage image) {
        startImage = image;
        loaded = true;
        prefs().edit().putString(KEY, image == null ? null : gson.toJson(image)).apply();
    }

    private SharedPreferences prefs() {
        return BaseApplication.instance.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
