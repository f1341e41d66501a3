/*
 * Maps Account objects to rows of the account table for greenDAO's AbstractDao, keyed by a Long
 * that is the SQLite row id. The static createTable and dropTable build and remove the schema.
 * bindValues writes an entity into a prepared statement, the two readEntity methods rebuild an
 * entity from cursor columns starting at an offset, and updateKeyAfterInsert puts the generated
 * row id back on the entity. The Property ordinals, the CREATE TABLE column order, the bind
 * indexes and the cursor offsets must all keep the same order. When the DAO is built with a
 * DaoSession, it passes that session to each entity it attaches, so relation getters can work.
 */
package com.cynonex.o2o.db.resident;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "account".
*/
public class AccountDao extends AbstractDao<Account, Long> {

    /**
     * This must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "account";

    /**
     * Properties of entity Account.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark this as the primary key; every ordinal equals the
         * column's position in createTable and in the cursor.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Phonenum = new Property(1, String.class, "phonenum", false, "PHONENUM");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Token = new Property(3, String.class, "token", false, "TOKEN");
        public final static Property Sex = new Property(4, Integer.class, "sex", false, "SEX");
        public final static Property Avatar = new Property(5, String.class, "avatar", false, "AVATAR");
        public final static Property Addr = new Property(6, String.class, "addr", false, "ADDR");
        public final static Property Idcard = new Property(7, String.class, "idcard", false, "IDCARD");
        public final static Property Permission = new Property(8, Integer.class, "permission", false, "PERMISSION");
        /**
         * Boolean properties live in INTEGER columns as 0 or 1, because SQLite has no boolean
         * type.
         */
        public final static Property IsBindQQ = new Property(9, Boolean.class, "isBindQQ", false, "IS_BIND_QQ");
        public final static Property IsBindWechat = new Property(10, Boolean.class, "isBindWechat", false, "IS_BIND_WECHAT");
        public final static Property OpenId = new Property(11, String.class, "openId", false, "OPEN_ID");
    };

    /**
     * This is null when the one-argument constructor is used; entities attached then get a null
     * session, and their getThirdPartyInfoList throws.
     */
    private DaoSession daoSession;

    public AccountDao(DaoConfig config) {
        super(config);
    }
    
    public AccountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With true, the SQL becomes CREATE TABLE IF NOT EXISTS "account", so a second call is a
        // no-op; with false, it fails when the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes ID the SQLite rowid, and AUTOINCREMENT keeps ids of deleted
        // rows from being handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"account\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PHONENUM\" TEXT," + // 1: phonenum
                "\"NAME\" TEXT," + // 2: name
                "\"TOKEN\" TEXT," + // 3: token
                "\"SEX\" INTEGER," + // 4: sex
                "\"AVATAR\" TEXT," + // 5: avatar
                "\"ADDR\" TEXT," + // 6: addr
                "\"IDCARD\" TEXT," + // 7: idcard
                "\"PERMISSION\" INTEGER," + // 8: permission
                "\"IS_BIND_QQ\" INTEGER," + // 9: isBindQQ
                "\"IS_BIND_WECHAT\" INTEGER," + // 10: isBindWechat
                "\"OPEN_ID\" TEXT);"); // 11: openId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"account\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Account entity) {
        // The statement is reused across entities, and null fields are simply not bound, so
        // clearing first makes them NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // SQLite bind indexes start at 1, so each field binds at its column ordinal plus one,
            // for example openId at ordinal 11 binds at 12.
            stmt.bindLong(1, id);
        }
 
        String phonenum = entity.getPhonenum();
        if (phonenum != null) {
            stmt.bindString(2, phonenum);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(4, token);
        }
 
        Integer sex = entity.getSex();
        if (sex != null) {
            stmt.bindLong(5, sex);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(6, avatar);
        }
 
        String addr = entity.getAddr();
        if (addr != null) {
            stmt.bindString(7, addr);
        }
 
        String idcard = entity.getIdcard();
        if (idcard != null) {
            stmt.bindString(8, idcard);
        }
 
        Integer permission = entity.getPermission();
        if (permission != null) {
            stmt.bindLong(9, permission);
        }
 
        Boolean isBindQQ = entity.getIsBindQQ();
        if (isBindQQ != null) {
            // True is stored as 1 and false as 0; readEntity turns any non-zero value back into
            // true.
            stmt.bindLong(10, isBindQQ ? 1L: 0L);
        }
 
        Boolean isBindWechat = entity.getIsBindWechat();
        if (isBindWechat != null) {
            stmt.bindLong(11, isBindWechat ? 1L: 0L);
        }
 
        String openId = entity.getOpenId();
        if (openId != null) {
            stmt.bindString(12, openId);
        }
    }

    @Override
    protected void attachEntity(Account entity) {
        // The base class registers the entity first; the session is handed over afterwards so that
        // every attached Account can resolve its relation.
        super.attachEntity(entity);
        // Gives every loaded or inserted entity the session it needs to resolve its relations.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL ID column yields a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Account readEntity(Cursor cursor, int offset) {
        // The offset lets the columns start anywhere in the row, for example at offset 5, id is
        // read from column 5 and openId from column 16.
        Account entity = new Account( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // phonenum
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // token
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // sex
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // avatar
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // addr
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // idcard
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // permission
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // isBindQQ
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // isBindWechat
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // openId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Account entity, int offset) {
        // This refreshes an existing entity in place; it does not touch the cached ThirdPartyInfo
        // list or the session, so a new phonenum is not reflected there until a reset.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPhonenum(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setToken(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSex(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setAvatar(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAddr(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIdcard(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPermission(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setIsBindQQ(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setIsBindWechat(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setOpenId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Account entity, long rowId) {
        // Because ID is the rowid, the row id SQLite returns is the new key; for example,
        // inserting with a null id that SQLite numbers 7 leaves the entity with id 7.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Account entity) {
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
        // Returning true tells AbstractDao that Account rows may be changed and reloaded in place.
        return true;
    }

}
