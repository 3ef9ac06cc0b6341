package app.link

import java.io.InputStream

/**
 * Reads from a connection's stream for the old-protocol reader loop.
 */
object StreamReader {
    const val END_OF_STREAM = -5

    /**
     * Blocks until some bytes arrive and returns how many were put at the start of buffer, or
     * END_OF_STREAM (-5) once the stream has ended or when there is no stream. IOException is
     * passed on.
     */
    fun read(input: InputStream?, buffer: ByteArray): Int {
        if (input == null) {
            return END_OF_STREAM
        }
        val count = input.read(buffer)
        return if (count < 0) END_OF_STREAM else count
    }
}
