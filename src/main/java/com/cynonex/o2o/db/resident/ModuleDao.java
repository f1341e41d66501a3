/*
 * Maps Module objects to the SQLite table "module" through greenDAO's AbstractDao, keyed by the
 * String id. bindValues writes an entity into a statement, and the readEntity methods read one
 * back from a cursor. Column positions are shared: GroupId is ordinal 3, the fourth column in
 * createTable, bind index 4 and cursor position offset + 3.
 */
package com.cynonex.o2o.db.resident;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "module".
*/
public class ModuleDao extends AbstractDao<Module, String> {

    /**
     * This must stay equal to the table name written into the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "module";

    /**
     * Properties of entity Module.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Sn = new Property(2, String.class, "sn", false, "SN");
        /**
         * groupId is an Integer, so a Module without a group is stored as NULL and read back as
         * null, not 0.
         */
        public final static Property GroupId = new Property(3, Integer.class, "groupId", false, "GROUP_ID");
        public final static Property GroupName = new Property(4, String.class, "groupName", false, "GROUP_NAME");
    };

    public ModuleDao(DaoConfig config) {
        super(config);
    }
    
    public ModuleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true, IF NOT EXISTS is added and an existing table is left
        // untouched. When it is false, execSQL throws if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"module\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"SN\" TEXT," + // 2: sn
                "\"GROUP_ID\" INTEGER," + // 3: groupId
                "\"GROUP_NAME\" TEXT);"); // 4: groupName
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"module\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Module entity) {
        // Earlier bindings are cleared so that a null field here becomes NULL rather than keeping
        // a value bound for another Module.
        stmt.clearBindings();
 
        // The id must be non-null, because the column is NOT NULL and Android's bindString rejects
        // null with IllegalArgumentException.
        stmt.bindString(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String sn = entity.getSn();
        if (sn != null) {
            stmt.bindString(3, sn);
        }
 
        Integer groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(4, groupId);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(5, groupName);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Module readEntity(Cursor cursor, int offset) {
        // Creates a Module from five columns starting at offset. The isNull guards turn NULL into
        // null, which matters most for groupId, since getInt would give 0.
        Module entity = new Module( //
            cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sn
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // groupId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // groupName
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Module entity, int offset) {
        // Refreshes an existing Module in place, and NULL columns overwrite its fields with null.
        entity.setId(cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSn(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGroupId(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setGroupName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Module entity, long rowId) {
        // A TEXT key is not the SQLite row id, so rowId is ignored and the id the Module already
        // carries is returned.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Module entity) {
        // A null entity gives a null key rather than a NullPointerException.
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
