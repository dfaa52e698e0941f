/*
 * Records which messages have been read in the read_news table of database.db, keyed by message ID
 * with an ISREAD text flag and a read time. insertReadNews adds a row only for a new ID,
 * updateReadyState sets the flag on an existing row, and getIsReadyList returns every stored ID.
 * Each method opens and closes its own database handle.
 */
package com.bradavik.agency.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class OperateReadNewsDatabase {
    private String tag = "OperateReadNewsDatabase";
    private static final String ISREAD = "ISREAD";

    //获取所有阅读过的消息
    public List<Integer> getIsReadyList() {
        List<Integer> isready = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = DatabaseHelper.getInstance().getSqLiteDatabase("database.db");
            cursor = db.query("read_news", null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex("ID"));
                isready.add(id);
            }
        } catch (Exception e) {
            Log.v(tag, "getIsReadyList");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return isready;
    }


    public void updateReadyState(int id) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = DatabaseHelper.getInstance().getSqLiteDatabase("database.db");
            // id is an int, so only its digits enter the SQL; with id 7 the statement becomes
            // update read_news set ISREAD='true' where ID = 7;. No row with that ID means nothing
            // changes.
            String sql = "update " + "read_news" + " set " + ISREAD + "="
                    + "'true'" + " where " + "ID" + " = " + id + ";";
            db.execSQL(sql);
        } catch (Exception e) {
            Log.v(tag, "updateReadyState");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 插入已经阅读过的消息
     */
    public String insertReadNews(int id, String readtime) {
        // Returns null on success or when the ID already exists, otherwise the exception text.
        String sErrorInfo = null;
        String sSQL = "";
        String sTable = "read_news";
        String isread = "true";
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = DatabaseHelper.getInstance().getSqLiteDatabase("database.db");
            cursor = db.query("read_news", null, "ID=?", new String[]{String.valueOf(id)}, null, null, null);
            // The lookup avoids a second row for the same ID; the three placeholders fill the
            // table's columns in their defined order with id, "true" and readtime.
            if (!cursor.moveToNext()) {
                sSQL = "insert into " + sTable + " values(?,?,?);";
                db.execSQL(sSQL, new Object[]{id, isread, readtime});
            }
        } catch (Exception e) {
            Log.v(tag, "insertReadNewsError");
            sErrorInfo = e.toString();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return sErrorInfo;
    }


}
