/*
 * Defines the database schema at version 4 for eight tables on top of the greenDAO library. The
 * static helpers create or drop every table. OpenHelper creates the tables when Android opens a
 * brand-new database file, and DevOpenHelper drops and recreates them on any version change. The
 * required order is to open a SQLiteDatabase through a helper, pass it to the DaoMaster
 * constructor, and then call newSession. Each session is built from the config map that the
 * constructor fills.
 */
package com.velmenix.health.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 4): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * This value reaches SQLiteOpenHelper through OpenHelper. Raising it makes Android call
     * onUpgrade on existing databases, and with DevOpenHelper that erases every stored row.
     */
    public static final int SCHEMA_VERSION = 4;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true, each table statement gets IF NOT EXISTS, so re-running on a
        // database that already has a table does not fail. When it is false, an existing table
        // raises an SQL error.
        DownloadLogsDao.createTable(db, ifNotExists);
        DownloadFilesDao.createTable(db, ifNotExists);
        PlayListsDao.createTable(db, ifNotExists);
        PlayListItemDao.createTable(db, ifNotExists);
        MenstrualOvipositItemDao.createTable(db, ifNotExists);
        MenstrualOvipositDao.createTable(db, ifNotExists);
        fetalTableDao.createTable(db, ifNotExists);
        TaiJianTableDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        DownloadLogsDao.dropTable(db, ifExists);
        DownloadFilesDao.dropTable(db, ifExists);
        PlayListsDao.dropTable(db, ifExists);
        PlayListItemDao.dropTable(db, ifExists);
        MenstrualOvipositItemDao.dropTable(db, ifExists);
        MenstrualOvipositDao.dropTable(db, ifExists);
        fetalTableDao.dropTable(db, ifExists);
        TaiJianTableDao.dropTable(db, ifExists);
    }
    
    /**
     * The class is abstract because it supplies onCreate but not onUpgrade, so any subclass must
     * decide how to move between schema versions.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Android calls onCreate only for a database file that has no tables yet, so passing
            // false cannot collide with an existing table.
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Passing true adds IF EXISTS, so a table missing from the older schema does not abort
            // the drop. After this call, all rows in the eight tables are gone.
            dropAllTables(db, true);
            // Recreating right after the drop leaves the database with the full version-4 schema
            // before Android finishes opening it.
            onCreate(db);
        }
    }

    /**
     * Each registerDaoClass call builds a DaoConfig for that DAO and stores it in daoConfigMap.
     * DaoSession looks configs up in this map by DAO class, so a DAO left off this list yields a
     * null lookup there and a NullPointerException when the config is cloned.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(DownloadLogsDao.class);
        registerDaoClass(DownloadFilesDao.class);
        registerDaoClass(PlayListsDao.class);
        registerDaoClass(PlayListItemDao.class);
        registerDaoClass(MenstrualOvipositItemDao.class);
        registerDaoClass(MenstrualOvipositDao.class);
        registerDaoClass(fetalTableDao.class);
        registerDaoClass(TaiJianTableDao.class);
    }
    
    public DaoSession newSession() {
        // With no argument, the session uses IdentityScopeType.Session, which gives it a
        // per-session cache of loaded entities keyed by primary key.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    /**
     * The caller chooses the identity scope type, and each cloned config in the new session is set
     * up with that type.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
