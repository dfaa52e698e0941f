/*
 * Maps EntityAccountNum objects to the three-column ENTITY_ACCOUNT_NUM SQLite table for greenDAO:
 * an auto-assigned _id key plus two nullable text columns. bindValues writes fields into a
 * prepared insert statement at positions 1 to 3. readEntity reads them back at offset, offset + 1
 * and offset + 2, both in the order the Properties ordinals and createTable set.
 * updateKeyAfterInsert stores the new row id in greendaoId, so a saved entity can afterwards be
 * identified by getKey.
 */
package com.bradavik.agency.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bradavik.agency.entity.EntityAccountNum;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ENTITY_ACCOUNT_NUM".
 */
public class EntityAccountNumDao extends AbstractDao<EntityAccountNum, Long> {

    public static final String TABLENAME = "ENTITY_ACCOUNT_NUM";

    /**
     * Properties of entity EntityAccountNum.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks greendaoId as the primary key, stored in _id, which SQLite treats as
         * an alias for the row id because it is declared INTEGER PRIMARY KEY.
         */
        public final static Property greendaoId = new Property(0, Long.class, "greendaoId", true, "_id");
        public final static Property accountNum = new Property(1, String.class, "accountNum", false, "ACCOUNT_NUM");
        /**
         * accountDate is kept as plain TEXT; nothing here parses or checks its format.
         */
        public final static Property accountDate = new Property(2, String.class, "accountDate", false, "ACCOUNT_DATE");
    }


    public EntityAccountNumDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ENTITY_ACCOUNT_NUM\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: greendaoId
                "\"ACCOUNT_NUM\" TEXT," + // 1: accountNum
                "\"ACCOUNT_DATE\" TEXT);"); // 2: accountDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ENTITY_ACCOUNT_NUM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EntityAccountNum entity) {
        // Clearing first keeps a reused statement from carrying a previous entity's values into
        // parameters that are skipped below because their field is null.
        stmt.clearBindings();
 
        // A null key leaves parameter 1 NULL, so SQLite assigns the next row id on insert.
        Long greendaoId = entity.getGreendaoId();
        if (greendaoId != null) {
            stmt.bindLong(1, greendaoId);
        }
 
        String accountNum = entity.getAccountNum();
        if (accountNum != null) {
            stmt.bindString(2, accountNum);
        }
 
        String accountDate = entity.getAccountDate();
        if (accountDate != null) {
            stmt.bindString(3, accountDate);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EntityAccountNum entity) {
        // Same bindings as the DatabaseStatement overload, for Android's SQLiteStatement; keep the
        // two in step.
        stmt.clearBindings();
 
        Long greendaoId = entity.getGreendaoId();
        if (greendaoId != null) {
            stmt.bindLong(1, greendaoId);
        }
 
        String accountNum = entity.getAccountNum();
        if (accountNum != null) {
            stmt.bindString(2, accountNum);
        }
 
        String accountDate = entity.getAccountDate();
        if (accountDate != null) {
            stmt.bindString(3, accountDate);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block; NULL there gives a null key rather
        // than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EntityAccountNum readEntity(Cursor cursor, int offset) {
        // Every column is nullable, so each read checks isNull first and passes null for a NULL
        // column.
        EntityAccountNum entity = new EntityAccountNum(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // greendaoId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // accountNum
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // accountDate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EntityAccountNum entity, int offset) {
        entity.setGreendaoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccountNum(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAccountDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(EntityAccountNum entity, long rowId) {
        // Called with the row id SQLite assigned on insert; storing it means a later update or
        // delete of this same object targets the new row.
        entity.setGreendaoId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EntityAccountNum entity) {
        if(entity != null) {
            return entity.getGreendaoId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(EntityAccountNum entity) {
        // Needs a non-null entity, as it calls getGreendaoId directly; false means the object has
        // not been given a key yet.
        return entity.getGreendaoId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
