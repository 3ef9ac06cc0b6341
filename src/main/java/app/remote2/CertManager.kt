package app.remote2

import android.content.Context
import java.io.ByteArrayInputStream
import java.io.File
import java.math.BigInteger
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.SecureRandom
import java.security.Signature
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.net.ssl.KeyManager
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.TrustManager
import ssl.SslSocketFactories

/**
 * The app's identity towards Android TVs: an RSA key pair with a self-signed certificate, kept in a
 * PKCS#12 file in the app's files. A TV pairs this certificate once (PIN) and then takes remote
 * connections from it. The context is needed by every member but trustManagers.
 */
class CertManager(private val context: Context?) {

    private val storeFile: File
        get() = File(checkNotNull(context) { "no context" }.filesDir, STORE_FILE)

    fun hasCertificates(): Boolean = try {
        readStore()?.containsAlias(ALIAS) == true
    } catch (e: Exception) {
        false
    }

    /** Makes the key pair and certificate and stores them, in place of any there were. */
    fun load() {
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048, SecureRandom()) }.generateKeyPair()
        val store = KeyStore.getInstance(STORE_TYPE).apply { load(null, null) }
        store.setKeyEntry(ALIAS, keys.private, PASSWORD, arrayOf(selfSigned(keys, SUBJECT)))
        storeFile.outputStream().use { store.store(it, PASSWORD) }
    }

    /** Presents the stored certificate; KeyStoreException if load() never ran. */
    fun keyManagers(): Array<KeyManager> {
        val store = readStore() ?: throw KeyStoreException("no certificates: call load() first")
        val factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        factory.init(store, PASSWORD)
        return factory.keyManagers
    }

    /** Any TV's certificate is taken: see SslSocketFactories.trustAll. */
    fun trustManagers(): Array<TrustManager> = SslSocketFactories.trustAll()

    /** Remembers a TV this certificate is paired with, by its certificate's name. */
    fun saveDevice(peerName: String?) {
        if (peerName == null) return
        val prefs = checkNotNull(context) { "no context" }.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val paired = prefs.getStringSet(KEY_PAIRED, emptySet()).orEmpty() + peerName
        prefs.edit().putStringSet(KEY_PAIRED, paired).apply()
    }

    private fun readStore(): KeyStore? {
        val file = storeFile
        if (!file.isFile) return null
        return KeyStore.getInstance(STORE_TYPE).apply { file.inputStream().use { load(it, PASSWORD) } }
    }

    private companion object {
        const val STORE_FILE = "remote_client.p12"
        const val STORE_TYPE = "PKCS12"
        const val ALIAS = "remote_client"
        const val SUBJECT = "AllTvRemote"
        const val PREFS = "remote_pairing"
        const val KEY_PAIRED = "paired_devices"
        val PASSWORD = "remote_client".toCharArray()

        const val VALID_DAYS = 10L * 365

        // DER of AlgorithmIdentifier { sha256WithRSAEncryption (1.2.840.113549.1.1.11), NULL }
        val SHA256_WITH_RSA = der(0x30, byteArrayOf(0x06, 0x09, 0x2A, 0x86.toByte(), 0x48, 0x86.toByte(),
            0xF7.toByte(), 0x0D, 0x01, 0x01, 0x0B), byteArrayOf(0x05, 0x00))

        /**
         * An X.509 v3 certificate of keys.public with the subject and issuer CN=commonName, signed
         * with keys.private (SHA256withRSA), valid from a day ago for VALID_DAYS: the platform has
         * no public API that makes one, so its DER is written here.
         */
        fun selfSigned(keys: KeyPair, commonName: String): X509Certificate {
            val name = der(0x30, der(0x31, der(0x30, byteArrayOf(0x06, 0x03, 0x55, 0x04, 0x03),
                der(0x0C, commonName.toByteArray(Charsets.UTF_8)))))
            val now = System.currentTimeMillis()
            val day = 24L * 60 * 60 * 1000
            val tbs = der(0x30,
                der(0xA0, der(0x02, byteArrayOf(2))),
                der(0x02, BigInteger(63, SecureRandom()).add(BigInteger.ONE).toByteArray()),
                SHA256_WITH_RSA,
                name,
                der(0x30, time(Date(now - day)), time(Date(now + VALID_DAYS * day))),
                name,
                keys.public.encoded)
            val signature = Signature.getInstance("SHA256withRSA").run {
                initSign(keys.private)
                update(tbs)
                sign()
            }
            val certificate = der(0x30, tbs, SHA256_WITH_RSA, der(0x03, byteArrayOf(0), signature))
            return CertificateFactory.getInstance("X.509")
                .generateCertificate(ByteArrayInputStream(certificate)) as X509Certificate
        }

        /** UTCTime through 2049, GeneralizedTime after, as X.509 asks. */
        fun time(date: Date): ByteArray {
            val utc = SimpleDateFormat("yyyy", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
            val generalized = utc.format(date).toInt() >= 2050
            val format = SimpleDateFormat(if (generalized) "yyyyMMddHHmmss'Z'" else "yyMMddHHmmss'Z'", Locale.US)
                .apply { timeZone = TimeZone.getTimeZone("UTC") }
            return der(if (generalized) 0x18 else 0x17, format.format(date).toByteArray(Charsets.US_ASCII))
        }

        /** One DER element: tag, definite length, the parts one after another. */
        fun der(tag: Int, vararg parts: ByteArray): ByteArray {
            val body = parts.fold(ByteArray(0)) { all, part -> all + part }
            val length = body.size
            val lengthBytes = when {
                length < 0x80 -> byteArrayOf(length.toByte())
                length < 0x100 -> byteArrayOf(0x81.toByte(), length.toByte())
                length < 0x10000 -> byteArrayOf(0x82.toByte(), (length shr 8).toByte(), length.toByte())
                else -> byteArrayOf(0x83.toByte(), (length shr 16).toByte(), (length shr 8).toByte(), length.toByte())
            }
            return byteArrayOf(tag.toByte()) + lengthBytes + body
        }
    }
}
