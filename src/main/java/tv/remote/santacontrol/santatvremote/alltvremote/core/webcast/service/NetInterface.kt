package tv.remote.santacontrol.santatvremote.alltvremote.core.webcast.service

import java.net.InetAddress

/** A network interface the stream can be reached on, and its address there. */
data class NetInterface(val name: String, val address: InetAddress)
