/*
 * Loads images from URLs into ImageViews through one lazily built Picasso instance whose
 * downloader uses a shared OkHttp client. createClient sets up TLS from the platform's default
 * trust managers and limits the client to HTTP/1.1. On each call, load builds or reuses the
 * Picasso instance, and it does nothing when the URL is empty or the client could not be built.
 */
package imaging

import android.content.Context
import android.widget.ImageView
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import java.security.KeyManagementException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient
import okhttp3.Protocol

object ImageLoader {
    /**
     * Both are cached for the life of the process; the single Picasso instance reuses this client.
     */
    private var client: OkHttpClient? = null
    private var picassoInstance: Picasso? = null

    private fun createClient(): OkHttpClient? {
        try {
            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // A null KeyStore makes the factory use the system's default trust anchors.
            trustManagerFactory.init(null as KeyStore?)
            val trustManager = trustManagerFactory.trustManagers
                .first { it is X509TrustManager } as X509TrustManager
            val sslContext = SSLContext.getInstance("TLS")
            sslContext.init(null, arrayOf<TrustManager>(trustManager), java.security.SecureRandom())

            val builder = OkHttpClient.Builder()
            builder.sslSocketFactory(sslContext.socketFactory, trustManager)
                .protocols(kotlin.collections.listOf(Protocol.HTTP_1_1))
            return builder.build()
        } catch (e: KeyManagementException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: KeyStoreException) {
            e.printStackTrace()
        }
        // Reached only after one of the three caught exceptions; callers treat null as no image
        // loading.
        return null
    }

    private fun buildPicasso(context: Context): Picasso? {
        picassoInstance?.let { return it }
        // A failed build leaves client null, so the next call tries again.
        if (client == null) {
            client = createClient()
        }

        val okHttpClient = client ?: return null

        // The Picasso instance is built once and reused for every load, as is the HTTP client.
        val built = Picasso.Builder(context.applicationContext)
            .downloader(OkHttp3Downloader(okHttpClient))
            .build()
        picassoInstance = built
        return built
    }

    fun load(url: String, imageView: ImageView) {
        if (url.isEmpty()) return

        val context: Context = imageView.context
        val picasso = buildPicasso(context) ?: return

        // noFade shows the image without Picasso's fade-in.
        picasso.load(url)
            ?.noFade()
            ?.into(imageView)
    }
}
