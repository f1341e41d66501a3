/*
 * Maps InvitationWave objects to rows of a six-column SQLite table whose text WAVE_ID column is
 * the primary key, for use by greenDAO's AbstractDao. Writes go through bindValues, which fills an
 * insert or update statement in column order. Reads go through the two readEntity methods, which
 * pull the same six columns from a cursor starting at an offset the caller gives. The column order
 * fixed by Properties, the CREATE TABLE text, the bind indices and the cursor offsets must all
 * agree, so a change to one needs the same change in the others.
 */
package com.cynonex.o2o.db.resident;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "invitationWave".
*/
public class InvitationWaveDao extends AbstractDao<InvitationWave, String> {

    public static final String TABLENAME = "invitationWave";

    /**
     * Properties of entity InvitationWave.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals here are zero-based cursor positions; the bind indices in bindValues are these
         * plus one. Only WaveId is marked as the primary key, which matches the String key type of
         * this DAO.
         */
        public final static Property WaveId = new Property(0, String.class, "waveId", true, "WAVE_ID");
        public final static Property HouseId = new Property(1, String.class, "houseId", false, "HOUSE_ID");
        public final static Property WaveCreateTime = new Property(2, Long.class, "waveCreateTime", false, "WAVE_CREATE_TIME");
        public final static Property ExpiredTime = new Property(3, Long.class, "expiredTime", false, "EXPIRED_TIME");
        public final static Property WaveAudioUrl = new Property(4, String.class, "waveAudioUrl", false, "WAVE_AUDIO_URL");
        public final static Property WaveFilePath = new Property(5, String.class, "waveFilePath", false, "WAVE_FILE_PATH");
    };


    public InvitationWaveDao(DaoConfig config) {
        super(config);
    }
    
    public InvitationWaveDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, running this against a database that already has the table leaves
        // it unchanged instead of failing with an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"invitationWave\" (" + //
                "\"WAVE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: waveId
                "\"HOUSE_ID\" TEXT," + // 1: houseId
                "\"WAVE_CREATE_TIME\" INTEGER," + // 2: waveCreateTime
                "\"EXPIRED_TIME\" INTEGER," + // 3: expiredTime
                "\"WAVE_AUDIO_URL\" TEXT," + // 4: waveAudioUrl
                "\"WAVE_FILE_PATH\" TEXT);"); // 5: waveFilePath
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"invitationWave\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, InvitationWave entity) {
        // Clearing first makes every column skipped below bind as SQL NULL rather than keeping a
        // value from the statement's previous use.
        stmt.clearBindings();
 
        // Bound without a null check; the column is declared NOT NULL as the primary key.
        stmt.bindString(1, entity.getWaveId());
 
        String houseId = entity.getHouseId();
        if (houseId != null) {
            stmt.bindString(2, houseId);
        }
 
        Long waveCreateTime = entity.getWaveCreateTime();
        if (waveCreateTime != null) {
            stmt.bindLong(3, waveCreateTime);
        }
 
        Long expiredTime = entity.getExpiredTime();
        if (expiredTime != null) {
            stmt.bindLong(4, expiredTime);
        }
 
        String waveAudioUrl = entity.getWaveAudioUrl();
        if (waveAudioUrl != null) {
            stmt.bindString(5, waveAudioUrl);
        }
 
        String waveFilePath = entity.getWaveFilePath();
        if (waveFilePath != null) {
            stmt.bindString(6, waveFilePath);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of the entity's columns, so for an entity whose columns start at
        // offset 3 it is read from cursor column 3.
        return cursor.getString(offset + 0);
    }    

    /**
     * @inheritdoc
     */
    @Override
    public InvitationWave readEntity(Cursor cursor, int offset) {
        // Each nullable column is tested with isNull first so that a NULL comes back as a null
        // Long or String rather than whatever value the cursor would substitute.
        InvitationWave entity = new InvitationWave( //
            cursor.getString(offset + 0), // waveId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // houseId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // waveCreateTime
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // expiredTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // waveAudioUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // waveFilePath
        );
        return entity;
    }
     
    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, InvitationWave entity, int offset) {
        // Overwrites every field of the given entity from the row, nulls included, so nothing from
        // the entity's earlier state survives.
        entity.setWaveId(cursor.getString(offset + 0));
        entity.setHouseId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setWaveCreateTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setExpiredTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setWaveAudioUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setWaveFilePath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /**
     * @inheritdoc
     */
    @Override
    protected String updateKeyAfterInsert(InvitationWave entity, long rowId) {
        // The key is the entity's own waveId rather than a value SQLite assigns, so the rowId from
        // the insert is ignored.
        return entity.getWaveId();
    }
    
    /**
     * @inheritdoc
     */
    @Override
    public String getKey(InvitationWave entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getWaveId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
