/*
 * Maps Community objects to the community table through greenDAO's AbstractDao, keyed by a text id
 * that the caller supplies. bindValues turns an entity into statement parameters, readKey and the
 * two readEntity methods rebuild it from a cursor at a column offset, and createTable and
 * dropTable manage the table. Coordinates are stored as REAL, cityid as INTEGER and the two flags
 * as INTEGER 1 or 0. Column positions agree across Properties, CREATE TABLE, the bind indexes
 * (position plus one) and the cursor offsets.
 */
package com.cynonex.o2o.db.resident;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "community".
*/
public class CommunityDao extends AbstractDao<Community, String> {

    public static final String TABLENAME = "community";

    /**
     * Properties of entity Community.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Code = new Property(1, String.class, "code", false, "CODE");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Lat = new Property(3, Double.class, "lat", false, "LAT");
        public final static Property Lon = new Property(4, Double.class, "lon", false, "LON");
        /**
         * Cityid is a plain nullable INTEGER column; the table declares no foreign key on it, so
         * nothing in the database checks its value.
         */
        public final static Property Cityid = new Property(5, Long.class, "cityid", false, "CITYID");
        public final static Property Visit = new Property(6, Boolean.class, "visit", false, "VISIT");
        public final static Property LastVisit = new Property(7, Boolean.class, "lastVisit", false, "LAST_VISIT");
    };

    public CommunityDao(DaoConfig config) {
        super(config);
    }
    
    public CommunityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only ID is constrained; every other column accepts NULL, which the readers turn into
        // null fields.
        db.execSQL("CREATE TABLE " + constraint + "\"community\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"CODE\" TEXT," + // 1: code
                "\"NAME\" TEXT," + // 2: name
                "\"LAT\" REAL," + // 3: lat
                "\"LON\" REAL," + // 4: lon
                "\"CITYID\" INTEGER," + // 5: cityid
                "\"VISIT\" INTEGER," + // 6: visit
                "\"LAST_VISIT\" INTEGER);"); // 7: lastVisit
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"community\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Community entity) {
        // Clearing first keeps values from a previously bound entity out of parameters this entity
        // leaves unbound, so those columns get NULL.
        stmt.clearBindings();
 
        // Bound without a null check: the ID column is NOT NULL and Android's bindString rejects
        // null, so the id must be set first.
        stmt.bindString(1, entity.getId());
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        Double lat = entity.getLat();
        if (lat != null) {
            // Doubles bind as REAL; a null lat or lon leaves the parameter unbound, so NULL is
            // stored rather than 0.0.
            stmt.bindDouble(4, lat);
        }
 
        Double lon = entity.getLon();
        if (lon != null) {
            stmt.bindDouble(5, lon);
        }
 
        Long cityid = entity.getCityid();
        if (cityid != null) {
            stmt.bindLong(6, cityid);
        }
 
        Boolean visit = entity.getVisit();
        if (visit != null) {
            // visit true becomes 1 and false becomes 0; lastVisit below follows the same rule.
            stmt.bindLong(7, visit ? 1L: 0L);
        }
 
        Boolean lastVisit = entity.getLastVisit();
        if (lastVisit != null) {
            stmt.bindLong(8, lastVisit ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // No null check is needed because the ID column is declared NOT NULL.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Community readEntity(Cursor cursor, int offset) {
        // Example with offset 0: LAT 31.2, CITYID 4, VISIT 0 and LAST_VISIT NULL give lat 31.2,
        // cityid 4, visit false and lastVisit null.
        Community entity = new Community( //
            cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // code
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // lat
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // lon
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // cityid
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // visit
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0 // lastVisit
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Community entity, int offset) {
        // Refreshes an existing object in place, setting every field from the row, nulls included.
        entity.setId(cursor.getString(offset + 0));
        entity.setCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLat(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setLon(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setCityid(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setVisit(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setLastVisit(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Community entity, long rowId) {
        // The key is the caller's text id, so SQLite's row id is not used and the entity is not
        // changed.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Community entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets AbstractDao's update path accept Community entities as well as
        // inserts.
        return true;
    }

}
