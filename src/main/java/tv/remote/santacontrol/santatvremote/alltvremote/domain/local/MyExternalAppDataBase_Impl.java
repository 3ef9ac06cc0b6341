/*
 * Room database implementation for a single table, remote_new, at schema version 1.
 * getExternalDBDao lazily builds one DAO bound to this database, and clearAllTables empties the
 * table inside a transaction. createOpenHelper wires a RoomOpenHelper delegate that creates,
 * validates, drops and opens the schema, passing each event on to the registered callbacks. The
 * invalidation tracker watches remote_new, so observers of that table hear about writes. All other
 * hooks report no auto-migrations and no views or shadow tables.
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

import roomdao.ExternalDaoImpl;
import tv.remote.santacontrol.santatvremote.alltvremote.domain.local.dao.ExternalDBDao;

public final class MyExternalAppDataBase_Impl extends MyExternalAppDataBase {
  /**
   * Volatile, so a DAO assigned inside the synchronized block is seen fully built by threads that
   * read it without the lock.
   */
  private volatile ExternalDBDao externalDBDao;

  @Override
  public ExternalDBDao getExternalDBDao() {
    if (externalDBDao != null) {
      return externalDBDao;
    } else {
      // Double-checked locking: the second null test inside the lock stops two threads that both
      // missed the fast path from each creating a DAO, so callers share one instance.
      synchronized(this) {
        if(externalDBDao == null) {
          externalDBDao = new ExternalDaoImpl(this);
        }
        return externalDBDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // Room throws here when called on the main thread, since the delete blocks on disk I/O.
    assertNotMainThread();
    final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
    beginTransaction();
    try {
      _db.execSQL("DELETE FROM `remote_new`");
      // If execSQL throws, this line is skipped and endTransaction in finally rolls the delete
      // back instead of committing it.
      setTransactionSuccessful();
    } finally {
      endTransaction();
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views, so the tracker
    // observes only the one table named after them.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "remote_new");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The prepackaged database/remote.db is copied before this helper opens it. It carries user
    // version 1 and this identity hash in room_master_table, so it opens without createAllTables.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase _db) {
        // `index` is backquoted because INDEX is an SQL keyword. Any change to this statement must
        // be mirrored in the expected columns in onValidateSchema below and in the asset, or the
        // check there fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `remote_new` (`_id` INTEGER, `remote_fragments` TEXT, `remote_button_fragments` TEXT, `device_category` TEXT, `brand_model` TEXT, `frequency` INTEGER, `ir_remote_frame` TEXT, `index` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash is the same string as the first one passed after the delegate below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0e40e5a8f40f678b33b811fac92acf1d')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase _db) {
        // The table is dropped before the callbacks are notified, so they see the database
        // without it.
        _db.execSQL("DROP TABLE IF EXISTS `remote_new`");
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker and the callbacks run, so they can already use it.
        mDatabase = _db;
        // Sets up the tracker's bookkeeping on this connection before any callback can write, so
        // those writes are already tracked.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase _db) {
        // Runs after a migration or destructive recreate; it only affects FTS triggers, which this
        // schema does not declare.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
        // Each Column gives name, type, notNull, primary-key position (0 means not part of the
        // key), default and origin. Only `index` is NOT NULL, and it is key column 1; the other
        // seven allow null.
        final HashMap<String, TableInfo.Column> _columnsRemoteNew = new HashMap<String, TableInfo.Column>(8);
        _columnsRemoteNew.put("_id", new TableInfo.Column("_id", "INTEGER", false, 0, null, 1));
        _columnsRemoteNew.put("remote_fragments", new TableInfo.Column("remote_fragments", "TEXT", false, 0, null, 1));
        _columnsRemoteNew.put("remote_button_fragments", new TableInfo.Column("remote_button_fragments", "TEXT", false, 0, null, 1));
        _columnsRemoteNew.put("device_category", new TableInfo.Column("device_category", "TEXT", false, 0, null, 1));
        _columnsRemoteNew.put("brand_model", new TableInfo.Column("brand_model", "TEXT", false, 0, null, 1));
        _columnsRemoteNew.put("frequency", new TableInfo.Column("frequency", "INTEGER", false, 0, null, 1));
        _columnsRemoteNew.put("ir_remote_frame", new TableInfo.Column("ir_remote_frame", "TEXT", false, 0, null, 1));
        _columnsRemoteNew.put("index", new TableInfo.Column("index", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRemoteNew = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRemoteNew = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRemoteNew = new TableInfo("remote_new", _columnsRemoteNew, _foreignKeysRemoteNew, _indicesRemoteNew);
        // Reads the real table through SQLite's table info, so any column, type, nullability or
        // key difference makes equals fail.
        final TableInfo _existingRemoteNew = TableInfo.read(_db, "remote_new");
        if (!_infoRemoteNew.equals(_existingRemoteNew)) {
          // A false result makes the open helper fail the open with this message, which prints the
          // expected and found schemas side by side.
          return new RoomOpenHelper.ValidationResult(false, "remote_new(entities.IrRemoteEntity).\n"
                  + " Expected:\n" + _infoRemoteNew + "\n"
                  + " Found:\n" + _existingRemoteNew);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "0e40e5a8f40f678b33b811fac92acf1d", "2ccba8d6a60d5ee13b75e62613f3eb70");
    // The helper is named after config.name, so the database file is the one Room was configured
    // with, and it is opened through the open callback above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Empty, because version 1 has no earlier schema to migrate from automatically.
    return new ArrayList<Migration>();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Ties ExternalDBDao to the converter classes that ExternalDaoImpl.emptyList() returns, so
    // Room can check at build time that required converters were supplied.
    _typeConvertersMap.put(ExternalDBDao.class, ExternalDaoImpl.emptyList());
    return _typeConvertersMap;
  }
}
