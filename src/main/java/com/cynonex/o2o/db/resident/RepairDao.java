/*
 * Maps Repair objects to the SQLite table repair on top of greenDAO's AbstractDao, which prepares
 * statements, runs queries and calls the methods here for each entity. Writes go through
 * bindValues, which copies the 22 fields into statement parameters 1 to 22. Reads go through
 * readKey and the two readEntity methods, which pull the same fields from cursor columns offset to
 * offset + 21. The column order in createTable, the Properties ordinals, the parameter indexes and
 * the cursor offsets must stay in step, so adding or moving a column means changing all four
 * together.
 */
package com.cynonex.o2o.db.resident;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "repair".
*/
public class RepairDao extends AbstractDao<Repair, String> {

    /**
     * createTable and dropTable spell the table name out themselves rather than using this
     * constant, so a rename must touch all three.
     */
    public static final String TABLENAME = "repair";

    /**
     * Properties of entity Repair.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal is the column's position in createTable and in the cursor row; the last
         * argument is the column name used by queries built from these constants, for example
         * HOUSE_ID for Properties.HouseId.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Serial = new Property(1, String.class, "serial", false, "SERIAL");
        public final static Property Addr = new Property(2, String.class, "addr", false, "ADDR");
        public final static Property Phone = new Property(3, String.class, "phone", false, "PHONE");
        public final static Property SubmitTime = new Property(4, String.class, "submitTime", false, "SUBMIT_TIME");
        public final static Property TypeId = new Property(5, Integer.class, "typeId", false, "TYPE_ID");
        public final static Property TypeName = new Property(6, String.class, "typeName", false, "TYPE_NAME");
        public final static Property TypeDetail = new Property(7, String.class, "typeDetail", false, "TYPE_DETAIL");
        public final static Property Pics = new Property(8, String.class, "pics", false, "PICS");
        public final static Property State = new Property(9, Integer.class, "state", false, "STATE");
        public final static Property WorkmanName = new Property(10, String.class, "workmanName", false, "WORKMAN_NAME");
        public final static Property WorkmanPhone = new Property(11, String.class, "workmanPhone", false, "WORKMAN_PHONE");
        public final static Property DealDetail = new Property(12, String.class, "dealDetail", false, "DEAL_DETAIL");
        public final static Property DoneTime = new Property(13, String.class, "doneTime", false, "DONE_TIME");
        public final static Property DonePics = new Property(14, String.class, "donePics", false, "DONE_PICS");
        public final static Property AcceptTime = new Property(15, String.class, "acceptTime", false, "ACCEPT_TIME");
        /**
         * Declared Boolean although the column is INTEGER; the conversion to and from 1 and 0
         * happens in bindValues and readEntity.
         */
        public final static Property IsCommented = new Property(16, Boolean.class, "isCommented", false, "IS_COMMENTED");
        public final static Property Star = new Property(17, Integer.class, "star", false, "STAR");
        public final static Property Comment = new Property(18, String.class, "comment", false, "COMMENT");
        public final static Property CommentPics = new Property(19, String.class, "commentPics", false, "COMMENT_PICS");
        public final static Property IsRead = new Property(20, Boolean.class, "isRead", false, "IS_READ");
        public final static Property HouseId = new Property(21, String.class, "houseId", false, "HOUSE_ID");
    };

    public RepairDao(DaoConfig config) {
        super(config);
    }
    
    public RepairDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // ifNotExists adds IF NOT EXISTS, which turns a call on an existing table into a no-op
        // instead of an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"repair\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"SERIAL\" TEXT," + // 1: serial
                "\"ADDR\" TEXT," + // 2: addr
                "\"PHONE\" TEXT," + // 3: phone
                "\"SUBMIT_TIME\" TEXT," + // 4: submitTime
                "\"TYPE_ID\" INTEGER," + // 5: typeId
                "\"TYPE_NAME\" TEXT," + // 6: typeName
                "\"TYPE_DETAIL\" TEXT," + // 7: typeDetail
                "\"PICS\" TEXT," + // 8: pics
                "\"STATE\" INTEGER," + // 9: state
                "\"WORKMAN_NAME\" TEXT," + // 10: workmanName
                "\"WORKMAN_PHONE\" TEXT," + // 11: workmanPhone
                "\"DEAL_DETAIL\" TEXT," + // 12: dealDetail
                "\"DONE_TIME\" TEXT," + // 13: doneTime
                "\"DONE_PICS\" TEXT," + // 14: donePics
                "\"ACCEPT_TIME\" TEXT," + // 15: acceptTime
                "\"IS_COMMENTED\" INTEGER," + // 16: isCommented
                "\"STAR\" INTEGER," + // 17: star
                "\"COMMENT\" TEXT," + // 18: comment
                "\"COMMENT_PICS\" TEXT," + // 19: commentPics
                "\"IS_READ\" INTEGER," + // 20: isRead
                "\"HOUSE_ID\" TEXT);"); // 21: houseId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error; with true
        // it does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"repair\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Repair entity) {
        // The SQLiteStatement is reused from one entity to the next, so earlier values are cleared
        // first; each field skipped below for being null then goes in as SQL NULL rather than as
        // the previous entity's value.
        stmt.clearBindings();
 
        // Parameter indexes start at 1, one above the Property ordinal. The id is bound without a
        // null check, and Android's bindString throws IllegalArgumentException on null, so the id
        // must be set before an insert or update.
        stmt.bindString(1, entity.getId());
 
        String serial = entity.getSerial();
        if (serial != null) {
            stmt.bindString(2, serial);
        }
 
        String addr = entity.getAddr();
        if (addr != null) {
            stmt.bindString(3, addr);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(4, phone);
        }
 
        String submitTime = entity.getSubmitTime();
        if (submitTime != null) {
            stmt.bindString(5, submitTime);
        }
 
        Integer typeId = entity.getTypeId();
        if (typeId != null) {
            // Integer values are bound through bindLong, widening to long; SQLite INTEGER columns
            // hold 64-bit values, so any int fits.
            stmt.bindLong(6, typeId);
        }
 
        String typeName = entity.getTypeName();
        if (typeName != null) {
            stmt.bindString(7, typeName);
        }
 
        String typeDetail = entity.getTypeDetail();
        if (typeDetail != null) {
            stmt.bindString(8, typeDetail);
        }
 
        String pics = entity.getPics();
        if (pics != null) {
            stmt.bindString(9, pics);
        }
 
        Integer state = entity.getState();
        if (state != null) {
            // The number is stored with no mapping, so reading it back returns exactly the value
            // written.
            stmt.bindLong(10, state);
        }
 
        String workmanName = entity.getWorkmanName();
        if (workmanName != null) {
            stmt.bindString(11, workmanName);
        }
 
        String workmanPhone = entity.getWorkmanPhone();
        if (workmanPhone != null) {
            stmt.bindString(12, workmanPhone);
        }
 
        String dealDetail = entity.getDealDetail();
        if (dealDetail != null) {
            stmt.bindString(13, dealDetail);
        }
 
        String doneTime = entity.getDoneTime();
        if (doneTime != null) {
            stmt.bindString(14, doneTime);
        }
 
        String donePics = entity.getDonePics();
        if (donePics != null) {
            stmt.bindString(15, donePics);
        }
 
        String acceptTime = entity.getAcceptTime();
        if (acceptTime != null) {
            stmt.bindString(16, acceptTime);
        }
 
        Boolean isCommented = entity.getIsCommented();
        if (isCommented != null) {
            // True is stored as 1 and false as 0, since SQLite has no boolean column type.
            stmt.bindLong(17, isCommented ? 1L: 0L);
        }
 
        Integer star = entity.getStar();
        if (star != null) {
            // No range check on the way in; any int is stored.
            stmt.bindLong(18, star);
        }
 
        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(19, comment);
        }
 
        String commentPics = entity.getCommentPics();
        if (commentPics != null) {
            stmt.bindString(20, commentPics);
        }
 
        Boolean isRead = entity.getIsRead();
        if (isRead != null) {
            stmt.bindLong(21, isRead ? 1L: 0L);
        }
 
        String houseId = entity.getHouseId();
        if (houseId != null) {
            // houseId is the last column, so its parameter index of 22 equals the number of
            // columns declared in createTable.
            stmt.bindString(22, houseId);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, which is nonzero when other
        // columns come before them; no isNull check is needed because ID is NOT NULL.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Repair readEntity(Cursor cursor, int offset) {
        // Reads columns offset to offset + 21 straight into the full Repair constructor, so each
        // position must match the constructor's parameter order. Every nullable column is tested
        // with isNull first so that SQL NULL becomes Java null, which the primitive getters cannot
        // return. Flags read as true for any nonzero value, so a stored 1 or 2 both give true, and
        // 0 gives false.
        Repair entity = new Repair( //
            cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // serial
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // addr
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // phone
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // submitTime
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // typeId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // typeName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // typeDetail
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // pics
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // state
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // workmanName
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // workmanPhone
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // dealDetail
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // doneTime
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // donePics
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // acceptTime
            cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0, // isCommented
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // star
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // comment
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // commentPics
            cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0, // isRead
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21) // houseId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Repair entity, int offset) {
        // Refills an existing instance from the same column layout; every field is assigned, and a
        // NULL column resets its field to null, so nothing from the instance's earlier contents is
        // kept.
        entity.setId(cursor.getString(offset + 0));
        entity.setSerial(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAddr(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPhone(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSubmitTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTypeId(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setTypeName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTypeDetail(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPics(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setState(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setWorkmanName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setWorkmanPhone(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDealDetail(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDoneTime(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDonePics(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setAcceptTime(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setIsCommented(cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0);
        entity.setStar(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setComment(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setCommentPics(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setIsRead(cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0);
        entity.setHouseId(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Repair entity, long rowId) {
        // The key is the caller's String id, so the rowid passed in after an insert is ignored and
        // the entity is not changed, unlike PushDao, whose numeric key is the rowid itself.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Repair entity) {
        // Returns null for a null entity rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Tells AbstractDao that Repair instances can be changed after creation, which the class's
        // setters allow.
        return true;
    }

}
