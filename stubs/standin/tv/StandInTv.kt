// A plain stand-in device, not a library: one TV on this machine that answers what the app's Wi-Fi
// remote clients send. This file is its core: the SSDP answer (to the M-SEARCH of the Connect SDK
// and UPnP stand-ins, which send it to the system properties connectsdk.ssdp.address /
// upnp.ssdp.address), the device description over HTTP, and which protocol runs per platform. Each
// protocol is a file of its own in this package. It uses no Android API, so it runs alone too:
//   java -cp <classes and dependencies> standin.tv.StandInTv --platform androidtv [--host 127.0.0.1]
// It prints every command it gets, prefixed "[tv]".
package standin.tv

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress
import java.net.SocketException
import java.nio.charset.StandardCharsets
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import javax.imageio.ImageIO

object StandInTv {
    /** What the TV tells of itself on SSDP: the ST (the service id the app reads), its name and maker. */
    class Identity(val st: String, val name: String, val manufacturer: String, val deviceType: String)

    /** SSDP identities by platform. The app tells the platform from the ST and the name (RemoteConnectionManager.platformOf). */
    val identities = mapOf(
        "androidtv" to Identity("AndroidTV2", "Stand-in AndroidTV2", "Google", "urn:schemas-upnp-org:device:tvdevice:1"),
        "samsung" to Identity("urn:samsung.com:device:RemoteControlReceiver:1", "QE55Q60T", "Samsung Electronics",
            "urn:samsung.com:device:RemoteControlReceiver:1"),
        // series A-F (here C): the app talks to it on TCP 55000 (app.link.TvRemoteClient)
        "samsung-legacy" to Identity("urn:samsung.com:device:RemoteControlReceiver:1", "UE40C6000", "Samsung Electronics",
            "urn:samsung.com:device:RemoteControlReceiver:1"),
        "roku" to Identity("roku:ecp", "Stand-in Roku", "Roku", "urn:roku-com:device:player:1-0"),
        "firetv" to Identity("urn:dial-multiscreen-org:service:dial:1", "Stand-in Fire TV", "Amazon",
            "urn:dial-multiscreen-org:device:dial:1"),
        "lg" to Identity("urn:lge-com:service:webos-second-screen:1", "Stand-in LG webOS TV", "LG Electronics",
            "urn:schemas-upnp-org:device:MediaRenderer:1")
    )

    /** The user at the TV answering "allow this phone?": yes, no, or none (the prompt times out). */
    @Volatile
    var allow: String = System.getProperty("standin.tv.allow", "yes")

    var platform: String? = null
        private set
    var host: String = "127.0.0.1"
        private set

    /** The HTTP server of the description (LOCATION); protocols may add their own paths to it. */
    var http: HttpServer? = null
        private set

    private val running = CopyOnWriteArrayList<Closeable>()

    /** A Fire TV's media player (WhisperLink's stand-in reaches it at whisperlink.firetv.address). */
    @Volatile
    var mediaPlayer: MediaReceiver? = null
        private set

    /** The SSDP reply of a protocol that describes itself (Roku, Fire TV, LG); else the core's. */
    @Volatile
    private var ownReply: String? = null
    private val uuid = UUID.randomUUID().toString()

    @JvmStatic
    fun main(args: Array<String>) {
        var platform = "androidtv"
        var host = System.getProperty("standin.tv.host", "127.0.0.1")
        var i = 0
        while (i < args.size) {
            when (args[i]) {
                "--platform" -> platform = args[++i]
                "--host" -> host = args[++i]
                "--allow" -> allow = args[++i]
                else -> error("usage: StandInTv --platform androidtv|samsung|samsung-legacy|roku|firetv|lg [--host ADDRESS] [--allow yes|no|none]")
            }
            i++
        }
        println("[tv] SSDP address for the app: -Dconnectsdk.ssdp.address=" + start(platform, host))
        Thread.currentThread().join()
    }

    /**
     * Starts the TV as the given platform on host (an address of this machine) and returns the
     * "host:port" its SSDP answers on, for connectsdk.ssdp.address / upnp.ssdp.address.
     */
    @Synchronized
    fun start(platform: String, host: String = System.getProperty("standin.tv.host", "127.0.0.1")): String {
        stop()
        val identity = identities[platform] ?: error("unknown platform $platform (${identities.keys})")
        this.platform = platform
        this.host = host
        val server = HttpServer.create(InetSocketAddress(host, Integer.getInteger("standin.tv.httpPort", 0)), 16)
        server.createContext("/description.xml") { exchange ->
            log("GET description.xml from ${exchange.remoteAddress.address.hostAddress}")
            val body = description(identity).toByteArray(StandardCharsets.UTF_8)
            exchange.responseHeaders.add("Content-Type", "text/xml; charset=utf-8")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        http = server
        running += Closeable { server.stop(0) }
        val ssdp = DatagramSocket(InetSocketAddress(host, Integer.getInteger("standin.tv.ssdpPort", 1900)))
        running += ssdp
        daemon("ssdp") { answerSsdp(ssdp, identity, server.address.port) }
        when (platform) {
            "androidtv" -> AndroidTvRemote.start(host)
            "samsung" -> SamsungTizen.start(host)
            "samsung-legacy" -> SamsungLegacy.start(host)
            // These answer SSDP with their own reply, which points at their own ports.
            "roku" -> RokuEcp(host).let { it.start(); keep(Closeable(it::stop)); ownReply = it.ssdpReply() }
            "firetv" -> FireTvRemote(host).let { it.start(); keep(Closeable(it::stop)); ownReply = it.ssdpReply()
                // its media player, which the Fire TV player code (app/player, WhisperLink) finds by name
                mediaPlayer = MediaReceiver(host).start().also { player -> keep(Closeable(player::stop)) } }
            "lg" -> ConnectSdkTv(host).let { it.start(); keep(Closeable(it::stop)); ownReply = it.ssdpReply() }
        }
        log("$platform on $host, SSDP ${host}:${ssdp.localPort}, description http://$host:${server.address.port}/description.xml")
        return "$host:${ssdp.localPort}"
    }

    @Synchronized
    fun stop() {
        running.forEach { runCatching { it.close() } }
        running.clear()
        http = null
        ownReply = null
        mediaPlayer = null
        platform = null
    }

    /** Keeps something that runs until stop() (a server socket, a connection) to close then. */
    fun <T : Closeable> keep(closeable: T): T = closeable.also { running += it }

    fun daemon(name: String, body: () -> Unit): Thread =
        Thread({
            try {
                body()
            } catch (e: Exception) {
                if (platform != null) log("$name ended: $e")
            }
        }, "stand-in TV $name").apply { isDaemon = true; start() }

    fun log(message: String) {
        println("[tv] $message")
    }

    /** A small plain icon: a 32x32 PNG of one colour. */
    fun icon(colour: Int): ByteArray {
        val image = BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 32) for (y in 0 until 32) image.setRGB(x, y, colour)
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    /** Answers with the icon of an app of [apps], of a hue of its own, spread round the colour wheel. */
    fun sendIcon(exchange: HttpExchange, apps: Collection<String>, appId: String) {
        val png = icon(Color.HSBtoRGB(apps.indexOf(appId) / apps.size.toFloat(), 0.7f, 0.9f))
        exchange.responseHeaders.add("Content-Type", "image/png")
        exchange.sendResponseHeaders(200, png.size.toLong())
        exchange.responseBody.use { it.write(png) }
    }

    private fun answerSsdp(socket: DatagramSocket, identity: Identity, httpPort: Int) {
        val buffer = ByteArray(8192)
        while (!socket.isClosed) {
            val packet = DatagramPacket(buffer, buffer.size)
            try {
                socket.receive(packet)
            } catch (e: SocketException) {
                return
            }
            val request = String(packet.data, packet.offset, packet.length, StandardCharsets.UTF_8)
            if (!request.startsWith("M-SEARCH")) continue
            val st = Regex("(?im)^ST:\\s*(.+?)\\s*$").find(request)?.groupValues?.get(1).orEmpty()
            log("M-SEARCH ST=$st from ${packet.address.hostAddress}:${packet.port}")
            if (st != "ssdp:all" && st != identity.st && st != "upnp:rootdevice") continue
            val reply = "HTTP/1.1 200 OK\r\n" +
                "CACHE-CONTROL: max-age=1800\r\n" +
                "EXT:\r\n" +
                "LOCATION: http://$host:$httpPort/description.xml\r\n" +
                "SERVER: ${identity.name}\r\n" +
                "ST: ${identity.st}\r\n" +
                "USN: uuid:$uuid::${identity.st}\r\n\r\n"
            val bytes = (ownReply ?: reply).toByteArray(StandardCharsets.UTF_8)
            socket.send(DatagramPacket(bytes, bytes.size, packet.socketAddress))
        }
    }

    private fun description(identity: Identity): String =
        "<?xml version=\"1.0\"?>\n" +
            "<root xmlns=\"urn:schemas-upnp-org:device-1-0\">\n" +
            "  <specVersion><major>1</major><minor>0</minor></specVersion>\n" +
            "  <device>\n" +
            "    <deviceType>${identity.deviceType}</deviceType>\n" +
            "    <friendlyName>${identity.name}</friendlyName>\n" +
            "    <manufacturer>${identity.manufacturer}</manufacturer>\n" +
            "    <modelName>${identity.name}</modelName>\n" +
            "    <UDN>uuid:$uuid</UDN>\n" +
            "  </device>\n" +
            "</root>\n"

}
