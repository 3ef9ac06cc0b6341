/*
 * Finds a free TCP port on the device's Wi-Fi address by trying to bind each candidate in turn.
 */
package cast.server

import android.content.Context
import android.net.wifi.WifiManager
import android.util.Log
import java.io.IOException
import java.net.InetSocketAddress
import java.net.ServerSocket

class PortScanner(private val context: Context) {
    fun findAvailablePort(startPort: Int = 8080): Int {
        // Scans upward from startPort to 65535 and returns the first port that binds; if none
        // does, it throws IOException.
        for (port in startPort until 65536) {
            if (isPortAvailable(port)) {
                return port
            }
        }
        throw IOException("No available ports found between $startPort and 65535")
    }

    fun isPortAvailable(port: Int): Boolean {
        return try {
            // use closes the probe socket right away, so the port is free again on return;
            // reuseAddress lets a port in TIME_WAIT count as free.
            ServerSocket().use { socket ->
                socket.reuseAddress = true
                socket.bind(InetSocketAddress(getWifiIpAddress(), port))
                true
            }
        } catch (e: Exception) {
            Log.d("PortScanner", "Port $port is not available: ${e.message}")
            false
        }
    }

    @Suppress("DEPRECATION")
    private fun getWifiIpAddress(): String {
        val wifiManager =
            context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // The int holds the lowest octet in its lowest byte, so 0x0101A8C0 formats as 192.168.1.1.
        val ipInt = wifiManager.connectionInfo.ipAddress
        return String.format(
            "%d.%d.%d.%d",
            ipInt and 0xff,
            ipInt shr 8 and 0xff,
            ipInt shr 16 and 0xff,
            ipInt shr 24 and 0xff
        )
    }
}
