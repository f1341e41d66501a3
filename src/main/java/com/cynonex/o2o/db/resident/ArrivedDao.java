/*
 * Maps Arrived objects to rows of the arrived table for greenDAO's AbstractDao, keyed by the
 * String id that the caller supplies. The static createTable and dropTable manage the schema.
 * bindValues writes an entity into a prepared statement, and the two readEntity methods build or
 * refresh an entity from cursor columns starting at an offset. updateKeyAfterInsert ignores
 * SQLite's row id and keeps the caller's id. The Property ordinals, the column order, the bind
 * indexes (ordinal plus one) and the cursor offsets must stay in the same order.
 */
package com.cynonex.o2o.db.resident;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "arrived".
*/
public class ArrivedDao extends AbstractDao<Arrived, String> {

    /**
     * This must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "arrived";

    /**
     * Properties of entity Arrived.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark the String primary key; ordinals follow the column
         * order of createTable.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Area = new Property(1, String.class, "area", false, "AREA");
        public final static Property ArrivedTime = new Property(2, Long.class, "arrivedTime", false, "ARRIVED_TIME");
        public final static Property ThumbUrl = new Property(3, String.class, "thumbUrl", false, "THUMB_URL");
        public final static Property TypeId = new Property(4, Integer.class, "typeId", false, "TYPE_ID");
        public final static Property TypeName = new Property(5, String.class, "typeName", false, "TYPE_NAME");
        public final static Property UserName = new Property(6, String.class, "userName", false, "USER_NAME");
        /**
         * IsRead lives in an INTEGER column as 0 or 1.
         */
        public final static Property IsRead = new Property(7, Boolean.class, "isRead", false, "IS_READ");
        public final static Property HouseId = new Property(8, String.class, "houseId", false, "HOUSE_ID");
    };

    public ArrivedDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session goes only to the base class; with no attachEntity override, Arrived entities
     * never get a session.
     */
    public ArrivedDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With true, a repeated call is a no-op; with false, it fails when the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because ID is TEXT PRIMARY KEY NOT NULL, a duplicate id fails on insert, and every row
        // needs an id.
        db.execSQL("CREATE TABLE " + constraint + "\"arrived\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"AREA\" TEXT," + // 1: area
                "\"ARRIVED_TIME\" INTEGER," + // 2: arrivedTime
                "\"THUMB_URL\" TEXT," + // 3: thumbUrl
                "\"TYPE_ID\" INTEGER," + // 4: typeId
                "\"TYPE_NAME\" TEXT," + // 5: typeName
                "\"USER_NAME\" TEXT," + // 6: userName
                "\"IS_READ\" INTEGER," + // 7: isRead
                "\"HOUSE_ID\" TEXT);"); // 8: houseId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"arrived\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Arrived entity) {
        // The statement is reused, and null fields are skipped, so clearing first leaves them NULL
        // instead of the previous entity's value.
        stmt.clearBindings();
 
        // The id is bound without a null check; a null id throws from SQLiteStatement before any
        // row is written.
        stmt.bindString(1, entity.getId());
 
        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(2, area);
        }
 
        Long arrivedTime = entity.getArrivedTime();
        if (arrivedTime != null) {
            stmt.bindLong(3, arrivedTime);
        }
 
        String thumbUrl = entity.getThumbUrl();
        if (thumbUrl != null) {
            stmt.bindString(4, thumbUrl);
        }
 
        Integer typeId = entity.getTypeId();
        if (typeId != null) {
            stmt.bindLong(5, typeId);
        }
 
        String typeName = entity.getTypeName();
        if (typeName != null) {
            stmt.bindString(6, typeName);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(7, userName);
        }
 
        Boolean isRead = entity.getIsRead();
        if (isRead != null) {
            // True is stored as 1 and false as 0; readEntity reads any non-zero value as true.
            stmt.bindLong(8, isRead ? 1L: 0L);
        }
 
        String houseId = entity.getHouseId();
        if (houseId != null) {
            stmt.bindString(9, houseId);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The NOT NULL key lets this read the string without an isNull test.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Arrived readEntity(Cursor cursor, int offset) {
        // The offset lets the columns start anywhere in the row, for example at offset 4, id is
        // read from column 4 and houseId from column 12.
        Arrived entity = new Arrived( //
            cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // area
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // arrivedTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // thumbUrl
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // typeId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // typeName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // userName
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // isRead
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // houseId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Arrived entity, int offset) {
        // This refreshes every field of an existing entity in place, id included.
        entity.setId(cursor.getString(offset + 0));
        entity.setArea(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setArrivedTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setThumbUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTypeId(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setTypeName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUserName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsRead(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setHouseId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Arrived entity, long rowId) {
        // SQLite's rowid is separate from the TEXT key, so the row id is ignored and the caller's
        // id stays the key.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Arrived entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that Arrived rows may be changed and reloaded in place.
        return true;
    }

}
