package socket

import java.io.IOException
import java.net.Socket
import java.util.concurrent.Executors

/**
 * An open TCP connection. Writes go out in order on a thread of the connection's own, so callers
 * may write from the main thread; a failed write closes the connection.
 */
class SocketConnection(private val socket: Socket) {
    private val writer = Executors.newSingleThreadExecutor()

    fun isOpen(): Boolean {
        return socket.isConnected && !socket.isClosed
    }

    fun write(packet: DataPacket) {
        if (!isOpen()) {
            return
        }
        writer.execute {
            try {
                val out = socket.getOutputStream()
                out.write(packet.bytes)
                out.flush()
            } catch (e: IOException) {
                e.printStackTrace()
                close()
            }
        }
    }

    fun close() {
        try {
            socket.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        writer.shutdown()
    }
}
