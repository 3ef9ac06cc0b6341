/*
 * Maps CastSession objects to rows of ConnectedDevices and back, with Room's adapters and delete
 * statement built once in the constructor. Writes bind through bindSession and reads rebuild
 * objects through readSession, so both must cover the same twelve columns in the same order.
 * Insert, update and delete each open their own transaction and end it in finally, so a write that
 * throws is rolled back. getAll returns LiveData that reruns its query as the table changes, while
 * loadRecordForBtAddress reads once, on the calling thread.
 */
package roomdao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import entities.CastSession;

import tv.remote.santacontrol.santatvremote.alltvremote.domain.local.dao.TvBrandDao;

/**
 * Data access for the ConnectedDevices table: saved remotes keyed by their address, listed newest
 * first.
 */
public final class TvBrandDaoImpl implements TvBrandDao {
    private final RoomDatabase database;
    /**
     * Built once and reused for every insert; its bind callback fills the twelve positions for
     * each entity.
     */
    private final EntityInsertionAdapter<CastSession> insertAdapter;
    private final EntityDeletionOrUpdateAdapter<CastSession> updateAdapter;
    /**
     * One compiled statement shared by all deletes: delete acquires it and must release it so the
     * next delete can use it again.
     */
    private final SharedSQLiteStatement deleteStatement;

    public TvBrandDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new EntityInsertionAdapter<CastSession>(__db) {

            @Override
            protected String createQuery() {
                // A plain INSERT, as the DAO's @Insert declares: saving an address saved before fails.
                return
                        "INSERT OR ABORT INTO `ConnectedDevices` (`id`,`brandName`,`fromManualIp`,`friendlyName`,`modelName`,`deviceIP`,`devicePort`,`enumWifiDeviceOSType`,`enumRemoteCategory`,`enumRemoteSelection`,`selectedIRBrandModelJson`,`dateTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, CastSession entity) {
                bindSession(statement, entity);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<CastSession>(__db) {

            @Override
            protected String createQuery() {
                // Positions 1 to 12 are the columns and 13 is the id the row is found by.
                return
                        "UPDATE OR ABORT `ConnectedDevices` SET `id` = ?,`brandName` = ?,`fromManualIp` = ?,`friendlyName` = ?,`modelName` = ?,`deviceIP` = ?,`devicePort` = ?,`enumWifiDeviceOSType` = ?,`enumRemoteCategory` = ?,`enumRemoteSelection` = ?,`selectedIRBrandModelJson` = ?,`dateTime` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, CastSession entity) {
                bindSession(statement, entity);
                // Position 13 takes the same address as position 1, so the row is found by its
                // current id and its id column keeps that value. An address that matches no row
                // changes nothing and raises no error.
                statement.bindString(13, entity.getBluetoothAddress());
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(__db) {

            @Override
            protected String createQuery() {
                // SQLite matches table names without regard to case, so this lower-case name is
                // the same table the insert and update write to.
                return "DELETE FROM connecteddevices WHERE id = ?";
            }
        };
    }

    /**
     * Binds the twelve columns at positions 1 to 12, in the order of the insert's column list.
     */
    private static void bindSession(SupportSQLiteStatement statement, CastSession entity) {
        // Column names and getters differ: id holds the Bluetooth address, friendlyName the name,
        // enumWifiDeviceOSType the platform code, enumRemoteCategory the transmitter code and
        // enumRemoteSelection the remote type. readSession reverses this mapping.
        statement.bindString(1, entity.getBluetoothAddress());
        statement.bindString(2, entity.getBrand());
        // Booleans are stored as 1 or 0.
        if (entity.getFromManualIp() == null) {
            statement.bindNull(3);
        } else {
            // true binds 1 and false binds 0, and a null stays NULL so it reads back as null
            // rather than false.
            statement.bindLong(3, entity.getFromManualIp() ? 1 : 0);
        }
        statement.bindString(4, entity.getName());
        if (entity.getModel() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.getModel());
        }
        if (entity.getIpAddress() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, entity.getIpAddress());
        }
        if (entity.getPort() == null) {
            statement.bindNull(7);
        } else {
            statement.bindLong(7, entity.getPort());
        }
        if (entity.getTvPlatformCode() == null) {
            statement.bindNull(8);
        } else {
            statement.bindLong(8, entity.getTvPlatformCode());
        }
        statement.bindLong(9, entity.getTransmitterCode());
        if (entity.getRemoteType() == null) {
            statement.bindNull(10);
        } else {
            statement.bindLong(10, entity.getRemoteType());
        }
        if (entity.getJson() == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, entity.getJson());
        }
        statement.bindLong(12, entity.getDateTime());
    }

    /**
     * Collections.emptyList gives one shared immutable list, so adding to the result throws
     * UnsupportedOperationException.
     */
    public static List<Class<?>> emptyList() {
        return Collections.emptyList();
    }

    @Override
    public long insert(CastSession connectedDevices) {
        // Same order as IptvDaoImpl.insert: setTransactionSuccessful only after the insert
        // returns, endTransaction on both paths.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The returned long is SQLite's rowid for the new row, not the text id. If the insert
            // throws, success is never marked and endTransaction in finally rolls the transaction
            // back.
            long insertedId = this.insertAdapter.insertAndReturnId(connectedDevices);
            this.database.setTransactionSuccessful();
            return insertedId;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void updateRecord(CastSession connectedDevices) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handle binds the entity into the UPDATE and runs it. Its count of changed rows is
            // dropped here, so updateRecord gives no sign of whether a row matched.
            this.updateAdapter.handle(connectedDevices);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public LiveData<List<CastSession>> getAll() {
        // DESC puts the largest dateTime first: rows with 200 and 100 come out as 200, then 100.
        final String sql = "select * from connecteddevices order by dateTime DESC";
        // Zero bind arguments. The statement is kept for the LiveData's lifetime rather than
        // released after one run.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
        // The array names the table the query reads; keep it in step with the FROM clause.
        return this.database.getInvalidationTracker().createLiveData(new String[] {"connecteddevices"}, false, new Callable<List<CastSession>>() {
            @Override
            protected void finalize() {
                // As in IptvDaoImpl, the statement is released here so call can run again for
                // each change of the table.
                statement.release();
            }

            @Override
            public List<CastSession> call() {
                final Cursor cursor = DBUtil.query(database, statement, false, null);
                try {
                    // Sized to the row count so the list does not grow while it fills. An empty
                    // table gives an empty list, not null.
                    final List<CastSession> result = new ArrayList<CastSession>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        result.add(readSession(cursor));
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }
        });
    }

    @Override
    public void delete(String index) {
        this.database.assertNotSuspendingTransaction();
        // Acquired before the transaction and released in finally after it ends, whether the
        // delete succeeds or throws.
        final SupportSQLiteStatement statement = this.deleteStatement.acquire();
        statement.bindString(1, index);
        this.database.beginTransaction();
        try {
            // An id that has no row deletes nothing and does not fail.
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteStatement.release(statement);
        }
    }

    @Override
    public CastSession loadRecordForBtAddress(String id) {
        final String sql = "SELECT * FROM connecteddevices WHERE id = ?";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
        statement.bindString(1, id);
        this.database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            // Only the first matching row is read. With no match the method returns null, so
            // callers must handle a device that is not saved.
            if (cursor.moveToFirst()) {
                return readSession(cursor);
            }
            return null;
        } finally {
            cursor.close();
            // Released here, unlike getAll's statement, because this query runs only once.
            statement.release();
        }
    }

    /**
     * Reads the row under the cursor. Columns are found by name, so the SELECT * column order does
     * not matter; each nullable column checks isNull first so a NULL stays null.
     */
    private static CastSession readSession(Cursor cursor) {
        // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing, so a
        // renamed column fails here instead of filling the wrong field. The indexes are looked up
        // again for every row.
        final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int brandNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "brandName");
        final int fromManualIpIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fromManualIp");
        final int friendlyNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "friendlyName");
        final int modelNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modelName");
        final int deviceIPIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deviceIP");
        final int devicePortIndex = CursorUtil.getColumnIndexOrThrow(cursor, "devicePort");
        final int osTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "enumWifiDeviceOSType");
        final int categoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "enumRemoteCategory");
        final int selectionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "enumRemoteSelection");
        final int jsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "selectedIRBrandModelJson");
        final int dateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dateTime");
        final Boolean _tmpFromManualIp;
        if (cursor.isNull(fromManualIpIndex)) {
            _tmpFromManualIp = null;
        } else {
            // Any non-zero integer reads as true, so the 1 that bindSession writes for true comes
            // back as true.
            _tmpFromManualIp = cursor.getInt(fromManualIpIndex) != 0;
        }
        final Integer _tmpDevicePort = cursor.isNull(devicePortIndex) ? null : cursor.getInt(devicePortIndex);
        final Integer _tmpOsType = cursor.isNull(osTypeIndex) ? null : cursor.getInt(osTypeIndex);
        final Integer _tmpSelection = cursor.isNull(selectionIndex) ? null : cursor.getInt(selectionIndex);
        // Arguments follow bind positions 1 to 12. id, brandName, friendlyName, enumRemoteCategory
        // and dateTime are read without an isNull check, and the last two come back as plain int
        // and long values.
        return new CastSession(
                cursor.getString(idIndex),
                cursor.getString(brandNameIndex),
                _tmpFromManualIp,
                cursor.getString(friendlyNameIndex),
                cursor.isNull(modelNameIndex) ? null : cursor.getString(modelNameIndex),
                cursor.isNull(deviceIPIndex) ? null : cursor.getString(deviceIPIndex),
                _tmpDevicePort,
                _tmpOsType,
                cursor.getInt(categoryIndex),
                _tmpSelection,
                cursor.isNull(jsonIndex) ? null : cursor.getString(jsonIndex),
                cursor.getLong(dateTimeIndex));
    }
}
