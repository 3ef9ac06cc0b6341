package app.link

import java.security.SecureRandom
import javax.net.ssl.SSLContext
import ssl.SslSocketFactories

/**
 * TLS contexts for a TV's own HTTPS and WebSocket ports, whose certificates are self-signed.
 */
object SslContextFactory {
    /**
     * A context of the given protocol (such as "TLS") with no client certificate that takes any
     * server certificate (SslSocketFactories.trustAll).
     */
    fun create(protocol: String): SSLContext {
        val context = SSLContext.getInstance(protocol)
        context.init(null, SslSocketFactories.trustAll(), SecureRandom())
        return context
    }
}
