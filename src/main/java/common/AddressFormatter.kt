package common

import java.net.Inet6Address
import java.net.InetAddress

/** Writes an address the way it goes into a URL: IPv6 in brackets, without its scope. */
object AddressFormatter {
    fun format(address: InetAddress): String {
        val text = address.hostAddress ?: return ""
        return if (address is Inet6Address) "[" + text.substringBefore('%') + "]" else text
    }
}
