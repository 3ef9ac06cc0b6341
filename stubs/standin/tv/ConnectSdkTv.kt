// A plain stand-in device, not a library: a stand-in LG webOS TV (or any Connect SDK device) on this
// machine, answering on http://<host>:<port> the plain HTTP commands the Connect SDK stand-in
// (stubs/com/connectsdk/service/DeviceService) sends to the port of the device's SSDP LOCATION:
// keys, volume and mute, channel, power, text, mouse, apps and their icons, input picker, media and
// pairing, plus its device description at the LOCATION. An unknown command or key, a bad value, or
// a mouse command before /mouse/connect is refused; each command is printed.
package standin.tv

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.Closeable
import java.net.InetSocketAddress
import java.util.Locale
import java.util.UUID

class ConnectSdkTv(
    private val host: String,
    private val port: Int = 1754,
    private val name: String = "LG webOS TV",
    private val searchTarget: String = "urn:lge-com:service:webos-second-screen:1"
) : Closeable {
    private val uuid = UUID.nameUUIDFromBytes((name + port).toByteArray()).toString()
    private var server: HttpServer? = null
    private var volume = 0.2f
    private var muted = false
    private var channel = 1
    private var powerOn = true
    private var mouse = false
    private var text = StringBuilder()
    private var mediaState = "Idle"
    private var position = 0L
    private val apps = linkedMapOf(
        "netflix" to "Netflix", "youtube.leanback.v4" to "YouTube", "com.webos.app.livetv" to "Live TV",
        "com.palm.app.settings" to "Settings", "com.webos.app.connectionwizard" to "Connection Wizard",
        "com.webos.app.tvuserguide" to "User Guide"
    )

    /** The reply to an SSDP M-SEARCH; SERVER carries the TV's name. */
    fun ssdpReply(): String = "HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=1800\r\nST: $searchTarget\r\n" +
        "LOCATION: http://$host:$port/description.xml\r\nUSN: uuid:$uuid::$searchTarget\r\nSERVER: $name\r\nEXT:\r\n\r\n"

    @Synchronized
    fun start() {
        if (server != null) return
        server = HttpServer.create(InetSocketAddress(host, port), 0).apply {
            createContext("/") { exchange -> try { handle(exchange) } finally { exchange.close() } }
            start()
        }
        println("[LG stand-in] Connect SDK commands on http://$host:$port ($name)")
    }

    /**
     * Answers the commands on a server already running (e.g. the one of the SSDP LOCATION, whose
     * port the Connect SDK stand-in sends to) instead of its own; stop() leaves that server up.
     */
    @Synchronized
    fun serveOn(shared: HttpServer): ConnectSdkTv {
        shared.createContext("/") { exchange -> try { handle(exchange) } finally { exchange.close() } }
        println("[LG stand-in] Connect SDK commands on port ${shared.address.port} ($name)")
        return this
    }

    override fun close() = stop()

    /** Stops outside the lock: stopping waits for a request in progress, which may need it. */
    fun stop() {
        synchronized(this) { server.also { server = null } }?.stop(0)
    }

    @Synchronized
    private fun handle(exchange: HttpExchange) {
        val method = exchange.requestMethod
        val path = exchange.requestURI.path
        val body = String(exchange.requestBody.readBytes(), Charsets.UTF_8).trim()
        println("[LG stand-in] $method $path ${body.take(200)}".trimEnd())
        if (method == "GET" && path.removePrefix("/icon/") in apps) return StandInTv.sendIcon(exchange, apps.keys, path.removePrefix("/icon/"))
        val answer: String? = if (method == "GET") query(path) else if (method == "POST") command(path, body) else null
        if (answer == null) {
            println("[LG stand-in] refused $method $path")
            exchange.reply(if (method == "GET" || method == "POST") 400 else 405, "refused")
        } else {
            exchange.reply(200, answer, if (answer.startsWith("<")) "text/xml" else if (answer.startsWith("[")) "application/json" else "text/plain")
        }
    }

    /** The answer to a GET, or null when refused. */
    private fun query(path: String): String? = when (path) {
        "/description.xml" -> "<?xml version=\"1.0\"?>\n<root xmlns=\"urn:schemas-upnp-org:device-1-0\"><device>" +
            "<deviceType>urn:schemas-upnp-org:device:Basic:1</deviceType><friendlyName>$name</friendlyName>" +
            "<manufacturer>LG Electronics</manufacturer><modelName>webOS TV</modelName><UDN>uuid:$uuid</UDN></device></root>"
        "/volume" -> volume.toString()
        "/mute" -> muted.toString()
        "/media/duration" -> "600000"
        "/media/position" -> position.toString()
        "/media/state" -> mediaState
        "/apps" -> apps.entries.joinToString(",", "[", "]") {
            "{\"id\":\"${it.key}\",\"name\":\"${it.value}\",\"icon\":\"http://$host:$port/icon/${it.key}\"}"
        }
        else -> null
    }

    /** What a POST did, or null when refused. */
    private fun command(path: String, body: String): String? {
        val parts = path.removePrefix("/").split('/')
        val done: String? = when (parts[0]) {
            "key" -> parts.getOrNull(1)?.takeIf { it in KEYS || it.toIntOrNull() in 0..9 }?.let { "key $it" }
            "volume" -> when (parts.getOrNull(1)) {
                "up" -> { volume = minOf(1f, volume + 0.01f); "volume ${(volume * 100).toInt()}" }
                "down" -> { volume = maxOf(0f, volume - 0.01f); "volume ${(volume * 100).toInt()}" }
                else -> null
            }
            "mute" -> body.lowercase(Locale.US).takeIf { it == "true" || it == "false" }?.let { muted = it == "true"; "mute $muted" }
            "channel" -> when (parts.getOrNull(1)) {
                "up" -> { channel++; "channel $channel" }
                "down" -> { channel = maxOf(1, channel - 1); "channel $channel" }
                else -> null
            }
            "power" -> if (parts.getOrNull(1) == "off") { powerOn = false; "power off" } else null
            "text" -> when (parts.getOrNull(1)) {
                null -> { text.append(body); "text '$text'" }
                "enter" -> { val sent = text.toString(); text = StringBuilder(); "enter '$sent'" }
                "delete" -> { if (text.isNotEmpty()) text.setLength(text.length - 1); "text '$text'" }
                else -> null
            }
            "mouse" -> when (parts.getOrNull(1)) {
                "connect" -> { mouse = true; "pointer connected" }
                "disconnect" -> { mouse = false; "pointer disconnected" }
                "click" -> if (mouse) "click" else null
                "move" -> if (mouse && body.split(',').size == 2 && body.split(',').all { it.trim().toDoubleOrNull() != null }) "move $body" else null
                else -> null
            }
            "apps" -> parts.getOrNull(1)?.let { apps[it] }?.let { "launched $it" }
            "input" -> if (parts.getOrNull(1) == "picker") "input picker shown" else null
            "media" -> media(parts.getOrNull(1), body)
            "pair" -> if (body.isNotEmpty()) "pairing key $body" else null
            else -> null
        }
        done?.let { println("[LG stand-in] $it") }
        return done?.let { "" }
    }

    private fun media(what: String?, body: String): String? = when (what) {
        null -> Regex("\"url\"\\s*:\\s*\"([^\"]+)\"").find(body)?.groupValues?.get(1)?.let {
            mediaState = "Playing"; position = 0; "playing $it"
        }
        "play" -> { mediaState = "Playing"; "play" }
        "pause" -> { mediaState = "Paused"; "pause" }
        "stop" -> { mediaState = "Idle"; "stop" }
        "rewind", "fastforward", "previous", "next" -> what
        "seek" -> body.toLongOrNull()?.takeIf { it >= 0 }?.let { position = it; "seek $it" }
        else -> null
    }

    private companion object {
        val KEYS = setOf("ok", "home", "up", "down", "left", "right", "back")
    }
}

private fun HttpExchange.reply(code: Int, body: String, type: String = "text/plain") {
    val bytes = body.toByteArray(Charsets.UTF_8)
    responseHeaders.add("Content-Type", "$type; charset=utf-8")
    sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
    if (bytes.isNotEmpty()) responseBody.use { it.write(bytes) }
}
