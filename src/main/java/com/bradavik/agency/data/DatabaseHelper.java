/*
 * Keeps one lazily created helper that opens an SQLite file from the app's internal files
 * directory, first passing it to FileUtils.copyDatabaseToSD when no file of that name exists
 * there. Each call opens a new handle for the caller to close, and any exception during copy or
 * open is logged and returned as null.
 */
package com.bradavik.agency.data;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.utils.FileUtils;

import java.io.File;

/**
 * 本地数据库操作
 */
public class DatabaseHelper {
    private static final String TAG = "DatabaseHelper";

    private static DatabaseHelper databaseHelper = null;

    public static DatabaseHelper getInstance() {
        if (databaseHelper == null) {
            databaseHelper = new DatabaseHelper();
        }
        return databaseHelper;
    }

    /**
     * Holds only the handle from the latest call; a later call replaces it without closing it.
     */
    private SQLiteDatabase db = null;

    public SQLiteDatabase getSqLiteDatabase(String databaseFileName) {
        File dbfile = new File(BaseActivity.context.getFilesDir().getPath(), databaseFileName);
        try {
            if (!dbfile.exists()) {
                FileUtils.copyDatabaseToSD(BaseActivity.context, dbfile, databaseFileName, 6);
            }
            db = SQLiteDatabase.openOrCreateDatabase(dbfile, null);

        } catch (Exception ex) {
            Log.e(TAG, "getSqLiteDatabase---> " + ex.toString());
            return null;
        }
        return db;
    }
}
