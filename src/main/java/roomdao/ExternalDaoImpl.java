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
 * Data access for the CarrierInfo table of the prepackaged IR codes: lookups by maker, device
 * category and remote, and an insert.
 */
public final class ExternalDaoImpl implements ExternalDBDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<IrRemoteEntity> insertAdapter;

    public ExternalDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new EntityInsertionAdapter<IrRemoteEntity>(__db) {

            @Override
            protected String createQuery() {
                // Columns and placeholders share one order and bind fills positions 1 to 7, so a
                // column change must update both. A null id lets SQLite assign the next one.
                return
                        "INSERT OR ABORT INTO `CarrierInfo` (`id`,`manufacturer`,`model`,`fragment`,`button_name`,`frequency`,`main_frame`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, IrRemoteEntity entity) {
                // Each nullable field takes the bindNull path when null.
                if (entity.getIrId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getIrId());
                }
                if (entity.getManufacturer() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getManufacturer());
                }
                if (entity.getModel() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getModel());
                }
                if (entity.getBrand() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getBrand());
                }
                if (entity.getCode() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getCode());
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
        // = never matches NULL, so a null brand or device finds no rows.
        final String sql = "SELECT * FROM CarrierInfo WHERE manufacturer = ? AND model = ? AND fragment = ?";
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
        final String sql = "SELECT * FROM CarrierInfo WHERE manufacturer = ? AND model = ? AND main_frame IS NOT NULL";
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
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer");
            final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
            final int _cursorIndexOfFragment = CursorUtil.getColumnIndexOrThrow(_cursor, "fragment");
            final int _cursorIndexOfButtonName = CursorUtil.getColumnIndexOrThrow(_cursor, "button_name");
            final int _cursorIndexOfFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "frequency");
            final int _cursorIndexOfMainFrame = CursorUtil.getColumnIndexOrThrow(_cursor, "main_frame");
            final List<IrRemoteEntity> _result = new ArrayList<IrRemoteEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Each nullable column checks isNull first so a NULL reaches IrRemoteEntity as
                // null rather than a number or an empty string.
                final Integer _id = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getInt(_cursorIndexOfId);
                final String _manufacturer = _cursor.isNull(_cursorIndexOfManufacturer) ? null : _cursor.getString(_cursorIndexOfManufacturer);
                final String _model = _cursor.isNull(_cursorIndexOfModel) ? null : _cursor.getString(_cursorIndexOfModel);
                final String _fragment = _cursor.isNull(_cursorIndexOfFragment) ? null : _cursor.getString(_cursorIndexOfFragment);
                final String _buttonName = _cursor.isNull(_cursorIndexOfButtonName) ? null : _cursor.getString(_cursorIndexOfButtonName);
                final Integer _frequency = _cursor.isNull(_cursorIndexOfFrequency) ? null : _cursor.getInt(_cursorIndexOfFrequency);
                final String _mainFrame = _cursor.isNull(_cursorIndexOfMainFrame) ? null : _cursor.getString(_cursorIndexOfMainFrame);
                _result.add(new IrRemoteEntity(_id, _manufacturer, _model, _fragment, _buttonName, _frequency, _mainFrame));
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
