package models

import com.jaku.model.Device as JakuDevice

/**
 * A Roku's device info as RemoteController hands it on. It is a jaku Device itself, so callbacks
 * may read the result either way.
 */
class Device : JakuDevice() {

    /** The Roku's power mode, e.g. "PowerOn" or "DisplayOff". */
    fun getPowerState(): String? {
        return powerMode
    }

    companion object {
        fun fromProfile(profile: JakuDevice): Device {
            val device = Device()
            device.host = profile.host
            device.serialNumber = profile.serialNumber
            device.modelName = profile.modelName
            device.userDeviceName = profile.userDeviceName
            device.powerMode = profile.powerMode
            return device
        }
    }
}
