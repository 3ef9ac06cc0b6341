/*
 * Supplies the concrete Room database behind the app's two tables, ConnectedDevices and IPTVFile,
 * and hands out the data access object for each. Each DAO is built lazily the first time its
 * getter is called and then reused. When the database opens, the helper built in createOpenHelper
 * creates the tables at schema version 2, checks that existing tables match the expected column
 * layout, and starts the invalidation tracker so observers of either table hear about writes.
 * clearAllTables empties both tables together, and getRequiredTypeConverters reports per-DAO
 * converter requirements.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.domain.local;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import roomdao.IptvDaoImpl;
import roomdao.TvBrandDaoImpl;

import tv.remote.santacontrol.santatvremote.alltvremote.domain.local.dao.IPTVDao;
import tv.remote.santacontrol.santatvremote.alltvremote.domain.local.dao.TvBrandDao;

public final class MyAppDataBase_Impl extends MyAppDataBase {
    /**
     * Cached DAO instances. They are volatile so that a reference written inside the synchronized
     * block is visible to threads reading it on the unsynchronized fast path.
     */
    private volatile TvBrandDao _tvBrandDao;

    private volatile IPTVDao _iPTVDao;
    /**
     * Double-checked locking: the first null check skips the lock once the DAO exists. The second
     * check, made under the lock on this database, stops two threads that both saw null from each
     * building an IptvDaoImpl. Every caller gets the same instance.
     */
    @Override
    public IPTVDao getIPTVDao() {
        if (_iPTVDao != null) {
            return _iPTVDao;
        } else {
            synchronized(this) {
                if (_iPTVDao == null) {
                    _iPTVDao = new IptvDaoImpl(this);
                }
                return _iPTVDao;
            }
        }
    }

    /**
     * Same lazy pattern as getIPTVDao, applied to the brand DAO. Both getters lock on this, so the
     * two DAOs are never constructed at the same moment.
     */
    @Override
    public TvBrandDao getTvBrandDao() {
        if (_tvBrandDao != null) {
            return _tvBrandDao;
        } else {
            synchronized(this) {
                if(_tvBrandDao == null) {
                    _tvBrandDao = new TvBrandDaoImpl(this);
                }
                return _tvBrandDao;
            }
        }
    }

    @Override
    public void clearAllTables() {
        // Both tables are emptied in one transaction, so either both lose their rows or neither.
        assertNotMainThread();
        final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
        // endTransaction sits in finally: if either DELETE throws, setTransactionSuccessful is
        // skipped and the transaction rolls back, leaving both tables untouched.
        beginTransaction();
        try {
            _db.execSQL("DELETE FROM `ConnectedDevices`");
            _db.execSQL("DELETE FROM `IPTVFile`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables and no views, so both maps are empty and the tracker watches
        // only the two named tables.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ConnectedDevices","IPTVFile");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The 2 passed to the delegate is the schema version. The two strings after the delegate
        // are the identity hash and a legacy hash that RoomOpenHelper checks against
        // room_master_table when the database opens.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ConnectedDevices` (`id` TEXT NOT NULL, `brandName` TEXT NOT NULL, `fromManualIp` INTEGER, `friendlyName` TEXT NOT NULL, `modelName` TEXT, `deviceIP` TEXT, `devicePort` INTEGER, `enumWifiDeviceOSType` INTEGER, `enumRemoteCategory` INTEGER NOT NULL, `enumRemoteSelection` INTEGER, `selectedIRBrandModelJson` TEXT, `dateTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `IPTVFile` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `iptvName` TEXT NOT NULL, `iptvFilePath` TEXT NOT NULL, `orignalFilePath` TEXT NOT NULL, `dateTime` INTEGER NOT NULL)");
                // room_master_table stores the schema identity hash. INSERT OR REPLACE writes the
                // same hash that is passed to RoomOpenHelper below, so a freshly created database
                // passes the identity check on later opens.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9e10a556489203f26392fec7aa3ba44c')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Both tables are dropped, and then every registered callback is told through
                // onDestructiveMigration. The null check covers a database built with no
                // callbacks.
                _db.execSQL("DROP TABLE IF EXISTS `ConnectedDevices`");
                _db.execSQL("DROP TABLE IF EXISTS `IPTVFile`");
                if (mCallbacks != null) {
                  for (RoomDatabase.Callback _callback : mCallbacks) {
                    _callback.onDestructiveMigration(_db);
                  }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase must be set before the invalidation tracker is initialized and before
                // user callbacks run, so that both see the opened database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
                // Clears leftover FTS sync triggers once a migration has finished.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Compares the expected table layouts with the ones found on disk.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Column arguments are name, SQL type, not-null flag, primary-key position (0
                // means not in the key), default value and origin. For example, id is TEXT, not
                // null and the first key column, while fromManualIp is INTEGER and may be null,
                // matching the CREATE TABLE statement above.
                final HashMap<String, TableInfo.Column> _columnsConnectedDevices = new HashMap<String, TableInfo.Column>(12);
                _columnsConnectedDevices.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsConnectedDevices.put("brandName", new TableInfo.Column("brandName", "TEXT", true, 0, null, 1));
                _columnsConnectedDevices.put("fromManualIp", new TableInfo.Column("fromManualIp", "INTEGER", false, 0, null, 1));
                _columnsConnectedDevices.put("friendlyName", new TableInfo.Column("friendlyName", "TEXT", true, 0, null, 1));
                _columnsConnectedDevices.put("modelName", new TableInfo.Column("modelName", "TEXT", false, 0, null, 1));
                _columnsConnectedDevices.put("deviceIP", new TableInfo.Column("deviceIP", "TEXT", false, 0, null, 1));
                _columnsConnectedDevices.put("devicePort", new TableInfo.Column("devicePort", "INTEGER", false, 0, null, 1));
                _columnsConnectedDevices.put("enumWifiDeviceOSType", new TableInfo.Column("enumWifiDeviceOSType", "INTEGER", false, 0, null, 1));
                _columnsConnectedDevices.put("enumRemoteCategory", new TableInfo.Column("enumRemoteCategory", "INTEGER", true, 0, null, 1));
                _columnsConnectedDevices.put("enumRemoteSelection", new TableInfo.Column("enumRemoteSelection", "INTEGER", false, 0, null, 1));
                _columnsConnectedDevices.put("selectedIRBrandModelJson", new TableInfo.Column("selectedIRBrandModelJson", "TEXT", false, 0, null, 1));
                _columnsConnectedDevices.put("dateTime", new TableInfo.Column("dateTime", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysConnectedDevices = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesConnectedDevices = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoConnectedDevices = new TableInfo("ConnectedDevices", _columnsConnectedDevices, _foreignKeysConnectedDevices, _indicesConnectedDevices);
                // TableInfo.read loads the layout actually on disk. Any difference in columns,
                // foreign keys or indices fails validation, returning both layouts in the message
                // and skipping the IPTVFile check.
                final TableInfo _existingConnectedDevices = TableInfo.read(_db, "ConnectedDevices");
                if (! _infoConnectedDevices.equals(_existingConnectedDevices)) {
                    return new RoomOpenHelper.ValidationResult(false, "ConnectedDevices(entities.CastSession).\n"
                            + " Expected:\n" + _infoConnectedDevices + "\n"
                            + " Found:\n" + _existingConnectedDevices);
                }
                final HashMap<String, TableInfo.Column> _columnsIPTVFile = new HashMap<String, TableInfo.Column>(5);
                // Here id is INTEGER at key position 1. AUTOINCREMENT is not part of
                // TableInfo.Column, so only type, nullability and key position are compared for
                // it.
                _columnsIPTVFile.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsIPTVFile.put("iptvName", new TableInfo.Column("iptvName", "TEXT", true, 0, null, 1));
                _columnsIPTVFile.put("iptvFilePath", new TableInfo.Column("iptvFilePath", "TEXT", true, 0, null, 1));
                _columnsIPTVFile.put("orignalFilePath", new TableInfo.Column("orignalFilePath", "TEXT", true, 0, null, 1));
                _columnsIPTVFile.put("dateTime", new TableInfo.Column("dateTime", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysIPTVFile = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesIPTVFile = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoIPTVFile = new TableInfo("IPTVFile", _columnsIPTVFile, _foreignKeysIPTVFile, _indicesIPTVFile);
                final TableInfo _existingIPTVFile = TableInfo.read(_db, "IPTVFile");
                if (! _infoIPTVFile.equals(_existingIPTVFile)) {
                    return new RoomOpenHelper.ValidationResult(false, "IPTVFile(tv.remote.santacontrol.santatvremote.alltvremote.domain.local.tables.IPTVFile).\n"
                            + " Expected:\n" + _infoIPTVFile + "\n"
                            + " Found:\n" + _existingIPTVFile);
                }
                // This point is reached only when both tables match their expected layouts.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "9e10a556489203f26392fec7aa3ba44c", "699cb0a382f933380831b2167402536b");
        // The configuration takes the database file name from config and installs RoomOpenHelper
        // as the callback. The factory in config then decides which helper implementation is
        // created.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public List<Migration> getAutoMigrations(
            Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No automatic migrations are supplied, and the spec map passed in is not read.
        return new ArrayList<Migration>();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No AutoMigrationSpec classes are required, which matches the empty migration list above.
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO interface to the converter classes it requires, taking the list from the
        // static emptyList of that DAO's implementation class.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(TvBrandDao.class, TvBrandDaoImpl.emptyList());
        _typeConvertersMap.put(IPTVDao.class, IptvDaoImpl.emptyList());
        return _typeConvertersMap;
    }
}
