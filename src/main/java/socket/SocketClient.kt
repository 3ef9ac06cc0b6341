package socket

import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket

/**
 * Opens one TCP connection on a thread of its own and hands it to the caller's callback, on that
 * thread: (null, connection) once connected, or (error, null) when the connect fails.
 */
class SocketClient {
    @Volatile
    private var running = false
    private var thread: Thread? = null
    @Volatile
    private var connecting: Socket? = null

    fun connect(host: String?, port: Int, callback: (Exception?, SocketConnection?) -> Unit) {
        running = true
        thread = Thread {
            val socket = Socket()
            connecting = socket
            try {
                socket.keepAlive = SocketOptions.enabled
                socket.connect(InetSocketAddress(host, port), CONNECT_TIMEOUT_MS)
                connecting = null
            } catch (e: Exception) {
                // IOException, or IllegalArgumentException for a null host or a bad port. A
                // connect that stop() closed is not reported.
                val stopped = !running
                running = false
                try {
                    socket.close()
                } catch (ignored: IOException) {
                }
                if (!stopped) callback(e, null)
                return@Thread
            }
            callback(null, SocketConnection(socket))
        }.also { it.start() }
    }

    /** From connect until stop or a failed connect. */
    fun isRunning(): Boolean {
        return running
    }

    /** Stops waiting for a connect still in progress; an open connection is closed on its own. */
    fun stop() {
        running = false
        thread?.interrupt()
        thread = null
        try {
            connecting?.close()
        } catch (ignored: IOException) {
        }
        connecting = null
    }

    companion object {
        private const val CONNECT_TIMEOUT_MS = 5000
    }
}
