package cast.server

import android.util.Log
import java.io.BufferedInputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.SocketException
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * A small HTTP/1.1 server on one address and port. start() binds and returns; connections are
 * then accepted on a background thread and each is answered on a worker thread by serve().
 * Keep-alive is not offered: every response closes its connection.
 */
abstract class HttpServer(private val hostname: String?, private val port: Int) {

    /**
     * What the client asked for. path is still URL-encoded; headers are keyed in lower case;
     * client is the asking host's address.
     */
    class Request(
        val method: String,
        val path: String,
        val headers: Map<String, String>,
        val client: String
    )

    private var serverSocket: ServerSocket? = null
    private var acceptThread: Thread? = null
    private var workers: ExecutorService? = null

    val isAlive: Boolean
        get() = serverSocket?.isClosed == false && acceptThread?.isAlive == true

    /**
     * Binds the port. Throws IOException when it is taken or the address is not local.
     */
    @Throws(IOException::class)
    fun start() {
        val socket = ServerSocket()
        socket.reuseAddress = true
        val address = if (hostname != null) InetSocketAddress(hostname, port) else InetSocketAddress(port)
        socket.bind(address)
        serverSocket = socket
        val pool = Executors.newCachedThreadPool()
        workers = pool
        acceptThread = Thread({
            while (!socket.isClosed) {
                try {
                    val client = socket.accept()
                    pool.execute { handle(client) }
                } catch (e: SocketException) {
                    // Closed by stop().
                } catch (e: IOException) {
                    Log.w(TAG, "accept: ${e.message}")
                }
            }
        }, "HttpServer:$port").apply {
            isDaemon = true
            start()
        }
    }

    fun stop() {
        try {
            serverSocket?.close()
        } catch (ignored: IOException) {
        }
        workers?.shutdownNow()
        serverSocket = null
        workers = null
        acceptThread = null
    }

    /**
     * Answers one request. The implementation writes the whole response, status line included,
     * to output.
     */
    @Throws(IOException::class)
    protected abstract fun serve(request: Request, output: OutputStream)

    private fun handle(client: Socket) {
        try {
            client.use { socket ->
                socket.soTimeout = 30_000
                val input = BufferedInputStream(socket.getInputStream())
                val requestLine = readLine(input) ?: return
                val parts = requestLine.split(" ")
                if (parts.size < 2) {
                    sendStatus(socket.getOutputStream(), 400, "Bad Request")
                    return
                }
                val headers = HashMap<String, String>()
                while (true) {
                    val line = readLine(input) ?: break
                    if (line.isEmpty()) break
                    val colon = line.indexOf(':')
                    if (colon > 0) {
                        headers[line.substring(0, colon).trim().lowercase(Locale.US)] = line.substring(colon + 1).trim()
                    }
                }
                val output = socket.getOutputStream()
                val client = socket.inetAddress?.hostAddress ?: ""
                serve(Request(parts[0].uppercase(Locale.US), parts[1], headers, client), output)
                output.flush()
            }
        } catch (e: IOException) {
            // The client went away mid-response, which TVs do when they seek.
            Log.d(TAG, "connection: ${e.message}")
        }
    }

    /** One CRLF- or LF-terminated header line in ISO-8859-1, or null at end of stream. */
    private fun readLine(input: InputStream): String? {
        val line = StringBuilder()
        while (true) {
            val c = input.read()
            if (c == -1) return if (line.isEmpty()) null else line.toString()
            if (c == '\n'.code) break
            if (c != '\r'.code) line.append(c.toChar())
            if (line.length > 8192) throw IOException("header line too long")
        }
        return line.toString()
    }

    companion object {
        private const val TAG = "HttpServer"

        @Throws(IOException::class)
        fun sendStatus(output: OutputStream, code: Int, reason: String) {
            val body = "$code $reason\n".toByteArray()
            output.write(
                ("HTTP/1.1 $code $reason\r\n" +
                        "Content-Type: text/plain\r\n" +
                        "Content-Length: ${body.size}\r\n" +
                        "Connection: close\r\n\r\n").toByteArray(Charsets.ISO_8859_1)
            )
            output.write(body)
        }
    }
}
