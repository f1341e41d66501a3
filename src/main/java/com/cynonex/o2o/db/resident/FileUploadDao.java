/*
 * Maps FileUpload objects to rows of the fileupload table for greenDAO, keyed by the long ID
 * column. The Properties ordinals, the column order in createTable, the cursor offsets in both
 * readEntity methods and the FileUpload constructor's argument order all follow the same 0 to 8
 * sequence. bindValues uses those positions plus one. Changing a column therefore means changing
 * all of them together. After an insert, the base DAO passes the new row id to
 * updateKeyAfterInsert, which stores it on the entity.
 */
package com.cynonex.o2o.db.resident;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "fileupload".
*/
public class FileUploadDao extends AbstractDao<FileUpload, Long> {

    public static final String TABLENAME = "fileupload";

    /**
     * Properties of entity FileUpload.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Only Id is marked as the primary key, and its column name ID is the column createTable
         * declares as INTEGER PRIMARY KEY.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property TaskId = new Property(1, String.class, "taskId", false, "TASK_ID");
        public final static Property ObjStr = new Property(2, String.class, "objStr", false, "OBJ_STR");
        public final static Property Type = new Property(3, Integer.class, "type", false, "TYPE");
        public final static Property Size = new Property(4, Long.class, "size", false, "SIZE");
        public final static Property UploadInfo = new Property(5, String.class, "uploadInfo", false, "UPLOAD_INFO");
        public final static Property Urls = new Property(6, String.class, "urls", false, "URLS");
        public final static Property SuccessFiles = new Property(7, String.class, "successFiles", false, "SUCCESS_FILES");
        public final static Property HouseId = new Property(8, String.class, "houseId", false, "HOUSE_ID");
    };


    public FileUploadDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Used by DaoSession, which passes in a config that already has its identity scope.
     */
    public FileUploadDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // when the table already exists does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"fileupload\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: id
                "\"TASK_ID\" TEXT," + // 1: taskId
                "\"OBJ_STR\" TEXT," + // 2: objStr
                "\"TYPE\" INTEGER," + // 3: type
                "\"SIZE\" INTEGER," + // 4: size
                "\"UPLOAD_INFO\" TEXT," + // 5: uploadInfo
                "\"URLS\" TEXT," + // 6: urls
                "\"SUCCESS_FILES\" TEXT," + // 7: successFiles
                "\"HOUSE_ID\" TEXT);"); // 8: houseId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"fileupload\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, FileUpload entity) {
        // The statement is reused between entities, and null fields below are skipped rather than
        // bound. Clearing first makes every skipped parameter NULL instead of a value left over
        // from the previous entity.
        stmt.clearBindings();
        // SQLite parameter indexes start at 1, so each property is bound at its ordinal plus one;
        // for example, houseId has ordinal 8 and is bound at index 9.
        stmt.bindLong(1, entity.getId());
 
        String taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindString(2, taskId);
        }
 
        String objStr = entity.getObjStr();
        if (objStr != null) {
            stmt.bindString(3, objStr);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(4, type);
        }
 
        Long size = entity.getSize();
        if (size != null) {
            stmt.bindLong(5, size);
        }
 
        String uploadInfo = entity.getUploadInfo();
        if (uploadInfo != null) {
            stmt.bindString(6, uploadInfo);
        }
 
        String urls = entity.getUrls();
        if (urls != null) {
            stmt.bindString(7, urls);
        }
 
        String successFiles = entity.getSuccessFiles();
        if (successFiles != null) {
            stmt.bindString(8, successFiles);
        }
 
        String houseId = entity.getHouseId();
        if (houseId != null) {
            stmt.bindString(9, houseId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; with offset 0, ID is
        // column 0 and taskId is column 1.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FileUpload readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull first, so a NULL column becomes a null field
        // rather than whatever the getter would return. id has no check because its field is a
        // primitive long.
        FileUpload entity = new FileUpload( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // taskId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // objStr
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // size
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // uploadInfo
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // urls
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // successFiles
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // houseId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FileUpload entity, int offset) {
        // Refills an existing object in place, using the same offsets and null handling as the
        // method above.
        entity.setId(cursor.getLong(offset + 0));
        entity.setTaskId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setObjStr(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setSize(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setUploadInfo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUrls(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSuccessFiles(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setHouseId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(FileUpload entity, long rowId) {
        // rowId is the row id produced by the insert; storing it keeps the object's key equal to
        // the row's ID.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FileUpload entity) {
        // A null entity yields a null key; otherwise the primitive id is boxed, so a non-null
        // entity never yields null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells the base DAO that entities of this type may be updated in place.
        return true;
    }

}
