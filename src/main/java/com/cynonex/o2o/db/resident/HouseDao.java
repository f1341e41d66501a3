/*
 * Maps House objects to rows of the SQLite table "house" through greenDAO's AbstractDao, keyed by
 * the String id. createTable and dropTable manage the table itself. On write, AbstractDao calls
 * bindValues to fill a prepared statement; on read, it calls readKey and one of the readEntity
 * overloads to turn cursor columns back into a House. Four places share one column order and must
 * agree: the Properties ordinals, the column list in createTable, the 1-based bind indexes and the
 * 0-based cursor offsets. For example, floor is ordinal 2, the third column, bind index 3 and
 * cursor position offset + 2.
 */
package com.cynonex.o2o.db.resident;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "house".
*/
public class HouseDao extends AbstractDao<House, String> {

    /**
     * This is the same table name that createTable and dropTable write into their SQL, so changing
     * one without the others makes them address different tables.
     */
    public static final String TABLENAME = "house";

    /**
     * Properties of entity House.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the only property whose primary-key flag is true, and its column name "ID"
         * must match the first column declared in createTable.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        /**
         * Floor is an Integer, so a missing floor is stored as SQL NULL rather than 0.
         */
        public final static Property Floor = new Property(2, Integer.class, "floor", false, "FLOOR");
        public final static Property Position = new Property(3, String.class, "position", false, "POSITION");
        public final static Property Community = new Property(4, String.class, "community", false, "COMMUNITY");
        public final static Property CityName = new Property(5, String.class, "cityName", false, "CITY_NAME");
        public final static Property ThumbUrl = new Property(6, String.class, "thumbUrl", false, "THUMB_URL");
        /**
         * Boolean properties such as this one and SmartHomeBind are kept in INTEGER columns as 1
         * or 0, or NULL when unset.
         */
        public final static Property IsLogin = new Property(7, Boolean.class, "isLogin", false, "IS_LOGIN");
        public final static Property CommunityId = new Property(8, String.class, "communityId", false, "COMMUNITY_ID");
        public final static Property ComplaintsTel = new Property(9, String.class, "complaintsTel", false, "COMPLAINTS_TEL");
        public final static Property ConsultationTel = new Property(10, String.class, "consultationTel", false, "CONSULTATION_TEL");
        public final static Property Address = new Property(11, String.class, "address", false, "ADDRESS");
        public final static Property CommunityCode = new Property(12, String.class, "communityCode", false, "COMMUNITY_CODE");
        public final static Property WaveId = new Property(13, String.class, "waveId", false, "WAVE_ID");
        public final static Property WaveCreateTime = new Property(14, String.class, "waveCreateTime", false, "WAVE_CREATE_TIME");
        public final static Property WaveAudioUrl = new Property(15, String.class, "waveAudioUrl", false, "WAVE_AUDIO_URL");
        public final static Property WaveFilePath = new Property(16, String.class, "waveFilePath", false, "WAVE_FILE_PATH");
        public final static Property SmartHomeBind = new Property(17, Boolean.class, "smartHomeBind", false, "SMART_HOME_BIND");
        /**
         * vid is a Long held in an INTEGER column and read back with getLong, so values beyond the
         * int range survive the round trip.
         */
        public final static Property Vid = new Property(18, Long.class, "vid", false, "VID");
        public final static Property Qrcodecontent = new Property(19, String.class, "qrcodecontent", false, "QRCODECONTENT");
    };

    public HouseDao(DaoConfig config) {
        super(config);
    }
    
    public HouseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "house" (...), so
        // calling it on a database that already has the table does nothing. With false, an
        // existing table makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The order of the columns here fixes the cursor positions that readEntity reads, so
        // adding a column needs matching changes in Properties, bindValues and both readEntity
        // methods.
        db.execSQL("CREATE TABLE " + constraint + "\"house\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"FLOOR\" INTEGER," + // 2: floor
                "\"POSITION\" TEXT," + // 3: position
                "\"COMMUNITY\" TEXT," + // 4: community
                "\"CITY_NAME\" TEXT," + // 5: cityName
                "\"THUMB_URL\" TEXT," + // 6: thumbUrl
                "\"IS_LOGIN\" INTEGER," + // 7: isLogin
                "\"COMMUNITY_ID\" TEXT," + // 8: communityId
                "\"COMPLAINTS_TEL\" TEXT," + // 9: complaintsTel
                "\"CONSULTATION_TEL\" TEXT," + // 10: consultationTel
                "\"ADDRESS\" TEXT," + // 11: address
                "\"COMMUNITY_CODE\" TEXT," + // 12: communityCode
                "\"WAVE_ID\" TEXT," + // 13: waveId
                "\"WAVE_CREATE_TIME\" TEXT," + // 14: waveCreateTime
                "\"WAVE_AUDIO_URL\" TEXT," + // 15: waveAudioUrl
                "\"WAVE_FILE_PATH\" TEXT," + // 16: waveFilePath
                "\"SMART_HOME_BIND\" INTEGER," + // 17: smartHomeBind
                "\"VID\" INTEGER," + // 18: vid
                "\"QRCODECONTENT\" TEXT);"); // 19: qrcodecontent
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"house\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, House entity) {
        // Earlier bindings are cleared first because the statement may be reused. Otherwise a null
        // field of this entity would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        // The id is bound without a null check because the column is NOT NULL. Android's
        // bindString throws IllegalArgumentException when given null, so a House must have its id
        // set before it is saved.
        stmt.bindString(1, entity.getId());
 
        // Each optional field below is bound only when non-null, and an unbound parameter stays
        // NULL after clearBindings. Bind indexes are ordinal + 1, so name has ordinal 1 and index
        // 2.
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Integer floor = entity.getFloor();
        if (floor != null) {
            // The Integer is unboxed and widened to long, since SQLiteStatement binds integers
            // only as long.
            stmt.bindLong(3, floor);
        }
 
        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(4, position);
        }
 
        String community = entity.getCommunity();
        if (community != null) {
            stmt.bindString(5, community);
        }
 
        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(6, cityName);
        }
 
        String thumbUrl = entity.getThumbUrl();
        if (thumbUrl != null) {
            stmt.bindString(7, thumbUrl);
        }
 
        Boolean isLogin = entity.getIsLogin();
        if (isLogin != null) {
            // True is stored as 1 and false as 0, and readEntity turns any non-zero value back
            // into true.
            stmt.bindLong(8, isLogin ? 1L: 0L);
        }
 
        String communityId = entity.getCommunityId();
        if (communityId != null) {
            stmt.bindString(9, communityId);
        }
 
        String complaintsTel = entity.getComplaintsTel();
        if (complaintsTel != null) {
            stmt.bindString(10, complaintsTel);
        }
 
        String consultationTel = entity.getConsultationTel();
        if (consultationTel != null) {
            stmt.bindString(11, consultationTel);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(12, address);
        }
 
        String communityCode = entity.getCommunityCode();
        if (communityCode != null) {
            stmt.bindString(13, communityCode);
        }
 
        String waveId = entity.getWaveId();
        if (waveId != null) {
            stmt.bindString(14, waveId);
        }
 
        String waveCreateTime = entity.getWaveCreateTime();
        if (waveCreateTime != null) {
            stmt.bindString(15, waveCreateTime);
        }
 
        String waveAudioUrl = entity.getWaveAudioUrl();
        if (waveAudioUrl != null) {
            stmt.bindString(16, waveAudioUrl);
        }
 
        String waveFilePath = entity.getWaveFilePath();
        if (waveFilePath != null) {
            stmt.bindString(17, waveFilePath);
        }
 
        Boolean smartHomeBind = entity.getSmartHomeBind();
        if (smartHomeBind != null) {
            stmt.bindLong(18, smartHomeBind ? 1L: 0L);
        }
 
        Long vid = entity.getVid();
        if (vid != null) {
            stmt.bindLong(19, vid);
        }
 
        String qrcodecontent = entity.getQrcodecontent();
        if (qrcodecontent != null) {
            // qrcodecontent is ordinal 19, so its bind index is 20, the last column of the table.
            stmt.bindString(20, qrcodecontent);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the id column at the row's starting offset. The offset lets the House columns
        // begin partway into a cursor that also holds other columns.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public House readEntity(Cursor cursor, int offset) {
        // Builds a new House from the 20 columns starting at offset. Every column except id is
        // checked with isNull first, so SQL NULL becomes a Java null instead of the 0 that getInt,
        // getShort or getLong would give.
        House entity = new House( //
            cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // floor
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // position
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // community
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // cityName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // thumbUrl
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // isLogin
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // communityId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // complaintsTel
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // consultationTel
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // address
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // communityCode
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // waveId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // waveCreateTime
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // waveAudioUrl
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // waveFilePath
            cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0, // smartHomeBind
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // vid
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19) // qrcodecontent
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, House entity, int offset) {
        // Overwrites every field of an existing House in place with the row at offset, using the
        // same null handling and column positions as the constructing readEntity. Fields whose
        // column is NULL are set to null, not left as they were.
        entity.setId(cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFloor(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setPosition(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCommunity(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCityName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setThumbUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsLogin(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setCommunityId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setComplaintsTel(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setConsultationTel(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAddress(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCommunityCode(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setWaveId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setWaveCreateTime(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setWaveAudioUrl(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setWaveFilePath(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSmartHomeBind(cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0);
        entity.setVid(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setQrcodecontent(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(House entity, long rowId) {
        // The key is the entity's own id, not the SQLite row id. For a TEXT primary key the rowId
        // passed in is a separate number, so it is ignored and the entity is left unchanged.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(House entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that a House can be refreshed in place, which is what
        // the three-argument readEntity provides.
        return true;
    }

}
