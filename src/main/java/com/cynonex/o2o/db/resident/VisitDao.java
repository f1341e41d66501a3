/*
 * Maps Visit objects to and from rows of the visit SQLite table under greenDAO, keyed by a text id
 * that the entity itself supplies. The same column order is shared by the Properties ordinals, the
 * createTable list, the bind positions in bindValues and the cursor offsets in both readEntity
 * methods. Because the key is not generated, insert takes it from the entity rather than from the
 * new row id, and reading a key never checks for NULL.
 */
package com.cynonex.o2o.db.resident;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "visit".
*/
public class VisitDao extends AbstractDao<Visit, String> {

    /**
     * Must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "visit";

    /**
     * Properties of entity Visit.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Id is the only property with the primary-key flag set, and its type is String, matching
         * this DAO's String key type.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Area = new Property(1, String.class, "area", false, "AREA");
        public final static Property ThumbUrl = new Property(2, String.class, "thumbUrl", false, "THUMB_URL");
        public final static Property BeginTime = new Property(3, Long.class, "beginTime", false, "BEGIN_TIME");
        public final static Property EndTime = new Property(4, Long.class, "endTime", false, "END_TIME");
        public final static Property DeviveType = new Property(5, String.class, "deviveType", false, "DEVIVE_TYPE");
        public final static Property Position = new Property(6, String.class, "position", false, "POSITION");
        public final static Property StatusId = new Property(7, Integer.class, "statusId", false, "STATUS_ID");
        public final static Property StatusName = new Property(8, String.class, "statusName", false, "STATUS_NAME");
        public final static Property IsRead = new Property(9, Boolean.class, "isRead", false, "IS_READ");
        public final static Property HouseId = new Property(10, String.class, "houseId", false, "HOUSE_ID");
    };

    public VisitDao(DaoConfig config) {
        super(config);
    }
    
    public VisitDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is TEXT PRIMARY KEY NOT NULL, so inserting a row without an id fails, and a second
        // row with the same id conflicts with the first.
        db.execSQL("CREATE TABLE " + constraint + "\"visit\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"AREA\" TEXT," + // 1: area
                "\"THUMB_URL\" TEXT," + // 2: thumbUrl
                "\"BEGIN_TIME\" INTEGER," + // 3: beginTime
                "\"END_TIME\" INTEGER," + // 4: endTime
                "\"DEVIVE_TYPE\" TEXT," + // 5: deviveType
                "\"POSITION\" TEXT," + // 6: position
                "\"STATUS_ID\" INTEGER," + // 7: statusId
                "\"STATUS_NAME\" TEXT," + // 8: statusName
                "\"IS_READ\" INTEGER," + // 9: isRead
                "\"HOUSE_ID\" TEXT);"); // 10: houseId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"visit\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Visit entity) {
        // Clearing removes values left from the previous entity, so a field that is null now is
        // stored as NULL.
        stmt.clearBindings();
 
        // Bound without a null check because the id is required; SQLiteStatement.bindString throws
        // IllegalArgumentException for null, so an unset id fails here before any SQL runs.
        stmt.bindString(1, entity.getId());
 
        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(2, area);
        }
 
        String thumbUrl = entity.getThumbUrl();
        if (thumbUrl != null) {
            stmt.bindString(3, thumbUrl);
        }
 
        Long beginTime = entity.getBeginTime();
        if (beginTime != null) {
            // beginTime and endTime are bound as longs exactly as held, with no unit conversion.
            stmt.bindLong(4, beginTime);
        }
 
        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(5, endTime);
        }
 
        String deviveType = entity.getDeviveType();
        if (deviveType != null) {
            stmt.bindString(6, deviveType);
        }
 
        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(7, position);
        }
 
        Integer statusId = entity.getStatusId();
        if (statusId != null) {
            stmt.bindLong(8, statusId);
        }
 
        String statusName = entity.getStatusName();
        if (statusName != null) {
            stmt.bindString(9, statusName);
        }
 
        Boolean isRead = entity.getIsRead();
        if (isRead != null) {
            // isRead true is stored as 1 and false as 0; null leaves the column NULL.
            stmt.bindLong(10, isRead ? 1L: 0L);
        }
 
        String houseId = entity.getHouseId();
        if (houseId != null) {
            stmt.bindString(11, houseId);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // No isNull check is needed, because the column is NOT NULL and offset + 0 holds a string
        // for any stored row.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Visit readEntity(Cursor cursor, int offset) {
        // The id is read directly, while every other column goes through isNull so that a NULL
        // becomes a Java null; isRead reads true for any nonzero value.
        Visit entity = new Visit( //
            cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // area
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // thumbUrl
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // beginTime
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // endTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // deviveType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // position
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // statusId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // statusName
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // isRead
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // houseId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Visit entity, int offset) {
        // Refills every field of an existing Visit from the row; columns stored as NULL reset
        // their fields to null.
        entity.setId(cursor.getString(offset + 0));
        entity.setArea(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setThumbUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBeginTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setEndTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setDeviveType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPosition(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStatusId(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setStatusName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // Any nonzero value reads as true: a stored 1 gives true and 0 gives false.
        entity.setIsRead(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setHouseId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Visit entity, long rowId) {
        // The row id SQLite assigns is ignored: the key is the text id already on the entity, so
        // it is returned unchanged and the entity is not modified.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Visit entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Lets rows be updated in place by their text id.
        return true;
    }

}
