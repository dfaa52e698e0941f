package com.bradavik.agency.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Keeps loaded bitmaps as PNG files in one folder; a url's file name is its hash code.
 */
public class ImageFileCache {

    private final String dir;

    public ImageFileCache(String dir) {
        this.dir = dir;
    }

    private File fileOf(String url) {
        return new File(dir, Integer.toHexString(url.hashCode()) + ".png");
    }

    /** The cached bitmap of url, or null when none is stored. */
    public Bitmap getImage(String url) {
        if (url == null) {
            return null;
        }
        File file = fileOf(url);
        if (!file.exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getPath());
    }

    /** Stores bitmap for url; a folder that can't be written leaves it uncached. */
    public void saveBitmap(Bitmap bitmap, String url) {
        if (bitmap == null || url == null) {
            return;
        }
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return;
        }
        try (OutputStream out = new FileOutputStream(fileOf(url))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            // left uncached
        }
    }
}
