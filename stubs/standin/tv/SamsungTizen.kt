// Part of the stand-in TV (a plain stand-in device, not a library): a Samsung Tizen TV as the app's
// client (app.link.SamsungTvClient) speaks to it.
// - wss 8002, /api/v2/channels/samsung.remote.control?name=<base64 app name>[&token=T]: a token this
//   TV gave lets the app in at once (ms.channel.connect); otherwise (none, or one it never gave) the user at the TV is asked
//   (StandInTv.allow): yes -> ms.channel.connect with a new token, no -> ms.channel.unauthorized and
//   the socket closes, none -> ms.channel.timeOut after a while. Then ms.remote.control keys, and the
//   ed.installedApp.get / ed.apps.icon requests are answered with its apps and their icons.
// - http 8001: GET /api/v2/ (device info), POST /api/v2/applications/<appId> launches an installed
//   app (404 for any other id).
// WebSocket framing (RFC 6455) is written here: text frames, ping/pong and close.
package standin.tv

import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.IOException
import java.io.OutputStream
import java.net.InetSocketAddress
import java.net.SocketException
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Base64
import java.util.Collections
import java.util.UUID
import javax.net.ssl.SSLSocket
import org.json.JSONArray
import org.json.JSONObject

object SamsungTizen {
    const val WSS_PORT = 8002
    const val HTTP_PORT = 8001

    /** How long the TV's allow prompt waits when nobody answers (StandInTv.allow = none). */
    var promptMillis = 5000L

    private class App(val id: String, val name: String, val colour: Int)

    /**
     * The installed apps are fixed to these three, and the launch POST, ed.installedApp.get and
     * ed.apps.icon all read this list; a real TV reports the apps actually installed on it.
     */
    private val apps = listOf(App("111299001912", "YouTube", 0xFF0000), App("3201907018807", "Netflix", 0xB00710),
        App("3201910019365", "Prime Video", 0x00A8E1))
    private val tokens: MutableSet<String> = Collections.synchronizedSet(HashSet())

    fun start(host: String) {
        /**
         * Tokens are kept only in memory and cleared on each start, so a token the app saved from
         * an earlier run is unknown here and the user is asked again, whereas a real TV remembers
         * the devices it has allowed.
         */
        tokens.clear()
        val wss = StandInTv.keep(StandInTls.serverSocket(host, WSS_PORT, null))
        StandInTv.daemon("samsung wss") {
            while (!wss.isClosed) {
                val socket = try {
                    wss.accept() as SSLSocket
                } catch (e: SocketException) {
                    break
                }
                StandInTv.daemon("samsung connection") {
                    StandInTv.keep(socket).use {
                        try {
                            serve(it)
                        } catch (e: IOException) {
                            StandInTv.log("Samsung: connection ended: ${e.message}")
                        }
                    }
                }
            }
        }
        val http = HttpServer.create(InetSocketAddress(host, HTTP_PORT), 16)
        http.createContext("/api/v2/") { exchange ->
            val path = exchange.requestURI.path
            val appId = path.removePrefix("/api/v2/applications/").takeIf { it != path }
            val (status, body) = when {
                appId != null && exchange.requestMethod == "POST" -> {
                    val app = apps.firstOrNull { it.id == appId }
                    StandInTv.log("Samsung: launch $appId " + (app?.name ?: "(not installed: refused)"))
                    if (app != null) 200 to "true" else 404 to "{\"message\":\"Not Found\"}"
                }
                // A real TV's /api/v2/ reply carries many more device fields; this one holds only
                // name, modelName and type, and the name is always the same.
                path == "/api/v2/" -> 200 to JSONObject().put("device", JSONObject().put("name", "[TV] Stand-in")
                    .put("modelName", StandInTv.identities["samsung"]?.name).put("type", "Samsung SmartTV")).toString()
                else -> 404 to "{\"message\":\"Not Found\"}"
            }
            val bytes = body.toByteArray(StandardCharsets.UTF_8)
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        http.start()
        StandInTv.keep(java.io.Closeable { http.stop(0) })
        StandInTv.log("Samsung: remote on wss://$host:$WSS_PORT, apps on http://$host:$HTTP_PORT")
    }

    private fun serve(socket: SSLSocket) {
        val input = DataInputStream(socket.inputStream)
        val out = socket.outputStream
        val request = generateSequence { readLine(input) }.takeWhile { it.isNotEmpty() }.toList()
        val target = request.firstOrNull()?.split(" ")?.getOrNull(1).orEmpty()
        val query = target.substringAfter('?', "").split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val key = request.firstOrNull { it.lowercase().startsWith("sec-websocket-key:") }?.substringAfter(':')?.trim()
        if (!target.startsWith("/api/v2/channels/samsung.remote.control") || key == null) {
            StandInTv.log("Samsung: refused ${request.firstOrNull()}")
            out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\n\r\n".toByteArray())
            return
        }
        val accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
            .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").toByteArray()))
        out.write("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: $accept\r\n\r\n".toByteArray())
        out.flush()
        val name = query["name"]?.let { runCatching { String(Base64.getDecoder().decode(it)) }.getOrNull() } ?: "?"
        val token = query["token"]
        StandInTv.log("Samsung: \"$name\" connects " + if (token == null) "without a token" else "with token $token")
        if (token == null || token !in tokens) {
            val answer = StandInTv.allow
            StandInTv.log("Samsung: ${if (token == null) "" else "token unknown here; "}the TV asks its user to allow \"$name\": $answer")
            when (answer) {
                "yes" -> {}
                "none" -> {
                    Thread.sleep(promptMillis)
                    send(out, JSONObject().put("event", "ms.channel.timeOut").put("data", JSONObject()))
                    close(out)
                    return
                }
                else -> {
                    send(out, JSONObject().put("event", "ms.channel.unauthorized").put("data", JSONObject()))
                    close(out)
                    return
                }
            }
        }
        val newToken = token?.takeIf { it in tokens } ?: (10000000 + Math.floorMod(UUID.randomUUID().hashCode(), 89999999)).toString().also { tokens += it }
        send(out, JSONObject().put("event", "ms.channel.connect").put("data", JSONObject()
            .put("id", UUID.randomUUID().toString()).put("token", newToken)
            .put("clients", JSONArray().put(JSONObject().put("attributes", JSONObject().put("name", query["name"]))))))
        StandInTv.log("Samsung: \"$name\" connected, token $newToken")
        while (true) {
            val frame = readFrame(input, out) ?: break
            val message = runCatching { JSONObject(frame) }.getOrNull()
            val params = message?.optJSONObject("params")
            when {
                message?.optString("method") == "ms.remote.control" ->
                    StandInTv.log("Samsung: key ${params?.optString("DataOfCmd")} (${params?.optString("Cmd")})")
                params?.optString("event") == "ed.installedApp.get" -> {
                    StandInTv.log("Samsung: installed apps asked")
                    send(out, JSONObject().put("event", "ed.installedApp.get").put("from", "host").put("data", JSONObject()
                        .put("data", JSONArray(apps.map {
                            JSONObject().put("appId", it.id).put("name", it.name).put("app_type", 2)
                                .put("icon", "/opt/share/webappservice/apps_icon/FirstScreen/${it.id}/250x250.png")
                        }))))
                }
                params?.optString("event") == "ed.apps.icon" -> {
                    val path = params.optJSONObject("data")?.optString("iconPath").orEmpty()
                    val app = apps.firstOrNull { path.contains(it.id) }
                    StandInTv.log("Samsung: icon $path " + if (app == null) "(unknown)" else "of ${app.name}")
                    if (app != null) {
                        send(out, JSONObject().put("event", "ed.apps.icon").put("from", "host").put("data", JSONObject()
                            .put("iconPath", path).put("imageBase64", Base64.getEncoder().encodeToString(StandInTv.icon(app.colour)))))
                    }
                }
                else -> StandInTv.log("Samsung: $frame")
            }
        }
        StandInTv.log("Samsung: \"$name\" disconnected")
    }

    private fun readLine(input: DataInputStream): String? {
        val line = StringBuilder()
        while (true) {
            val c = input.read()
            if (c < 0) return if (line.isEmpty()) null else line.toString()
            if (c == '\n'.code) return line.toString().trimEnd('\r')
            line.append(c.toChar())
        }
    }

    /** The next text message, answering pings; null at a close frame or the end of the stream. */
    private fun readFrame(input: DataInputStream, out: OutputStream): String? {
        while (true) {
            val first = input.read()
            if (first < 0) return null
            val second = input.readUnsignedByte()
            var length = (second and 0x7F).toLong()
            if (length == 126L) length = input.readUnsignedShort().toLong() else if (length == 127L) length = input.readLong()
            val mask = if (second and 0x80 != 0) ByteArray(4).also { input.readFully(it) } else null
            val payload = ByteArray(length.toInt()).also { input.readFully(it) }
            if (mask != null) for (i in payload.indices) payload[i] = (payload[i].toInt() xor mask[i % 4].toInt()).toByte()
            when (first and 0x0F) {
                0x1 -> return String(payload, StandardCharsets.UTF_8)
                0x8 -> {
                    close(out)
                    return null
                }
                0x9 -> frame(out, 0xA, payload)
            }
        }
    }

    private fun send(out: OutputStream, message: JSONObject) = frame(out, 0x1, message.toString().toByteArray(StandardCharsets.UTF_8))

    private fun close(out: OutputStream) = runCatching { frame(out, 0x8, byteArrayOf(0x03, 0xE8.toByte())) }

    @Synchronized
    private fun frame(out: OutputStream, opcode: Int, payload: ByteArray) {
        val header = ByteArrayOutputStream()
        header.write(0x80 or opcode)
        when {
            payload.size < 126 -> header.write(payload.size)
            payload.size < 65536 -> {
                header.write(126)
                header.write(payload.size shr 8)
                header.write(payload.size and 0xFF)
            }
            else -> {
                header.write(127)
                for (shift in 56 downTo 0 step 8) header.write(((payload.size.toLong() shr shift) and 0xFF).toInt())
            }
        }
        out.write(header.toByteArray() + payload)
        out.flush()
    }
}
