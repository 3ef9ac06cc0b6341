package pairing;

import com.google.protobuf.ByteString;

import java.io.IOException;
import java.net.ProtocolException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import callbacks.PairingCallback;
import callbacks.PairingCallback.LogLevel;
import encoding.PairingEncoding;
import wire.PairingCodec;
import wire.PairingProto.Configuration;
import wire.PairingProto.Encoding;
import wire.PairingProto.Options;
import wire.PairingProto.PairingMessage;
import wire.PairingProto.PairingRequest;
import wire.PairingProto.Role;
import wire.PairingProto.Secret;

/**
 * The app's side of a pairing: the TV shows a code, the user types it.
 * <ol>
 * <li>request (service and client name) -> request_ack;</li>
 * <li>options (the app inputs codes in the outgoing encoding, shows codes in the incoming one, and
 * prefers to input) -> the TV's options, which must let it show the outgoing encoding;</li>
 * <li>configuration (the outgoing encoding, the app inputs) -> configuration_ack; the TV shows its
 * code and the callback's onReady asks for it;</li>
 * <li>secret (getSecret().hash(code), given to sendResult) -> secret_ack: paired.</li>
 * </ol>
 */
public class PairingSessionImpl implements PairingSession {

    /** Put in results by close(): no secret is coming. */
    private static final byte[] CLOSED = new byte[0];

    private final PairingCodec codec;
    private final PairingSocket socket;
    private final String serviceName;
    private final String clientName;
    private final int protocolVersion;
    private final BlockingQueue<byte[]> results = new LinkedBlockingQueue<>();

    private PairingEncoding outgoingEncoding;
    private PairingEncoding incomingEncoding;
    private volatile PairingCallback callback;
    private volatile PairingSecret secret;
    private volatile boolean waitingForSecret;
    private volatile boolean closed;

    /**
     * @param serviceName the service paired with, e.g. "AndroidTV"
     * @param clientName  the name the TV lists the app under
     * @param newProtocol the v2 protocol (protocol version 2) rather than the old one (1)
     */
    public PairingSessionImpl(PairingCodec codec, PairingSocket socket, String serviceName, String clientName,
                              boolean newProtocol) {
        this.codec = codec;
        this.socket = socket;
        this.serviceName = serviceName;
        this.clientName = clientName;
        this.protocolVersion = newProtocol ? 2 : 1;
    }

    /** The encoding of the code the TV shows and the user types. */
    public void setOutgoingEncoding(PairingEncoding encoding) {
        outgoingEncoding = encoding;
    }

    /** The encoding of a code this side would show. */
    public void setIncomingEncoding(PairingEncoding encoding) {
        incomingEncoding = encoding;
    }

    /**
     * Runs the exchange on the calling thread, waiting for sendResult or close after onReady, and
     * closes the session at the end.
     *
     * @return true if the TV accepted the secret: the app's certificate is paired
     */
    public boolean start(PairingCallback callback) {
        this.callback = callback;
        try {
            if (outgoingEncoding == null || incomingEncoding == null) {
                throw new IllegalStateException("encodings not set");
            }
            PairingMessage ack = exchange(PairingMessage.newBuilder().setRequest(PairingRequest.newBuilder()
                    .setServiceName(serviceName).setClientName(clientName)), PairingMessage.MessageCase.REQUEST_ACK);
            log(LogLevel.INFO, "pairing with " + ack.getRequestAck().getServerName());

            Encoding code = toProto(outgoingEncoding);
            PairingMessage options = exchange(PairingMessage.newBuilder().setOptions(Options.newBuilder()
                    .addInputEncodings(code)
                    .addOutputEncodings(toProto(incomingEncoding))
                    .setPreferredRole(Role.ROLE_INPUT)), PairingMessage.MessageCase.OPTIONS);
            if (!options.getOptions().getOutputEncodingsList().contains(code)) {
                throw new ProtocolException("the TV can't show a code of " + outgoingEncoding);
            }
            exchange(PairingMessage.newBuilder().setConfiguration(Configuration.newBuilder()
                    .setEncoding(code).setClientRole(Role.ROLE_INPUT)), PairingMessage.MessageCase.CONFIGURATION_ACK);

            secret = new PairingSecret(socket.getClientKey(), socket.getServerKey(), outgoingEncoding);
            waitingForSecret = true;
            callback.onReady(this);
            byte[] result = results.take();
            waitingForSecret = false;
            if (result == CLOSED) {
                log(LogLevel.INFO, "pairing cancelled");
                return false;
            }
            exchange(PairingMessage.newBuilder().setSecret(Secret.newBuilder().setSecret(ByteString.copyFrom(result))),
                    PairingMessage.MessageCase.SECRET_ACK);
            log(LogLevel.INFO, "paired");
            return true;
        } catch (IOException | RuntimeException e) {
            if (!closed) {
                log(LogLevel.ERROR, "pairing failed: " + e);
            }
            return false;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        } finally {
            waitingForSecret = false;
            callback.onIdle(this);
            close();
        }
    }

    @Override
    public PairingSecret getSecret() {
        return secret;
    }

    @Override
    public void sendResult(byte[] secret) {
        if (!waitingForSecret || closed) {
            throw new IllegalStateException("the session is not waiting for a secret");
        }
        results.add(secret.clone());
    }

    @Override
    public void close() {
        synchronized (this) {
            if (closed) {
                return;
            }
            closed = true;
        }
        results.add(CLOSED);
        socket.close();
        PairingCallback callback = this.callback;
        if (callback != null) {
            callback.onClosed(this);
        }
    }

    /** Sends a message and reads the TV's answer, which must be STATUS_OK and of the expected kind. */
    private PairingMessage exchange(PairingMessage.Builder message, PairingMessage.MessageCase expected)
            throws IOException {
        codec.write(message.setProtocolVersion(protocolVersion).setStatus(PairingMessage.Status.STATUS_OK).build());
        PairingMessage answer = codec.read();
        if (answer.getStatus() != PairingMessage.Status.STATUS_OK) {
            throw new ProtocolException("the TV answered " + answer.getStatus());
        }
        if (answer.getMessageCase() != expected) {
            throw new ProtocolException("the TV answered " + answer.getMessageCase() + ", not " + expected);
        }
        return answer;
    }

    private void log(LogLevel level, String message) {
        callback.onLog(level, message);
    }

    private static Encoding toProto(PairingEncoding encoding) {
        return Encoding.newBuilder()
                .setType(Encoding.Type.TYPE_HEXADECIMAL)
                .setSymbolLength(encoding.getSymbolLength())
                .build();
    }
}
