/*
 * Room database of IrRemoteEntity rows at version 1, seeded from a bundled asset and shared as one
 * lazily built, synchronized instance reached through ExternalDBDao.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.domain.local

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import entities.IrRemoteEntity

import tv.remote.santacontrol.santatvremote.alltvremote.domain.local.dao.ExternalDBDao

@Database(entities = [IrRemoteEntity::class], version = 1)
 abstract class MyExternalAppDataBase:RoomDatabase() {
     abstract  fun getExternalDBDao(): ExternalDBDao

    companion object {
        private var instance: MyExternalAppDataBase? = null

        @Synchronized
        fun getInstance(context: Context): MyExternalAppDataBase {
            if (instance == null) {
                // createFromAsset copies database/remote.db only when no offlineremotes database
                // exists on the device yet.
                instance =
                    Room.databaseBuilder(context.applicationContext, MyExternalAppDataBase::class.java,"offlineremotes")
                        .createFromAsset("database/remote.db")
                        .build()
            }
            return instance!!
        }
    }

}
