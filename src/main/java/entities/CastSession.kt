package entities

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.google.gson.Gson

import tv.remote.santacontrol.santatvremote.alltvremote.domain.models.remote.SelectedIRBrandModel

/**
 * A saved remote, one row of the recent-remotes list: a Wi-Fi TV, an IR remote or a Bluetooth
 * device. The address is the key, so saving the same remote again replaces its row.
 */
@Keep
@Entity(tableName = "ConnectedDevices")
data class CastSession(
    /**
     * The remote's address: a Bluetooth address, a Wi-Fi TV's service id, or "Brand-Model" for an
     * IR remote.
     */
    @PrimaryKey
    @ColumnInfo(name = "id")
    val bluetoothAddress: String,
    @ColumnInfo(name = "brandName")
    val brand: String,
    val fromManualIp: Boolean?,
    @ColumnInfo(name = "friendlyName")
    val name: String,
    @ColumnInfo(name = "modelName")
    val model: String?,
    @ColumnInfo(name = "deviceIP")
    val ipAddress: String?,
    @ColumnInfo(name = "devicePort")
    val port: Int?,
    /** A TvPlatform code; null for IR remotes. */
    @ColumnInfo(name = "enumWifiDeviceOSType")
    val tvPlatformCode: Int?,
    /** A Transmitter code. */
    @ColumnInfo(name = "enumRemoteCategory")
    val transmitterCode: Int,
    /** A RemoteType code. */
    @ColumnInfo(name = "enumRemoteSelection")
    val remoteType: Int?,
    /** An IR remote's SelectedIRBrandModel as JSON; empty for Wi-Fi TVs. */
    @ColumnInfo(name = "selectedIRBrandModelJson")
    val json: String?,
    /** When the remote was saved, in epoch milliseconds; the list shows the newest first. */
    val dateTime: Long,
) {
    /** The name shown for the remote, the same as [name]. */
    val deviceName: String
        get() = name

    /** Writes an IR remote's brand model as the JSON kept in [json]. */
    object SeriesType {
        fun fromModel(model: SelectedIRBrandModel): String = Gson().toJson(model)
    }
}
