package socket

/**
 * One message for SocketConnection.write: its bytes go out as they are.
 */
class DataPacket(val bytes: ByteArray)
