/*
 * Access to the connecteddevices table of CastSession rows: insert, update by primary key, delete
 * and lookup by bluetoothAddress, and a LiveData list ordered by newest dateTime.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.domain.local.dao

import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import entities.CastSession

@Dao
@Keep
interface TvBrandDao {
    @Insert
    fun insert(connectedDevices: CastSession):Long

    @Update
    fun updateRecord(connectedDevices: CastSession)

    @Query("select * from connecteddevices order by dateTime DESC")
    fun getAll():LiveData<List<CastSession>>

    @Query("Delete from connecteddevices where bluetoothAddress  = :index")
    fun delete(index:String)

    /**
     * Returns null when no row has that address; if several rows match, Room returns the first
     * one.
     */
    @Query("select * from connecteddevices where  bluetoothAddress  = :id")
    fun loadRecordForBtAddress(id:String): CastSession?
}
