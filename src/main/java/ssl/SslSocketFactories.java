package ssl;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/** TLS sockets to TVs. */
public final class SslSocketFactories {

    private SslSocketFactories() {
    }

    /**
     * Sockets that present the app's certificate (keyManagers; none if null) and take any TV's
     * certificate (trustAll).
     */
    public static SSLSocketFactory create(KeyManager[] keyManagers) throws GeneralSecurityException {
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers, trustAll(), new SecureRandom());
        return context.getSocketFactory();
    }

    /**
     * Takes any certificate: a TV's is self-signed, with no chain to check. What vouches for the TV
     * is the pairing code, whose secret covers the TV's key (pairing.PairingSecret).
     */
    public static TrustManager[] trustAll() {
        return new TrustManager[]{new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        }};
    }
}
