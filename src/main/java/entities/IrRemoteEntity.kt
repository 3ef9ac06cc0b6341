package entities

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One button of an offline IR remote, from the remote_new table of the prepackaged
 * database/remote.db. A brand's remotes for a device category are told apart by [brand] (column
 * remote_fragments); a remote's power button is the row whose [code] is "Power".
 */
@Keep
@Entity(tableName = "remote_new")
data class IrRemoteEntity(
    /** The button's id; nullable, not the primary key. */
    @ColumnInfo(name = "_id")
    val irId: Int? = null,
    /** The TV maker, e.g. "Samsung". */
    @ColumnInfo(name = "brand_model")
    val manufacturer: String?,
    /** The device category, e.g. "TV". */
    @ColumnInfo(name = "device_category")
    val model: String?,
    /** The brand remote the button belongs to, e.g. "Samsung TV 1". */
    @ColumnInfo(name = "remote_fragments")
    val brand: String?,
    /** The button's name, e.g. "Power". */
    @ColumnInfo(name = "remote_button_fragments")
    val code: String?,
    /** The carrier frequency in Hz. */
    @ColumnInfo(name = "frequency")
    val keyCode: Int?,
    /** The on/off durations in microseconds, comma separated, starting with on. */
    @ColumnInfo(name = "ir_remote_frame")
    val label: String?,
) {
    /** The row key; 0 lets SQLite assign the next one on insert. */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "index")
    var index: Int = 0
}
