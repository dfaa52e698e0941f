/*
 * Maps EntityUserLoginAccount objects to the ENTITY_USER_LOGIN_ACCOUNT SQLite table for greenDAO's
 * AbstractDao, which calls these methods when it inserts, loads and refreshes entities. Property
 * ordinals, createTable's column order, bind indexes (ordinal plus one) and cursor offsets all
 * follow the same five columns. Apart from the nullable Long key in _id, every field is a
 * primitive stored in a NOT NULL integer column.
 */
package com.bradavik.agency.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bradavik.agency.entity.EntityUserLoginAccount;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ENTITY_USER_LOGIN_ACCOUNT".
*/
public class EntityUserLoginAccountDao extends AbstractDao<EntityUserLoginAccount, Long> {

    public static final String TABLENAME = "ENTITY_USER_LOGIN_ACCOUNT";

    /**
     * Properties of entity EntityUserLoginAccount.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column's position: userId is bound at index 2 and read at offset + 1.
         */
        public final static Property GreendaoId = new Property(0, Long.class, "greendaoId", true, "_id");
        public final static Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
        public final static Property LoginCode = new Property(2, int.class, "loginCode", false, "LOGIN_CODE");
        public final static Property OrgId = new Property(3, int.class, "orgId", false, "ORG_ID");
        public final static Property Socialmsgcount = new Property(4, long.class, "socialmsgcount", false, "SOCIALMSGCOUNT");
    }


    public EntityUserLoginAccountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // All four data columns are NOT NULL since their fields are primitives; _id as INTEGER
        // PRIMARY KEY lets SQLite pick the id when none is bound.
        db.execSQL("CREATE TABLE " + constraint + "\"ENTITY_USER_LOGIN_ACCOUNT\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: greendaoId
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: userId
                "\"LOGIN_CODE\" INTEGER NOT NULL ," + // 2: loginCode
                "\"ORG_ID\" INTEGER NOT NULL ," + // 3: orgId
                "\"SOCIALMSGCOUNT\" INTEGER NOT NULL );"); // 4: socialmsgcount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ENTITY_USER_LOGIN_ACCOUNT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EntityUserLoginAccount entity) {
        // Only the key can be left unbound here; clearing first makes a null key NULL rather than
        // an id left over from a previous entity on this statement.
        stmt.clearBindings();
 
        Long greendaoId = entity.getGreendaoId();
        if (greendaoId != null) {
            stmt.bindLong(1, greendaoId);
        }
        stmt.bindLong(2, entity.getUserId());
        // The int fields loginCode and orgId widen to long for bindLong and are read back with
        // getInt.
        stmt.bindLong(3, entity.getLoginCode());
        stmt.bindLong(4, entity.getOrgId());
        stmt.bindLong(5, entity.getSocialmsgcount());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EntityUserLoginAccount entity) {
        stmt.clearBindings();
 
        Long greendaoId = entity.getGreendaoId();
        if (greendaoId != null) {
            stmt.bindLong(1, greendaoId);
        }
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getLoginCode());
        stmt.bindLong(4, entity.getOrgId());
        stmt.bindLong(5, entity.getSocialmsgcount());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // With offset 2 the key is read from cursor column 2; a NULL key gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EntityUserLoginAccount readEntity(Cursor cursor, int offset) {
        // Only the key gets a null check; the other four columns are read directly, relying on
        // their NOT NULL constraint.
        EntityUserLoginAccount entity = new EntityUserLoginAccount(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // greendaoId
            cursor.getLong(offset + 1), // userId
            cursor.getInt(offset + 2), // loginCode
            cursor.getInt(offset + 3), // orgId
            cursor.getLong(offset + 4) // socialmsgcount
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EntityUserLoginAccount entity, int offset) {
        entity.setGreendaoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getLong(offset + 1));
        entity.setLoginCode(cursor.getInt(offset + 2));
        entity.setOrgId(cursor.getInt(offset + 3));
        entity.setSocialmsgcount(cursor.getLong(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(EntityUserLoginAccount entity, long rowId) {
        // Writes the assigned row id back so the entity's key matches its row for later updates
        // and deletes.
        entity.setGreendaoId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EntityUserLoginAccount entity) {
        // A null entity yields null instead of throwing, as does an entity not yet inserted.
        if(entity != null) {
            return entity.getGreendaoId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(EntityUserLoginAccount entity) {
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
