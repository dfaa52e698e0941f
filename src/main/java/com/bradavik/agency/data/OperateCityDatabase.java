/*
 * Reads the province and city hierarchy from the city table of database.db, where provinces are
 * rows with ParentId 0 and a city's ParentId is its province's ID. Each method opens its own
 * handle through DatabaseHelper, copies the wanted columns into entities or a string, and closes
 * cursor and database in finally, so the methods need no order between them.
 */
package com.bradavik.agency.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.bradavik.agency.entity.Entity_City;
import com.bradavik.agency.entity.Entity_Province;

import java.util.ArrayList;
import java.util.List;

/**
 * 操作省市的本地数据库
 */
public class OperateCityDatabase {

    private String tag = "OperateCityDatabase";

    //获取所有省份
    public List<Entity_Province> getProvincesList() {
        List<Entity_Province> entity_Provinces = new ArrayList<>();
        // This initial object is never added; each enabled row gets its own new instance below.
        Entity_Province entity_Province = new Entity_Province();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = DatabaseHelper.getInstance().getSqLiteDatabase("database.db");
            cursor = db.query("city", null, "ParentId=?",
                    new String[]{String.valueOf(0)}, null, null, null);
            while (cursor.moveToNext()) {
                int ienable = cursor.getInt(cursor.getColumnIndex("Enable"));
                // Rows whose Enable is anything other than 1 are skipped, so disabled provinces
                // never reach the caller.
                if (ienable == 1) {
                    entity_Province = new Entity_Province();
                    entity_Province.provinceid = cursor.getInt(cursor.getColumnIndex("ID"));
                    entity_Province.provincename = cursor.getString(cursor.getColumnIndex("Name"));
                    entity_Province.enable = 1;
                    entity_Provinces.add(entity_Province);
                }

            }
        } catch (Exception ex) {
            Log.e(tag, "getProvincesList", ex);
            // On any failure, including a null handle making db.query throw, the partly filled
            // list is emptied, so callers see either every enabled province or none.
            entity_Provinces.clear();
        } finally {
            // Both closes run even after an exception; either reference stays null if the failure
            // came before it was assigned.
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return entity_Provinces;
    }

    /**
     * Lists enabled cities whose ParentId equals provinceid; an unknown id gives an empty list, as
     * does any failure.
     */
    public List<Entity_City> getCitysListByPid(int provinceid) {
        List<Entity_City> entity_Cities = new ArrayList<>();
        Entity_City entity_City = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = DatabaseHelper.getInstance().getSqLiteDatabase("database.db");
            cursor = db.query("city", null, "ParentId=?", new String[]{String.valueOf(provinceid)}, null, null, null);
            while (cursor.moveToNext()) {
                int ienable = cursor.getInt(cursor.getColumnIndex("Enable"));
                if (ienable == 1) {
                    entity_City = new Entity_City();
                    entity_City.cityid = cursor.getInt(cursor.getColumnIndex("ID"));
                    entity_City.cityname = cursor.getString(cursor.getColumnIndex("Name"));
                    // Taken from the argument rather than the row, which matches because the query
                    // filtered on it.
                    entity_City.provinceid = provinceid;
                    entity_City.enable = 1;
                    entity_Cities.add(entity_City);
                }

            }
        } catch (Exception ex) {
            Log.e(tag, "getCitysListByPid", ex);
            entity_Cities.clear();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return entity_Cities;
    }

    /**
     * Returns the Name of the row whose ID matches the string; if several match the last one wins,
     * and no match or an error yields null.
     */
    public String getCitysNameById(String cityid) {
        String cityname = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = DatabaseHelper.getInstance().getSqLiteDatabase("database.db");
            cursor = db.query("city", null, "ID=?", new String[]{cityid}, null, null, null);
            while (cursor.moveToNext()) {
                cityname = cursor.getString(cursor.getColumnIndex("Name"));
            }
        } catch (Exception ex) {
            Log.e(tag, "getCitysNameById", ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return cityname;
    }

    /**
     * Same lookup with the int converted by String.valueOf, so getCitysNameById(12) binds "12".
     */
    public String getCitysNameById(int cityid) {
        String cityname = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = DatabaseHelper.getInstance().getSqLiteDatabase("database.db");
            cursor = db.query("city", null, "ID=?", new String[]{String.valueOf(cityid)}, null, null, null);
            while (cursor.moveToNext()) {
                cityname = cursor.getString(cursor.getColumnIndex("Name"));
            }
        } catch (Exception ex) {
            Log.e(tag, "getCitysNameById", ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return cityname;
    }
}
