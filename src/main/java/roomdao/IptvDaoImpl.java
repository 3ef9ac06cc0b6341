package roomdao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import n0.j_2;
import n0.r_2;
import n0.u_2;

import s0.k_2;

import tv.remote.santacontrol.santatvremote.alltvremote.domain.local.dao.IPTVDao;
import tv.remote.santacontrol.santatvremote.alltvremote.domain.local.tables.IPTVFile;

/**
 * Data access for the IPTVFile table: a newest-first listing and an insert that replaces rows on
 * conflict.
 */
public final class IptvDaoImpl implements IPTVDao {
    private final r_2 database;
    private final j_2<IPTVFile> insertAdapter;

    public IptvDaoImpl(r_2 __db) {
        this.database = __db;
        this.insertAdapter = new j_2<IPTVFile>(__db) {

            @Override
            protected String e() {
                // nullif(?, 0) writes an id of 0 as NULL. Positions 1 to 5 in i follow the column
                // list; position 1 comes from getIndex.
                return
                        "INSERT OR REPLACE INTO `IPTVFile` (`id`,`iptvName`,`iptvFilePath`,`orignalFilePath`,`dateTime`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            protected void i(k_2 statement, IPTVFile entity) {
                statement.o(1, entity.getIndex());
                // Strings are bound with n and no null branch.
                statement.n(2, entity.getIptvName());
                statement.n(3, entity.getIptvFilePath());
                statement.n(4, entity.getOrignalFilePath());
                statement.o(5, entity.getDateTime());
            }
        };
    }

    public static List<Object> emptyList() {
        return Collections.emptyList();
    }

    @Override
    public LiveData<List<IPTVFile>> getAll() {
        // SQLite table names are case-insensitive, so iptvfile here and IPTVFile in the insert are
        // the same table. DESC puts the largest dateTime first.
        final String sql = "SELECT * FROM iptvfile ORDER BY `dateTime` DESC";
        final u_2 statement = u_2.c(sql, 0);
        // The array names the table the query reads; keep it in step with the FROM clause.
        return this.database.m().e(new String[] {"iptvfile"}, false, new Callable<List<IPTVFile>>() {
            @Override
            protected void finalize() {
                // statement is released here rather than in call, so call can run more than once
                // with the same statement.
                statement.k();
            }

            @Override
            public List<IPTVFile> call() {
                final Cursor cursor = p0.b_2.b(database, statement, false, null);
                try {
                    final int idIndex = p0.a_2.e(cursor, "id");
                    final int iptvNameIndex = p0.a_2.e(cursor, "iptvName");
                    final int iptvFilePathIndex = p0.a_2.e(cursor, "iptvFilePath");
                    final int orignalFilePathIndex = p0.a_2.e(cursor, "orignalFilePath");
                    final int dateTimeIndex = p0.a_2.e(cursor, "dateTime");
                    final List<IPTVFile> result = new ArrayList<IPTVFile>(cursor.getCount());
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
                    cursor.close();
                }
            }
        });
    }

    @Override
    public long insert(IPTVFile iptv) {
        // Same order as ExternalDaoImpl.insert: D() only after k returns, i() on both paths.
        this.database.d();
        this.database.e();
        try {
            long insertedId = this.insertAdapter.k(iptv);
            this.database.D();
            return insertedId;
        } finally {
            this.database.i();
        }
    }

}
