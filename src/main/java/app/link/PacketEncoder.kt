/*
 * Turns requests into binary packets made of a 4-byte header (the byte 1, an opcode and a 16-bit
 * body length) followed by big-endian fields. Each encode method opens a PacketBuilder, which
 * locks the one ByteBuffer shared by every PacketEncoder. It then chains put calls and calls
 * build, which patches the length, copies the bytes out and unlocks. encodeOpenAppLink alone
 * builds its bytes by concatenation, without the builder. A per-instance sequence counter feeds
 * encodeWithSequence.
 */
package app.link

import android.util.Log
import java.nio.ByteBuffer
import java.util.concurrent.locks.ReentrantLock

class PacketEncoder {
    /**
     * Next id for encodeWithSequence. It is kept per instance, while the buffer and lock are
     * shared by all instances.
     */
    private var sequence: Long = 0L



    // === UTILITIES ===

    fun concat(a: ByteArray, b: ByteArray): ByteArray {
        // Example: a of 2 bytes and b of 3 bytes give 5 bytes, with b copied starting at index 2.
        val result = ByteArray(a.size + b.size)
        System.arraycopy(a, 0, result, 0, a.size)
        System.arraycopy(b, 0, result, a.size, b.size)
        return result
    }

    /**
     * Opcode 18; the body is the byte 3, the name written by putString and a 4-byte value. For
     * name "ab" the body is 1+7+4 = 12 bytes, so 16 bytes come back with length field 12.
     */
    fun encodeNamedRequest(name: CharSequence?, value: Int): ByteArray {
        val packet = PacketBuilder(18)
        packet
            .putByte(3)
            .putString(name)
            .putInt(value)
        return packet.build()
    }

    /**
     * Opcode 0; the body is two ints, direction, reserved and two zero bytes, then the tag. That
     * makes 12 bytes, plus 1 for a null tag or 5 plus its UTF-8 length otherwise.
     */
    fun encodeTaggedRequest(
        sourceId: Int,
        targetId: Int,
        direction: Byte,
        reserved: Byte,
        tag: String?
    ): ByteArray {
        val packet = PacketBuilder(0)
        packet
            .putInt(sourceId)
            .putInt(targetId)
            .putByte(direction)
            .putByte(reserved)
            .putByte(0)
            .putByte(0)
            .putString(tag)
        return packet.build()
    }

    fun encodeWithSequence(param1: Int, param2: Int): ByteArray {
        // Post-increment: the first call on an instance sends id 0, the next call 1, and so on.
        return encodeWithId(sequence++, param1, param2)
    }

    fun encodeWithId(id: Long, param1: Int, param2: Int): ByteArray {
        // Opcode 2; the body is always 16 bytes: an 8-byte id and two ints.
        val packet = PacketBuilder(2)
        packet
            .putLong(id)
            .putInt(param1)
            .putInt(param2)
        return packet.build()
    }

    fun encodeOpenAppLink(string: String): ByteArray {
        return try {
            Log.d("TAG", "encodeOpenAppFromLinkLinkComes: $string")
            val baseData = string.toByteArray(Charsets.UTF_8)
            // Encodes the same string again, so trimmed and baseData have equal sizes.
            val trimmed = string.toByteArray(Charsets.UTF_8)
            // Sizes are cut to one byte: lengths above 127 become negative and lengths above 255
            // wrap around.
            val lengthByte = byteArrayOf(trimmed.size.toByte())
            val prefix10 = byteArrayOf(0x0A)
            val prefixLenByte = byteArrayOf(baseData.size.toByte())
            val step1 = concat(prefix10, prefixLenByte)
            val step2 = concat(step1, baseData)

            // step2 is only measured; its size is the data length plus 2.
            val finalLength = step2.size.toByte()

            // Example: "abc" gives a header whose third byte is 5 and fifth byte is 3, then the 3
            // data bytes, 8 bytes in all.
            val header = byteArrayOf(0xFFFFFFD2.toByte(), 0x05, finalLength, 0x0A, lengthByte[0])

            val result = concat(header, baseData)
            Log.d("TAG", "encodeOpenAppFromLinkCheck: $result")
            result
        } catch (e: Exception) {
            e.printStackTrace()
            // On any exception the result is an empty array.
            String().toByteArray(Charsets.UTF_8)
        }
    }

    fun encodeTriInts(a: Int, b: Int, c: Int): ByteArray {
        // Opcode 13; the body is three ints, 12 bytes.
        val packet = PacketBuilder(13)
        packet
            .putInt(a)
            .putInt(b)
            .putInt(c)
        return packet.build()
    }

    fun encodeRawBytes(data: ByteArray?): ByteArray {
        // Opcode 14; the body is the bytes as given, with no length prefix of their own.
        val packet = PacketBuilder(14)
        packet.putBytes(data)
        return packet.build()
    }

    /**
     * The constructor takes bufferLock and holds it until build(), or until a put of bytes or a
     * string throws. Only one packet can be in progress at a time across all threads. Starting a
     * second builder on the same thread releases the lock and throws.
     */
    inner class PacketBuilder(opcode: Int) {
        init {
            if (!bufferLock.isHeldByCurrentThread) {
                bufferLock.lock()
                // clear resets the position to 0, so this header overwrites whatever the previous
                // packet left in the buffer.
                buffer.clear()
                writeHeader(opcode.toByte())
            } else {
                bufferLock.unlock()
                throw RuntimeException(String.format("Thread %s already building packet", Thread.currentThread().toString()))
            }
        }

        private fun writeHeader(opcode: Byte) {
            putByte(1)
                .putByte(opcode)
                .putShort(0) // Placeholder for length
        }

        private fun patchLength() {
            // Absolute write at index 2, which leaves the position at the end. The length excludes
            // the 4 header bytes and is cut to a short, so bodies above 32767 bytes read as
            // negative.
            buffer.putShort(2, (buffer.position() - 4).toShort())
        }

        fun build(): ByteArray {
            patchLength()
            // The buffer comes from ByteBuffer.allocate, so its backing array is reachable. Only
            // the bytes up to the current position are copied.
            val result = ByteArray(buffer.position())
            System.arraycopy(buffer.array(), buffer.arrayOffset(), result, 0, buffer.position())
            // Unlocking here ends the packet; any further put on this builder would touch the
            // shared buffer without holding the lock.
            bufferLock.unlock()
            return result
        }

        fun putByte(value: Byte): PacketBuilder {
            buffer.put(value)
            return this
        }

        fun putBytes(bytes: ByteArray?): PacketBuilder {
            releaseOnFailure { buffer.put(bytes) }
            return this
        }

        fun putString(str: CharSequence?): PacketBuilder {
            // A null string is written as the single byte 1. Otherwise it is the byte 0, a 4-byte
            // UTF-8 length and the bytes, so "ab" takes 7 bytes.
            if (str != null) {
                val bytes = str.toString().toByteArray(Charsets.UTF_8)
                releaseOnFailure {
                    buffer.put(0)
                    buffer.putInt(bytes.size)
                    buffer.put(bytes)
                }
            } else {
                buffer.put(1)
            }
            return this
        }

        /** A write that throws (null bytes, more than the buffer holds) ends the packet: the lock is released. */
        private inline fun releaseOnFailure(write: () -> Unit) {
            try {
                write()
            } catch (e: RuntimeException) {
                bufferLock.unlock()
                throw e
            }
        }

        fun putInt(value: Int): PacketBuilder {
            buffer.putInt(value)
            return this
        }

        fun putLong(value: Long): PacketBuilder {
            buffer.putLong(value)
            return this
        }

        fun putShort(value: Short): PacketBuilder {
            buffer.putShort(value)
            return this
        }
    }

    /**
     * Returns the companion array itself, not a copy, so writing into it changes every later
     * result.
     */
    val pingBytes: ByteArray
        get() = PING_BYTES

    val pongBytes: ByteArray
        get() = PONG_BYTES

    companion object {
        private val DASH_BYTE = byteArrayOf(45)
        private val HEADER_INFO = byteArrayOf(
            8, 2, 16, -56, 1, 82, 43, 10, 21, 105, 110, 102, 111, 46,
            107, 111, 100, 111, 110, 111, 46, 97, 115, 115, 105, 115, 116, 97,
            110, 116, 18, 13, 105, 110, 116, 101, 114, 102, 97, 99, 101, 32,
            119, 101, 98
        )
        private val OPCODE_A = byteArrayOf(1, 29, 0, 0)
        private val OPCODE_B = byteArrayOf(1, 7, 0, 0)
        private val OPCODE_C = byteArrayOf(1, 6, 0, 0)
        private val OPCODE_D = byteArrayOf(1, 20, 0, 0)
        private val OPCODE_E = byteArrayOf(
            1, 0, 0, 21, 0, 0, 0, 1, 0, 0, 0, 1, 32, 3, 0, 0, 0, 0, 0, 0, 4, 116, 101, 115, 116
        )
        private val LINK_TEMPLATE = byteArrayOf(
            0xFFFFFFD2.toByte(), 0x05, 0x21, 0x0A, 0x1F, 104, 116, 116, 112,
            115, 58, 47, 47, 119, 119, 119, 46, 110, 101, 116, 102, 108, 105, 120,
            46, 99, 111, 109, 47, 116, 105, 116, 108, 101, 46, 42
        )
        private var CONST_K = byteArrayOf(36)
        private val PING_BYTES = byteArrayOf(1, 11, 0, 0)
        private val PONG_BYTES = byteArrayOf(1, 12, 0, 0)
        private val OPCODE_F = byteArrayOf(1, 11, 0, 0)
        private val OPCODE_G = byteArrayOf(1, 12, 0, 0)
        private val OPCODE_H = byteArrayOf(1, 9, 0, 4, 1, 0, 0, 0)
        private val OPCODE_I = byteArrayOf(1, 10, 0, 4, 1, 0, 0, 0)
        private val OPCODE_J = byteArrayOf(1, 5, 0, 0)
        private val OPCODE_K = byteArrayOf(1, 28, 0, 0)

        /**
         * Shared by every PacketEncoder and guarded by bufferLock; a put beyond its 65539 bytes
         * throws BufferOverflowException.
         */
        private var buffer: ByteBuffer = ByteBuffer.allocate(65539)
        /**
         * Reentrant, which lets the PacketBuilder constructor detect a second packet started on
         * the same thread.
         */
        private val bufferLock: ReentrantLock = ReentrantLock()
    }
}
