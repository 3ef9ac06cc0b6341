package tv.remote.santacontrol.santatvremote.alltvremote.domain.local;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import n0.g_2;
import n0.t_2;

import s0.h_2;

import roomdao.ExternalDaoImpl;
import tv.remote.santacontrol.santatvremote.alltvremote.domain.local.dao.ExternalDBDao;

public final class MyExternalAppDataBase_Impl extends MyExternalAppDataBase {
  private volatile ExternalDBDao externalDBDao;

  /**
   * Double-checked locking: the volatile field lets later calls skip the lock, and the second null
   * check under the lock keeps two threads from each creating a DAO.
   */
  @Override
  public ExternalDBDao getExternalDBDao() {
    if (externalDBDao != null) {
      return externalDBDao;
    } else {
      synchronized(this) {
        if(externalDBDao == null) {
          externalDBDao = new ExternalDaoImpl(this);
        }
        return externalDBDao;
      }
    }
  }

  @Override
  protected androidx.room.d_2 g() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new androidx.room.d_2(this, _shadowTablesMap, _viewTables, "remote_new");
  }

  @Override
  protected h_2 h(g_2 config) {
    final t_2 _openCallback = new t_2(config, new t_2.b_2(1) {
      @Override
      public void a(final s0.g_2 _db) {
        // `index` is backquoted because INDEX is an SQL keyword. Any change to this statement must
        // be mirrored in the expected columns in g below, or the check there fails.
        _db.N("CREATE TABLE IF NOT EXISTS `remote_new` (`_id` INTEGER, `remote_fragments` TEXT, `remote_button_fragments` TEXT, `device_category` TEXT, `brand_model` TEXT, `frequency` INTEGER, `ir_remote_frame` TEXT, `index` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.N("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash is the same string as the first one passed after the callback below.
        _db.N("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0e40e5a8f40f678b33b811fac92acf1d')");
      }

      @Override
      public void b(final s0.g_2 _db) {
        // The table is dropped before the callbacks in h are notified, so they see the database
        // without it.
        _db.N("DROP TABLE IF EXISTS `remote_new`");
        if (MyExternalAppDataBase_Impl.this.h != null) {
          for (int _i = 0, _size = MyExternalAppDataBase_Impl.this.h.size(); _i < _size; _i++) {
            MyExternalAppDataBase_Impl.this.h.get(_i).b(_db);
          }
        }
      }

      @Override
      public void c(final s0.g_2 _db) {
        if (MyExternalAppDataBase_Impl.this.h != null) {
          for (int _i = 0, _size = MyExternalAppDataBase_Impl.this.h.size(); _i < _size; _i++) {
            MyExternalAppDataBase_Impl.this.h.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(final s0.g_2 _db) {
        // Field a is set before w and the callbacks run, so they can already use it.
        MyExternalAppDataBase_Impl.this.a = _db;
        MyExternalAppDataBase_Impl.this.w(_db);
        if (MyExternalAppDataBase_Impl.this.h != null) {
          for (int _i = 0, _size = MyExternalAppDataBase_Impl.this.h.size(); _i < _size; _i++) {
            MyExternalAppDataBase_Impl.this.h.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(final s0.g_2 _db) {
      }

      @Override
      public void f(final s0.g_2 _db) {
        p0.b_2.a(_db);
      }

      @Override
      public t_2.c_2 g(final s0.g_2 _db) {
        final HashMap<String, p0.d_2.a_2> _columnsRemoteNew = new HashMap<String, p0.d_2.a_2>(8);
        _columnsRemoteNew.put("_id", new p0.d_2.a_2("_id", "INTEGER", false, 0, null, 1));
        _columnsRemoteNew.put("remote_fragments", new p0.d_2.a_2("remote_fragments", "TEXT", false, 0, null, 1));
        _columnsRemoteNew.put("remote_button_fragments", new p0.d_2.a_2("remote_button_fragments", "TEXT", false, 0, null, 1));
        _columnsRemoteNew.put("device_category", new p0.d_2.a_2("device_category", "TEXT", false, 0, null, 1));
        _columnsRemoteNew.put("brand_model", new p0.d_2.a_2("brand_model", "TEXT", false, 0, null, 1));
        _columnsRemoteNew.put("frequency", new p0.d_2.a_2("frequency", "INTEGER", false, 0, null, 1));
        _columnsRemoteNew.put("ir_remote_frame", new p0.d_2.a_2("ir_remote_frame", "TEXT", false, 0, null, 1));
        // index is the single primary key column (position 1) and the only NOT NULL one. All other
        // columns are nullable with no default, as in the create statement.
        _columnsRemoteNew.put("index", new p0.d_2.a_2("index", "INTEGER", true, 1, null, 1));
        final HashSet _foreignKeysRemoteNew = new HashSet(0);
        final HashSet _indicesRemoteNew = new HashSet(0);
        final p0.d_2 _infoRemoteNew = new p0.d_2("remote_new", _columnsRemoteNew, _foreignKeysRemoteNew, _indicesRemoteNew);
        final p0.d_2 _existingRemoteNew = p0.d_2.a(_db, "remote_new");
        // A difference in any column's name, type, nullability or key position fails the check,
        // and the message shows both schemas.
        if (!_infoRemoteNew.equals(_existingRemoteNew)) {
          return new t_2.c_2(false, "remote_new(tv.remote.santacontrol.santatvremote.alltvremote.domain.local.tables.IRRemoteEntity).\n"
                  + " Expected:\n" + _infoRemoteNew + "\n"
                  + " Found:\n" + _existingRemoteNew);
        }
        return new t_2.c_2(true, null);
      }
    }, "0e40e5a8f40f678b33b811fac92acf1d", "2ccba8d6a60d5ee13b75e62613f3eb70");
    final h_2.b_2 _sqliteConfig = h_2.b_2.a(config.a).d(config.b).c(_openCallback).b();
    final h_2 _helper = config.c.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public List j(Map autoMigrationSpecsMap) {
    return new ArrayList<>();
  }

  @Override
  public Set p() {
    return new HashSet<>();
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> q() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ExternalDBDao.class, ExternalDaoImpl.emptyList());
    return _typeConvertersMap;
  }
}
