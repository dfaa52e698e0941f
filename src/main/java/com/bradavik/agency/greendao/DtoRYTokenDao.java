/*
 * Maps DtoRYToken objects to rows of the DTO_RYTOKEN SQLite table through greenDAO's AbstractDao
 * hooks. createTable and dropTable manage the schema. The two bindValues overloads write an
 * entity's fields into a prepared statement, and readKey and the readEntity pair read them back
 * from a cursor. The Properties ordinals, the CREATE TABLE column order, the bind positions and
 * the cursor offsets all describe the same seven columns, so a column change must be made in every
 * one of them. After an insert, updateKeyAfterInsert copies SQLite's row id into greendaoId, which
 * getKey and hasKey then report.
 */
package com.bradavik.agency.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bradavik.agency.dto.DtoRYToken;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DTO_RYTOKEN".
 */
public class DtoRYTokenDao extends AbstractDao<DtoRYToken, Long> {

    public static final String TABLENAME = "DTO_RYTOKEN";

    /**
     * Properties of entity DtoRYToken.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0, flagged as primary key, maps greendaoId to the _id column; each ordinal
         * equals the column's position in createTable and its cursor offset in readEntity.
         */
        public final static Property greendaoId = new Property(0, Long.class, "greendaoId", true, "_id");
        public final static Property rcToken = new Property(1, String.class, "rcToken", false, "RC_TOKEN");
        public final static Property rcUserToken = new Property(2, String.class, "rc_userToken", false, "RC_USER_TOKEN");
        public final static Property rcManagerToken = new Property(3, String.class, "rc_ManagerToken", false, "RC__MANAGER_TOKEN");
        /**
         * rc_ManagerId is a primitive int, so its column is NOT NULL and it is bound and read with
         * no null check, unlike the TEXT columns.
         */
        public final static Property rcManagerId = new Property(4, int.class, "rc_ManagerId", false, "RC__MANAGER_ID");
        public final static Property newImToken = new Property(5, String.class, "newImToken", false, "NEW_IM_TOKEN");
        public final static Property newImGroupId = new Property(6, String.class, "newImGroupId", false, "NEW_IM_GROUP_ID");
    }


    public DtoRYTokenDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL begins CREATE TABLE IF NOT EXISTS, so a second call on a
        // database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DTO_RYTOKEN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: greendaoId
                "\"RC_TOKEN\" TEXT," + // 1: rcToken
                "\"RC_USER_TOKEN\" TEXT," + // 2: rc_userToken
                "\"RC__MANAGER_TOKEN\" TEXT," + // 3: rc_ManagerToken
                "\"RC__MANAGER_ID\" INTEGER NOT NULL ," + // 4: rc_ManagerId
                "\"NEW_IM_TOKEN\" TEXT," + // 5: newImToken
                "\"NEW_IM_GROUP_ID\" TEXT);"); // 6: newImGroupId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DTO_RYTOKEN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DtoRYToken entity) {
        // Statements can be reused across entities, and a null field skips its bind, so without
        // clearing first that parameter would keep the previous entity's value instead of becoming
        // NULL.
        stmt.clearBindings();
 
        // A null greendaoId leaves parameter 1 NULL, and because _id is INTEGER PRIMARY KEY SQLite
        // then picks the row id itself; a non-null id inserts under that exact key.
        Long greendaoId = entity.getGreendaoId();
        if (greendaoId != null) {
            stmt.bindLong(1, greendaoId);
        }
 
        String rcToken = entity.getRcToken();
        if (rcToken != null) {
            stmt.bindString(2, rcToken);
        }
 
        String rc_userToken = entity.getRc_userToken();
        if (rc_userToken != null) {
            stmt.bindString(3, rc_userToken);
        }
 
        String rc_ManagerToken = entity.getRc_ManagerToken();
        if (rc_ManagerToken != null) {
            stmt.bindString(4, rc_ManagerToken);
        }
        // Bind positions are one more than the Property ordinal, since parameters count from 1:
        // rc_ManagerId has ordinal 4 and binds at 5.
        stmt.bindLong(5, entity.getRc_ManagerId());
 
        String newImToken = entity.getNewImToken();
        if (newImToken != null) {
            stmt.bindString(6, newImToken);
        }
 
        String newImGroupId = entity.getNewImGroupId();
        if (newImGroupId != null) {
            stmt.bindString(7, newImGroupId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DtoRYToken entity) {
        // Repeats the DatabaseStatement overload for Android's own SQLiteStatement; both must bind
        // the same values at the same positions.
        stmt.clearBindings();
 
        Long greendaoId = entity.getGreendaoId();
        if (greendaoId != null) {
            stmt.bindLong(1, greendaoId);
        }
 
        String rcToken = entity.getRcToken();
        if (rcToken != null) {
            stmt.bindString(2, rcToken);
        }
 
        String rc_userToken = entity.getRc_userToken();
        if (rc_userToken != null) {
            stmt.bindString(3, rc_userToken);
        }
 
        String rc_ManagerToken = entity.getRc_ManagerToken();
        if (rc_ManagerToken != null) {
            stmt.bindString(4, rc_ManagerToken);
        }
        stmt.bindLong(5, entity.getRc_ManagerId());
 
        String newImToken = entity.getNewImToken();
        if (newImToken != null) {
            stmt.bindString(6, newImToken);
        }
 
        String newImGroupId = entity.getNewImGroupId();
        if (newImGroupId != null) {
            stmt.bindString(7, newImGroupId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DtoRYToken readEntity(Cursor cursor, int offset) {
        // Column i of this entity is read at offset + i, so the entity's block can start later in
        // a wider row; with offset 3, rcToken comes from cursor column 4.
        DtoRYToken entity = new DtoRYToken(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // greendaoId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // rcToken
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // rc_userToken
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // rc_ManagerToken
            cursor.getInt(offset + 4), // rc_ManagerId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // newImToken
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // newImGroupId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DtoRYToken entity, int offset) {
        // Refills an existing instance in the same column order as the constructor call above,
        // overwriting every field including the key.
        entity.setGreendaoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRcToken(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRc_userToken(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRc_ManagerToken(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRc_ManagerId(cursor.getInt(offset + 4));
        entity.setNewImToken(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNewImGroupId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DtoRYToken entity, long rowId) {
        // SQLite's row id becomes the key: inserting into an empty table with greendaoId null
        // yields rowId 1, which is stored on the entity and returned.
        entity.setGreendaoId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DtoRYToken entity) {
        if(entity != null) {
            return entity.getGreendaoId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DtoRYToken entity) {
        // Unlike getKey this dereferences entity without a check, so it needs a non-null entity;
        // one built without a greendaoId reports false.
        return entity.getGreendaoId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
