// Part of the stand-in TV (a plain stand-in device, not a library): the TV's own TLS identity, an
// RSA key with a self-signed certificate made at start, and its TLS server sockets (TLS 1.2, so a
// client the TV refuses learns it in its handshake, as with a real TV).
package standin.tv

import java.io.ByteArrayInputStream
import java.math.BigInteger
import java.net.InetSocketAddress
import java.net.Socket
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.SecureRandom
import java.security.Signature
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLServerSocket
import javax.net.ssl.SSLSocket
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager

object StandInTls {
    private val password = "stand-in".toCharArray()

    val keys: KeyPair by lazy { KeyPairGenerator.getInstance("RSA").apply { initialize(2048, SecureRandom()) }.generateKeyPair() }
    val certificate: X509Certificate by lazy { selfSigned(keys, "Stand-in TV") }

    /**
     * A TLS 1.2 server socket on host:port with the TV's certificate. clientCheck, when given, asks
     * for the client's certificate and refuses the handshake when it throws.
     */
    fun serverSocket(host: String, port: Int, clientCheck: ((X509Certificate) -> Unit)?): SSLServerSocket {
        val socket = context(clientCheck).serverSocketFactory.createServerSocket() as SSLServerSocket
        socket.reuseAddress = true
        socket.bind(InetSocketAddress(host, port), 16)
        socket.enabledProtocols = arrayOf("TLSv1.2")
        if (clientCheck != null) socket.needClientAuth = true
        return socket
    }

    /**
     * The server side of TLS over an accepted plain socket that asks for the client's certificate.
     * The plain socket stays open when the handshake fails, so that the TV can let the client read
     * its refusal (a TLS alert) before it hangs up.
     */
    fun layer(plain: Socket, clientCheck: (X509Certificate) -> Unit): SSLSocket =
        (context(clientCheck).socketFactory.createSocket(plain, null, plain.port, false) as SSLSocket).apply {
            useClientMode = false
            enabledProtocols = arrayOf("TLSv1.2")
            needClientAuth = true
        }

    private fun context(clientCheck: ((X509Certificate) -> Unit)?): SSLContext {
        val store = KeyStore.getInstance("PKCS12").apply {
            load(null, null)
            setKeyEntry("tv", keys.private, password, arrayOf(certificate))
        }
        val keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(store, password) }.keyManagers
        val trust = object : X509TrustManager {
            override fun checkClientTrusted(chain: Array<out X509Certificate>, authType: String?) {
                clientCheck?.invoke(chain[0])
            }

            override fun checkServerTrusted(chain: Array<out X509Certificate>, authType: String?) {}
            override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
        }
        val context = SSLContext.getInstance("TLSv1.2")
        context.init(keyManagers, arrayOf<TrustManager>(trust), SecureRandom())
        return context
    }

    // DER of AlgorithmIdentifier { sha256WithRSAEncryption, NULL }
    private val sha256WithRsa = der(0x30, byteArrayOf(0x06, 0x09, 0x2A, 0x86.toByte(), 0x48, 0x86.toByte(),
        0xF7.toByte(), 0x0D, 0x01, 0x01, 0x0B), byteArrayOf(0x05, 0x00))

    /** An X.509 v3 certificate of keys.public, subject and issuer CN=commonName, valid a year from yesterday. */
    private fun selfSigned(keys: KeyPair, commonName: String): X509Certificate {
        val name = der(0x30, der(0x31, der(0x30, byteArrayOf(0x06, 0x03, 0x55, 0x04, 0x03),
            der(0x0C, commonName.toByteArray(Charsets.UTF_8)))))
        val day = 24L * 60 * 60 * 1000
        val now = System.currentTimeMillis()
        val tbs = der(0x30, der(0xA0, der(0x02, byteArrayOf(2))), der(0x02, BigInteger(63, SecureRandom()).add(BigInteger.ONE).toByteArray()),
            sha256WithRsa, name, der(0x30, utcTime(Date(now - day)), utcTime(Date(now + 365 * day))), name, keys.public.encoded)
        val signature = Signature.getInstance("SHA256withRSA").run {
            initSign(keys.private)
            update(tbs)
            sign()
        }
        return CertificateFactory.getInstance("X.509").generateCertificate(
            ByteArrayInputStream(der(0x30, tbs, sha256WithRsa, der(0x03, byteArrayOf(0), signature)))) as X509Certificate
    }

    private fun utcTime(date: Date): ByteArray = der(0x17, SimpleDateFormat("yyMMddHHmmss'Z'", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date).toByteArray(Charsets.US_ASCII))

    private fun der(tag: Int, vararg parts: ByteArray): ByteArray {
        val body = parts.fold(ByteArray(0)) { all, part -> all + part }
        val n = body.size
        val length = when {
            n < 0x80 -> byteArrayOf(n.toByte())
            n < 0x100 -> byteArrayOf(0x81.toByte(), n.toByte())
            else -> byteArrayOf(0x82.toByte(), (n shr 8).toByte(), n.toByte())
        }
        return byteArrayOf(tag.toByte()) + length + body
    }
}
