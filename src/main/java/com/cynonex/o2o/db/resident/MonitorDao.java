/*
 * Maps Monitor objects to the SQLite table "monitor" through greenDAO's AbstractDao, keyed by a
 * Long id. Unlike the String-keyed tables, the id column is INTEGER PRIMARY KEY, so SQLite uses it
 * as the row id, and updateKeyAfterInsert copies the row id of an insert back into the entity.
 * bindValues, readKey and the two readEntity methods all follow one column order. For example,
 * HouseId is ordinal 9, the tenth column, bind index 10 and cursor position offset + 9.
 */
package com.cynonex.o2o.db.resident;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "monitor".
*/
public class MonitorDao extends AbstractDao<Monitor, Long> {

    /**
     * This must stay equal to the table name written in createTable and dropTable.
     */
    public static final String TABLENAME = "monitor";

    /**
     * Properties of entity Monitor.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The property type is primitive long, and bindValues binds the id without a null check.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property Ip = new Property(1, String.class, "ip", false, "IP");
        public final static Property SipNum = new Property(2, String.class, "sipNum", false, "SIP_NUM");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Place = new Property(4, String.class, "place", false, "PLACE");
        /**
         * isOnline is a Boolean kept as 1 or 0 in an INTEGER column, or NULL when unset.
         */
        public final static Property IsOnline = new Property(5, Boolean.class, "isOnline", false, "IS_ONLINE");
        public final static Property SnapUrl = new Property(6, String.class, "snapUrl", false, "SNAP_URL");
        public final static Property Building = new Property(7, String.class, "building", false, "BUILDING");
        public final static Property DeviceType = new Property(8, String.class, "deviceType", false, "DEVICE_TYPE");
        public final static Property HouseId = new Property(9, String.class, "houseId", false, "HOUSE_ID");
    };

    public MonitorDao(DaoConfig config) {
        super(config);
    }
    
    public MonitorDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true. Otherwise, creating over an
        // existing table makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because ID is INTEGER PRIMARY KEY, SQLite treats it as the rowid. A value bound on
        // insert becomes the row id, and the row id reported by an insert equals this column.
        db.execSQL("CREATE TABLE " + constraint + "\"monitor\" (" + //
                "\"ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"IP\" TEXT," + // 1: ip
                "\"SIP_NUM\" TEXT," + // 2: sipNum
                "\"NAME\" TEXT," + // 3: name
                "\"PLACE\" TEXT," + // 4: place
                "\"IS_ONLINE\" INTEGER," + // 5: isOnline
                "\"SNAP_URL\" TEXT," + // 6: snapUrl
                "\"BUILDING\" TEXT," + // 7: building
                "\"DEVICE_TYPE\" TEXT," + // 8: deviceType
                "\"HOUSE_ID\" TEXT);"); // 9: houseId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"monitor\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Monitor entity) {
        // Bindings from any earlier use of the statement are reset, so unbound optional fields
        // below end up NULL.
        stmt.clearBindings();
 
        // The id is bound unconditionally, so the value the Monitor holds is written as the row
        // id.
        stmt.bindLong(1, entity.getId());
 
        String ip = entity.getIp();
        if (ip != null) {
            stmt.bindString(2, ip);
        }
 
        String sipNum = entity.getSipNum();
        if (sipNum != null) {
            stmt.bindString(3, sipNum);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String place = entity.getPlace();
        if (place != null) {
            stmt.bindString(5, place);
        }
 
        Boolean isOnline = entity.getIsOnline();
        if (isOnline != null) {
            // True is stored as 1 and false as 0, and readEntity maps any non-zero value back to
            // true.
            stmt.bindLong(6, isOnline ? 1L: 0L);
        }
 
        String snapUrl = entity.getSnapUrl();
        if (snapUrl != null) {
            stmt.bindString(7, snapUrl);
        }
 
        String building = entity.getBuilding();
        if (building != null) {
            stmt.bindString(8, building);
        }
 
        String deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindString(9, deviceType);
        }
 
        String houseId = entity.getHouseId();
        if (houseId != null) {
            stmt.bindString(10, houseId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key with getLong at the row's first column. The offset lets the Monitor
        // columns start later in a wider cursor.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Monitor readEntity(Cursor cursor, int offset) {
        // Builds a Monitor from ten columns starting at offset. The id is read without an isNull
        // check, while every other column maps NULL to null.
        Monitor entity = new Monitor( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ip
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sipNum
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // place
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // isOnline
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // snapUrl
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // building
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // deviceType
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // houseId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Monitor entity, int offset) {
        // Updates an existing Monitor in place using the same positions, and NULL columns set its
        // fields to null.
        entity.setId(cursor.getLong(offset + 0));
        entity.setIp(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSipNum(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPlace(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsOnline(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setSnapUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBuilding(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDeviceType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setHouseId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Monitor entity, long rowId) {
        // Writes the row id back into the entity so it carries the key SQLite reports. For
        // example, an insert that returns row id 42 leaves the entity's id at 42, and 42 becomes
        // the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Monitor entity) {
        // A null entity gives a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets AbstractDao refresh a Monitor in place through the three-argument
        // readEntity.
        return true;
    }

}
