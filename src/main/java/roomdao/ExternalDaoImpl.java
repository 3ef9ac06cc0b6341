package roomdao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import entity.RemoteEntity;

import n0.j_2;
import n0.r_2;
import n0.u_2;

import s0.k_2;

import tv.remote.santacontrol.santatvremote.alltvremote.domain.local.dao.ExternalDBDao;

/**
 * Data access for the remote_new table: LIKE lookups and an insert that replaces rows on conflict.
 */
public final class ExternalDaoImpl implements ExternalDBDao {
    private final r_2 database;
    private final j_2<RemoteEntity> insertAdapter;

    public ExternalDaoImpl(r_2 __db) {
        this.database = __db;
        this.insertAdapter = new j_2<RemoteEntity>(__db) {

            @Override
            protected String e() {
                // Columns and placeholders share one order and i binds by position 1 to 8, so a
                // column change must update both. nullif(?, 0) writes an index of 0 as NULL.
                // INSERT OR REPLACE deletes any row conflicting on a primary or unique key before
                // inserting.
                return
                        "INSERT OR REPLACE INTO `remote_new` (`_id`,`remote_fragments`,`remote_button_fragments`,`device_category`,`brand_model`,`frequency`,`ir_remote_frame`,`index`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            protected void i(k_2 statement, RemoteEntity entity) {
                // Each nullable field takes the r path when null and n or o otherwise.
                if (entity.getId() == null) {
                    statement.r(1);
                } else {
                    statement.o(1, entity.getId());
                }
                if (entity.getRemoteFragments() == null) {
                    statement.r(2);
                } else {
                    statement.n(2, entity.getRemoteFragments());
                }
                if (entity.getRemoteButtonFragments() == null) {
                    statement.r(3);
                } else {
                    statement.n(3, entity.getRemoteButtonFragments());
                }
                if (entity.getDeviceCategory() == null) {
                    statement.r(4);
                } else {
                    statement.n(4, entity.getDeviceCategory());
                }
                if (entity.getBrandModel() == null) {
                    statement.r(5);
                } else {
                    statement.n(5, entity.getBrandModel());
                }
                if (entity.getFrequency() == null) {
                    statement.r(6);
                } else {
                    statement.o(6, entity.getFrequency());
                }
                if (entity.getIrRemoteFrame() == null) {
                    statement.r(7);
                } else {
                    statement.n(7, entity.getIrRemoteFrame());
                }
                // Position 8 has no null branch; an index of 0 is turned into NULL by the SQL, not
                // here.
                statement.o(8, entity.getIndex());
            }
        };
    }

    /**
     * Collections.emptyList is immutable; adding to the returned list throws
     * UnsupportedOperationException.
     */
    public static List<Object> emptyList() {
        return Collections.emptyList();
    }

    @Override
    public List<RemoteEntity> getRemoteEntities(String brandModel, String deviceCategory, String remoteFragments) {
        // Callers may pass % and _ wildcards; SQLite's default LIKE matches ASCII letters
        // case-insensitively, so even a wildcard-free value ignores case.
        final String sql = "SELECT * FROM remote_new WHERE brand_model LIKE ? AND device_category LIKE ? AND remote_fragments LIKE ?";
        final u_2 statement = u_2.c(sql, 3);
        int _argIndex = 1;
        if (brandModel == null) {
            statement.r(_argIndex);
        } else {
            statement.n(_argIndex, brandModel);
        }
        _argIndex = 2;
        if (deviceCategory == null) {
            statement.r(_argIndex);
        } else {
            statement.n(_argIndex, deviceCategory);
        }
        _argIndex = 3;
        // remoteFragments has no null branch, unlike the two arguments above.
        statement.n(_argIndex, remoteFragments);
        database.d();
        final Cursor _cursor = p0.b_2.b(database, statement, false, null);
        try {
            // Column positions are resolved by name once before the loop, so the SELECT * column
            // order does not matter.
            final int _cursorIndexOfId = p0.a_2.e(_cursor, "_id");
            final int _cursorIndexOfRemoteFragments = p0.a_2.e(_cursor, "remote_fragments");
            final int _cursorIndexOfRemoteButtonFragments = p0.a_2.e(_cursor, "remote_button_fragments");
            final int _cursorIndexOfDeviceCategory = p0.a_2.e(_cursor, "device_category");
            final int _cursorIndexOfBrandModel = p0.a_2.e(_cursor, "brand_model");
            final int _cursorIndexOfFrequency = p0.a_2.e(_cursor, "frequency");
            final int _cursorIndexOfIrRemoteFrame = p0.a_2.e(_cursor, "ir_remote_frame");
            final int _cursorIndexOfIndex = p0.a_2.e(_cursor, "index");
            final List<RemoteEntity> _result = new ArrayList<RemoteEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Integer _id;
                // Each nullable column checks isNull first so a NULL reaches RemoteEntity as null
                // rather than a number.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _id = null;
                } else {
                    _id = _cursor.getInt(_cursorIndexOfId);
                }
                final String _remoteFragments;
                if (_cursor.isNull(_cursorIndexOfRemoteFragments)) {
                    _remoteFragments = null;
                } else {
                    _remoteFragments = _cursor.getString(_cursorIndexOfRemoteFragments);
                }
                final String _remoteButtonFragments;
                if (_cursor.isNull(_cursorIndexOfRemoteButtonFragments)) {
                    _remoteButtonFragments = null;
                } else {
                    _remoteButtonFragments = _cursor.getString(_cursorIndexOfRemoteButtonFragments);
                }
                final String _deviceCategory;
                if (_cursor.isNull(_cursorIndexOfDeviceCategory)) {
                    _deviceCategory = null;
                } else {
                    _deviceCategory = _cursor.getString(_cursorIndexOfDeviceCategory);
                }
                final String _brandModel;
                if (_cursor.isNull(_cursorIndexOfBrandModel)) {
                    _brandModel = null;
                } else {
                    _brandModel = _cursor.getString(_cursorIndexOfBrandModel);
                }
                final Integer _frequency;
                if (_cursor.isNull(_cursorIndexOfFrequency)) {
                    _frequency = null;
                } else {
                    _frequency = _cursor.getInt(_cursorIndexOfFrequency);
                }
                final String _irRemoteFrame;
                if (_cursor.isNull(_cursorIndexOfIrRemoteFrame)) {
                    _irRemoteFrame = null;
                } else {
                    _irRemoteFrame = _cursor.getString(_cursorIndexOfIrRemoteFrame);
                }
                final RemoteEntity _item;
                _item = new RemoteEntity(_id,_remoteFragments,_remoteButtonFragments,_deviceCategory,_brandModel,_frequency,_irRemoteFrame);
                // index is not a constructor argument, so it is set afterwards; it is read with
                // getInt and no isNull check, although insert stores an index of 0 as NULL.
                _item.setIndex(_cursor.getInt(_cursorIndexOfIndex));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            statement.k();
        }
    }

    @Override
    public List<RemoteEntity> getRemoteEntitiesPowers(String brandModel, String deviceCategory) {
        // The button column is compared with =, not LIKE, so only the exact text 'Power' matches,
        // with case significant under the default collation.
        final String sql = "SELECT * FROM remote_new WHERE brand_model LIKE ? AND device_category LIKE ?  AND remote_button_fragments = 'Power'";
        final u_2 statement = u_2.c(sql, 2);
        int _argIndex = 1;
        if (brandModel == null) {
            statement.r(_argIndex);
        } else {
            statement.n(_argIndex, brandModel);
        }
        _argIndex = 2;
        if (deviceCategory == null) {
            statement.r(_argIndex);
        } else {
            statement.n(_argIndex, deviceCategory);
        }
        database.d();
        final Cursor _cursor = p0.b_2.b(database, statement, false, null);
        try {
            final int _cursorIndexOfId = p0.a_2.e(_cursor, "_id");
            final int _cursorIndexOfRemoteFragments = p0.a_2.e(_cursor, "remote_fragments");
            final int _cursorIndexOfRemoteButtonFragments = p0.a_2.e(_cursor, "remote_button_fragments");
            final int _cursorIndexOfDeviceCategory = p0.a_2.e(_cursor, "device_category");
            final int _cursorIndexOfBrandModel = p0.a_2.e(_cursor, "brand_model");
            final int _cursorIndexOfFrequency = p0.a_2.e(_cursor, "frequency");
            final int _cursorIndexOfIrRemoteFrame = p0.a_2.e(_cursor, "ir_remote_frame");
            final int _cursorIndexOfIndex = p0.a_2.e(_cursor, "index");
            final List<RemoteEntity> _result = new ArrayList<RemoteEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Integer _id;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _id = null;
                } else {
                    _id = _cursor.getInt(_cursorIndexOfId);
                }
                final String _remoteFragments;
                if (_cursor.isNull(_cursorIndexOfRemoteFragments)) {
                    _remoteFragments = null;
                } else {
                    _remoteFragments = _cursor.getString(_cursorIndexOfRemoteFragments);
                }
                final String _remoteButtonFragments;
                if (_cursor.isNull(_cursorIndexOfRemoteButtonFragments)) {
                    _remoteButtonFragments = null;
                } else {
                    _remoteButtonFragments = _cursor.getString(_cursorIndexOfRemoteButtonFragments);
                }
                final String _deviceCategory;
                if (_cursor.isNull(_cursorIndexOfDeviceCategory)) {
                    _deviceCategory = null;
                } else {
                    _deviceCategory = _cursor.getString(_cursorIndexOfDeviceCategory);
                }
                final String _brandModel;
                if (_cursor.isNull(_cursorIndexOfBrandModel)) {
                    _brandModel = null;
                } else {
                    _brandModel = _cursor.getString(_cursorIndexOfBrandModel);
                }
                final Integer _frequency;
                if (_cursor.isNull(_cursorIndexOfFrequency)) {
                    _frequency = null;
                } else {
                    _frequency = _cursor.getInt(_cursorIndexOfFrequency);
                }
                final String _irRemoteFrame;
                if (_cursor.isNull(_cursorIndexOfIrRemoteFrame)) {
                    _irRemoteFrame = null;
                } else {
                    _irRemoteFrame = _cursor.getString(_cursorIndexOfIrRemoteFrame);
                }
                final RemoteEntity _item;
                _item = new RemoteEntity(_id,_remoteFragments,_remoteButtonFragments,_deviceCategory,_brandModel,_frequency,_irRemoteFrame);
                _item.setIndex(_cursor.getInt(_cursorIndexOfIndex));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            statement.k();
        }
    }

    @Override
    public long insert(final RemoteEntity remote) {
        // e() runs before try and D() only after k returns; i() in finally runs on both paths, so
        // D() is skipped when k throws.
        this.database.d();
        this.database.e();
        try {
            long _result = this.insertAdapter.k(remote);
            this.database.D();
            return _result;
        } finally {
            this.database.i();
        }
    }

}
