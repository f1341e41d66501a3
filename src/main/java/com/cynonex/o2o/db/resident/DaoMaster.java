/*
 * Sets up the resident database for greenDAO: static methods create or drop every entity table
 * from a fixed list, the OpenHelper classes plug that into Android's SQLiteOpenHelper lifecycle,
 * and an instance registers each DAO class and hands out DaoSession objects over one
 * SQLiteDatabase. A caller opens the database through an OpenHelper subclass, passes it to the
 * constructor, then calls newSession. Adding an entity needs a matching line in createAllTables,
 * dropAllTables and the constructor's registerDaoClass calls.
 */
package com.cynonex.o2o.db.resident;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs. It creates and drops the tables of the
 * nineteen entity types and hands out DaoSessions over one database.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * SQLiteOpenHelper compares this with the version stored in the database file; raising it from
     * 1 to 2 makes Android call onUpgrade on the next open.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, a table that already exists makes execSQL throw, and the creates
        // after it are not run.
        ThirdPartyInfoDao.createTable(db, ifNotExists);
        AccountDao.createTable(db, ifNotExists);
        RepairDao.createTable(db, ifNotExists);
        MonitorDao.createTable(db, ifNotExists);
        CityDao.createTable(db, ifNotExists);
        CommunityDao.createTable(db, ifNotExists);
        PhotoSquareDao.createTable(db, ifNotExists);
        PhotoFamilyDao.createTable(db, ifNotExists);
        FileUploadDao.createTable(db, ifNotExists);
        ArrivedDao.createTable(db, ifNotExists);
        AlarmDao.createTable(db, ifNotExists);
        VisitDao.createTable(db, ifNotExists);
        HouseDao.createTable(db, ifNotExists);
        InvitationWaveDao.createTable(db, ifNotExists);
        PushDao.createTable(db, ifNotExists);
        VersionDao.createTable(db, ifNotExists);
        CallInfoDao.createTable(db, ifNotExists);
        BulletinDao.createTable(db, ifNotExists);
        ModuleDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, a table missing from the file is skipped instead of stopping the
        // drops that follow.
        ThirdPartyInfoDao.dropTable(db, ifExists);
        AccountDao.dropTable(db, ifExists);
        RepairDao.dropTable(db, ifExists);
        MonitorDao.dropTable(db, ifExists);
        CityDao.dropTable(db, ifExists);
        CommunityDao.dropTable(db, ifExists);
        PhotoSquareDao.dropTable(db, ifExists);
        PhotoFamilyDao.dropTable(db, ifExists);
        FileUploadDao.dropTable(db, ifExists);
        ArrivedDao.dropTable(db, ifExists);
        AlarmDao.dropTable(db, ifExists);
        VisitDao.dropTable(db, ifExists);
        HouseDao.dropTable(db, ifExists);
        InvitationWaveDao.dropTable(db, ifExists);
        PushDao.dropTable(db, ifExists);
        VersionDao.dropTable(db, ifExists);
        CallInfoDao.dropTable(db, ifExists);
        BulletinDao.dropTable(db, ifExists);
        ModuleDao.dropTable(db, ifExists);
    }
    
    /**
     * Left abstract because SQLiteOpenHelper requires onUpgrade, which each subclass must supply;
     * only onCreate is shared.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // onCreate runs only for a database file that has no schema version yet, so plain
            // CREATE TABLE statements are expected to succeed.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Every cached row is lost on upgrade; the tables are rebuilt empty.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Dropping first and then reusing onCreate makes the new tables match the current
            // createAllTables exactly.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // The base class keeps the database as db, and every session from newSession works on it.
        super(db, SCHEMA_VERSION);
        // Each registered DAO class gets a DaoConfig in daoConfigMap, which DaoSession reads.
        registerDaoClass(ThirdPartyInfoDao.class);
        registerDaoClass(AccountDao.class);
        registerDaoClass(RepairDao.class);
        registerDaoClass(MonitorDao.class);
        registerDaoClass(CityDao.class);
        registerDaoClass(CommunityDao.class);
        registerDaoClass(PhotoSquareDao.class);
        registerDaoClass(PhotoFamilyDao.class);
        registerDaoClass(FileUploadDao.class);
        registerDaoClass(ArrivedDao.class);
        registerDaoClass(AlarmDao.class);
        registerDaoClass(VisitDao.class);
        registerDaoClass(HouseDao.class);
        registerDaoClass(InvitationWaveDao.class);
        registerDaoClass(PushDao.class);
        registerDaoClass(VersionDao.class);
        registerDaoClass(CallInfoDao.class);
        registerDaoClass(BulletinDao.class);
        registerDaoClass(ModuleDao.class);
    }
    
    public DaoSession newSession() {
        // Session scope keeps one object per key within this session, so loading the same row
        // twice returns the same instance.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    /**
     * Lets the caller pick the identity scope, such as IdentityScopeType.None to skip that cache;
     * each call builds a new DaoSession over the same database and configs.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
