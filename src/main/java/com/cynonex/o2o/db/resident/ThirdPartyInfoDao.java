/*
 * Maps ThirdPartyInfo objects to and from rows of the thirdPartyInfo SQLite table for greenDAO.
 * The same eleven-column order is shared by four places: the Properties ordinals, the createTable
 * column list, the 1-based bind positions in bindValues and the cursor offsets in both readEntity
 * methods. A column that is added or moved must change in all four. Writes go through bindValues,
 * and for new rows updateKeyAfterInsert hands the generated key back to the entity; reads go
 * through readKey and readEntity. A cached query, built once on first use, serves the
 * per-phone-number lookup.
 */
package com.cynonex.o2o.db.resident;

import java.util.List;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

/** 
 * DAO for table "thirdPartyInfo".
*/
public class ThirdPartyInfoDao extends AbstractDao<ThirdPartyInfo, Long> {

    /**
     * Table name used by the SQL below; it must match the quoted name in createTable and
     * dropTable.
     */
    public static final String TABLENAME = "thirdPartyInfo";

    /**
     * Properties of entity ThirdPartyInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, primary-key flag and column
         * name; the ordinal is the column's position after offset in a cursor and one less than
         * its bind position.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property AppId = new Property(1, String.class, "appId", false, "APP_ID");
        public final static Property AppName = new Property(2, String.class, "appName", false, "APP_NAME");
        public final static Property OpenId = new Property(3, String.class, "openId", false, "OPEN_ID");
        public final static Property NickName = new Property(4, String.class, "nickName", false, "NICK_NAME");
        public final static Property Sex = new Property(5, Integer.class, "sex", false, "SEX");
        public final static Property Headimgurl = new Property(6, String.class, "headimgurl", false, "HEADIMGURL");
        public final static Property IsBind = new Property(7, Boolean.class, "isBind", false, "IS_BIND");
        public final static Property UnionId = new Property(8, String.class, "unionId", false, "UNION_ID");
        public final static Property Platform = new Property(9, String.class, "platform", false, "PLATFORM");
        public final static Property Phonenum = new Property(10, String.class, "phonenum", false, "PHONENUM");
    };

    /**
     * Cached query for _queryAccount_ThirdPartyInfoList, created on first use under the lock on
     * this DAO and then shared by all threads.
     */
    private Query<ThirdPartyInfo> account_ThirdPartyInfoListQuery;

    public ThirdPartyInfoDao(DaoConfig config) {
        super(config);
    }
    
    public ThirdPartyInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, running this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is INTEGER PRIMARY KEY AUTOINCREMENT, so a row inserted with no ID bound gets a fresh
        // row id that never reuses the id of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"thirdPartyInfo\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"APP_ID\" TEXT," + // 1: appId
                "\"APP_NAME\" TEXT," + // 2: appName
                "\"OPEN_ID\" TEXT," + // 3: openId
                "\"NICK_NAME\" TEXT," + // 4: nickName
                "\"SEX\" INTEGER," + // 5: sex
                "\"HEADIMGURL\" TEXT," + // 6: headimgurl
                "\"IS_BIND\" INTEGER," + // 7: isBind
                "\"UNION_ID\" TEXT," + // 8: unionId
                "\"PLATFORM\" TEXT," + // 9: platform
                "\"PHONENUM\" TEXT);"); // 10: phonenum
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"thirdPartyInfo\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ThirdPartyInfo entity) {
        // The statement may be reused across entities, so old bindings are cleared first; a
        // parameter skipped below for a null field is then NULL rather than the previous entity's
        // value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 unbound, which lets the table assign the key on insert.
            stmt.bindLong(1, id);
        }
 
        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(2, appId);
        }
 
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(3, appName);
        }
 
        String openId = entity.getOpenId();
        if (openId != null) {
            stmt.bindString(4, openId);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(5, nickName);
        }
 
        Integer sex = entity.getSex();
        if (sex != null) {
            stmt.bindLong(6, sex);
        }
 
        String headimgurl = entity.getHeadimgurl();
        if (headimgurl != null) {
            stmt.bindString(7, headimgurl);
        }
 
        Boolean isBind = entity.getIsBind();
        if (isBind != null) {
            // Booleans are stored as integers: true becomes 1, false becomes 0, and null stays
            // NULL.
            stmt.bindLong(8, isBind ? 1L: 0L);
        }
 
        String unionId = entity.getUnionId();
        if (unionId != null) {
            stmt.bindString(9, unionId);
        }
 
        String platform = entity.getPlatform();
        if (platform != null) {
            stmt.bindString(10, platform);
        }
 
        String phonenum = entity.getPhonenum();
        if (phonenum != null) {
            stmt.bindString(11, phonenum);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor row, 0 for a plain
        // select and higher when other columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ThirdPartyInfo readEntity(Cursor cursor, int offset) {
        // Column offset + n feeds the n-th constructor argument; each column is tested with isNull
        // first so that SQL NULL becomes a Java null rather than 0 or false, and for isBind any
        // nonzero value reads as true.
        ThirdPartyInfo entity = new ThirdPartyInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // appId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // appName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // openId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nickName
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // sex
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // headimgurl
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // isBind
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // unionId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // platform
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // phonenum
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ThirdPartyInfo entity, int offset) {
        // Overwrites every field of an existing entity from the cursor, using the same offsets as
        // the constructor form above; a NULL column resets its field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAppId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAppName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOpenId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNickName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSex(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setHeadimgurl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsBind(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setUnionId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPlatform(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPhonenum(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ThirdPartyInfo entity, long rowId) {
        // Copies the row id SQLite just assigned into the entity, so it can later be updated or
        // deleted by key; for an INTEGER PRIMARY KEY the row id is the ID column.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ThirdPartyInfo entity) {
        // Returns null for a null entity instead of throwing; an entity not yet inserted also
        // yields null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // True lets rows of this table be updated in place by key.
        return true;
    }
    
    /** Internal query to resolve the "thirdPartyInfoList" to-many relationship of Account. */
    public List<ThirdPartyInfo> _queryAccount_ThirdPartyInfoList(String phonenum) {
        // The check and build run under the lock, so two threads calling at once build the query
        // only once.
        synchronized (this) {
            if (account_ThirdPartyInfoListQuery == null) {
                QueryBuilder<ThirdPartyInfo> queryBuilder = queryBuilder();
                // The null is only a placeholder for the query parameter at index 0, which each
                // call replaces with the real phone number.
                queryBuilder.where(Properties.Phonenum.eq(null));
                account_ThirdPartyInfoListQuery = queryBuilder.build();
            }
        }
        // Each thread gets its own copy of the built query, so setting the parameter is safe.
        Query<ThirdPartyInfo> query = account_ThirdPartyInfoListQuery.forCurrentThread();
        // Sets the number on this thread's own copy; the call then returns every row whose
        // PHONENUM equals it, with no order fixed here.
        query.setParameter(0, phonenum);
        return query.list();
    }

}
