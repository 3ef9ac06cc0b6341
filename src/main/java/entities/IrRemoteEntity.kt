package entities

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One button of an offline IR remote, from the prepackaged database/remote.db. A brand's remotes
 * for a device category are told apart by [brand] (column fragment); a remote's power button is
 * its first row.
 */
@Keep
@Entity(tableName = "CarrierInfo")
data class IrRemoteEntity(
    /** Null lets SQLite assign the next id on insert. */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val irId: Int? = null,
    /** The TV maker, e.g. "Samsung". */
    val manufacturer: String?,
    /** The device category, e.g. "TV". */
    val model: String?,
    /** The brand remote the button belongs to, e.g. "Samsung TV 1". */
    @ColumnInfo(name = "fragment")
    val brand: String?,
    /** The button's name, e.g. "Power". */
    @ColumnInfo(name = "button_name")
    val code: String?,
    /** The carrier frequency in Hz. */
    @ColumnInfo(name = "frequency")
    val keyCode: Int?,
    /** The on/off durations in microseconds, comma separated, starting with on. */
    @ColumnInfo(name = "main_frame")
    val label: String?,
)
