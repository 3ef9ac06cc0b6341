package app.link

/**
 * A message packet of the old remote protocol, handed to ProtocolCallback.onMessage. Its contents
 * are what the packet decoder (PacketDecoder) reads; nothing reads them yet.
 */
class ProtocolMessage
