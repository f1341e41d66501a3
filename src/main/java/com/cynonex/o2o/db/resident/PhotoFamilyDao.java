/*
 * Maps PhotoFamily objects to the SQLite table "photoFamily" through greenDAO's AbstractDao, keyed
 * by the String id. Every column is TEXT, so bindValues uses only bindString and the readers use
 * only getString, and the values are stored as given with no parsing. Properties, createTable,
 * bindValues and readEntity share the same column positions. For example, Owner is ordinal 5, the
 * sixth column, bind index 6 and cursor position offset + 5.
 */
package com.cynonex.o2o.db.resident;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "photoFamily".
*/
public class PhotoFamilyDao extends AbstractDao<PhotoFamily, String> {

    /**
     * This must stay equal to the table name written in createTable and dropTable.
     */
    public static final String TABLENAME = "photoFamily";

    /**
     * Properties of entity PhotoFamily.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Photos = new Property(1, String.class, "photos", false, "PHOTOS");
        public final static Property Approves = new Property(2, String.class, "approves", false, "APPROVES");
        /**
         * createTime is TEXT, so ordering a query on it compares strings rather than times.
         */
        public final static Property CreateTime = new Property(3, String.class, "createTime", false, "CREATE_TIME");
        public final static Property Description = new Property(4, String.class, "description", false, "DESCRIPTION");
        public final static Property Owner = new Property(5, String.class, "owner", false, "OWNER");
        public final static Property HouseId = new Property(6, String.class, "houseId", false, "HOUSE_ID");
    };

    public PhotoFamilyDao(DaoConfig config) {
        super(config);
    }
    
    public PhotoFamilyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true, repeat calls do nothing. When it is false, execSQL throws if
        // the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // There are seven columns, and their order here must match the Properties ordinals and the
        // offsets read in readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"photoFamily\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"PHOTOS\" TEXT," + // 1: photos
                "\"APPROVES\" TEXT," + // 2: approves
                "\"CREATE_TIME\" TEXT," + // 3: createTime
                "\"DESCRIPTION\" TEXT," + // 4: description
                "\"OWNER\" TEXT," + // 5: owner
                "\"HOUSE_ID\" TEXT);"); // 6: houseId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping an absent table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"photoFamily\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PhotoFamily entity) {
        // Previous bindings are cleared so each null field below stays NULL instead of reusing
        // another row's value.
        stmt.clearBindings();
 
        // There is no null check, because the id column is NOT NULL and bindString throws
        // IllegalArgumentException on null, so the id must be set before saving.
        stmt.bindString(1, entity.getId());
 
        // Optional strings are bound only when non-null, and the bind index is ordinal + 1, so
        // photos, with ordinal 1, uses index 2.
        String photos = entity.getPhotos();
        if (photos != null) {
            stmt.bindString(2, photos);
        }
 
        String approves = entity.getApproves();
        if (approves != null) {
            stmt.bindString(3, approves);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(4, createTime);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
 
        String owner = entity.getOwner();
        if (owner != null) {
            stmt.bindString(6, owner);
        }
 
        String houseId = entity.getHouseId();
        if (houseId != null) {
            stmt.bindString(7, houseId);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the string at the row's starting offset, which lets these columns sit inside
        // a wider cursor.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PhotoFamily readEntity(Cursor cursor, int offset) {
        // Builds a new PhotoFamily from seven columns at offset, and the isNull checks keep NULL
        // as null for every column but id.
        PhotoFamily entity = new PhotoFamily( //
            cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // photos
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // approves
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // createTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // description
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // owner
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // houseId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PhotoFamily entity, int offset) {
        // Refreshes an existing PhotoFamily in place, and NULL columns overwrite its fields with
        // null.
        entity.setId(cursor.getString(offset + 0));
        entity.setPhotos(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setApproves(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreateTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOwner(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHouseId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(PhotoFamily entity, long rowId) {
        // rowId is ignored because the key is the TEXT id the entity already holds, not the SQLite
        // row id.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(PhotoFamily entity) {
        // Returns null for a null entity rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows AbstractDao to refresh a PhotoFamily in place through the
        // three-argument readEntity.
        return true;
    }

}
