/*
 * Maps EntityVersion objects to the ENTITY_VERSION SQLite table for greenDAO's AbstractDao, which
 * calls these methods when it inserts, loads and refreshes entities. Property ordinals,
 * createTable's column order, bind indexes (ordinal plus one) and cursor offsets all follow the
 * same eight columns, so a change to one must be made in all. Five String fields may be NULL; the
 * two booleans are stored as integers 1 and 0 and turned back into booleans on read.
 */
package com.bradavik.agency.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bradavik.agency.entity.EntityVersion;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ENTITY_VERSION".
*/
public class EntityVersionDao extends AbstractDao<EntityVersion, Long> {

    public static final String TABLENAME = "ENTITY_VERSION";

    /**
     * Properties of entity EntityVersion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column's position: os has ordinal 1, so it is bound at index 2 and
         * read at offset + 1.
         */
        public final static Property GreendaoId = new Property(0, Long.class, "greendaoId", true, "_id");
        public final static Property Os = new Property(1, String.class, "os", false, "OS");
        public final static Property Downloadurl = new Property(2, String.class, "downloadurl", false, "DOWNLOADURL");
        public final static Property Downloadmd5 = new Property(3, String.class, "downloadmd5", false, "DOWNLOADMD5");
        public final static Property Version = new Property(4, String.class, "version", false, "VERSION");
        public final static Property Updateversion = new Property(5, String.class, "updateversion", false, "UPDATEVERSION");
        /**
         * needLogin and androidInReview are primitive booleans, so they always have a value and
         * map to NOT NULL integer columns.
         */
        public final static Property NeedLogin = new Property(6, boolean.class, "needLogin", false, "NEED_LOGIN");
        public final static Property AndroidInReview = new Property(7, boolean.class, "androidInReview", false, "ANDROID_IN_REVIEW");
    }


    public EntityVersionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The boolean fields become INTEGER NOT NULL columns, since bindValues writes them as 1 or
        // 0; _id as INTEGER PRIMARY KEY lets SQLite pick the id when none is bound.
        db.execSQL("CREATE TABLE " + constraint + "\"ENTITY_VERSION\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: greendaoId
                "\"OS\" TEXT," + // 1: os
                "\"DOWNLOADURL\" TEXT," + // 2: downloadurl
                "\"DOWNLOADMD5\" TEXT," + // 3: downloadmd5
                "\"VERSION\" TEXT," + // 4: version
                "\"UPDATEVERSION\" TEXT," + // 5: updateversion
                "\"NEED_LOGIN\" INTEGER NOT NULL ," + // 6: needLogin
                "\"ANDROID_IN_REVIEW\" INTEGER NOT NULL );"); // 7: androidInReview
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist fails; with true it does
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ENTITY_VERSION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EntityVersion entity) {
        // Null Strings below are skipped, not bound; clearing first makes them NULL rather than
        // leaving a value bound for a previous entity on this statement.
        stmt.clearBindings();
 
        Long greendaoId = entity.getGreendaoId();
        if (greendaoId != null) {
            stmt.bindLong(1, greendaoId);
        }
 
        String os = entity.getOs();
        if (os != null) {
            stmt.bindString(2, os);
        }
 
        String downloadurl = entity.getDownloadurl();
        if (downloadurl != null) {
            stmt.bindString(3, downloadurl);
        }
 
        String downloadmd5 = entity.getDownloadmd5();
        if (downloadmd5 != null) {
            stmt.bindString(4, downloadmd5);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(5, version);
        }
 
        String updateversion = entity.getUpdateversion();
        if (updateversion != null) {
            stmt.bindString(6, updateversion);
        }
        // true is stored as 1 and false as 0, the encoding readEntity decodes with getShort != 0.
        stmt.bindLong(7, entity.getNeedLogin() ? 1L: 0L);
        stmt.bindLong(8, entity.getAndroidInReview() ? 1L: 0L);
    }

    /**
     * Must bind the same indexes in the same order as the DatabaseStatement overload above, only
     * against the Android SQLiteStatement type.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EntityVersion entity) {
        stmt.clearBindings();
 
        Long greendaoId = entity.getGreendaoId();
        if (greendaoId != null) {
            stmt.bindLong(1, greendaoId);
        }
 
        String os = entity.getOs();
        if (os != null) {
            stmt.bindString(2, os);
        }
 
        String downloadurl = entity.getDownloadurl();
        if (downloadurl != null) {
            stmt.bindString(3, downloadurl);
        }
 
        String downloadmd5 = entity.getDownloadmd5();
        if (downloadmd5 != null) {
            stmt.bindString(4, downloadmd5);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(5, version);
        }
 
        String updateversion = entity.getUpdateversion();
        if (updateversion != null) {
            stmt.bindString(6, updateversion);
        }
        stmt.bindLong(7, entity.getNeedLogin() ? 1L: 0L);
        stmt.bindLong(8, entity.getAndroidInReview() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; with offset 4 the key comes
        // from column 4, and a NULL key gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EntityVersion readEntity(Cursor cursor, int offset) {
        // Any non-zero integer reads as true, so a stored 1 gives true and 0 gives false; the
        // boolean columns are read without a null check because they are NOT NULL.
        EntityVersion entity = new EntityVersion(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // greendaoId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // os
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // downloadurl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // downloadmd5
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // version
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // updateversion
            cursor.getShort(offset + 6) != 0, // needLogin
            cursor.getShort(offset + 7) != 0 // androidInReview
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EntityVersion entity, int offset) {
        // Refreshes an existing instance in place with the same column layout as the constructor
        // path, so references callers already hold see the new values.
        entity.setGreendaoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOs(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDownloadurl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDownloadmd5(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVersion(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpdateversion(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNeedLogin(cursor.getShort(offset + 6) != 0);
        entity.setAndroidInReview(cursor.getShort(offset + 7) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(EntityVersion entity, long rowId) {
        // Because _id is the row-id alias, copying rowId into the entity makes its key match its
        // row for later updates and deletes.
        entity.setGreendaoId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EntityVersion entity) {
        // A null entity yields null instead of throwing, as does an entity not yet inserted.
        if(entity != null) {
            return entity.getGreendaoId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(EntityVersion entity) {
        // Reports false for an entity whose key is still null, that is, one with no row id yet.
        return entity.getGreendaoId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Allows AbstractDao to change fields of existing instances, as the in-place readEntity
        // and updateKeyAfterInsert do.
        return true;
    }
    
}
