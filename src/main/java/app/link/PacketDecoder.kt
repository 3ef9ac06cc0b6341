package app.link

import android.util.Log
import callbacks.ProtocolCallback
import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

/**
 * Reads the old remote protocol's packets, the inverse of PacketEncoder: header byte 1, opcode,
 * 2-byte payload length, then the big-endian payload. A read may end inside a packet; its start is
 * kept until the next decode. Each opcode goes to the ProtocolCallback method that fits the layout
 * PacketEncoder writes under it; opcodes with no fitting method are skipped.
 */
class PacketDecoder(private val callback: ProtocolCallback) {
    private var pending = ByteArray(0)

    fun decode(data: ByteArray) {
        val bytes = if (pending.isEmpty()) data else pending + data
        var offset = 0
        while (bytes.size - offset >= HEADER_SIZE) {
            // A byte that cannot start a packet is dropped, so the reader finds the next header.
            if (bytes[offset].toInt() != 1) {
                offset++
                continue
            }
            val length = ((bytes[offset + 2].toInt() and 0xFF) shl 8) or (bytes[offset + 3].toInt() and 0xFF)
            if (bytes.size - offset - HEADER_SIZE < length) {
                break
            }
            val opcode = bytes[offset + 1].toInt() and 0xFF
            val payload = ByteBuffer.wrap(bytes, offset + HEADER_SIZE, length).slice()
            offset += HEADER_SIZE + length
            try {
                dispatch(opcode, payload)
            } catch (e: BufferUnderflowException) {
                Log.d("TAG", "PacketDecoder: opcode $opcode with a short payload of $length bytes")
            }
        }
        pending = bytes.copyOfRange(offset, bytes.size)
    }

    private fun dispatch(opcode: Int, payload: ByteBuffer) {
        when (opcode) {
            // encodeTaggedRequest: two ints, direction, reserved, two zero bytes, then the tag.
            0 -> {
                val first = payload.int
                val second = payload.int
                payload.position(payload.position() + 4)
                callback.onSessionStart(readString(payload), null, first, second, emptyMap<Any?, Any?>())
            }
            // encodeWithId: id, action, key code.
            2 -> {
                val id = payload.long
                payload.int
                callback.onIntReply(id, payload.int)
            }
            // The second of the two voice packets (1, 10, 0, 4, then 1, 0, 0, 0): voice input ends.
            10 -> callback.onStopVoice()
            // The answer to a ping (1, 11, 0, 0) is a pong (1, 12, 0, 0).
            12 -> callback.onAck()
            // encodeNamedRequest: byte 3, the name, then an int.
            18 -> {
                payload.get()
                val name = readString(payload)
                callback.onNamedValue(name, payload.int)
            }
        }
    }

    /** PacketBuilder.putString's layout: marker 1 for null, or marker 0, a 4-byte count, UTF-8. */
    private fun readString(payload: ByteBuffer): String? {
        if (payload.get().toInt() != 0) {
            return null
        }
        val bytes = ByteArray(payload.int)
        payload.get(bytes)
        return String(bytes, Charsets.UTF_8)
    }

    companion object {
        private const val HEADER_SIZE = 4
    }
}
