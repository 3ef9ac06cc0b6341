package host

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Looper
import java.net.InetAddress
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowWifiInfo
import standin.tv.FireTvRemote
import standin.tv.StandInTv
import ac.ConnectionListener
import app.firetv.FireTvStateHolder
import app.link.FireTvConnectionManager

/**
 * Stands in for the phone's home Wi-Fi (Robolectric starts the phone on a mobile network): puts
 * the phone on a connected Wi-Fi network, as the app checks it (the active NetworkInfo of type
 * Wi-Fi, its capabilities, WifiManager's connection), and puts the stand-in TV (stubs/standin/tv)
 * on it: the TV runs on an address of this machine and the app's SSDP searches
 * (connectsdk.ssdp.address, upnp.ssdp.address) go to it.
 */
object HomeWifi {
    const val SSID = "\"Home\""

    fun join(context: Context) {
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
            true, NetworkInfo.State.CONNECTED)
        shadowOf(connectivity).setActiveNetworkInfo(wifi)
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        connectivity.activeNetwork?.let { shadowOf(connectivity).setNetworkCapabilities(it, capabilities) }
        val wifiManager = context.applicationContext.getSystemService(WifiManager::class.java)!!
        wifiManager.isWifiEnabled = true
        val info = ShadowWifiInfo.newInstance()
        shadowOf(info).setSSID(SSID)
        // the phone's Wi-Fi address is this machine's, so the TVs on it reach the servers the app runs
        shadowOf(info).setInetAddress(InetAddress.getByName(System.getProperty("host.wifi.address", "127.0.0.1")))
        shadowOf(wifiManager).setConnectionInfo(info)
        println("[wifi] the phone is on Wi-Fi $SSID")
    }

    /**
     * Starts the stand-in TV as platform on host and points the SSDP searches at it; returns the
     * TV's address. A random loopback address by default, so that runs on one machine don't meet.
     */
    fun startTv(platform: String, host: String = System.getProperty("start.tvHost") ?: randomLoopback()): String {
        val ssdp = StandInTv.start(platform, host)
        System.setProperty("connectsdk.ssdp.address", ssdp)
        System.setProperty("upnp.ssdp.address", ssdp)
        StandInTv.mediaPlayer?.let { player ->  // a Fire TV's player, by the name the TV goes by
            System.setProperty("whisperlink.firetv.address", "$host:${player.boundPort}")
            System.setProperty("whisperlink.firetv.name", "Living Room Fire TV")
        }
        return host
    }

    fun stopTv() {
        StandInTv.stop()
        System.clearProperty("connectsdk.ssdp.address")
        System.clearProperty("upnp.ssdp.address")
        System.clearProperty("whisperlink.firetv.address")
        System.clearProperty("whisperlink.firetv.name")
        com.connectsdk.discovery.DiscoveryManager.destroy() // and the TVs the app's searches found, as a new process has none
    }

    /** Pairs the app with the stand-in Fire TV as a fresh app does: the PIN the TV shows, entered. */
    fun pairFireTv(app: Context, tv: FireTvRemote, host: String) {
        FireTvStateHolder.INSTANCE.setConnected(false)
        FireTvConnectionManager.getInstance()!!.connectFireTv(app, "Living Room Fire TV", host, object : ConnectionListener {
            override fun onConnected() {}
            override fun onConnecting() {}
            override fun onConnectionFailed() {}
            override fun onDisconnected() {}
            override fun onPinRequired() {}
        })
        settle(10_000) { tv.shownPin != null }
        FireTvConnectionManager.getInstance()!!.sendPin(app, tv.shownPin!!)
        settle(10_000) { FireTvStateHolder.INSTANCE.isPaired() }
    }

    /** Lets real time pass for the app's network threads, running the main looper's due work meanwhile. */
    fun settle(millis: Long, until: () -> Boolean = { false }) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end && !until()) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    private fun randomLoopback(): String {
        val random = java.util.Random()
        return "127.${1 + random.nextInt(254)}.${random.nextInt(256)}.${1 + random.nextInt(254)}"
    }
}
