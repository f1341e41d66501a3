/*
 * Maps Version objects to and from rows of the version SQLite table under greenDAO. Four places
 * share one column order: the Properties ordinals, the createTable column list, the bind positions
 * (ordinal + 1) in bindValues and the cursor offsets (offset + ordinal) in both readEntity
 * methods. All four must change together. New rows get their key from the table, and
 * updateKeyAfterInsert copies it back to the entity. No custom query is defined here.
 */
package com.cynonex.o2o.db.resident;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "version".
*/
public class VersionDao extends AbstractDao<Version, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "version";

    /**
     * Properties of entity Version.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name; the
         * ordinal is the cursor position relative to offset.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property VersionCode = new Property(1, Integer.class, "versionCode", false, "VERSION_CODE");
        public final static Property VersionName = new Property(2, String.class, "versionName", false, "VERSION_NAME");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Notes = new Property(4, String.class, "notes", false, "NOTES");
        public final static Property Url = new Property(5, String.class, "url", false, "URL");
        public final static Property SaveFile = new Property(6, String.class, "saveFile", false, "SAVE_FILE");
        public final static Property ForceUpdate = new Property(7, Boolean.class, "forceUpdate", false, "FORCE_UPDATE");
        public final static Property ReleaseTime = new Property(8, String.class, "releaseTime", false, "RELEASE_TIME");
        public final static Property UpdateTime = new Property(9, String.class, "updateTime", false, "UPDATE_TIME");
        public final static Property InsertTime = new Property(10, String.class, "insertTime", false, "INSERT_TIME");
    };

    public VersionDao(DaoConfig config) {
        super(config);
    }
    
    public VersionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is and no error is raised;
        // without it, creating a table that already exists fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Strings map to TEXT and Booleans to INTEGER; no column besides the key has a constraint,
        // so every other field may come back null.
        db.execSQL("CREATE TABLE " + constraint + "\"version\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VERSION_CODE\" INTEGER," + // 1: versionCode
                "\"VERSION_NAME\" TEXT," + // 2: versionName
                "\"TITLE\" TEXT," + // 3: title
                "\"NOTES\" TEXT," + // 4: notes
                "\"URL\" TEXT," + // 5: url
                "\"SAVE_FILE\" TEXT," + // 6: saveFile
                "\"FORCE_UPDATE\" INTEGER," + // 7: forceUpdate
                "\"RELEASE_TIME\" TEXT," + // 8: releaseTime
                "\"UPDATE_TIME\" TEXT," + // 9: updateTime
                "\"INSERT_TIME\" TEXT);"); // 10: insertTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table makes execSQL throw an SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"version\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Version entity) {
        // Clearing first matters because the statement is reused: a field that is null now would
        // otherwise keep the value bound for the previous entity instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id is left unbound, so the insert gets a new AUTOINCREMENT key.
            stmt.bindLong(1, id);
        }
 
        Integer versionCode = entity.getVersionCode();
        if (versionCode != null) {
            // The Integer is widened to long for binding; for example, versionCode 12 is stored as
            // the integer 12.
            stmt.bindLong(2, versionCode);
        }
 
        String versionName = entity.getVersionName();
        if (versionName != null) {
            stmt.bindString(3, versionName);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(5, notes);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(6, url);
        }
 
        String saveFile = entity.getSaveFile();
        if (saveFile != null) {
            stmt.bindString(7, saveFile);
        }
 
        Boolean forceUpdate = entity.getForceUpdate();
        if (forceUpdate != null) {
            // forceUpdate true is stored as 1 and false as 0.
            stmt.bindLong(8, forceUpdate ? 1L: 0L);
        }
 
        String releaseTime = entity.getReleaseTime();
        if (releaseTime != null) {
            stmt.bindString(9, releaseTime);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(10, updateTime);
        }
 
        String insertTime = entity.getInsertTime();
        if (insertTime != null) {
            stmt.bindString(11, insertTime);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row; column offset + 0 is ID.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Version readEntity(Cursor cursor, int offset) {
        // Each value is tested with isNull first, so a NULL column becomes null rather than 0,
        // false or an empty default; forceUpdate reads true for any nonzero value.
        Version entity = new Version( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // versionCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // versionName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // notes
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // url
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // saveFile
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // forceUpdate
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // releaseTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // updateTime
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // insertTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Version entity, int offset) {
        // Refills an existing entity from the same positions as the constructor form, replacing
        // every field, including those the row holds as NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVersionCode(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setVersionName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNotes(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSaveFile(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Any nonzero stored value reads as true: 1 gives true, 0 gives false, and NULL gives
        // null.
        entity.setForceUpdate(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setReleaseTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUpdateTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setInsertTime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Version entity, long rowId) {
        // For an INTEGER PRIMARY KEY the new row id is the ID value, so storing it lets later
        // updates and deletes find the row by key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Version entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Lets rows of this table be updated in place by key.
        return true;
    }

}
