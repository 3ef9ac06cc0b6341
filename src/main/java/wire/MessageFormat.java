package wire;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import pairing.PairingSocket;
import wire.PairingProto.PairingMessage;

/** The encodings of the pairing messages on the wire. */
public enum MessageFormat {

    /** The old protocol's: each message a JSON object (JsonPairingCodec). */
    JSON {
        @Override
        public PairingCodec createCodec(PairingSocket socket) throws IOException {
            return new JsonPairingCodec(socket.getInputStream(), socket.getOutputStream());
        }
    },

    /** The v2 protocol's: each message in protobuf, preceded by its length as a varint. */
    PROTOCOL_BUFFERS {
        @Override
        public PairingCodec createCodec(PairingSocket socket) throws IOException {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            return new PairingCodec() {
                @Override
                public void write(PairingMessage message) throws IOException {
                    message.writeDelimitedTo(out);
                    out.flush();
                }

                @Override
                public PairingMessage read() throws IOException {
                    PairingMessage message = PairingMessage.parseDelimitedFrom(in);
                    if (message == null) {
                        throw new EOFException("pairing connection closed");
                    }
                    return message;
                }
            };
        }
    };

    public abstract PairingCodec createCodec(PairingSocket socket) throws IOException;
}
