/*
 * Maps EntityUserAuth objects to rows of the ENTITY_USER_AUTH SQLite table for greenDAO's
 * AbstractDao, which drives the reads and writes and calls back into the methods here. The
 * Properties ordinals, the column order in createTable, the 1-based bind indexes in bindValues and
 * the cursor offsets in readEntity all describe the same ten columns in the same order, so a
 * change to one must be made in all of them. The Long key in _id is null until the row is
 * inserted, after which updateKeyAfterInsert copies the SQLite row id back into the entity.
 */
package com.bradavik.agency.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bradavik.agency.entity.EntityUserAuth;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ENTITY_USER_AUTH".
*/
public class EntityUserAuthDao extends AbstractDao<EntityUserAuth, Long> {

    /**
     * The SQL strings in createTable and dropTable spell this name out again instead of using the
     * constant, so a rename must touch all three.
     */
    public static final String TABLENAME = "ENTITY_USER_AUTH";

    /**
     * Properties of entity EntityUserAuth.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name;
         * the ordinal is the column's position, so ordinal 0 is read at offset + 0 and bound at
         * index 1.
         */
        public final static Property GreendaoId = new Property(0, Long.class, "greendaoId", true, "_id");
        public final static Property PersonalName = new Property(1, String.class, "personalName", false, "PERSONAL_NAME");
        public final static Property PersonalIdCardNo = new Property(2, String.class, "personalIdCardNo", false, "PERSONAL_ID_CARD_NO");
        public final static Property MobilePhone = new Property(3, String.class, "mobilePhone", false, "MOBILE_PHONE");
        public final static Property IdCardInfoUrl = new Property(4, String.class, "idCardInfoUrl", false, "ID_CARD_INFO_URL");
        public final static Property OrgShortCode = new Property(5, String.class, "orgShortCode", false, "ORG_SHORT_CODE");
        /**
         * UthStatus and AuthMode are primitive ints, so their columns are NOT NULL and they are
         * bound and read without a null check.
         */
        public final static Property UthStatus = new Property(6, int.class, "uthStatus", false, "UTH_STATUS");
        public final static Property AuthMode = new Property(7, int.class, "authMode", false, "AUTH_MODE");
        public final static Property AuditDate = new Property(8, String.class, "auditDate", false, "AUDIT_DATE");
        public final static Property AuditBy = new Property(9, String.class, "auditBy", false, "AUDIT_BY");
    }


    public EntityUserAuthDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY is SQLite's row id, so an insert with no key bound gets a
        // fresh one; text columns accept NULL to match the nullable String fields.
        db.execSQL("CREATE TABLE " + constraint + "\"ENTITY_USER_AUTH\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: greendaoId
                "\"PERSONAL_NAME\" TEXT," + // 1: personalName
                "\"PERSONAL_ID_CARD_NO\" TEXT," + // 2: personalIdCardNo
                "\"MOBILE_PHONE\" TEXT," + // 3: mobilePhone
                "\"ID_CARD_INFO_URL\" TEXT," + // 4: idCardInfoUrl
                "\"ORG_SHORT_CODE\" TEXT," + // 5: orgShortCode
                "\"UTH_STATUS\" INTEGER NOT NULL ," + // 6: uthStatus
                "\"AUTH_MODE\" INTEGER NOT NULL ," + // 7: authMode
                "\"AUDIT_DATE\" TEXT," + // 8: auditDate
                "\"AUDIT_BY\" TEXT);"); // 9: auditBy
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ENTITY_USER_AUTH\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EntityUserAuth entity) {
        // Null fields below are skipped rather than bound, so clearing first is what makes them
        // NULL instead of keeping a value bound for a previous entity on this statement.
        stmt.clearBindings();
 
        Long greendaoId = entity.getGreendaoId();
        if (greendaoId != null) {
            // Bind indexes are the Property ordinal plus one; leaving a null key unbound lets
            // SQLite assign the id on insert.
            stmt.bindLong(1, greendaoId);
        }
 
        String personalName = entity.getPersonalName();
        if (personalName != null) {
            stmt.bindString(2, personalName);
        }
 
        String personalIdCardNo = entity.getPersonalIdCardNo();
        if (personalIdCardNo != null) {
            stmt.bindString(3, personalIdCardNo);
        }
 
        String mobilePhone = entity.getMobilePhone();
        if (mobilePhone != null) {
            stmt.bindString(4, mobilePhone);
        }
 
        String idCardInfoUrl = entity.getIdCardInfoUrl();
        if (idCardInfoUrl != null) {
            stmt.bindString(5, idCardInfoUrl);
        }
 
        String orgShortCode = entity.getOrgShortCode();
        if (orgShortCode != null) {
            stmt.bindString(6, orgShortCode);
        }
        stmt.bindLong(7, entity.getUthStatus());
        stmt.bindLong(8, entity.getAuthMode());
 
        String auditDate = entity.getAuditDate();
        if (auditDate != null) {
            stmt.bindString(9, auditDate);
        }
 
        String auditBy = entity.getAuditBy();
        if (auditBy != null) {
            stmt.bindString(10, auditBy);
        }
    }

    /**
     * Must bind the same indexes in the same order as the DatabaseStatement overload above, only
     * against the Android SQLiteStatement type.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EntityUserAuth entity) {
        stmt.clearBindings();
 
        Long greendaoId = entity.getGreendaoId();
        if (greendaoId != null) {
            stmt.bindLong(1, greendaoId);
        }
 
        String personalName = entity.getPersonalName();
        if (personalName != null) {
            stmt.bindString(2, personalName);
        }
 
        String personalIdCardNo = entity.getPersonalIdCardNo();
        if (personalIdCardNo != null) {
            stmt.bindString(3, personalIdCardNo);
        }
 
        String mobilePhone = entity.getMobilePhone();
        if (mobilePhone != null) {
            stmt.bindString(4, mobilePhone);
        }
 
        String idCardInfoUrl = entity.getIdCardInfoUrl();
        if (idCardInfoUrl != null) {
            stmt.bindString(5, idCardInfoUrl);
        }
 
        String orgShortCode = entity.getOrgShortCode();
        if (orgShortCode != null) {
            stmt.bindString(6, orgShortCode);
        }
        stmt.bindLong(7, entity.getUthStatus());
        stmt.bindLong(8, entity.getAuthMode());
 
        String auditDate = entity.getAuditDate();
        if (auditDate != null) {
            stmt.bindString(9, auditDate);
        }
 
        String auditBy = entity.getAuditBy();
        if (auditBy != null) {
            stmt.bindString(10, auditBy);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, which is not 0 when other
        // columns come first; with offset 3 the key is read from column 3. SQL NULL becomes null,
        // not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EntityUserAuth readEntity(Cursor cursor, int offset) {
        // Reads ten consecutive columns from offset in constructor argument order; String columns
        // map NULL to null, while the int columns rely on their NOT NULL constraint.
        EntityUserAuth entity = new EntityUserAuth(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // greendaoId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // personalName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // personalIdCardNo
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mobilePhone
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // idCardInfoUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // orgShortCode
            cursor.getInt(offset + 6), // uthStatus
            cursor.getInt(offset + 7), // authMode
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // auditDate
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // auditBy
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EntityUserAuth entity, int offset) {
        // Refreshes an existing instance in place with the same layout, so references callers
        // already hold see the new values.
        entity.setGreendaoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPersonalName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPersonalIdCardNo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMobilePhone(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIdCardInfoUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOrgShortCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUthStatus(cursor.getInt(offset + 6));
        entity.setAuthMode(cursor.getInt(offset + 7));
        entity.setAuditDate(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAuditBy(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(EntityUserAuth entity, long rowId) {
        // Because _id is the row-id alias, copying rowId into the entity makes its key match its
        // row, so later updates and deletes by key find it.
        entity.setGreendaoId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EntityUserAuth entity) {
        if(entity != null) {
            return entity.getGreendaoId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(EntityUserAuth entity) {
        return entity.getGreendaoId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao the entity's fields may be changed after construction, which the
        // in-place readEntity and updateKeyAfterInsert rely on.
        return true;
    }
    
}
