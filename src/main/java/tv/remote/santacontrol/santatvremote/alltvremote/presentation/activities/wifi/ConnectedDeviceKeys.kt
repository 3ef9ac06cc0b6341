/*
 * Declares one public top-level read-only string, "connectedDeviceId".
 */
package tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.wifi

/**
 * Plain val, not const val, so it isn't a compile-time constant.
 */
val connected_device_id = "connectedDeviceId"
