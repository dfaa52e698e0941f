package com.bradavik.agency.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Keeps recently loaded bitmaps in memory, keyed by their url; at most an eighth of the memory
 * the app may use.
 */
public class ImageMemoryCache {

    private final LruCache<String, Bitmap> cache;

    public ImageMemoryCache(Context context) {
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    public Bitmap getBitmapFromCache(String url) {
        if (url == null) {
            return null;
        }
        return cache.get(url);
    }

    public void addBitmapToCache(String url, Bitmap bitmap) {
        if (url != null && bitmap != null) {
            cache.put(url, bitmap);
        }
    }
}
