package app.link

import java.net.Inet4Address
import java.net.Inet6Address
import java.net.NetworkInterface
import java.net.SocketException

/**
 * This phone's own address on the local network, for the legacy Samsung remote's hello.
 */
object DeviceInfo {
    /**
     * The first address of an interface that is up and not loopback, IPv4 or IPv6 as asked, or ""
     * when there is none.
     */
    fun getIpAddress(useIPv4: Boolean): String {
        return localAddress(useIPv4)?.second ?: ""
    }

    /**
     * The hardware address (as "aa:bb:cc:dd:ee:ff") of the interface that carries the IPv4
     * address, or "" when the system does not tell it.
     */
    fun getMacAddress(): String {
        val mac = try {
            localAddress(true)?.first?.hardwareAddress
        } catch (e: SocketException) {
            null
        } ?: return ""
        return mac.joinToString(":") { String.format("%02x", it) }
    }

    private fun localAddress(useIPv4: Boolean): Pair<NetworkInterface, String>? {
        try {
            for (nif in NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()) {
                if (!nif.isUp || nif.isLoopback) {
                    continue
                }
                for (address in nif.inetAddresses.toList()) {
                    if (address.isLoopbackAddress) {
                        continue
                    }
                    if (useIPv4 && address is Inet4Address) {
                        return nif to address.hostAddress.orEmpty()
                    }
                    if (!useIPv4 && address is Inet6Address) {
                        // Without the zone suffix, e.g. "fe80::1" rather than "fe80::1%wlan0".
                        return nif to address.hostAddress.orEmpty().substringBefore('%')
                    }
                }
            }
        } catch (e: SocketException) {
            e.printStackTrace()
        }
        return null
    }
}
