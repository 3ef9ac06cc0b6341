package host

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import java.net.InetAddress
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowWifiInfo

/**
 * Stand-in for the phone's Wi-Fi: the active network is a connected Wi-Fi network, and the phone's
 * Wi-Fi address is this machine's (the system property host.wifi.address, 127.0.0.1 by default),
 * so the TVs on this machine reach the servers the app runs.
 */
object WifiNetwork {
    fun install(app: Application, address: String = System.getProperty("host.wifi.address", "127.0.0.1")) {
        val info = ShadowWifiInfo.newInstance()
        shadowOf(info).setInetAddress(InetAddress.getByName(address))
        shadowOf(info).setSSID("\"Stand-in Wi-Fi\"")
        shadowOf(app.getSystemService(WifiManager::class.java)).setConnectionInfo(info)
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED
            )
        )
        println("[host] Wi-Fi address $address")
    }
}
