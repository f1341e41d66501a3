/*
 * Maps Alarm objects to rows of the alarm table for greenDAO's AbstractDao, keyed by the String id
 * that the caller supplies. The static createTable and dropTable build and remove the schema.
 * bindValues writes an entity into a prepared statement, and the two readEntity methods rebuild or
 * refresh an entity from cursor columns starting at an offset. Because the key is not generated,
 * updateKeyAfterInsert only hands back the entity's own id, and SQLite's row id is ignored. The
 * Property ordinals, the CREATE TABLE column order, the bind indexes (one higher than the
 * ordinals) and the cursor offsets must all stay in step.
 */
package com.cynonex.o2o.db.resident;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "alarm".
*/
public class AlarmDao extends AbstractDao<Alarm, String> {

    /**
     * This must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "alarm";

    /**
     * Properties of entity Alarm.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark the String primary key; every ordinal equals the
         * column's position in createTable and in the cursor.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property AlarmArea = new Property(1, String.class, "alarmArea", false, "ALARM_AREA");
        public final static Property AlarmTime = new Property(2, Long.class, "alarmTime", false, "ALARM_TIME");
        public final static Property AlarmPosition = new Property(3, String.class, "alarmPosition", false, "ALARM_POSITION");
        public final static Property AlarmTypeId = new Property(4, Integer.class, "alarmTypeId", false, "ALARM_TYPE_ID");
        public final static Property AlarmTypeName = new Property(5, String.class, "alarmTypeName", false, "ALARM_TYPE_NAME");
        public final static Property DeviceType = new Property(6, String.class, "deviceType", false, "DEVICE_TYPE");
        public final static Property Processor = new Property(7, String.class, "processor", false, "PROCESSOR");
        public final static Property ProcessResult = new Property(8, String.class, "processResult", false, "PROCESS_RESULT");
        public final static Property ProcessStatus = new Property(9, Integer.class, "processStatus", false, "PROCESS_STATUS");
        public final static Property ProcessTime = new Property(10, String.class, "processTime", false, "PROCESS_TIME");
        public final static Property ThumbUrl = new Property(11, String.class, "thumbUrl", false, "THUMB_URL");
        /**
         * IsRead lives in an INTEGER column as 0 or 1, because SQLite has no boolean type.
         */
        public final static Property IsRead = new Property(12, Boolean.class, "isRead", false, "IS_READ");
        public final static Property HouseId = new Property(13, String.class, "houseId", false, "HOUSE_ID");
    };

    public AlarmDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session goes only to the base class; this DAO has no attachEntity override, so Alarm
     * entities never receive a session.
     */
    public AlarmDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With true, a repeated createTable call is a no-op; with false, it fails when the table
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because ID is TEXT PRIMARY KEY NOT NULL, inserting a second row with the same id fails
        // on the key, and an id must be present on every row.
        db.execSQL("CREATE TABLE " + constraint + "\"alarm\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"ALARM_AREA\" TEXT," + // 1: alarmArea
                "\"ALARM_TIME\" INTEGER," + // 2: alarmTime
                "\"ALARM_POSITION\" TEXT," + // 3: alarmPosition
                "\"ALARM_TYPE_ID\" INTEGER," + // 4: alarmTypeId
                "\"ALARM_TYPE_NAME\" TEXT," + // 5: alarmTypeName
                "\"DEVICE_TYPE\" TEXT," + // 6: deviceType
                "\"PROCESSOR\" TEXT," + // 7: processor
                "\"PROCESS_RESULT\" TEXT," + // 8: processResult
                "\"PROCESS_STATUS\" INTEGER," + // 9: processStatus
                "\"PROCESS_TIME\" TEXT," + // 10: processTime
                "\"THUMB_URL\" TEXT," + // 11: thumbUrl
                "\"IS_READ\" INTEGER," + // 12: isRead
                "\"HOUSE_ID\" TEXT);"); // 13: houseId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"alarm\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Alarm entity) {
        // The statement is reused, and null fields are not bound, so clearing first makes them
        // NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        // The id is bound without a null check, relying on the not-null rule, so a null id throws
        // IllegalArgumentException from SQLiteStatement before any row is written.
        stmt.bindString(1, entity.getId());
 
        String alarmArea = entity.getAlarmArea();
        if (alarmArea != null) {
            stmt.bindString(2, alarmArea);
        }
 
        Long alarmTime = entity.getAlarmTime();
        if (alarmTime != null) {
            // SQLite bind indexes start at 1, so alarmTime at ordinal 2 binds at 3.
            stmt.bindLong(3, alarmTime);
        }
 
        String alarmPosition = entity.getAlarmPosition();
        if (alarmPosition != null) {
            stmt.bindString(4, alarmPosition);
        }
 
        Integer alarmTypeId = entity.getAlarmTypeId();
        if (alarmTypeId != null) {
            stmt.bindLong(5, alarmTypeId);
        }
 
        String alarmTypeName = entity.getAlarmTypeName();
        if (alarmTypeName != null) {
            stmt.bindString(6, alarmTypeName);
        }
 
        String deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindString(7, deviceType);
        }
 
        String processor = entity.getProcessor();
        if (processor != null) {
            stmt.bindString(8, processor);
        }
 
        String processResult = entity.getProcessResult();
        if (processResult != null) {
            stmt.bindString(9, processResult);
        }
 
        Integer processStatus = entity.getProcessStatus();
        if (processStatus != null) {
            stmt.bindLong(10, processStatus);
        }
 
        String processTime = entity.getProcessTime();
        if (processTime != null) {
            stmt.bindString(11, processTime);
        }
 
        String thumbUrl = entity.getThumbUrl();
        if (thumbUrl != null) {
            stmt.bindString(12, thumbUrl);
        }
 
        Boolean isRead = entity.getIsRead();
        if (isRead != null) {
            // True is stored as 1 and false as 0; readEntity turns any non-zero value back into
            // true.
            stmt.bindLong(13, isRead ? 1L: 0L);
        }
 
        String houseId = entity.getHouseId();
        if (houseId != null) {
            stmt.bindString(14, houseId);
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
    public Alarm readEntity(Cursor cursor, int offset) {
        // The offset lets the alarm columns start anywhere in the row, for example at offset 3, id
        // is read from column 3 and houseId from column 16.
        Alarm entity = new Alarm( //
            cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // alarmArea
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // alarmTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // alarmPosition
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // alarmTypeId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // alarmTypeName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // deviceType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // processor
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // processResult
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // processStatus
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // processTime
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // thumbUrl
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // isRead
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // houseId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Alarm entity, int offset) {
        // This overwrites every field of an existing entity in place, id included, from the same
        // column layout as the constructor form.
        entity.setId(cursor.getString(offset + 0));
        entity.setAlarmArea(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAlarmTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setAlarmPosition(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAlarmTypeId(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setAlarmTypeName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDeviceType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setProcessor(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setProcessResult(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setProcessStatus(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setProcessTime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setThumbUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIsRead(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setHouseId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Alarm entity, long rowId) {
        // SQLite's rowid is separate from a TEXT primary key, so the returned row id is ignored
        // and the key stays the id the caller set.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Alarm entity) {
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
        // Returning true tells AbstractDao that Alarm rows may be changed and reloaded in place.
        return true;
    }

}
