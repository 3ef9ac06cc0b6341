/*
 * Inserts IPTVFile rows, returning the new rowid, and exposes all rows newest id first as LiveData
 * that Room re-emits whenever the table changes.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.domain.local.dao

import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import tv.remote.santacontrol.santatvremote.alltvremote.domain.local.tables.IPTVFile

@Keep
@Dao
interface IPTVDao {
    @Insert
    fun insert(ip: IPTVFile):Long

    @Query("select * from IPTVFile order by id DESC")
    fun getAll():LiveData<List<IPTVFile>>
}
