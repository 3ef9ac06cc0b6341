package tv.remote.santacontrol.santatvremote.alltvremote.domain.local.dao

import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import entities.CastSession

@Dao
@Keep
interface TvBrandDao {
    /**
     * Replaces the row of a remote saved before under the same address; returns the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(connectedDevices: CastSession):Long

    @Update
    fun updateRecord(connectedDevices: CastSession)

    /**
     * Newest first; the LiveData re-emits whenever the table changes.
     */
    @Query("select * from connecteddevices order by dateTime DESC")
    fun getAll():LiveData<List<CastSession>>

    /**
     * Deletes the row with that address.
     */
    @Query("Delete from connecteddevices where id = :index")
    fun delete(index:String)

    /**
     * Null when no row has that address.
     */
    @Query("select * from connecteddevices where id = :id")
    fun loadRecordForBtAddress(id:String): CastSession?
}
