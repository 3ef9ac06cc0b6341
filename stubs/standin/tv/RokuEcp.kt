// A plain stand-in device, not a library: the Roku External Control Protocol of a stand-in Roku TV
// on this machine (http://<host>:8060), as the jaku stand-in (stubs/com/jaku) calls it: GET /
// (device description), GET /query/device-info, GET /query/apps, GET /query/active-app,
// GET /query/icon/<id>, POST /keypress|keydown|keyup/<key>, POST /launch/<id>. An unknown key,
// channel or path, or a wrong method, is refused; each command is printed.
package standin.tv

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.Closeable
import java.net.InetSocketAddress
import java.net.URLDecoder

class RokuEcp(
    private val host: String,
    private val name: String = "Living Room Roku",
    private val serial: String = "YH00AB123456",
    private val port: Int = 8060
) : Closeable {
    private var server: HttpServer? = null
    private var powerOn = true
    private var activeApp: String? = null
    /**
     * The channel list is fixed to these four entries, and /query/apps, /launch and the icon path
     * all read it; a real Roku lists the channels actually installed on it.
     */
    private val channels = linkedMapOf("12" to "Netflix", "837" to "YouTube", "2285" to "Hulu", "tvinput.hdmi1" to "HDMI 1")

    /** The reply to an SSDP M-SEARCH (ssdp:all or roku:ecp); SERVER carries the TV's name. */
    fun ssdpReply(): String = "HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=3600\r\nST: roku:ecp\r\n" +
        "LOCATION: http://$host:$port/\r\nUSN: uuid:roku:ecp:$serial\r\nSERVER: $name\r\nEXT:\r\n\r\n"

    @Synchronized
    fun start() {
        if (server != null) return
        server = HttpServer.create(InetSocketAddress(host, port), 0).apply {
            createContext("/") { exchange -> try { handle(exchange) } finally { exchange.close() } }
            start()
        }
        println("[Roku stand-in] ECP on http://$host:$port ($name)")
    }

    override fun close() = stop()

    /** Stops outside the lock: stopping waits for a request in progress, which may need it. */
    fun stop() {
        synchronized(this) { server.also { server = null } }?.stop(0)
    }

    private fun handle(exchange: HttpExchange) {
        val method = exchange.requestMethod
        val path = exchange.requestURI.rawPath
        println("[Roku stand-in] $method $path")
        val parts = path.removePrefix("/").split('/').map { URLDecoder.decode(it, "UTF-8") }
        val post = method == "POST"
        when {
            path == "/" && !post -> exchange.answer(200, description(), "text/xml")
            path == "/query/device-info" && !post -> exchange.answer(200, deviceInfo(), "text/xml")
            path == "/query/apps" && !post -> exchange.answer(200, apps(), "text/xml")
            path == "/query/active-app" && !post -> exchange.answer(200, activeAppXml(), "text/xml")
            // The icon is a one-colour PNG made by StandInTv.sendIcon, with a hue taken from the
            // channel's position in the list, not the channel's own artwork as a real Roku sends.
            parts.size == 3 && parts[0] == "query" && parts[1] == "icon" && !post ->
                if (parts[2] in channels) StandInTv.sendIcon(exchange, channels.keys, parts[2]) else exchange.answer(404, "unknown channel")
            parts.size == 2 && parts[0] in listOf("keypress", "keydown", "keyup") && post -> keypress(exchange, parts[1])
            parts.size == 2 && parts[0] == "launch" && post -> launch(exchange, parts[1])
            parts[0] in listOf("query", "keypress", "keydown", "keyup", "launch") ->
                exchange.answer(405, "method not allowed")
            else -> exchange.answer(404, "not found")
        }
    }

    @Synchronized
    private fun keypress(exchange: HttpExchange, key: String) {
        val known = KEYS.firstOrNull { it.equals(key, ignoreCase = true) }
        if (known == null && !key.startsWith("Lit_", ignoreCase = true)) {
            println("[Roku stand-in] refused unknown key '$key'")
            exchange.answer(400, "unknown key")
            return
        }
        when (known) {
            "PowerOff" -> powerOn = false
            "PowerOn" -> powerOn = true
            "Power" -> powerOn = !powerOn
            "Home" -> activeApp = null
        }
        println("[Roku stand-in] key ${known ?: "text '" + key.substring(4) + "'"}" + if (powerOn) "" else " (power off)")
        exchange.answer(200, "")
    }

    @Synchronized
    private fun launch(exchange: HttpExchange, id: String) {
        val channel = channels[id]
        if (channel == null) {
            println("[Roku stand-in] refused launch of unknown channel '$id'")
            exchange.answer(404, "unknown channel")
            return
        }
        activeApp = id
        println("[Roku stand-in] launched $channel ($id)")
        exchange.answer(200, "")
    }

    private fun description() = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<root xmlns=\"urn:schemas-upnp-org:device-1-0\">" +
        "<device><deviceType>urn:roku-com:device:player:1-0</deviceType><friendlyName>${xml(name)}</friendlyName>" +
        "<manufacturer>Roku</manufacturer><modelName>Roku TV</modelName><serialNumber>$serial</serialNumber>" +
        "<UDN>uuid:roku:ecp:$serial</UDN></device></root>"

    /**
     * A real Roku answers /query/device-info with many more fields; here only the identity, the
     * name, power-mode and is-tv are given, and power-mode is only ever PowerOn or DisplayOff.
     */
    @Synchronized
    private fun deviceInfo() = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<device-info>" +
        "<udn>uuid:roku:ecp:$serial</udn><serial-number>$serial</serial-number><model-name>Roku TV</model-name>" +
        "<user-device-name>${xml(name)}</user-device-name><friendly-device-name>${xml(name)}</friendly-device-name>" +
        "<power-mode>${if (powerOn) "PowerOn" else "DisplayOff"}</power-mode><is-tv>true</is-tv></device-info>"

    private fun apps() = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<apps>" +
        channels.entries.joinToString("") { "<app id=\"${it.key}\" type=\"appl\" version=\"1.0.0\">${xml(it.value)}</app>" } + "</apps>"

    @Synchronized
    private fun activeAppXml() = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<active-app>" +
        (activeApp?.let { "<app id=\"$it\">${xml(channels.getValue(it))}</app>" } ?: "<app>Roku</app>") + "</active-app>"

    private companion object {
        val KEYS = listOf(
            "Home", "Rev", "Fwd", "Play", "Select", "Left", "Right", "Down", "Up", "Back", "InstantReplay", "Info",
            "Backspace", "Search", "Enter", "VolumeDown", "VolumeMute", "VolumeUp", "PowerOff", "PowerOn", "Power",
            "ChannelUp", "ChannelDown", "InputTuner", "InputHDMI1", "InputHDMI2", "InputHDMI3", "InputHDMI4", "InputAV1",
            "FindRemote"
        )
    }
}

private fun xml(text: String) = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

private fun HttpExchange.answer(code: Int, body: String, type: String = "text/plain") =
    answer(code, body.toByteArray(Charsets.UTF_8), "$type; charset=utf-8")

private fun HttpExchange.answer(code: Int, body: ByteArray, type: String) {
    responseHeaders.add("Content-Type", type)
    sendResponseHeaders(code, if (body.isEmpty()) -1 else body.size.toLong())
    if (body.isNotEmpty()) responseBody.use { it.write(body) }
}
