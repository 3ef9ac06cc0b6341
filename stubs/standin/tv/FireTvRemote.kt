// A plain stand-in device, not a library: the remote API of a stand-in Fire TV on this machine, as
// the app's Fire TV client (app/link/FireTvConnectionManager, app/firetv/FireTvApi) calls it:
// https://<host>:8080 (POST /apps/FireTVRemote; /v1/FireTV/pin/display and /pin/verify with the
// x-api-key; then, with the client token a right PIN earned, /v1/FireTV?action=, /v1/media?action=,
// /v1/FireTV/keyboard, /v1/FireTV/apps, /v1/FireTV/app/<settings or appId>, /v1/FireTV/voiceCommand), voice
// audio on wss://<host>:9090/, and its device description (DIAL) and the apps' icons on
// http://<host>:60000. The TV prints the PIN it shows; a missing or wrong api key, an unknown client
// token, a wrong PIN or an unknown action is refused. Each command is printed.
package standin.tv

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.Closeable
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.ByteArrayInputStream
import java.io.DataInputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.security.KeyStore
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import java.util.UUID
import java.util.concurrent.CopyOnWriteArraySet
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLServerSocket

class FireTvRemote(
    private val host: String,
    private val name: String = "Living Room Fire TV",
    private val apiPort: Int = 8080,
    private val voicePort: Int = 9090,
    private val descriptionPort: Int = 60000
) : Closeable {
    private val uuid = UUID.nameUUIDFromBytes(name.toByteArray()).toString()
    private var api: HttpsServer? = null
    private var description: HttpServer? = null
    private var voice: SSLServerSocket? = null
    private val tokens = CopyOnWriteArraySet<String>()
    private val random = SecureRandom()

    /** The PIN the TV shows, until a right one is entered. */
    @Volatile
    var shownPin: String? = null
        private set

    /** Whether a text field on the TV has focus (the keyboard answer's propagatedFocus). */
    @Volatile
    var textFieldFocused = false

    /** The reply to an SSDP M-SEARCH (ssdp:all or DIAL); SERVER carries the TV's name. */
    fun ssdpReply(): String = "HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=1800\r\n" +
        "ST: urn:dial-multiscreen-org:service:dial:1\r\nLOCATION: http://$host:$descriptionPort/upnp/dev/$uuid/desc\r\n" +
        "USN: uuid:$uuid::urn:dial-multiscreen-org:service:dial:1\r\nSERVER: $name\r\nEXT:\r\n\r\n"

    @Synchronized
    fun start() {
        if (api != null) return
        val tls = tlsContext()
        api = HttpsServer.create(InetSocketAddress(host, apiPort), 0).apply {
            httpsConfigurator = HttpsConfigurator(tls)
            createContext("/") { exchange -> try { handle(exchange) } finally { exchange.close() } }
            start()
        }
        description = HttpServer.create(InetSocketAddress(host, descriptionPort), 0).apply {
            createContext("/") { exchange -> try { describe(exchange) } finally { exchange.close() } }
            start()
        }
        val socket = tls.serverSocketFactory.createServerSocket(voicePort, 4, InetAddress.getByName(host)) as SSLServerSocket
        voice = socket
        Thread({ acceptVoice(socket) }, "Fire TV stand-in voice").apply { isDaemon = true }.start()
        println("[Fire TV stand-in] API on https://$host:$apiPort, voice on wss://$host:$voicePort ($name)")
    }

    override fun close() = stop()

    /** Stops outside the lock: stopping waits for a request in progress, which may need it. */
    fun stop() {
        val (running, described, heard) = synchronized(this) {
            Triple(api, description, voice).also { api = null; description = null; voice = null }
        }
        running?.stop(0)
        described?.stop(0)
        heard?.close()
    }

    private fun describe(exchange: HttpExchange) {
        println("[Fire TV stand-in] ${exchange.requestMethod} ${exchange.requestURI}")
        val icon = exchange.requestURI.path.removePrefix("/icon/")
        if (icon in APPS) return StandInTv.sendIcon(exchange, APPS.keys, icon)
        if (exchange.requestURI.path != "/upnp/dev/$uuid/desc") {
            exchange.reply(404, "not found")
            return
        }
        exchange.reply(200, "<?xml version=\"1.0\"?>\n<root xmlns=\"urn:schemas-upnp-org:device-1-0\"><device>" +
            "<deviceType>urn:dial-multiscreen-org:device:dial:1</deviceType><friendlyName>$name</friendlyName>" +
            "<manufacturer>Amazon</manufacturer><modelName>AFTMM</modelName><UDN>uuid:$uuid</UDN></device></root>", "text/xml")
    }

    private fun handle(exchange: HttpExchange) {
        val method = exchange.requestMethod
        val path = exchange.requestURI.path
        val action = exchange.requestURI.rawQuery?.split('&')?.firstOrNull { it.startsWith("action=") }?.substringAfter('=')
        val body = String(exchange.requestBody.readBytes(), Charsets.UTF_8)
        println("[Fire TV stand-in] $method $path${action?.let { "?action=$it" } ?: ""} $body".trimEnd())
        if (path == "/apps/FireTVRemote" && method == "POST") {
            println("[Fire TV stand-in] remote app opened")
            exchange.reply(200, "")
            return
        }
        if (!path.startsWith("/v1/")) {
            exchange.reply(404, "not found")
            return
        }
        val key = exchange.requestHeaders.getFirst("x-api-key")
        if (key != API_KEY) {
            println("[Fire TV stand-in] refused: ${if (key == null) "no" else "wrong"} api key")
            exchange.reply(if (key == null) 401 else 403, "api key required")
            return
        }
        when (path) {
            "/v1/FireTV/pin/display" -> if (method == "POST") showPin(exchange, field(body, "friendlyName")) else exchange.reply(405, "")
            "/v1/FireTV/pin/verify" -> if (method == "POST") verifyPin(exchange, field(body, "pin")) else exchange.reply(405, "")
            else -> {
                if (exchange.requestHeaders.getFirst("x-client-token") !in tokens) {
                    println("[Fire TV stand-in] refused unknown client")
                    exchange.reply(401, "unknown client")
                    return
                }
                command(exchange, method, path, action, body)
            }
        }
    }

    @Synchronized
    private fun showPin(exchange: HttpExchange, client: String?) {
        val pin = (1000 + random.nextInt(9000)).toString()
        shownPin = pin
        println("[Fire TV stand-in] the TV shows PIN $pin for '${client ?: "unnamed client"}'")
        exchange.reply(200, "{\"description\":\"OK\"}", "application/json")
    }

    @Synchronized
    private fun verifyPin(exchange: HttpExchange, pin: String?) {
        if (shownPin == null || pin != shownPin) {
            println("[Fire TV stand-in] refused wrong PIN '$pin'")
            exchange.reply(200, "{\"description\":\"\"}", "application/json")
            return
        }
        shownPin = null
        val token = UUID.randomUUID().toString()
        tokens.add(token)
        println("[Fire TV stand-in] paired, client token $token")
        exchange.reply(200, "{\"description\":\"$token\"}", "application/json")
    }

    private fun command(exchange: HttpExchange, method: String, path: String, action: String?, body: String) {
        val ok = when {
            path == "/v1/FireTV" && method == "POST" -> action in ACTIONS
            path == "/v1/media" && method == "POST" -> action in MEDIA
            path == "/v1/FireTV/voiceCommand" && method == "POST" -> action == "start" || action == "stop"
            // settings, or an installed app by its appId
            path.startsWith("/v1/FireTV/app/") && method == "POST" -> true
            path == "/v1/FireTV/keyboard" && method == "POST" -> field(body, "text") != null
            path == "/v1/FireTV/keyboard" && method == "GET" ->
                return exchange.reply(200, "{\"keyboardType\":\"normal\",\"propagatedFocus\":$textFieldFocused}", "application/json")
            path == "/v1/FireTV/apps" && method == "GET" ->
                return exchange.reply(200, APPS.entries.joinToString(",", "[", "]") {
                    "{\"appId\":\"${it.key}\",\"name\":\"${it.value}\",\"iconArtSmallUri\":\"http://$host:$descriptionPort/icon/${it.key}\"}"
                }, "application/json")
            else -> return exchange.reply(404, "not found")
        }
        if (!ok) {
            println("[Fire TV stand-in] refused ${action ?: "empty"} command")
            exchange.reply(400, "unknown action")
            return
        }
        println("[Fire TV stand-in] did ${path.removePrefix("/v1/")} ${action ?: field(body, "text") ?: ""}".trimEnd())
        exchange.reply(200, "")
    }

    private fun acceptVoice(server: SSLServerSocket) {
        while (!server.isClosed) {
            val socket = try {
                server.accept()
            } catch (e: Exception) {
                return
            }
            Thread({ socket.use { voiceSession(it) } }, "Fire TV stand-in voice session").apply { isDaemon = true }.start()
        }
    }

    /** One WebSocket: the upgrade with the api key and a client token, then audio frames until close. */
    private fun voiceSession(socket: Socket) {
        try {
            val input = DataInputStream(socket.getInputStream())
            val out = socket.getOutputStream()
            val headers = HashMap<String, String>()
            var line = readLine(input)
            println("[Fire TV stand-in] voice: $line")
            while (true) {
                line = readLine(input)
                if (line.isEmpty()) break
                headers[line.substringBefore(':').trim().lowercase()] = line.substringAfter(':').trim()
            }
            val wsKey = headers["sec-websocket-key"]
            // The handshake looks only at Sec-WebSocket-Key, the api key and the client token, and
            // a missing key is answered 401. The WebSocket standard also has a server check the
            // Upgrade, Connection and Sec-WebSocket-Version headers, and answer a bad handshake
            // with 400.
            if (wsKey == null || headers["x-api-key"] != API_KEY || headers["x-client-token"] !in tokens) {
                println("[Fire TV stand-in] voice refused: unknown client")
                out.write("HTTP/1.1 401 Unauthorized\r\nContent-Length: 0\r\n\r\n".toByteArray())
                return
            }
            val accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                .digest((wsKey + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").toByteArray()))
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n" +
                "Sec-WebSocket-Accept: $accept\r\n\r\n").toByteArray())
            out.flush()
            var total = 0L
            while (true) {
                val first = input.read()
                if (first < 0) break
                val second = input.readUnsignedByte()
                var length = (second and 0x7f).toLong()
                if (length == 126L) length = input.readUnsignedShort().toLong() else if (length == 127L) length = input.readLong()
                // A frame without a mask is read as it is here. The WebSocket standard has a
                // server close the connection when a client sends an unmasked frame.
                val mask = if (second and 0x80 != 0) ByteArray(4).also { input.readFully(it) } else null
                val payload = ByteArray(length.toInt()).also { input.readFully(it) }
                if (mask != null) for (i in payload.indices) payload[i] = (payload[i].toInt() xor mask[i % 4].toInt()).toByte()
                when (first and 0x0f) {
                    0x8 -> {
                        frame(out, 0x8, payload)
                        break
                    }
                    0x9 -> frame(out, 0xA, payload)
                    0x0, 0x1, 0x2 -> {
                        total += payload.size
                        println("[Fire TV stand-in] voice: ${payload.size} bytes of audio ($total in all)")
                    }
                }
            }
            println("[Fire TV stand-in] voice closed after $total bytes")
        } catch (e: Exception) {
            println("[Fire TV stand-in] voice ended: $e")
        }
    }

    private fun frame(out: OutputStream, opcode: Int, payload: ByteArray) {
        out.write(0x80 or opcode)
        out.write(payload.size)
        out.write(payload)
        out.flush()
    }

    private fun readLine(input: DataInputStream): String {
        val line = StringBuilder()
        while (true) {
            val c = input.read()
            if (c < 0 || c == '\n'.code) return line.toString().trimEnd('\r')
            line.append(c.toChar())
        }
    }

    private companion object {
        // The api key the app's Fire TV client sends.
        const val API_KEY = "0987654321"
        val ACTIONS = setOf(
            "select", "home", "back", "menu", "sleep", "mute", "volume_up", "volume_down", "backspace",
            "dpad_up", "dpad_down", "dpad_left", "dpad_right"
        )
        val MEDIA = setOf("play", "pause", "rewind", "forward", "scan")
        val APPS = linkedMapOf("com.netflix.ninja" to "Netflix", "com.amazon.firetv.youtube" to "YouTube",
            "com.amazon.avod" to "Prime Video")

        // The TV's self-signed certificate and key (EC P-256, CN=stand-in TV), PKCS12, password "standin".
        const val KEYSTORE = "MIID6AIBAzCCA5IGCSqGSIb3DQEHAaCCA4MEggN/MIIDezCCASIGCSqGSIb3DQEHAaCCARMEggEPMIIBCzCCAQcGCyqGSIb3DQEM" +
            "CgECoIG9MIG6MGYGCSqGSIb3DQEFDTBZMDgGCSqGSIb3DQEFDDArBBTgpcHkekGS16YIu2dLBXDJQkcSZAICJxACASAwDAYIKoZI" +
            "hvcNAgkFADAdBglghkgBZQMEASoEEI6m4D5TDjcYUpZV7MSdCLcEUBarQt/U4VFm4pqmZquw7cuHLya/fla0GTwxeE9JSVku2Pzl" +
            "7JltY+b9mgQt8fSUC2iTICYvaUJ7ZEhllynAq63AGeqe4wu3KAkUMe/bBjNnMTgwEwYJKoZIhvcNAQkUMQYeBAB0AHYwIQYJKoZI" +
            "hvcNAQkVMRQEElRpbWUgMTc5NzUzMDQ5NDA3OTCCAlEGCSqGSIb3DQEHBqCCAkIwggI+AgEAMIICNwYJKoZIhvcNAQcBMGYGCSqG" +
            "SIb3DQEFDTBZMDgGCSqGSIb3DQEFDDArBBQNzA2SpJmF9tKza90iS7KvTtwJTgICJxACASAwDAYIKoZIhvcNAgkFADAdBglghkgB" +
            "ZQMEASoEEJ4agzXLTZg6XD0R9VlrE8+AggHAga5pm3YPhZqh0fxc6fE55zmyO69MXHQ62GZ4Hj1OZ6B9Ui2046mK9WvSuE9SX2HP" +
            "zD3QScslvPJj2FEJQu4kwzcahnybh1hzQfupP04MEZE9jEURlw1AURoeus6xP4mg08mlSDE6I14PKw33nPtkp+G1dZdz49yczVmW" +
            "uwoSEdtYGN1QrbGnSIiycpU9d0/Desdto1a7nlphA31kxTf4y1Ac+Tqtff04UYS3LU3fQE6k9jF1dxPY22H0z9FTlE7WGBWgCrkz" +
            "XKONmWTeZ/ThSGNofdQpYOwHfm5IPD3RXeUghpSG4zDzKVXXkMzoGSCONiYvdLrfZVwmwuO+wp85UFrQCHTt1S6sWvXkmxwBLcBG" +
            "7/oKnXCBIt6189Uf+3BFXSZSMRPn72Q5rbFKpSP7EAWsi3QTQDFTptCAktBVznJkUSAPWsM2YCm4f/AWV4CRQy2xwauJxUfZjLN/" +
            "1AfjZahcYYXtnUy+KtcwbjNaK6IdkGgwY4/iKge7xodyf64hDZPdAwAPtPGXLG3T/aJqvjMYs05FtnvPhyMcLiT7w/oXPcpQs4sr" +
            "hytusjoppeVgl4FpI5goRfMsEC8s4m7QiTBNMDEwDQYJYIZIAWUDBAIBBQAEIF2zTbWvu380mJ6kMrGRfgcaUp/fTIRnnCS9SeFI" +
            "1BgtBBTcPVUywxpRNOh24aYN7V69zdmwlgICJxA="

        fun tlsContext(): SSLContext {
            val password = "standin".toCharArray()
            val store = KeyStore.getInstance("PKCS12")
            store.load(ByteArrayInputStream(Base64.getDecoder().decode(KEYSTORE)), password)
            val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(store, password) }
            return SSLContext.getInstance("TLS").apply { init(keys.keyManagers, null, null) }
        }

        /** A string field of a flat JSON object, or null. */
        fun field(json: String, name: String): String? =
            Regex("\"" + name + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").find(json)?.groupValues?.get(1)
    }
}

private fun HttpExchange.reply(code: Int, body: String, type: String = "text/plain") {
    val bytes = body.toByteArray(Charsets.UTF_8)
    responseHeaders.add("Content-Type", "$type; charset=utf-8")
    sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
    if (bytes.isNotEmpty()) responseBody.use { it.write(bytes) }
}
