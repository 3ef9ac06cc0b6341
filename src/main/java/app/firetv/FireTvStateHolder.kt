package app.firetv

import android.content.Context
import com.google.gson.Gson
import com.notifications.firebase.utils.TinyDB
import java.lang.reflect.Type
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.X509TrustManager
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import ssl.SslSocketFactories

/**
 * The Fire TV the remote talks to: its address and name, whether it is paired, the REST API on
 * the TV's port 8080 (HTTPS with the TV's self-signed certificate), and the client token the TV
 * gave for the PIN, kept per TV address.
 */
class FireTvStateHolder private constructor() {
    private var ipAddress = ""
    private var friendlyName = ""
    private var connected = false
    private var api: FireTvApi? = null
    private var apiAddress: String? = null

    fun setIpAddress(ipAddress: String) {
        this.ipAddress = ipAddress
    }

    /** Same as setIpAddress: the address is kept for the session only; the token is what persists. */
    fun saveIpAddress(ipAddress: String) {
        this.ipAddress = ipAddress
    }

    fun getDeviceIP(): String {
        return ipAddress
    }

    fun setFriendlyName(friendlyName: String) {
        this.friendlyName = friendlyName
    }

    fun setConnected(connected: Boolean) {
        this.connected = connected
    }

    /** Paired and connected: commands may be sent. */
    fun isPaired(): Boolean {
        return connected
    }

    /** Keeps the PIN answer's description, the client token, for the current address. */
    fun saveDescription(context: Context, description: String) {
        TinyDB.getInstance(context).putString(tokenKey(), description)
    }

    /** The client token saved for the current address, or "" when there is none. */
    fun getToken(context: Context?): String {
        if (context == null) {
            return ""
        }
        return TinyDB.getInstance(context).getString(tokenKey()) ?: ""
    }

    fun buildApi(ipAddress: String) {
        api = Retrofit.Builder()
            .baseUrl("https://$ipAddress:8080/")
            .client(getUnsafeOkHttpClient())
            .addConverterFactory(GsonConverter(Gson()))
            .build()
            .create(FireTvApi::class.java)
        apiAddress = ipAddress
    }

    /** Builds the API anew only when there is none yet or the address changed. */
    fun updateApi(ipAddress: String) {
        if (api == null || apiAddress != ipAddress) {
            buildApi(ipAddress)
        }
    }

    fun getApiOrNull(): FireTvApi? {
        return api
    }

    fun getApi(): FireTvApi {
        return api ?: throw IllegalStateException("No Fire TV address yet")
    }

    /**
     * A client for the TV's own certificate, which is self-signed and names no host: any
     * certificate and host name are taken. What vouches for the TV is the PIN it shows.
     */
    fun getUnsafeOkHttpClient(): OkHttpClient {
        val trustManager = SslSocketFactories.trustAll()[0] as X509TrustManager
        return OkHttpClient.Builder()
            .sslSocketFactory(SslSocketFactories.create(null), trustManager)
            .hostnameVerifier(HostnameVerifier { _, _ -> true })
            .build()
    }

    private fun tokenKey(): String {
        return "fireTvToken_$ipAddress"
    }

    /** JSON bodies both ways with Gson; Retrofit's own converters take Void first. */
    private class GsonConverter(private val gson: Gson) : Converter.Factory() {
        override fun responseBodyConverter(
            type: Type,
            annotations: Array<out Annotation>,
            retrofit: Retrofit
        ): Converter<ResponseBody, *> {
            return Converter<ResponseBody, Any?> { body -> body.use { gson.fromJson(it.charStream(), type) } }
        }

        override fun requestBodyConverter(
            type: Type,
            parameterAnnotations: Array<out Annotation>,
            methodAnnotations: Array<out Annotation>,
            retrofit: Retrofit
        ): Converter<*, RequestBody> {
            return Converter<Any?, RequestBody> { value ->
                gson.toJson(value).toRequestBody("application/json; charset=UTF-8".toMediaType())
            }
        }
    }

    companion object {
        val INSTANCE = FireTvStateHolder()
    }
}
