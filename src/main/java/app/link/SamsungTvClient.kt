package app.link

import T7.M_2
import T7.O_2
import T7.Q_2
import T7.T_2
import T7.U_2
import T7.W_2
import T7.Y_2

import callback.Callback2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.StrictMode
import android.util.Base64
import android.util.Log

import androidx.lifecycle.C_2

import app.remote.ui2.DebugLog

import com.notifications.firebase.utils.TinyDB

import java.io.IOException
import java.nio.charset.Charset
import java.util.Timer
import java.util.TimerTask

import tv.remote.santacontrol.santatvremote.alltvremote.domain.models.remote.InstalledApp

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

import org.json.JSONException
import org.json.JSONObject

import Q6.d_2

class SamsungTvClient : W_2 {
    private var webSocket: O_2? = null
    private var context: Context? = null
    private var host: String? = null
    private var appName: String? = null
    private var awaitingKeyEnter: Boolean = false
    private var pendingMessage: String? = null
    private var pendingClose: Boolean = false
    private val TAG = "SamsungWebSocket"
    private val appIconLoaded = "ed.apps.icon"
    private val data = "data"
    private val errorMessage = "Something went wrong"
    private val channelConnect = "ms.channel.connect"
    private val channelTimeOut = "ms.channel.timeOut"
    private val eventData = "event"
    private val installedApps = "ed.installedApp.get"
    private val channelUnauthorized = "ms.channel.unauthorized"
    private val iconPath = "iconPath"
    private val imageBase64 = "imageBase64"
    private val edenUpdate = "ed.edenTV.update"
    var listener: Callback2? = null

    private val appsLiveData = C_2()
    private var apps: ArrayList<InstalledApp> = ArrayList()

    private val httpClient = OkHttpClient()

    companion object {
        private var instance: SamsungTvClient? = null

        fun getOrCreate(): SamsungTvClient? {
            if (instance == null) {
                instance = SamsungTvClient()
            }
            return instance
        }
    }

    fun getLogTag(): String {
        return TAG
    }

    fun getAppsLiveData(): C_2 {
        return appsLiveData
    }

    fun connect(context: Context?, appName: String?, host: String?) {
        this.host = host
        this.context = context
        this.appName = appName

        val thread = ConnectThread(context, this, host)
        thread.start()
    }

    class ConnectThread(private val context: Context?, private val client: SamsungTvClient, private val host: String?) : Thread() {

        override fun run() {
            try {
                val factory = T_2().m(10000)
                factory.n(SslContextFactory.create("TLS"))
                factory.o(false)
                StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())

                val savedToken = TinyDB.getInstance(context!!).getString("samsungSavedToken")
                DebugLog.log("SamsungTOkenTOConenct: " + if (savedToken.isNullOrEmpty()) "no saved token" else "saved token found")
                if (savedToken!!.isEmpty()) {
                    val app = Base64.encodeToString("TVRemoteControlTV".toByteArray(Charset.forName("UTF-8")), Base64.NO_WRAP)
                    val url = "https://$host:8002/api/v2/channels/samsung.remote.control?name=$app"
                    client.webSocket = factory.d(url)
                } else {
                    val app = Base64.encodeToString("TVRemoteControlTV".toByteArray(Charset.forName("UTF-8")), Base64.NO_WRAP)
                    val token = savedToken

                    val url = "https://$host:8002/api/v2/channels/samsung.remote.control?name=$app&token=$token"
                    client.webSocket = factory.d(url)
                }

                client.webSocket?.a(client)
                client.webSocket?.d()
            } catch (e: Exception) {
                client.listener?.onConnectionFailed()
                e.printStackTrace()
            }
        }
    }

    fun isConnected(): Boolean {
        return webSocket?.y() ?: false
    }

    fun disconnect() {
        if (webSocket?.y() == true) {
            webSocket?.e()
            webSocket = null
        }
    }

    fun sendKey(key: String?) {
        if (webSocket?.y() == true) {
            val cmdObj = JSONObject()
            try {
                cmdObj.put("method", "ms.remote.control")
                val params = JSONObject()
                params.put("Cmd", "Click")
                params.put("DataOfCmd", key)
                params.put("Option", "false")
                params.put("TypeOfRemote", "SendRemoteKey")
                cmdObj.put("params", params)
                sendMessage(cmdObj.toString())
            } catch (e: JSONException) {
            }
        } else {
            if (context != null && host != null) {
                if (host!!.isNotEmpty()) {
                    connect(context!!, appName, host!!)
                }
            }
        }
    }

    fun sendMessage(message: String?) {
        Log.d("TAG", "sendSamsungMessage: $message")
        if (webSocket != null && webSocket!!.y()) {
            webSocket?.J(message)
        }
    }

    fun launchApp(appId: String?) {
        if (webSocket?.y() == true) {
            try {
                val url = "http://$host:8001/api/v2/applications/$appId"

                val body = RequestBody.Companion.create(MediaType.Companion.b("application/json"), "")

                val request = Request.Builder()
                    .s(url)
                    .l(body)
                    .b()

                httpClient.newCall(request).enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        Log.d(getLogTag(), "launchApp: onFailure $e")
                    }

                    override fun onResponse(call: Call, response: Response) {
                        Log.d(getLogTag(), "launchApp: onResponse $response")
                    }
                })

            } catch (e: JSONException) {
                e.printStackTrace()
            }
        } else {
            if (context != null && host != null) {
                if (host!!.isNotEmpty()) {
                    connect(context!!, appName, host!!)
                }
            }
        }
    }

    override fun A(websocket: O_2, cause: Q_2) {
        listener?.onConnectionFailed()
    }

    override fun B(websocket: O_2, frame: U_2) {
        Log.d(TAG, "onCloseFrame: ")
    }

    override fun a(websocket: O_2, threadType: M_2, thread: Thread) {
        Log.d(TAG, "onThreadStarted: ")
    }

    override fun b(websocket: O_2, cause: Throwable) {
        Log.d(TAG, "handleCallbackError: ")
    }

    override fun c(websocket: O_2, newState: Y_2) {
        Log.d(TAG, "onStateChanged: ${newState.name}")
        if (newState == Y_2.CONNECTING) {
            listener?.onConnecting()
        }
    }

    override fun d(websocket: O_2, headers: Map<String, List<String>>) {
    }

    override fun e(websocket: O_2, frame: U_2) {
    }

    override fun f(websocket: O_2, cause: Q_2, compressed: ByteArray) {
        Log.d(TAG, "onMessageDecompressionError: ")
    }

    override fun g(websocket: O_2, threadType: M_2, thread: Thread) {
        Log.d(TAG, "onThreadStopping: ")
    }

    override fun h(websocket: O_2, frame: U_2) {
        Log.d(TAG, "onPongFrame: ")
    }

    override fun i(websocket: O_2, frame: U_2) {
        Log.d(TAG, "onBinaryFrame: ")
    }

    override fun j(websocket: O_2, requestLine: String, headers: List<Array<String>>) {
        for (key in headers) {
            for (keyClr in key) {
                Log.d(TAG, "onSendingHandshake: $keyClr")
            }
        }
        listener?.onHandshake(true)
    }

    override fun k(websocket: O_2, frame: U_2) {
    }

    override fun l(websocket: O_2, frame: U_2) {
        Log.d(TAG, "onTextFrame: ")
    }

    override fun m(websocket: O_2, frame: U_2) {
        Log.d(TAG, "onFrameUnsent: ")
    }

    override fun n(websocket: O_2, cause: Q_2, data: ByteArray) {
        Log.d(TAG, "onTextMessageError: ")
    }

    override fun o(websocket: O_2, cause: Q_2, frames: List<U_2>) {
        Log.d(TAG, "onMessageError: ")
    }

    override fun p(
        websocket: O_2,
        serverCloseFrame: U_2,
        clientCloseFrame: U_2,
        closedByServer: Boolean
    ) {
    }

    override fun q(websocket: O_2, text: ByteArray) {
        Log.d(TAG, "onTextMessage: ")
    }

    override fun r(websocket: O_2, frame: U_2) {
    }

    override fun s(websocket: O_2, binary: ByteArray) {
        Log.d(TAG, "onBinaryMessage: ")
    }

    override fun t(websocket: O_2, frame: U_2) {
    }

    @Throws(JSONException::class)
    override fun u(websocket: O_2, response: String) {
        val obj = JSONObject(response)
        val eventMessage = obj[eventData]
        if (eventMessage == channelUnauthorized) {
            Log.d(TAG, "SamsungTOkenTOConenct connectSttaus $obj")
            listener?.onUnauthorized(true)
            return
        } else if (eventMessage == channelConnect) {
            Log.d(TAG, "SamsungTOkenTOConenct connectSttaus $eventMessage")
            listener?.onConnected()
            fetchApps()
            val dataObj = obj.getJSONObject("data")
            if (!dataObj.isNull("token")) {
                val token = dataObj.getString("token")
                TinyDB
                    .getInstance(context!!)
                    .putString("samsungSavedToken", token)
            }
            if (awaitingKeyEnter) {
                awaitingKeyEnter = false

                sendMessage(pendingMessage)

                Timer().schedule(object : TimerTask() {
                    override fun run() {
                        if (pendingClose) {
                            pendingClose = false

                            disconnect()

                        } else {
                            sendKey("KEY_ENTER")
                        }
                    }
                }, 1500)
            }

        } else if (eventMessage == installedApps) {
            handleFetchAppsState(response)
        } else if (eventMessage == appIconLoaded) {
            handleAppIconLoadedState(response)
        } else if (eventMessage == edenUpdate) {
        }
    }

    override fun v(websocket: O_2, frame: U_2) {
        Log.d(TAG, "onFrameSent: ")
    }

    override fun w(websocket: O_2, cause: Q_2) {
    }

    override fun x(websocket: O_2, cause: Q_2, frame: U_2) {
        Log.d(TAG, "onSendError: ")
    }

    override fun y(websocket: O_2, threadType: M_2, thread: Thread) {
        Log.d(TAG, "onThreadCreated: ")
    }

    override fun z(websocket: O_2, cause: Q_2, frame: U_2) {
        Log.d(TAG, "onFrameError: ")
    }

    private fun handleFetchAppsState(value: String) {
        try {
            val appsJson = JSONObject(value).getJSONObject(data).getString(data)
            val gson = d_2()
            val ts = gson.k(appsJson, Array<InstalledApp>::class.java)
            val appsList: MutableList<InstalledApp> = ts.toMutableList()
            for (app in appsList) {
                handleApp(app)
            }
            apps = ArrayList(appsList)
        } catch (e: Exception) {
            Log.d(TAG, "handleFetchAppsState " + e.message.toString())
        }
    }

    private fun handleAppIconLoadedState(value: String) {
        try {
            val itemData = JSONObject(value).getJSONObject(data)
            val iconBase64 = itemData.getString(iconPath)
            val base64 = itemData.getString(imageBase64)
            val bitmap = base64.decodeBitmap()
            DebugLog.logWithCaption(TAG, "handleAppIconLoadedState: iconUrl = $iconBase64")
            DebugLog.logWithCaption(TAG, "handleAppIconLoadedState: bitmap available = $bitmap")
            val iterator = apps.iterator()
            if (iterator.hasNext()) {
                iterator.next()
                throw NullPointerException()
            }
            appsLiveData.l(ArrayList(apps))
        } catch (e: Exception) {
            Log.d(TAG, "handleAppIconLoadedState Error: " + e.message.toString())

        }
    }

    fun fetchApps() {
        DebugLog.logWithCaption(TAG, "fetchApps: ")
        if (!isConnected()) {
            return
        }
        sendMessage(buildInstalledAppsJson())
    }

    fun handleApp(app: InstalledApp) {
        if (!isConnected()) {
            return
        }
        throw NullPointerException()
    }

    private fun buildInstalledAppsJson(): String {
        return "{\n" +
                    "    \"method\": \"ms.channel.emit\",\n" +
                    "    \"params\": {\n" +
                    "        \"event\": \"ed.installedApp.get\",\n" +
                    "        \"to\": \"host\",\n" +
                    "        \"data\": {\n" +
                    "            \"manifest\": true\n" +
                    "        }\n" +
                    "    }\n" +
                    "}"
    }

    private fun String.decodeBitmap(): Bitmap {
        val decodedByte = Base64.decode(this, 0)
        return BitmapFactory
            .decodeByteArray(decodedByte, 0, decodedByte.size)
    }
}
