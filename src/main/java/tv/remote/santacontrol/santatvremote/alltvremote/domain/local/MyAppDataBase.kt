/*
 * Room database holding CastSession and IPTVFile tables at schema version 2, built lazily as one
 * process-wide instance. Callers get it through getInstance and then reach rows through the two
 * DAO getters. The registered 1-to-2 migration adds the IPTVFile table to databases first created
 * at version 1.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.domain.local

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import androidx.room.migration.Migration

import androidx.sqlite.db.SupportSQLiteDatabase

import entities.CastSession

import tv.remote.santacontrol.santatvremote.alltvremote.domain.local.dao.IPTVDao
import tv.remote.santacontrol.santatvremote.alltvremote.domain.local.dao.TvBrandDao
import tv.remote.santacontrol.santatvremote.alltvremote.domain.local.tables.IPTVFile

@Database(
    entities = [
        CastSession::class,
        IPTVFile::class,
    ], version = 2, exportSchema = true
)
abstract class MyAppDataBase : RoomDatabase() {

    abstract fun getTvBrandDao(): TvBrandDao

    abstract fun getIPTVDao(): IPTVDao

    companion object {
        private var instance: MyAppDataBase? = null

        /**
         * Without this, opening an existing version-1 file would fail because Room has no path to
         * version 2; IF NOT EXISTS keeps it harmless when the table is already present.
         */
        private val migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    """CREATE TABLE IF NOT EXISTS `IPTVFile` (
       `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
       `iptvName` TEXT NOT NULL,
       `iptvFilePath` TEXT NOT NULL,
       `orignalFilePath` TEXT NOT NULL,
       `dateTime` INTEGER NOT NULL
   )""".trimIndent()
                )
            }
        }

        fun getMigration(): Migration {
            return migration
        }

        /**
         * Synchronized so concurrent first calls build a single instance; applicationContext
         * avoids holding onto an Activity.
         */
        @Synchronized
        fun getInstance(context: Context): MyAppDataBase {
            if (instance == null) {
                instance =
                    Room.databaseBuilder(context.applicationContext, MyAppDataBase::class.java,"RemoteControllerDatabse")
                        .addMigrations(getMigration())
                        .build()
            }
            return instance!!
        }
    }
}
