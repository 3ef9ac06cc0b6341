package wire;

import java.io.IOException;

import wire.PairingProto.PairingMessage;

/** Writes and reads the pairing messages on a pairing socket, in one MessageFormat. */
public interface PairingCodec {

    void write(PairingMessage message) throws IOException;

    /** The next message; EOFException when the peer closed the connection. */
    PairingMessage read() throws IOException;
}
