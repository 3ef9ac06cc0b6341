/*
 * Drives a Samsung TV over its remote-control WebSocket channel on port 8002 and over HTTP on port
 * 8001. connect starts a ConnectThread that builds the socket URL, adding a stored token when one
 * exists, and this same object is registered as the socket's listener. When the TV answers with
 * ms.channel.connect, onTextMessage reports the connection, saves any new token, requests the
 * installed-app list and sends text queued by sendText. The list arrives as ed.installedApp.get,
 * each app then gets an icon request, and each ed.apps.icon reply fills in a bitmap and
 * republishes the list through appsLiveData. Key presses and launches made while the socket is
 * closed start a reconnect but are not queued.
 */
package app.link

import com.neovisionaries.ws.client.ThreadType
import com.neovisionaries.ws.client.WebSocket
import com.neovisionaries.ws.client.WebSocketAdapter
import com.neovisionaries.ws.client.WebSocketException
import com.neovisionaries.ws.client.WebSocketFactory
import com.neovisionaries.ws.client.WebSocketFrame
import com.neovisionaries.ws.client.WebSocketState

import callback.Callback2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.StrictMode
import android.util.Base64
import android.util.Log

import androidx.lifecycle.MutableLiveData

import app.remote.ui2.DebugLog

import com.notifications.firebase.utils.TinyDB

import java.io.IOException
import java.nio.charset.Charset
import java.util.Timer
import java.util.TimerTask

import tv.remote.santacontrol.santatvremote.alltvremote.domain.models.remote.InstalledApp

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

import org.json.JSONException
import org.json.JSONObject

import com.google.gson.Gson

/**
 * Extends WebSocketAdapter so it can be passed straight to addListener; most callbacks only log,
 * and the ones that act are onStateChanged, onSendingHandshake, onConnectError, onDisconnected and
 * the String onTextMessage.
 */
class SamsungTvClient : WebSocketAdapter() {
    private var webSocket: WebSocket? = null
    private var context: Context? = null
    private var host: String? = null
    private var appName: String? = null
    /**
     * Set by sendText when it had to queue text; the next ms.channel.connect clears it and sends
     * pendingMessage.
     */
    private var awaitingKeyEnter: Boolean = false
    private var pendingMessage: String? = null
    /**
     * When true, the queued text is followed 1500 ms later by disconnect() instead of an Enter key
     * press.
     */
    private var pendingClose: Boolean = false
    private val TAG = "SamsungWebSocket"
    /**
     * Event names and JSON keys that incoming messages are compared against or outgoing messages
     * are built from.
     */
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
    /**
     * Receives connecting, handshake, connected, unauthorized and failure callbacks; while it is
     * null those statuses are dropped.
     */
    var listener: Callback2? = null

    /**
     * Posted only from icon replies, each time with a new ArrayList copy of apps; the InstalledApp
     * objects inside are the same ones that later icon replies update.
     */
    private val appsLiveData = MutableLiveData<ArrayList<InstalledApp>>()
    /**
     * Replaced whole by each installed-app reply; icon replies change its entries in place.
     */
    private var apps: ArrayList<InstalledApp> = ArrayList()

    private val httpClient = OkHttpClient()

    companion object {
        private var instance: SamsungTvClient? = null

        // Creates the shared client on the first call; later calls return that same object.
        fun getInstance(): SamsungTvClient? {
            if (instance == null) {
                instance = SamsungTvClient()
            }
            return instance
        }
    }

    fun getLogTag(): String {
        return TAG
    }

    fun getAppsLiveData(): MutableLiveData<ArrayList<InstalledApp>> {
        return appsLiveData
    }

    /**
     * Stores the target so sendKey, sendText and launchApp can reconnect later, then opens the
     * socket on a new thread because connecting blocks; each call starts another thread that
     * replaces the current socket.
     */
    fun connect(context: Context?, appName: String?, host: String?) {
        this.host = host
        this.context = context
        this.appName = appName

        val thread = ConnectThread(context, this, host)
        thread.start()
    }

    /**
     * Any exception here, including the one thrown by context!! when no context was given, is
     * reported as onConnectionFailed.
     */
    class ConnectThread(private val context: Context?, private val client: SamsungTvClient, private val host: String?) : Thread() {

        override fun run() {
            try {
                // The connection attempt gives up after 10000 ms, that is 10 seconds.
                val factory = WebSocketFactory().setConnectionTimeout(10000)
                factory.setSSLContext(SslContextFactory.create("TLS"))
                factory.setVerifyHostname(false)
                StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())

                // Reads the token that onTextMessage stored after an earlier ms.channel.connect;
                // an empty value builds a URL without a token, and a null value fails at the !!
                // below and lands in the catch.
                val savedToken = TinyDB.getInstance(context!!).getString("samsungSavedToken")
                DebugLog.log("SamsungTOkenTOConenct: " + if (savedToken.isNullOrEmpty()) "no saved token" else "saved token found")
                // The old socket is kept so it is closed only after webSocket already points at
                // the new one; its onDisconnected then no longer matches webSocket and reports
                // nothing.
                val previous = client.webSocket
                if (savedToken!!.isEmpty()) {
                    // The client name in the query is the base64 of a fixed label, encoded with
                    // NO_WRAP so no line break ends up in the URL.
                    val app = Base64.encodeToString("TVRemoteControlTV".toByteArray(Charset.forName("UTF-8")), Base64.NO_WRAP)
                    val url = "https://$host:8002/api/v2/channels/samsung.remote.control?name=$app"
                    client.webSocket = factory.createSocket(url)
                } else {
                    val app = Base64.encodeToString("TVRemoteControlTV".toByteArray(Charset.forName("UTF-8")), Base64.NO_WRAP)
                    val token = savedToken

                    val url = "https://$host:8002/api/v2/channels/samsung.remote.control?name=$app&token=$token"
                    client.webSocket = factory.createSocket(url)
                }

                previous?.disconnect()
                client.webSocket?.addListener(client)
                // This call blocks until the handshake succeeds or fails, which is why it runs on
                // this thread.
                client.webSocket?.connect()
            } catch (e: Exception) {
                client.listener?.onConnectionFailed()
                e.printStackTrace()
            }
        }
    }

    /**
     * True only while the current socket is open; false when none has been created yet.
     */
    fun isConnected(): Boolean {
        return webSocket?.isOpen ?: false
    }

    /**
     * webSocket is set to null right after the close starts, so the later onDisconnected does not
     * match it and no failure is reported; a socket that is not open stays assigned.
     */
    fun disconnect() {
        if (webSocket?.isOpen == true) {
            webSocket?.disconnect()
            webSocket = null
        }
    }

    /**
     * Sends one Click of the named key, such as KEY_ENTER. When the socket is closed it only
     * reconnects, and the key is not sent afterwards.
     */
    fun sendKey(key: String?) {
        if (webSocket?.isOpen == true) {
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

    /**
     * Types text into the TV's focused field (the whole field, base64). With the channel closed the
     * text waits for the next connect, which then sends it and presses Enter, or closes again when
     * closeAfter is set.
     */
    fun sendText(text: String, closeAfter: Boolean = false) {
        val params = JSONObject()
        // Cmd carries the text and DataOfCmd names its encoding; for "hi" Cmd becomes aGk=.
        params.put("Cmd", Base64.encodeToString(text.toByteArray(Charset.forName("UTF-8")), Base64.NO_WRAP))
        params.put("DataOfCmd", "base64")
        params.put("TypeOfRemote", "SendInputString")
        val message = JSONObject().put("method", "ms.remote.control").put("params", params).toString()
        if (webSocket?.isOpen == true) {
            sendMessage(message)
        } else {
            // Only one message can wait: a second call before the connect overwrites the first
            // text and its closeAfter.
            pendingMessage = message
            pendingClose = closeAfter
            awaitingKeyEnter = true
            // Unlike sendKey, this reconnects even when context is null; ConnectThread then fails
            // on context!! and reports onConnectionFailed.
            if (!host.isNullOrEmpty()) {
                connect(context, appName, host)
            }
        }
    }

    /**
     * Every WebSocket send in this class goes through here, and the message is dropped without
     * notice when no socket is open.
     */
    fun sendMessage(message: String?) {
        Log.d("TAG", "sendSamsungMessage: $message")
        if (webSocket != null && webSocket!!.isOpen) {
            webSocket?.sendText(message)
        }
    }

    /**
     * The launch is an HTTP POST with an empty JSON body to port 8001, not a socket message, but
     * it still requires the socket to be open; otherwise it only reconnects and the launch is not
     * sent. The reply is only logged.
     */
    fun launchApp(appId: String?) {
        if (webSocket?.isOpen == true) {
            try {
                val url = "http://$host:8001/api/v2/applications/$appId"

                val body = RequestBody.Companion.create("application/json".toMediaType(), "")

                val request = Request.Builder()
                    .url(url)
                    .post(body)
                    .build()

                // enqueue runs the call on OkHttp's own threads; the response is closed so its
                // connection is released.
                httpClient.newCall(request).enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        Log.d(getLogTag(), "launchApp: onFailure $e")
                    }

                    override fun onResponse(call: Call, response: Response) {
                        Log.d(getLogTag(), "launchApp: onResponse $response")
                        response.close()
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

    override fun onConnectError(websocket: WebSocket, cause: WebSocketException) {
        listener?.onConnectionFailed()
    }

    override fun onCloseFrame(websocket: WebSocket, frame: WebSocketFrame) {
        Log.d(TAG, "onCloseFrame: ")
    }

    override fun onThreadStarted(websocket: WebSocket, threadType: ThreadType, thread: Thread) {
        Log.d(TAG, "onThreadStarted: ")
    }

    override fun handleCallbackError(websocket: WebSocket, cause: Throwable) {
        Log.d(TAG, "handleCallbackError: ")
    }

    /**
     * Only CONNECTING is forwarded; the connected state is reported later from the
     * ms.channel.connect message, not from here.
     */
    override fun onStateChanged(websocket: WebSocket, newState: WebSocketState) {
        Log.d(TAG, "onStateChanged: ${newState.name}")
        if (newState == WebSocketState.CONNECTING) {
            listener?.onConnecting()
        }
    }

    override fun onConnected(websocket: WebSocket, headers: Map<String, List<String>>) {
    }

    override fun onFrame(websocket: WebSocket, frame: WebSocketFrame) {
    }

    override fun onMessageDecompressionError(websocket: WebSocket, cause: WebSocketException, compressed: ByteArray) {
        Log.d(TAG, "onMessageDecompressionError: ")
    }

    override fun onThreadStopping(websocket: WebSocket, threadType: ThreadType, thread: Thread) {
        Log.d(TAG, "onThreadStopping: ")
    }

    override fun onPongFrame(websocket: WebSocket, frame: WebSocketFrame) {
        Log.d(TAG, "onPongFrame: ")
    }

    override fun onBinaryFrame(websocket: WebSocket, frame: WebSocketFrame) {
        Log.d(TAG, "onBinaryFrame: ")
    }

    /**
     * Reports onHandshake(true) while the request is being sent, before the TV has answered it.
     */
    override fun onSendingHandshake(websocket: WebSocket, requestLine: String, headers: List<Array<String>>) {
        for (key in headers) {
            for (keyClr in key) {
                Log.d(TAG, "onSendingHandshake: $keyClr")
            }
        }
        listener?.onHandshake(true)
    }

    override fun onContinuationFrame(websocket: WebSocket, frame: WebSocketFrame) {
    }

    override fun onTextFrame(websocket: WebSocket, frame: WebSocketFrame) {
        Log.d(TAG, "onTextFrame: ")
    }

    override fun onFrameUnsent(websocket: WebSocket, frame: WebSocketFrame) {
        Log.d(TAG, "onFrameUnsent: ")
    }

    override fun onTextMessageError(websocket: WebSocket, cause: WebSocketException, data: ByteArray) {
        Log.d(TAG, "onTextMessageError: ")
    }

    override fun onMessageError(websocket: WebSocket, cause: WebSocketException, frames: List<WebSocketFrame>) {
        Log.d(TAG, "onMessageError: ")
    }

    override fun onDisconnected(
        websocket: WebSocket,
        serverCloseFrame: WebSocketFrame,
        clientCloseFrame: WebSocketFrame,
        closedByServer: Boolean
    ) {
        // Only the socket still in use: one dropped by disconnect() is no news.
        if (websocket == webSocket) {
            listener?.onConnectionFailed()
        }
    }

    override fun onTextMessage(websocket: WebSocket, text: ByteArray) {
        Log.d(TAG, "onTextMessage: ")
    }

    override fun onPingFrame(websocket: WebSocket, frame: WebSocketFrame) {
    }

    override fun onBinaryMessage(websocket: WebSocket, binary: ByteArray) {
        Log.d(TAG, "onBinaryMessage: ")
    }

    override fun onSendingFrame(websocket: WebSocket, frame: WebSocketFrame) {
    }

    @Throws(JSONException::class)
    override fun onTextMessage(websocket: WebSocket, response: String) {
        // obj[eventData] throws when a message has no event key; the exception leaves this method,
        // and the library passes such listener errors to handleCallbackError, which here only
        // logs.
        val obj = JSONObject(response)
        val eventMessage = obj[eventData]
        // A prompt on the TV that nobody answered refuses the phone as well.
        if (eventMessage == channelUnauthorized || eventMessage == channelTimeOut) {
            Log.d(TAG, "SamsungTOkenTOConenct connectSttaus $obj")
            listener?.onUnauthorized(true)
            return
        } else if (eventMessage == channelConnect) {
            Log.d(TAG, "SamsungTOkenTOConenct connectSttaus $eventMessage")
            listener?.onConnected()
            fetchApps()
            // getJSONObject throws when data is missing, after onConnected and fetchApps have
            // already run and before queued text is sent.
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

                // After the text, waits 1500 ms, then either closes the channel or presses Enter;
                // the task cancels its own timer so the timer thread ends after this single run.
                val timer = Timer()
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        timer.cancel()
                        if (pendingClose) {
                            pendingClose = false

                            disconnect()

                        } else {
                            // If the socket closed during the wait, sendKey reconnects instead and
                            // this Enter is not sent.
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

    override fun onFrameSent(websocket: WebSocket, frame: WebSocketFrame) {
        Log.d(TAG, "onFrameSent: ")
    }

    override fun onError(websocket: WebSocket, cause: WebSocketException) {
    }

    override fun onSendError(websocket: WebSocket, cause: WebSocketException, frame: WebSocketFrame) {
        Log.d(TAG, "onSendError: ")
    }

    override fun onThreadCreated(websocket: WebSocket, threadType: ThreadType, thread: Thread) {
        Log.d(TAG, "onThreadCreated: ")
    }

    override fun onFrameError(websocket: WebSocket, cause: WebSocketException, frame: WebSocketFrame) {
        Log.d(TAG, "onFrameError: ")
    }

    /**
     * The app array arrives as a JSON string inside data.data, so it is read with getString and
     * parsed again by Gson. An icon request is sent for each app, and nothing is posted here:
     * observers first see the list when an icon reply arrives.
     */
    private fun handleFetchAppsState(value: String) {
        try {
            val appsJson = JSONObject(value).getJSONObject(data).getString(data)
            val gson = Gson()
            val ts = gson.fromJson(appsJson, Array<InstalledApp>::class.java)
            val appsList: MutableList<InstalledApp> = ts.toMutableList()
            for (app in appsList) {
                handleApp(app)
            }
            apps = ArrayList(appsList)
        } catch (e: Exception) {
            Log.d(TAG, "handleFetchAppsState " + e.message.toString())
        }
    }

    /**
     * Matches the reply's iconPath against each app's icon field, so every app with that path gets
     * the bitmap, and the whole list is republished once per icon reply.
     */
    private fun handleAppIconLoadedState(value: String) {
        try {
            val itemData = JSONObject(value).getJSONObject(data)
            val iconBase64 = itemData.getString(iconPath)
            val base64 = itemData.getString(imageBase64)
            val bitmap = base64.decodeBitmap()
            DebugLog.logWithCaption(TAG, "handleAppIconLoadedState: iconUrl = $iconBase64")
            DebugLog.logWithCaption(TAG, "handleAppIconLoadedState: bitmap available = $bitmap")
            val iterator = apps.iterator()
            while (iterator.hasNext()) {
                val app = iterator.next()
                if (app.icon == iconBase64) app.iconBitmap = bitmap
            }
            appsLiveData.postValue(ArrayList(apps))
        } catch (e: Exception) {
            Log.d(TAG, "handleAppIconLoadedState Error: " + e.message.toString())

        }
    }

    /**
     * Returns without sending when the socket is closed; the reply is handled as
     * ed.installedApp.get in onTextMessage.
     */
    fun fetchApps() {
        DebugLog.logWithCaption(TAG, "fetchApps: ")
        if (!isConnected()) {
            return
        }
        sendMessage(buildInstalledAppsJson())
    }

    /**
     * Does nothing while disconnected; the reply can only be matched if the app's icon field holds
     * the path the TV sends back as iconPath.
     */
    fun handleApp(app: InstalledApp) {
        if (!isConnected()) {
            return
        }
        // Asks the TV for the app's icon; the answer comes as ed.apps.icon.
        val params = JSONObject().put("event", appIconLoaded).put("to", "host")
            .put(data, JSONObject().put(iconPath, app.icon))
        sendMessage(JSONObject().put("method", "ms.channel.emit").put("params", params).toString())
    }

    /**
     * The same ms.channel.emit shape that handleApp builds with JSONObject, written here as a
     * literal with manifest set to true.
     */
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

    /**
     * Flag 0 is Base64.DEFAULT; the decoded bytes are handed to BitmapFactory as one whole array.
     */
    private fun String.decodeBitmap(): Bitmap {
        val decodedByte = Base64.decode(this, 0)
        return BitmapFactory
            .decodeByteArray(decodedByte, 0, decodedByte.size)
    }
}
