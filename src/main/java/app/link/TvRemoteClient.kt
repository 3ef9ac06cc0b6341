/*
 * Keeps one shared client that opens a socket to a TV on port 55000, sends a hello packet built
 * from this device's IP and MAC address, and then sends key codes as packets. Every message is
 * built by writing single chars to a StringWriter: a leading zero, a length-prefixed app string,
 * then a length-prefixed body whose fields are Base64 text. The connection, channel, host and
 * listener fields live on the one instance. The channel is set only in the connect callback, and
 * sendCommand reconnects through connect when no channel is open.
 */
package app.link

import android.util.Base64
import callback.Callback2
import java.io.IOException
import java.io.StringWriter
import java.io.Writer
import java.nio.charset.StandardCharsets
import socket.DataPacket
import socket.SocketClient
import socket.SocketConnection
import socket.SocketOptions

class TvRemoteClient {
    companion object {

        private var instance: TvRemoteClient? = null

        /**
         * Creates the instance on the first call and returns that same object on later calls.
         */
        fun getInstance(): TvRemoteClient? {
            if (instance == null) {
                instance = TvRemoteClient()
            }
            return instance
        }
    }

    // ---------------------------------
    // Listener
    // ---------------------------------

    private var listener: Callback2? = null

    // ---------------------------------
    // Connection
    // ---------------------------------

    private var connection: SocketClient? = null
    private var channel: SocketConnection? = null
    private var host: String? = null

    // ---------------------------------
    // CONNECT
    // ---------------------------------

    fun connect(address: String?, firstKey: String? = null) {

        // ------------------------
        // Disconnect old session
        // ------------------------
        if (connection != null && connection!!.isRunning()) {

            // The old client is stopped and both fields are cleared, so the callback of the new
            // connect is the only place that sets channel again.
            connection!!.stop()

            // Close old channel
            if (channel != null && channel!!.isOpen()) {
                channel!!.close()
            }
            channel = null

            connection = null
        }

        // The host is stored before the outcome is known, so sendCommand can retry this address
        // even after a failed attempt.
        host = address

        SocketOptions.enabled = true
        connection = SocketClient()
        // An error only triggers onConnectionFailed. A non-null channel leads to the hello, then
        // the pending key, then onConnected, in that order.
        connection!!.connect(address, 55_000) { error, channel2 ->

            if (error != null) {
                listener?.onConnectionFailed()
            }
            if (channel2 != null) {
                channel = channel2

                // Send hello packet
                channel!!.write(
                    DataPacket(buildHello()!!.toByteArray())
                )
                // A key whose send found no open channel goes out after the hello.
                if (firstKey != null) sendCommand(firstKey)
                listener?.onConnected()
            }
        }
    }

    // ---------------------------------
    // BUILD HELLO
    // ---------------------------------

    fun buildHello(): String? {
        val ip = DeviceInfo.getIpAddress(true)
        val mac = DeviceInfo.getMacAddress()

        val sw = StringWriter()

        // The hello layout is a zero char, the 19-char app string written as char 19, char 0 and
        // the text, then the payload framed the same way.
        sw.write(0)

        writeString(sw, "iphone.iapp.samsung")

        try {
            writeString(
                sw,
                buildPayload(
                    ip!!,
                    mac!!,
                    "TVRemoteControlTV"
                )
            )

            return sw.toString()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return null
    }

    // ---------------------------------
    // Listener
    // ---------------------------------

    fun setListener(listener: Callback2?) {
        this.listener = listener
    }

    // ---------------------------------
    // PAYLOAD
    // ---------------------------------

    private fun buildPayload(
        ip: String,
        mac: String,
        name: String
    ): String {
        val sw = StringWriter()

        // The payload starts with chars 0x64 and 0x00, followed by ip, mac and name, each as
        // length-prefixed Base64 without line breaks.
        sw.write(0x64)
        sw.write(0x00)

        writeBase64(sw, ip)
        writeBase64(sw, mac)
        writeBase64(sw, name)

        sw.flush()

        return sw.toString()
    }

    // ---------------------------------
    // BASE64
    // ---------------------------------

    private fun writeBase64(
        sw: Writer,
        value: String
    ) {
        writeString(
            sw,
            Base64.encodeToString(
                value.toByteArray(StandardCharsets.UTF_8),
                Base64.NO_WRAP
            )
        )
    }

    // ---------------------------------
    // STRING
    // ---------------------------------

    // Writes the length as a single char, a zero char, then the text itself
    private fun writeString(
        sw: Writer,
        value: String?
    ) {
        if (value == null) return

        try {
            // Writer.write(int) emits one char, so the length is stored as a single UTF-16 char.
            sw.write(value.length)
            sw.write(0)
            sw.write(value)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    private fun buildMessage(keyCode: String): String {
        val sw = StringWriter()

        // The body is three zero chars and then the Base64 key. For example, key "AB" encodes to
        // "QUI=", so the body is 0,0,0,4,0,"QUI=".
        sw.write(0)
        sw.write(0)
        sw.write(0)

        writeBase64(sw, keyCode)

        return sw.toString()
    }

    fun buildCommand(keyCode: String?): String? {
        // A null or empty key yields null, and sendCommand then writes nothing.
        if (keyCode == null || keyCode.length == 0) {
            return null
        }

        val sw = StringWriter()

        sw.write(0)

        writeString(
            sw,
            "iphone.iapp.samsung"
        )

        writeString(
            sw,
            buildMessage(keyCode)
        )

        return sw.toString()
    }

    fun sendCommand(keyCode: String?) {
        // Reconnects to the last host when there is no open channel; channel is assigned only
        // inside the connect callback, which then sends the key.
        if (channel == null || !channel!!.isOpen()) {
            if (host != null && host!!.length > 0) {
                connect(host!!, keyCode)
                return
            }
        }

        if (channel != null) {
            channel!!.write(
                DataPacket(
                    (buildCommand(keyCode) ?: return)
                        .toByteArray()
                )
            )
        }
    }

    // ---------------------------------
    // IS CONNECTED
    // ---------------------------------

    fun isConnected(): Boolean {
        // This is true only after a channel has arrived through the connect callback and reports
        // itself open.
        return channel != null && channel!!.isOpen() == true
    }
}
