/*
 * Maps Bulletin objects to rows of the bulletin table through greenDAO's AbstractDao, keyed by a
 * text id the caller supplies. createTable and dropTable manage the table, bindValues turns an
 * entity into statement parameters for writes, and readKey and the two readEntity methods turn a
 * cursor row back into a key or an entity. Column positions agree across Properties, the CREATE
 * TABLE text, the bind indexes (position plus one) and the cursor offsets, so a new column must go
 * at the same position in all four. Booleans are stored as INTEGER 1 or 0.
 */
package com.cynonex.o2o.db.resident;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "bulletin".
*/
public class BulletinDao extends AbstractDao<Bulletin, String> {

    public static final String TABLENAME = "bulletin";

    /**
     * Properties of entity Bulletin.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column position used by createTable and the cursor readers,
         * and true marks the primary key; Id is the TEXT key, so each bulletin needs its own id
         * before it is saved.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property Time = new Property(3, String.class, "time", false, "TIME");
        public final static Property Body = new Property(4, String.class, "body", false, "BODY");
        public final static Property IsRead = new Property(5, Boolean.class, "isRead", false, "IS_READ");
        public final static Property HouseId = new Property(6, String.class, "houseId", false, "HOUSE_ID");
    };

    public BulletinDao(DaoConfig config) {
        super(config);
    }
    
    public BulletinDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is instead of making execSQL
        // fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"bulletin\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"CONTENT\" TEXT," + // 2: content
                "\"TIME\" TEXT," + // 3: time
                "\"BODY\" TEXT," + // 4: body
                "\"IS_READ\" INTEGER," + // 5: isRead
                "\"HOUSE_ID\" TEXT);"); // 6: houseId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"bulletin\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Bulletin entity) {
        // The statement may be reused for many entities, so old values are cleared first; a
        // parameter left unbound by a null field below is then written as SQL NULL rather than the
        // previous entity's value.
        stmt.clearBindings();
 
        // Bound without a null check: the column is NOT NULL and Android's bindString rejects
        // null, so the id must be set before any insert or update.
        stmt.bindString(1, entity.getId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }
 
        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(5, body);
        }
 
        Boolean isRead = entity.getIsRead();
        if (isRead != null) {
            // true is written as 1 and false as 0; a null flag leaves the parameter unbound, so
            // the column gets NULL.
            stmt.bindLong(6, isRead ? 1L: 0L);
        }
 
        String houseId = entity.getHouseId();
        if (houseId != null) {
            stmt.bindString(7, houseId);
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
    public Bulletin readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, so with offset 2 the title is
        // read from column 3. An IS_READ of 1 reads back as true, 0 as false and NULL as null.
        Bulletin entity = new Bulletin( //
            cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // time
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // body
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // isRead
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // houseId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Bulletin entity, int offset) {
        // Fills an existing object in place with the same column layout as the constructor path,
        // setting a field to null wherever its column is NULL.
        entity.setId(cursor.getString(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBody(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsRead(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setHouseId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Bulletin entity, long rowId) {
        // The key is the caller's text id, not SQLite's row id, so rowId is ignored and the entity
        // is left unchanged.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Bulletin entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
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
