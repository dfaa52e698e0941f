package com.bradavik.agency.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.bradavik.agency.entity.EntityCity;
import com.bradavik.agency.entity.EntityNewCity;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads cities from the local database's table city (the table OperateCityDatabase also reads).
 */
public class CityDatabase {

    private static final String TAG = "CityDatabase";
    private static final String DATABASE_NAME = "database.db";

    private final Context context;

    public CityDatabase(Context context) {
        this.context = context;
    }

    /**
     * Finds one city: by id when id is above 0, otherwise by its name (full or short).
     * Returns null when no city matches or the database cannot be read.
     */
    public EntityNewCity queryCity(int id, String name) {
        if (id <= 0 && (name == null || name.length() == 0)) {
            return null;
        }
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = DatabaseHelper.getInstance().getSqLiteDatabase(DATABASE_NAME);
            if (db == null) {
                return null;
            }
            if (id > 0) {
                cursor = db.query("city", null, "ID=?", new String[]{String.valueOf(id)}, null, null, null);
            } else {
                cursor = db.query("city", null, "Name=? OR ShortName=?", new String[]{name, name}, null, null, null);
            }
            if (cursor.moveToFirst()) {
                return readCity(cursor);
            }
        } catch (Exception ex) {
            Log.e(TAG, "queryCity " + ex.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return null;
    }

    /**
     * The cities to choose from, sorted by pinyin: cities and their districts (Level 2 and below),
     * or with secondCity only the cities (Level 2); with showAll every enabled one, otherwise only
     * those shown for the agency business (ShowStatus, kept by saveAgencyCities). A keyword that is
     * not empty keeps the cities whose name, short name or other name holds it or whose pinyin
     * starts with it.
     */
    public List<EntityNewCity> queryCities(String keyword, boolean showAll, boolean secondCity) {
        List<EntityNewCity> cities = new ArrayList<>();
        List<String> args = new ArrayList<>();
        String selection = citySelection(showAll, secondCity);
        if (keyword != null && keyword.trim().length() > 0) {
            String like = keyword.trim().replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
            selection += " AND (Name LIKE ? ESCAPE '\\' OR ShortName LIKE ? ESCAPE '\\'"
                    + " OR AnotherName LIKE ? ESCAPE '\\' OR PinYin LIKE ? ESCAPE '\\')";
            args.add("%" + like + "%");
            args.add("%" + like + "%");
            args.add("%" + like + "%");
            args.add(like + "%");
        }
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = DatabaseHelper.getInstance().getSqLiteDatabase(DATABASE_NAME);
            if (db == null) {
                return cities;
            }
            cursor = db.query("city", null, selection, args.toArray(new String[args.size()]),
                    null, null, "PinYin COLLATE NOCASE, ID");
            while (cursor.moveToNext()) {
                cities.add(readCity(cursor));
            }
        } catch (Exception ex) {
            Log.e(TAG, "queryCities " + ex.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return cities;
    }

    /** The hot cities (IsHot) among those queryCities gives for the same flags. */
    public List<EntityCity> queryHotCities(boolean showAll, boolean secondCity) {
        List<EntityCity> cities = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = DatabaseHelper.getInstance().getSqLiteDatabase(DATABASE_NAME);
            if (db == null) {
                return cities;
            }
            cursor = db.query("city", null, citySelection(showAll, secondCity) + " AND IsHot=?",
                    new String[]{"1"}, null, null, "ID");
            while (cursor.moveToNext()) {
                EntityCity city = new EntityCity();
                city.Id = getInt(cursor, "ID");
                city.name = getString(cursor, "Name");
                city.parentId = getInt(cursor, "ParentId");
                city.enable = getInt(cursor, "Enable");
                cities.add(city);
            }
        } catch (Exception ex) {
            Log.e(TAG, "queryHotCities " + ex.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return cities;
    }

    /**
     * Keeps the server's list of the cities with the agency business: these are shown (ShowStatus)
     * with their IsHot, every other city and district is not.
     */
    public void saveAgencyCities(List<EntityNewCity> agencyCities) {
        SQLiteDatabase db = null;
        try {
            db = DatabaseHelper.getInstance().getSqLiteDatabase(DATABASE_NAME);
            if (db == null) {
                return;
            }
            db.beginTransaction();
            try {
                db.execSQL("UPDATE city SET ShowStatus=? WHERE Level>=?", new Object[]{0, 2});
                for (EntityNewCity city : agencyCities) {
                    db.execSQL("UPDATE city SET ShowStatus=?, IsHot=? WHERE ID=?",
                            new Object[]{1, city.IsHot ? 1 : 0, city.ID});
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception ex) {
            Log.e(TAG, "saveAgencyCities " + ex.toString());
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    private static String citySelection(boolean showAll, boolean secondCity) {
        String selection = "Enable=1 AND " + (secondCity ? "Level=2" : "Level>=2");
        if (!showAll) {
            selection += " AND ShowStatus=1";
        }
        return selection;
    }

    private static EntityNewCity readCity(Cursor cursor) {
        EntityNewCity city = new EntityNewCity();
        city.ID = getInt(cursor, "ID");
        city.ParentId = getInt(cursor, "ParentId");
        city.Name = getString(cursor, "Name");
        city.ShortName = getString(cursor, "ShortName");
        city.Code = getInt(cursor, "Code");
        city.ParentCode = getInt(cursor, "ParentCode");
        city.Level = getInt(cursor, "Level");
        city.Enable = getInt(cursor, "Enable") == 1;
        city.ShowStatus = getInt(cursor, "ShowStatus") == 1;
        city.ThirdStatus = getInt(cursor, "ThirdStatus") == 1;
        city.Lng = getString(cursor, "Lng");
        city.Lat = getString(cursor, "Lat");
        city.AnotherName = getString(cursor, "AnotherName");
        city.PinYin = getString(cursor, "PinYin");
        city.IsHot = getInt(cursor, "IsHot") == 1;
        city.OwnerCity = getInt(cursor, "OwnerCity");
        city.SecondId = getInt(cursor, "SecondId");
        city.SecondName = getString(cursor, "SecondName");
        city.FirstId = getInt(cursor, "FirstId");
        city.FirstName = getString(cursor, "FirstName");
        return city;
    }

    private static int getInt(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? 0 : cursor.getInt(index);
    }

    private static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? null : cursor.getString(index);
    }
}
