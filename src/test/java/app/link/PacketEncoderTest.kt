package app.link

import java.nio.BufferOverflowException
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/** The old Android TV protocol's packets share one buffer under one lock across threads. */
class PacketEncoderTest {

    @Test(timeout = 10_000)
    fun aPacketTooBigForTheBufferLeavesTheEncoderToOtherThreads() {
        val encoder = PacketEncoder()
        assertThrows(BufferOverflowException::class.java) { encoder.encodeRawBytes(ByteArray(70_000)) }
        var packet: ByteArray? = null
        thread { packet = encoder.encodeTriInts(1, 2, 3) }.join()
        assertEquals(16, packet!!.size)
    }
}
