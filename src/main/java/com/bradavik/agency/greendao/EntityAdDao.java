/*
 * Maps Entity_Ad objects to the ENTITY_AD SQLite table for greenDAO. The table declares no primary
 * key of its own, which is why the key type is Void. bindValues writes all six fields in column
 * order, and the readEntity pair read them back at offset + 0 to offset + 5. readKey and getKey
 * always return null, hasKey always returns false and updateKeyAfterInsert discards the row id. As
 * a result, inserted ads carry no key through this DAO and are reachable only through queries on
 * their columns.
 */
package com.bradavik.agency.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bradavik.agency.entity.Entity_Ad;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ENTITY_AD".
*/
public class EntityAdDao extends AbstractDao<Entity_Ad, Void> {

    public static final String TABLENAME = "ENTITY_AD";

    /**
     * Properties of entity Entity_Ad.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties{
        /**
         * The false flag means id is an ordinary NOT NULL column, not a primary key, so nothing in
         * the table keeps it unique and two ads may share an id.
         */
        public final static Property id = new Property(0, int.class, "id", false, "ID");
        public final static Property pic = new Property(1, String.class, "pic", false, "PIC");
        /**
         * The constant is named isRedirect but the property name is "isredirect", matching the
         * entity's getIsredirect and setIsredirect accessors.
         */
        public final static Property isRedirect = new Property(2, int.class, "isredirect", false, "ISREDIRECT");
        public final static Property subject = new Property(3, String.class, "subject", false, "SUBJECT");
        public final static Property content = new Property(4, String.class, "content", false, "CONTENT");
        public final static Property createdDate = new Property(5, String.class, "createddate", false, "CREATEDDATE");
    };


    public EntityAdDao(DaoConfig config) {
        super(config);
    }
    
    public EntityAdDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No _id or INTEGER PRIMARY KEY column is declared, so rows are identified only by
        // SQLite's hidden row id, which this DAO never reads.
        db.execSQL("CREATE TABLE " + constraint + "\"ENTITY_AD\" (" + //
                "\"ID\" INTEGER NOT NULL ," + // 0: id
                "\"PIC\" TEXT," + // 1: pic
                "\"ISREDIRECT\" INTEGER NOT NULL ," + // 2: isredirect
                "\"SUBJECT\" TEXT," + // 3: subject
                "\"CONTENT\" TEXT," + // 4: content
                "\"CREATEDDATE\" TEXT);"); // 5: createddate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ENTITY_AD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Entity_Ad entity) {
        stmt.clearBindings();
        // id and isredirect are primitive ints bound unconditionally at positions 1 and 3; the
        // four TEXT fields are bound only when non-null and otherwise stay NULL after
        // clearBindings.
        stmt.bindLong(1, entity.getId());
 
        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(2, pic);
        }
        stmt.bindLong(3, entity.getIsredirect());
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(4, subject);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
 
        String createddate = entity.getCreateddate();
        if (createddate != null) {
            stmt.bindString(6, createddate);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Entity_Ad entity) {
        stmt.clearBindings();
        // Mirrors the DatabaseStatement overload above for Android's SQLiteStatement; positions
        // must stay identical in both.
        stmt.bindLong(1, entity.getId());
 
        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(2, pic);
        }
        stmt.bindLong(3, entity.getIsredirect());
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(4, subject);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
 
        String createddate = entity.getCreateddate();
        if (createddate != null) {
            stmt.bindString(6, createddate);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column to read, so every row yields a null key.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public Entity_Ad readEntity(Cursor cursor, int offset) {
        // Column i is read at offset + i; the NOT NULL int columns at offsets 0 and 2 are read
        // directly, and the text columns only after an isNull check.
        Entity_Ad entity = new Entity_Ad(
            cursor.getInt(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pic
            cursor.getInt(offset + 2), // isredirect
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // subject
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // createddate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Entity_Ad entity, int offset) {
        // Refills an existing instance with the row's values in the same order as the constructor
        // call above.
        entity.setId(cursor.getInt(offset + 0));
        entity.setPic(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIsredirect(cursor.getInt(offset + 2));
        entity.setSubject(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreateddate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(Entity_Ad entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(Entity_Ad entity) {
        // Always null, so greenDAO has no key to identify an ad by.
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Entity_Ad entity) {
        // Always false, even after an insert, since no key is ever set.
        return false;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
