/*
 * Stores CallInfo objects in the callInfo table through greenDAO's AbstractDao, keyed by a Long
 * that SQLite generates. bindValues writes every non-null field as a statement parameter, readKey
 * and readEntity rebuild objects from a cursor starting at a given column offset, and
 * updateKeyAfterInsert copies the generated row id back into the object after an insert. Column
 * positions are shared by Properties, the CREATE TABLE text, the bind indexes (position plus one)
 * and the cursor offsets, so they must change together.
 */
package com.cynonex.o2o.db.resident;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "callInfo".
*/
public class CallInfoDao extends AbstractDao<CallInfo, Long> {

    public static final String TABLENAME = "callInfo";

    /**
     * Properties of entity CallInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Position n here is cursor column offset + n and statement parameter n + 1; true marks ID
         * as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property DeviceCode = new Property(1, String.class, "deviceCode", false, "DEVICE_CODE");
        public final static Property Time = new Property(2, String.class, "time", false, "TIME");
        public final static Property ThumbUrl = new Property(3, String.class, "thumbUrl", false, "THUMB_URL");
        public final static Property CommunityId = new Property(4, String.class, "communityId", false, "COMMUNITY_ID");
        public final static Property Community = new Property(5, String.class, "community", false, "COMMUNITY");
        public final static Property Area = new Property(6, String.class, "area", false, "AREA");
        public final static Property City = new Property(7, String.class, "city", false, "CITY");
    };

    public CallInfoDao(DaoConfig config) {
        super(config);
    }
    
    public CallInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite pick an id larger than any it has used before in this table,
        // including ids of deleted rows, whenever none is given.
        db.execSQL("CREATE TABLE " + constraint + "\"callInfo\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DEVICE_CODE\" TEXT," + // 1: deviceCode
                "\"TIME\" TEXT," + // 2: time
                "\"THUMB_URL\" TEXT," + // 3: thumbUrl
                "\"COMMUNITY_ID\" TEXT," + // 4: communityId
                "\"COMMUNITY\" TEXT," + // 5: community
                "\"AREA\" TEXT," + // 6: area
                "\"CITY\" TEXT);"); // 7: city
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"callInfo\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CallInfo entity) {
        // Clearing first keeps values from a previously bound entity out of parameters this entity
        // leaves unbound, so those columns get NULL.
        stmt.clearBindings();
 
        // A null id is left unbound, so the insert gets NULL for the INTEGER PRIMARY KEY and
        // SQLite assigns a new id; an id that is set is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String deviceCode = entity.getDeviceCode();
        if (deviceCode != null) {
            stmt.bindString(2, deviceCode);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(3, time);
        }
 
        String thumbUrl = entity.getThumbUrl();
        if (thumbUrl != null) {
            stmt.bindString(4, thumbUrl);
        }
 
        String communityId = entity.getCommunityId();
        if (communityId != null) {
            stmt.bindString(5, communityId);
        }
 
        String community = entity.getCommunity();
        if (community != null) {
            stmt.bindString(6, community);
        }
 
        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(7, area);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(8, city);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the key column is NULL at this offset, otherwise its long value; with
        // offset 0 the key comes from column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CallInfo readEntity(Cursor cursor, int offset) {
        // With offset 0, a row whose ID is 7 and whose CITY is NULL becomes a CallInfo with id 7
        // and a null city; each column is checked for NULL before it is read.
        CallInfo entity = new CallInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // deviceCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // time
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // thumbUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // communityId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // community
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // area
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // city
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CallInfo entity, int offset) {
        // Overwrites all eight fields of an existing object, setting a field to null when its
        // column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setThumbUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCommunityId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCommunity(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setArea(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCity(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(CallInfo entity, long rowId) {
        // Example: after inserting an object with a null id, SQLite reports row id 12; the
        // entity's id becomes 12 and 12 is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CallInfo entity) {
        // A null entity, or one whose id was never set, yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets AbstractDao's update path accept CallInfo entities as well as
        // inserts.
        return true;
    }

}
