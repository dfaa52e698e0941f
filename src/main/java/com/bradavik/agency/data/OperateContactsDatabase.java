/*
 * Stores and reads a copy of contacts in the contacts table of database.db as name, mobile and
 * sort_key rows. insertContacts replaces the whole table in one transaction, while the two readers
 * return maps keyed by column name, one unfiltered and sorted by name, the other limited to
 * 11-character numbers beginning with 1 and sorted by sort_key. Each call opens and closes its own
 * handle through DatabaseHelper.
 */
package com.bradavik.agency.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.bradavik.agency.entity.Entity_Contact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OperateContactsDatabase {
    private String tag = "OperateContactsDatabase";

    //获取所有本地联系人
    public List<Map<String, String>> getContactsList() {
        List<Map<String, String>> entity_contacts = new ArrayList<>();
        Map<String, String> map = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = DatabaseHelper.getInstance().getSqLiteDatabase("database.db");
            // COLLATE NOCASE makes the ordering ignore letter case, so "alice" and "Bob" sort as a
            // then b.
            cursor = db.query("contacts", null, null, null, null, null, "name COLLATE NOCASE asc");
            while (cursor.moveToNext()) {
                map = new HashMap<>();
                map.put("name", cursor.getString(cursor.getColumnIndex("name")));
                map.put("mobile", cursor.getString(cursor.getColumnIndex("mobile")));
                entity_contacts.add(map);
            }
        } catch (Exception e) {
            // Unlike the city readers, the list is not cleared here, so an error mid-scan returns
            // the rows already read.
            Log.v(tag, "getContactsList===" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }

        }
        return entity_contacts;
    }

    //获取手机号码为11位且以1开头的联系人
    public List<Map<String, String>> getMobileContactsList() {
        List<Map<String, String>> entity_contacts = new ArrayList<>();
        Map<String, String> map = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            db = DatabaseHelper.getInstance().getSqLiteDatabase("database.db");
            cursor = db.query("contacts", null, null, null, null, null, "sort_key asc");
            while (cursor.moveToNext()) {
                String mobile = cursor.getString(cursor.getColumnIndex("mobile"));
                // Keeps "12345678901" (11 characters, leading 1) but drops "+8612345678901"; a
                // null mobile throws inside the try and ends the scan with earlier rows kept.
                if (mobile.length() == 11 && mobile.startsWith("1")) {
                    map = new HashMap<>();
                    map.put("name", cursor.getString(cursor.getColumnIndex("name")));
                    map.put("mobile", mobile);
                    map.put("sort_key", cursor.getString(cursor.getColumnIndex("sort_key")));
                    entity_contacts.add(map);
                }

            }
        } catch (Exception e) {
            Log.v(tag, "getMobileContactsList===" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }

        }
        return entity_contacts;
    }

    //save the local contacts
    public void insertContacts(List<Entity_Contact> entity_contacts) {
        SQLiteDatabase db = null;
        try {
            db = DatabaseHelper.getInstance().getSqLiteDatabase("database.db");
            db.beginTransaction(); // 手动设置开始事务
            // Old rows are deleted inside the same transaction, so if any later step throws they
            // come back on rollback; an empty list leaves the table empty.
            db.delete("contacts", null, null);
            ContentValues contentValues = null;
            for (Entity_Contact entity_contact : entity_contacts) {
                contentValues = new ContentValues();
                contentValues.put("name", entity_contact.name);
                contentValues.put("mobile", entity_contact.mobile);
                contentValues.put("sort_key", entity_contact.sort_key);
                db.insert("contacts", null, contentValues);
            }
            // Reached only when every step above finished without throwing; endTransaction then
            // commits instead of rolling back.
            db.setTransactionSuccessful();// 设置事务处理成功，不设置会自动回滚不提交  
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();// 处理完成  
                db.close();
            }

        }

    }
}
