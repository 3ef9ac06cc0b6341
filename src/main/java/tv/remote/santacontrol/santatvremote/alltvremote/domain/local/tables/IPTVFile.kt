/*
 * Room entity for table IPTVFile, one row per IPTV playlist file.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.domain.local.tables

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = "IPTVFile")
 data class IPTVFile(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var index: Int = 0,
    val iptvName: String,
    val iptvFilePath:String,
    val orignalFilePath:String,
    val dateTime: Int
)
