package pairing;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

/**
 * The TLS socket a pairing runs on, with the two sides' certificates: the client's (the side that
 * types the code) and the server's (the TV, which shows it).
 */
public final class PairingSocket {

    private final SSLSocket socket;
    private final boolean server;

    private PairingSocket(SSLSocket socket, boolean server) {
        this.socket = socket;
        this.server = server;
    }

    /**
     * Completes the TLS handshake of the socket.
     *
     * @param server true on the TV's side, false on the app's
     */
    public static PairingSocket create(SSLSocket socket, boolean server) throws IOException {
        socket.startHandshake();
        return new PairingSocket(socket, server);
    }

    public InputStream getInputStream() throws IOException {
        return socket.getInputStream();
    }

    public OutputStream getOutputStream() throws IOException {
        return socket.getOutputStream();
    }

    /** The subject of the peer's certificate, e.g. "CN=Living room TV". */
    public String getPeerName() throws SSLPeerUnverifiedException {
        return peerCertificate().getSubjectX500Principal().getName();
    }

    public RSAPublicKey getClientKey() throws SSLPeerUnverifiedException {
        return rsaKey(server ? peerCertificate() : localCertificate());
    }

    public RSAPublicKey getServerKey() throws SSLPeerUnverifiedException {
        return rsaKey(server ? localCertificate() : peerCertificate());
    }

    public void close() {
        try {
            socket.close();
        } catch (IOException ignored) {
            // already closed or broken: nothing more to release
        }
    }

    private SSLSession session() {
        return socket.getSession();
    }

    private X509Certificate peerCertificate() throws SSLPeerUnverifiedException {
        return (X509Certificate) session().getPeerCertificates()[0];
    }

    private X509Certificate localCertificate() throws SSLPeerUnverifiedException {
        Certificate[] local = session().getLocalCertificates();
        if (local == null || local.length == 0) {
            throw new SSLPeerUnverifiedException("this side sent no certificate");
        }
        return (X509Certificate) local[0];
    }

    private static RSAPublicKey rsaKey(X509Certificate certificate) throws SSLPeerUnverifiedException {
        if (!(certificate.getPublicKey() instanceof RSAPublicKey)) {
            throw new SSLPeerUnverifiedException("not an RSA certificate: " + certificate.getSubjectX500Principal());
        }
        return (RSAPublicKey) certificate.getPublicKey();
    }
}
