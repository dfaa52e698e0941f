/*
 * Maps EntityActivityDateAndId objects to the ENTITY_ACTIVITY_DATE_AND_ID SQLite table for
 * greenDAO. The table has an auto-assigned _id key, three NOT NULL numeric columns and one
 * nullable text column. bindValues writes an entity into a prepared statement, and the readEntity
 * pair rebuild or refill one from a cursor, both following the column order fixed by the
 * Properties ordinals and createTable. The NOT NULL columns are backed by primitive fields, so
 * they are bound and read without null checks, while dateStr and the key are checked for null on
 * both paths.
 */
package com.bradavik.agency.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bradavik.agency.entity.EntityActivityDateAndId;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ENTITY_ACTIVITY_DATE_AND_ID".
 */
public class EntityActivityDateAndIdDao extends AbstractDao<EntityActivityDateAndId, Long> {

    public static final String TABLENAME = "ENTITY_ACTIVITY_DATE_AND_ID";

    /**
     * Properties of entity EntityActivityDateAndId.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property greendaoId = new Property(0, Long.class, "greendaoId", true, "_id");
        public final static Property identity = new Property(1, int.class, "identity", false, "IDENTITY");
        public final static Property dateStr = new Property(2, String.class, "dateStr", false, "DATE_STR");
        public final static Property activityId = new Property(3, int.class, "activityId", false, "ACTIVITY_ID");
        /**
         * userId is a long read with getLong, while identity and activityId are ints read with
         * getInt; all three are stored as SQLite INTEGER.
         */
        public final static Property userId = new Property(4, long.class, "userId", false, "USER_ID");
    }


    public EntityActivityDateAndIdDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the ordinals: _id, IDENTITY, DATE_STR, ACTIVITY_ID and
        // USER_ID at positions 0 to 4.
        db.execSQL("CREATE TABLE " + constraint + "\"ENTITY_ACTIVITY_DATE_AND_ID\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: greendaoId
                "\"IDENTITY\" INTEGER NOT NULL ," + // 1: identity
                "\"DATE_STR\" TEXT," + // 2: dateStr
                "\"ACTIVITY_ID\" INTEGER NOT NULL ," + // 3: activityId
                "\"USER_ID\" INTEGER NOT NULL );"); // 4: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ENTITY_ACTIVITY_DATE_AND_ID\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EntityActivityDateAndId entity) {
        // Cleared so that a skipped null dateStr or key binds as NULL rather than as a value left
        // from the previous entity on a reused statement.
        stmt.clearBindings();
 
        Long greendaoId = entity.getGreendaoId();
        if (greendaoId != null) {
            stmt.bindLong(1, greendaoId);
        }
        // The primitive int is widened to long for binding; there is no null case to skip.
        stmt.bindLong(2, entity.getIdentity());
 
        String dateStr = entity.getDateStr();
        if (dateStr != null) {
            stmt.bindString(3, dateStr);
        }
        stmt.bindLong(4, entity.getActivityId());
        // Positions run one past the ordinals: activityId, ordinal 3, binds at 4, and userId,
        // ordinal 4, binds at 5.
        stmt.bindLong(5, entity.getUserId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EntityActivityDateAndId entity) {
        stmt.clearBindings();
 
        Long greendaoId = entity.getGreendaoId();
        if (greendaoId != null) {
            stmt.bindLong(1, greendaoId);
        }
        stmt.bindLong(2, entity.getIdentity());
 
        String dateStr = entity.getDateStr();
        if (dateStr != null) {
            stmt.bindString(3, dateStr);
        }
        stmt.bindLong(4, entity.getActivityId());
        stmt.bindLong(5, entity.getUserId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EntityActivityDateAndId readEntity(Cursor cursor, int offset) {
        // Reads column i at offset + i; with offset 0 the row is id, identity, dateStr, activityId
        // and userId in cursor columns 0 to 4.
        EntityActivityDateAndId entity = new EntityActivityDateAndId(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // greendaoId
            cursor.getInt(offset + 1), // identity
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // dateStr
            cursor.getInt(offset + 3), // activityId
            cursor.getLong(offset + 4) // userId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EntityActivityDateAndId entity, int offset) {
        // Overwrites every field of the given instance, so any unsaved change on it is replaced by
        // the row's values.
        entity.setGreendaoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIdentity(cursor.getInt(offset + 1));
        entity.setDateStr(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setActivityId(cursor.getInt(offset + 3));
        entity.setUserId(cursor.getLong(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(EntityActivityDateAndId entity, long rowId) {
        // Stores the row id SQLite returned: if greendaoId was null and the largest _id was 4,
        // rowId is 5 and becomes the entity's key.
        entity.setGreendaoId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EntityActivityDateAndId entity) {
        if(entity != null) {
            return entity.getGreendaoId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(EntityActivityDateAndId entity) {
        // Requires a non-null entity; returns false until a key has been set by the caller or by
        // updateKeyAfterInsert.
        return entity.getGreendaoId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
