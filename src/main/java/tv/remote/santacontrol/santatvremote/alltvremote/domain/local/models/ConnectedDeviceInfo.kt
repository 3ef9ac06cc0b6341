/*
 * Plain holder for a connected device's name, location, model index, type and timestamp.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.domain.local.models

import androidx.annotation.Keep

@Keep
class ConnectedDeviceInfo(
    val tvName: String,
    val location: String,
    val modelIndex:String,
    val deviceType:Int,
    val dateTime: Long


)
