package socket

/**
 * Options for the sockets SocketClient opens from then on.
 */
object SocketOptions {
    /** TCP keep-alive, so an idle remote connection to the TV stays up. */
    var enabled: Boolean = false
}
