/*
 * Reads IR remote rows from CarrierInfo, matched by manufacturer and model, and inserts rows,
 * returning the new rowid.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.domain.local.dao

import androidx.annotation.Keep
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import entities.IrRemoteEntity

@Keep
@Dao
interface ExternalDBDao {
    @Insert
     fun insert(irRemoteEntity: IrRemoteEntity):Long

    /**
     * A null brand or device matches no rows, because SQL equality with NULL is never true.
     */
    @Query("SELECT * FROM CarrierInfo Where manufacturer= :brand AND model= :device and  fragment  = :remoteFragment")
     fun  getRemoteEntities(brand:String?,device:String?,remoteFragment: String): List<IrRemoteEntity>?

    @Query("SELECT * FROM CarrierInfo Where manufacturer= :brand AND model= :device and  main_frame is not null")
     fun  getRemoteEntitiesPowers(brand:String?,device:String?): List<IrRemoteEntity>?
}
