/*
 * Keeps a local SQLite database in step with the copy shipped in the assets. An existing file
 * whose user_version is at least the wanted version is kept; otherwise the asset is streamed over
 * it in 4 KB chunks.
 */
package com.bradavik.agency.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers of the app.
 */
public class FileUtils {
    /**
     * Copies the database shipped in the assets to the file, unless the file already holds that
     * version (SQLite user_version) or a newer one.
     */
    public static void copyDatabaseToSD(Context context, File file, String assetName, int version) {
        if (file.exists()) {
            try {
                SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
                int current = db.getVersion();
                db.close();
                if (current >= version) {
                    return;
                }
            } catch (Exception e) {
                // An unreadable existing file is logged and then overwritten by the copy below.
                Log.e("FileUtils", "copyDatabaseToSD " + e);
            }
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getAssets().open(assetName);
            out = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
        } catch (Exception e) {
            Log.e("FileUtils", "copyDatabaseToSD " + e);
            // A failed copy is rethrown unchecked, so the caller learns that the file may be
            // partial or absent.
            throw new RuntimeException("copyDatabaseToSD failed for " + assetName, e);
        } finally {
            // Closing happens whichever way the copy ended; a close error is only logged, not
            // thrown.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                Log.e("FileUtils", "copyDatabaseToSD " + e);
            }
        }
    }
}
