/*
 * Opens and lays out the local SQLite schema for the five entity DAOs and creates sessions over
 * it. The constructor registers a DaoConfig per DAO class and each DaoSession copies those
 * configs, so a DAO left out of the registration list cannot be obtained from a session. The
 * nested helpers decide what happens when Android opens a new or an older database file.
 */
package cn.cyritra.app;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to SQLiteOpenHelper; raising it makes Android call onUpgrade on existing database
     * files.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        UserDao.createTable(db, ifNotExists);
        UserTripPointDao.createTable(db, ifNotExists);
        WalkOrderDao.createTable(db, ifNotExists);
        WalkVehicleDao.createTable(db, ifNotExists);
        BatchDestinationDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        UserDao.dropTable(db, ifExists);
        UserTripPointDao.dropTable(db, ifExists);
        WalkOrderDao.dropTable(db, ifExists);
        WalkVehicleDao.dropTable(db, ifExists);
        BatchDestinationDao.dropTable(db, ifExists);
    }

    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // The file is new at this point, so a plain CREATE TABLE without IF NOT EXISTS cannot
            // collide with an existing table.
            createAllTables(db, false);
        }
    }

    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Every upgrade drops all five tables along with their rows and recreates them empty,
            // so every locally stored user, order and stop is lost.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(UserDao.class);
        registerDaoClass(UserTripPointDao.class);
        registerDaoClass(WalkOrderDao.class);
        registerDaoClass(WalkVehicleDao.class);
        registerDaoClass(BatchDestinationDao.class);
    }

    public DaoSession newSession() {
        // With Session scope, loading the same key twice within one session returns the same Java
        // object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
