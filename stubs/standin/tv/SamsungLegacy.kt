// Part of the stand-in TV (a plain stand-in device, not a library): a Samsung TV of the series A-F
// on TCP 55000, as the app's client (app.link.TvRemoteClient) speaks to it. Each packet: a type
// byte, a 2-byte little-endian length and the app id ("iphone.iapp.samsung"), a 2-byte length and
// the payload. The first payload, 0x64 0x00 and three base64 strings (ip, mac, name), asks to be let
// in: the user at the TV answers (StandInTv.allow), and the TV answers 0x64 0x00 0x01 0x00 (allowed)
// or 0x64 0x00 0x00 0x00 (denied, and it hangs up). Later payloads, 0x00 0x00 0x00 and a base64
// key name, are keys; keys before an allowed hello are refused.
package standin.tv

import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.EOFException
import java.io.OutputStream
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.SocketException
import java.util.Base64

object SamsungLegacy {
    const val PORT = 55000

    fun start(host: String) {
        val server = StandInTv.keep(ServerSocket().apply {
            reuseAddress = true
            bind(InetSocketAddress(host, PORT))
        })
        StandInTv.daemon("samsung legacy") {
            while (!server.isClosed) {
                val socket = try {
                    server.accept()
                } catch (e: SocketException) {
                    break
                }
                StandInTv.daemon("samsung legacy connection") {
                    StandInTv.keep(socket).use {
                        try {
                            serve(it)
                        } catch (e: EOFException) {
                            StandInTv.log("Samsung (legacy): the app hung up")
                        }
                    }
                }
            }
        }
        StandInTv.log("Samsung (legacy): remote on tcp $host:$PORT")
    }

    private fun serve(socket: Socket) {
        val input = DataInputStream(socket.inputStream)
        var allowed = false
        while (true) {
            input.readUnsignedByte()
            val appId = String(bytes(input))
            val payload = bytes(input)
            if (payload.size >= 2 && payload[0] == 0x64.toByte() && payload[1] == 0.toByte()) {
                val fields = strings(payload, 2)
                val name = fields.getOrNull(2) ?: "?"
                StandInTv.log("Samsung (legacy): $appId \"$name\" (ip ${fields.getOrNull(0)}, mac ${fields.getOrNull(1)}) asks to connect; the user answers ${StandInTv.allow}")
                allowed = StandInTv.allow == "yes"
                answer(socket.outputStream, byteArrayOf(0x64, 0, if (allowed) 1 else 0, 0))
                if (!allowed) return
            } else if (payload.size >= 3 && payload[0] == 0.toByte() && payload[1] == 0.toByte() && payload[2] == 0.toByte()) {
                val key = strings(payload, 3).firstOrNull()
                if (!allowed) {
                    StandInTv.log("Samsung (legacy): key $key from a client not let in: refused")
                    return
                }
                StandInTv.log("Samsung (legacy): key $key")
            } else {
                StandInTv.log("Samsung (legacy): unknown packet of ${payload.size} bytes from $appId")
            }
        }
    }

    private fun bytes(input: DataInputStream): ByteArray {
        val length = input.readUnsignedByte() or (input.readUnsignedByte() shl 8)
        return ByteArray(length).also { input.readFully(it) }
    }

    /** The length-prefixed base64 strings of a payload from offset on, decoded. */
    private fun strings(payload: ByteArray, offset: Int): List<String> {
        val out = ArrayList<String>()
        var i = offset
        while (i + 2 <= payload.size) {
            val length = (payload[i].toInt() and 0xFF) or ((payload[i + 1].toInt() and 0xFF) shl 8)
            if (i + 2 + length > payload.size) break
            out += runCatching { String(Base64.getDecoder().decode(payload.copyOfRange(i + 2, i + 2 + length))) }.getOrDefault("?")
            i += 2 + length
        }
        return out
    }

    private fun answer(out: OutputStream, payload: ByteArray) {
        val packet = ByteArrayOutputStream()
        val appId = "iapp.samsung".toByteArray()
        packet.write(2)
        packet.write(appId.size)
        packet.write(0)
        packet.write(appId)
        packet.write(payload.size)
        packet.write(0)
        packet.write(payload)
        out.write(packet.toByteArray())
        out.flush()
    }
}
