package roomdao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import entities.IrRemoteEntity;

import tv.remote.santacontrol.santatvremote.alltvremote.domain.local.dao.ExternalDBDao;

/**
 * Data access for the remote_new table of the prepackaged IR codes: LIKE lookups by maker, device
 * category and remote, and an insert that replaces rows on conflict.
 */
public final class ExternalDaoImpl implements ExternalDBDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<IrRemoteEntity> insertAdapter;

    public ExternalDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new EntityInsertionAdapter<IrRemoteEntity>(__db) {

            @Override
            protected String createQuery() {
                // Columns and placeholders share one order and bind fills positions 1 to 8, so a
                // column change must update both. nullif(?, 0) writes an index of 0 as NULL, so
                // SQLite assigns the next one. INSERT OR REPLACE deletes any row conflicting on a
                // primary or unique key before inserting.
                return
                        "INSERT OR REPLACE INTO `remote_new` (`_id`,`remote_fragments`,`remote_button_fragments`,`device_category`,`brand_model`,`frequency`,`ir_remote_frame`,`index`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, IrRemoteEntity entity) {
                // Each nullable field takes the bindNull path when null.
                if (entity.getIrId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getIrId());
                }
                if (entity.getBrand() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getBrand());
                }
                if (entity.getCode() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getCode());
                }
                if (entity.getModel() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getModel());
                }
                if (entity.getManufacturer() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getManufacturer());
                }
                if (entity.getKeyCode() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, entity.getKeyCode());
                }
                if (entity.getLabel() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getLabel());
                }
                // Position 8 has no null branch; an index of 0 is turned into NULL by the SQL, not
                // here.
                statement.bindLong(8, entity.getIndex());
            }
        };
    }

    /**
     * Collections.emptyList is immutable; adding to the returned list throws
     * UnsupportedOperationException.
     */
    public static List<Class<?>> emptyList() {
        return Collections.emptyList();
    }

    @Override
    public List<IrRemoteEntity> getRemoteEntities(String brand, String device, String remoteFragment) {
        // Callers may pass % and _ wildcards; SQLite's default LIKE matches ASCII letters
        // case-insensitively, so even a wildcard-free value ignores case. LIKE never matches NULL,
        // so a null brand or device finds no rows.
        final String sql = "SELECT * FROM remote_new WHERE brand_model LIKE ? AND device_category LIKE ? AND remote_fragments LIKE ?";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 3);
        int _argIndex = 1;
        if (brand == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindString(_argIndex, brand);
        }
        _argIndex = 2;
        if (device == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindString(_argIndex, device);
        }
        _argIndex = 3;
        // remoteFragment is non-null in the DAO, so it has no null branch.
        statement.bindString(_argIndex, remoteFragment);
        return readEntities(statement);
    }

    @Override
    public List<IrRemoteEntity> getRemoteEntitiesPowers(String brand, String device) {
        // The button column is compared with =, not LIKE, so only the exact text 'Power' matches,
        // with case significant under the default collation.
        final String sql = "SELECT * FROM remote_new WHERE brand_model LIKE ? AND device_category LIKE ?  AND remote_button_fragments = 'Power'";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 2);
        int _argIndex = 1;
        if (brand == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindString(_argIndex, brand);
        }
        _argIndex = 2;
        if (device == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindString(_argIndex, device);
        }
        return readEntities(statement);
    }

    /**
     * Runs the query and reads every row, in table order; releases the statement.
     */
    private List<IrRemoteEntity> readEntities(RoomSQLiteQuery statement) {
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, statement, false, null);
        try {
            // Column positions are resolved by name once before the loop, so the SELECT * column
            // order does not matter.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfRemoteFragments = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_fragments");
            final int _cursorIndexOfRemoteButtonFragments = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_button_fragments");
            final int _cursorIndexOfDeviceCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "device_category");
            final int _cursorIndexOfBrandModel = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_model");
            final int _cursorIndexOfFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "frequency");
            final int _cursorIndexOfIrRemoteFrame = CursorUtil.getColumnIndexOrThrow(_cursor, "ir_remote_frame");
            final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
            final List<IrRemoteEntity> _result = new ArrayList<IrRemoteEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Each nullable column checks isNull first so a NULL reaches IrRemoteEntity as
                // null rather than a number or an empty string.
                final Integer _id = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getInt(_cursorIndexOfId);
                final String _remoteFragments = _cursor.isNull(_cursorIndexOfRemoteFragments) ? null : _cursor.getString(_cursorIndexOfRemoteFragments);
                final String _remoteButtonFragments = _cursor.isNull(_cursorIndexOfRemoteButtonFragments) ? null : _cursor.getString(_cursorIndexOfRemoteButtonFragments);
                final String _deviceCategory = _cursor.isNull(_cursorIndexOfDeviceCategory) ? null : _cursor.getString(_cursorIndexOfDeviceCategory);
                final String _brandModel = _cursor.isNull(_cursorIndexOfBrandModel) ? null : _cursor.getString(_cursorIndexOfBrandModel);
                final Integer _frequency = _cursor.isNull(_cursorIndexOfFrequency) ? null : _cursor.getInt(_cursorIndexOfFrequency);
                final String _irRemoteFrame = _cursor.isNull(_cursorIndexOfIrRemoteFrame) ? null : _cursor.getString(_cursorIndexOfIrRemoteFrame);
                final IrRemoteEntity _item = new IrRemoteEntity(_id, _brandModel, _deviceCategory, _remoteFragments, _remoteButtonFragments, _frequency, _irRemoteFrame);
                // index is not a constructor argument, so it is set afterwards; it is the
                // autoincrement key, never NULL once stored.
                _item.setIndex(_cursor.getInt(_cursorIndexOfIndex));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            statement.release();
        }
    }

    @Override
    public long insert(final IrRemoteEntity irRemoteEntity) {
        // beginTransaction runs before try and setTransactionSuccessful only after the insert
        // returns; endTransaction in finally runs on both paths, so a failed insert rolls back.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long _result = this.insertAdapter.insertAndReturnId(irRemoteEntity);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

}
