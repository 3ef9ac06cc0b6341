/*
 * Room data access for the IPTVFile table: insert writes one row through a prepared INSERT OR
 * REPLACE inside a transaction, and getAll returns an observable list of every row, newest
 * dateTime first. The insertion adapter is built once per DAO and reused by every insert. getAll's
 * LiveData reruns its query whenever Room's invalidation tracker reports a change to iptvfile, so
 * rows added by insert reach observers without another call.
 */
package roomdao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import tv.remote.santacontrol.santatvremote.alltvremote.domain.local.dao.IPTVDao;
import tv.remote.santacontrol.santatvremote.alltvremote.domain.local.tables.IPTVFile;

public final class IptvDaoImpl implements IPTVDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<IPTVFile> insertAdapter;

    public IptvDaoImpl(RoomDatabase __db) {
        this.database = __db;
        // The anonymous adapter supplies the SQL and the per-row binding; insertAndReturnId in
        // insert calls bind with the entity and returns the new row id.
        this.insertAdapter = new EntityInsertionAdapter<IPTVFile>(__db) {

            @Override
            protected String createQuery() {
                // nullif(?, 0) writes an id of 0 as NULL. Positions 1 to 5 in bind follow the column
                // list; position 1 comes from getIndex.
                return
                        "INSERT OR REPLACE INTO `IPTVFile` (`id`,`iptvName`,`iptvFilePath`,`orignalFilePath`,`dateTime`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, IPTVFile entity) {
                statement.bindLong(1, entity.getIndex());
                // Strings are bound with bindString and no null branch.
                statement.bindString(2, entity.getIptvName());
                statement.bindString(3, entity.getIptvFilePath());
                statement.bindString(4, entity.getOrignalFilePath());
                statement.bindLong(5, entity.getDateTime());
            }
        };
    }

    /**
     * Returns the shared immutable empty list from Collections, so callers cannot add to it.
     */
    public static List<Class<?>> emptyList() {
        return Collections.emptyList();
    }

    @Override
    public LiveData<List<IPTVFile>> getAll() {
        // SQLite matches table names without regard to case, so iptvfile here is the IPTVFile
        // table that insert writes; DESC puts the largest dateTime first.
        final String sql = "SELECT * FROM iptvfile ORDER BY `dateTime` DESC";
        // Acquired once with zero bind arguments and reused by every rerun of call below, which is
        // why call never releases it.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
        // Only changes to iptvfile trigger a rerun; the false flag runs the query outside a
        // transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[] {"iptvfile"}, false, new Callable<List<IPTVFile>>() {
            @Override
            protected void finalize() {
                // Release waits until the Callable is garbage collected, because the LiveData may
                // keep calling it long after getAll returns.
                statement.release();
            }

            @Override
            public List<IPTVFile> call() {
                final Cursor cursor = DBUtil.query(database, statement, false, null);
                try {
                    final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int iptvNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "iptvName");
                    final int iptvFilePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "iptvFilePath");
                    final int orignalFilePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orignalFilePath");
                    final int dateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dateTime");
                    final List<IPTVFile> result = new ArrayList<IPTVFile>(cursor.getCount());
                    // Rows arrive already sorted by the SQL; the loop keeps that order and maps
                    // each to IPTVFile in constructor order id, name, path, original path,
                    // dateTime.
                    while (cursor.moveToNext()) {
                        final  int _tmpId;
                        _tmpId = cursor.getInt(idIndex);
                        final String _tmpIptvName;
                        _tmpIptvName = cursor.getString(iptvNameIndex);
                        final String _tmpIptvFilePath;
                        _tmpIptvFilePath = cursor.getString(iptvFilePathIndex);
                        final String _tmpOrignalFilePath;
                        _tmpOrignalFilePath = cursor.getString(orignalFilePathIndex);
                        final int _tmpDateTime;
                        _tmpDateTime = cursor.getInt(dateTimeIndex);
                        final IPTVFile _item;
                        _item = new IPTVFile(_tmpId,_tmpIptvName,_tmpIptvFilePath,_tmpOrignalFilePath,_tmpDateTime);
                        result.add(_item);
                    }
                    return result;
                } finally {
                    // Only the cursor is closed per run; the statement stays open for the next
                    // invalidation.
                    cursor.close();
                }
            }
        });
    }

    @Override
    public long insert(IPTVFile iptv) {
        // Same order as ExternalDaoImpl.insert: setTransactionSuccessful only after the insert returns,
        // endTransaction on both paths.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // insertedId is the row id SQLite reports for the inserted row, handed back to the
            // caller.
            long insertedId = this.insertAdapter.insertAndReturnId(iptv);
            this.database.setTransactionSuccessful();
            return insertedId;
        } finally {
            this.database.endTransaction();
        }
    }

}
