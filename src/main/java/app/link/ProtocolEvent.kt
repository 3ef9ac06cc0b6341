package app.link

/**
 * An event packet of the old remote protocol, handed to ProtocolCallback.onEvent. Its contents are
 * what the packet decoder (PacketDecoder) reads; nothing reads them yet.
 */
class ProtocolEvent
