// A plain stand-in device, not a library: the media player of the stand-in TV on this machine. It
// answers on http://<host>:<port> the media calls the Connect SDK stand-in
// (stubs/com/connectsdk/service/DeviceService) sends: POST /media {url, mimeType, title} fetches the
// URL and prints the type and bytes it got; GET /media/state, /media/position, /media/duration;
// POST /media/play, /media/pause, /media/stop, /media/seek <ms>, /media/next, /media/previous;
// GET /volume, /mute; POST /volume/up, /volume/down, /mute <true|false>. The WhisperLink stand-in
// hands the Fire TV player's calls (stubs/com/amazon/whisperlink) to the same paths, and GET /media
// answers what is loaded. Playback is a clock: a played item runs for durationMs, then its state
// is Finished. Each call is printed and kept in calls.
package standin.tv

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.URL
import java.util.Collections
import org.json.JSONObject

class MediaReceiver(private val host: String, private val port: Int = 0, var durationMs: Long = 600_000L) {
    /** One fetched media file: its URL, the Content-Type the server answered and its bytes. */
    class Fetch(val url: String, val contentType: String?, val bytes: ByteArray)

    private var server: HttpServer? = null
    val calls: MutableList<String> = Collections.synchronizedList(ArrayList())
    val fetches: MutableList<Fetch> = Collections.synchronizedList(ArrayList())
    private var url: String? = null
    private var title: String? = null
    private var state = "Idle"
    private var position = 0L
    private var playingSince = 0L
    var volume = 0.5f
        private set
    var muted = false
        private set

    /** The port listened on (the one given, or the one the system picked for 0). */
    val boundPort: Int get() = server?.address?.port ?: port

    @Synchronized
    fun start(): MediaReceiver {
        if (server != null) return this
        server = HttpServer.create(InetSocketAddress(host, port), 0).apply {
            createContext("/") { exchange -> try { handle(exchange) } finally { exchange.close() } }
            start()
        }
        println("[TV media] listening on http://$host:$boundPort")
        return this
    }

    /** Stops outside the lock: stopping waits for a request in progress, which may need it. */
    fun stop() {
        synchronized(this) { server.also { server = null } }?.stop(0)
    }

    /** The state as the TV reports it now: a playing item ends after durationMs. */
    @Synchronized
    fun state(): String {
        if (state == "Playing" && now() - playingSince + position >= durationMs) {
            position = durationMs
            state = "Finished"
        }
        return state
    }

    @Synchronized
    fun position(): Long = if (state() == "Playing") position + now() - playingSince else position

    private fun now() = System.currentTimeMillis()

    private fun handle(exchange: HttpExchange) {
        val method = exchange.requestMethod
        val path = exchange.requestURI.path
        val body = String(exchange.requestBody.readBytes(), Charsets.UTF_8).trim()
        calls += "$method $path $body".trim()
        println("[TV media] $method $path ${body.take(200)}".trimEnd())
        val answer = try {
            if (method == "GET") query(path) else if (method == "POST") command(path, body) else null
        } catch (e: Exception) {
            println("[TV media] refused $method $path: $e")
            null
        }
        val bytes = (answer ?: "refused").toByteArray()
        exchange.sendResponseHeaders(if (answer == null) 400 else 200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    @Synchronized
    private fun query(path: String): String? = when (path) {
        "/media" -> JSONObject().put("url", url).put("title", title).put("state", state()).toString()
        "/media/state" -> state()
        "/media/position" -> position().toString()
        "/media/duration" -> durationMs.toString()
        "/volume" -> volume.toString()
        "/mute" -> muted.toString()
        else -> null
    }

    private fun command(path: String, body: String): String? {
        if (path == "/media") return load(JSONObject(body))
        synchronized(this) {
            when (path) {
                "/media/play" -> if (state() != "Playing") {
                    if (state == "Finished") position = 0
                    state = "Playing"
                    playingSince = now()
                }
                "/media/pause" -> if (state() == "Playing") {
                    position += now() - playingSince
                    state = "Paused"
                }
                "/media/stop" -> {
                    state = "STOPPED"
                    position = 0
                }
                "/media/seek" -> {
                    position = body.toLong().coerceIn(0, durationMs)
                    playingSince = now()
                }
                "/media/next", "/media/previous", "/media/rewind", "/media/fastforward" -> {}
                "/volume/up" -> volume = minOf(1f, volume + 0.1f)
                "/volume/down" -> volume = maxOf(0f, volume - 0.1f)
                "/mute" -> muted = body.toBooleanStrict()
                else -> return null
            }
        }
        return "ok"
    }

    /** Fetches the media as a TV does, then plays it from the start. */
    private fun load(media: JSONObject): String {
        val link = media.getString("url")
        val connection = URL(link).openConnection() as HttpURLConnection
        connection.connectTimeout = 3000
        connection.readTimeout = 3000
        val fetched = try {
            Fetch(link, connection.contentType, connection.inputStream.use { it.readBytes() })
        } finally {
            connection.disconnect()
        }
        fetches += fetched
        println("[TV media] fetched ${fetched.contentType} ${fetched.bytes.size} bytes from $link (${media.optString("mimeType")})")
        synchronized(this) {
            url = link
            title = media.optString("title")
            state = "Playing"
            position = 0
            playingSince = now()
        }
        return "ok"
    }
}
