package app.discovery

import android.content.Context
import android.net.Uri
import android.util.Log
import com.rine.upnpdiscovery.UPnPDevice
import com.rine.upnpdiscovery.UPnPDiscovery
import java.util.HashSet
import model.FetchResult

/**
 * Finds the devices on the local network with one SSDP search.
 */
class DeviceFetcher(private val context: Context) {

    /**
     * Searches on a thread of its own and calls result there once for each device that answers.
     */
    fun fetch(result: (FetchResult) -> Unit) {
        Thread {
            UPnPDiscovery(context, object : UPnPDiscovery.OnDiscoveryListener {
                override fun OnStart() {}

                override fun OnFoundNewDevice(device: UPnPDevice?) {
                    val id = device?.hostAddress ?: return
                    val host = Uri.parse(device.location).host ?: id
                    result(FetchResult(id, host))
                }

                override fun OnFinish(devices: HashSet<UPnPDevice>?) {}

                override fun OnError(e: Exception?) {
                    Log.d("DeviceFetcher", "search failed: ${e?.message}")
                }
            }).doInBackground()
        }.start()
    }
}
