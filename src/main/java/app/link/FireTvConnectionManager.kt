/*
 * Drives a Fire TV remote session over HTTP calls built from the shared FireTvStateHolder, plus
 * one WebSocket for voice. connectFireTv runs first: it records the IP and friendly name,
 * remembers the listener, and either registers with a stored token or asks the TV to show a PIN,
 * which sendPin then verifies. The command methods check isPaired, send the stored token and the
 * fixed API key as headers, and enqueue asynchronous Retrofit calls whose results are mostly only
 * logged; when unpaired, they just call onDisconnected on the remembered listener. startVoice
 * opens the voice socket once and stores it, sendVoiceBytes streams bytes over it, and the socket
 * callbacks clear it on failure or close. getInstance shares one manager across callers.
 */
package app.link

import ac.ConnectionListener
import android.app.Activity
import android.content.Context
import android.util.Log
import app.firetv.App
import app.firetv.FireTvActivityCallback
import app.firetv.FireTvConnectCallback
import app.firetv.FireTvDescriptionCallback
import app.firetv.FireTvStateHolder
import app.firetv.FriendlyNameHolder
import app.firetv.KeyboardBody
import app.firetv.PinHolder
import app.firetv.WebSocketConnector
import app.remote.ui2.DebugLog
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString.Companion.toByteString
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Pairing state, token and API objects live in FireTvStateHolder; each instance keeps only the
 * listener, the apps retry counter, the last apps call and the voice socket.
 */
class FireTvConnectionManager {
    /**
     * Null until connectFireTv runs, so before then the not-paired branches below notify nobody.
     * sendPin builds its callback from this listener.
     */
    private var listener: ConnectionListener? = null
    /**
     * Counts failed fetchApps attempts across all calls to fetchApps; nothing in this class lowers
     * it except setRetryCount.
     */
    private var retryCount = 0
    /**
     * Overwritten by every fetchApps attempt, including the retries made from onFailure, so it
     * always refers to the newest apps request.
     */
    private var pendingCall: Call<List<App>>? = null

    // Handle connection logic for FireTV
    fun connectFireTv(
        context: Context?,
        friendlyName: String,
        ipAddress: String,
        listener: ConnectionListener
    ) {
        // Update FireTvStateHolder's IP address and friendly name
        FireTvStateHolder.INSTANCE.setIpAddress(ipAddress)  // Set IP address
        FireTvStateHolder.INSTANCE.setFriendlyName(friendlyName)  // Set friendly name

        DebugLog.log("connectFireTVCheckkkFireTvConnectionManager connect ")
        // Must be stored before the branches below, because both callbacks read the field back
        // with !!, which cannot be null right after this assignment.
        this.listener = listener
        listener.onConnecting() // Notify listener that the connection is in progress

        // Get token from FireTvStateHolder
        val token = FireTvStateHolder.INSTANCE.getToken(context)
        // An empty token means this device never completed pairing, for example on first launch,
        // so the else branch starts the PIN flow instead of reusing the token.
        if (token.isNotEmpty()) {
            // If token exists, register remote app
            FireTvStateHolder.INSTANCE.updateApi(ipAddress)
            // If getApiOrNull returns null, nothing is enqueued and the listener gets no call
            // after onConnecting.
            val registerApi = FireTvStateHolder.INSTANCE.getApiOrNull()?.registerRemoteApp()
            registerApi?.enqueue(
                FireTvConnectCallback(
                    context,
                    friendlyName,
                    ipAddress,
                    this.listener!!
                )
            )
        } else {
            // If no token, build the API and display pin to initiate pairing

            FireTvStateHolder.INSTANCE.updateApi(ipAddress)
            // This registration result is only logged; pairing continues through the displayPin
            // request below whatever it returns.
            val registerApi = FireTvStateHolder.INSTANCE.getApiOrNull()?.registerRemoteApp()
            registerApi?.enqueue(object : Callback<Void> {
                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    DebugLog.log("connectFireTVCheckkk  FireTvConnectionManager onFailure ${response.errorBody()}")
                }

                override fun onFailure(call: Call<Void>, t: Throwable) {
                    DebugLog.log("connectFireTVCheckkk  FireTvConnectionManager onFailure ${t.message}")
                }
            })


            // The API is rebuilt for this IP, then displayPin sends the fixed API key and friendly
            // name. The response goes to FireTvDescriptionCallback, and the PIN the user then
            // enters reaches sendPin.
            FireTvStateHolder.INSTANCE.buildApi(ipAddress)
            val api = FireTvStateHolder.INSTANCE.getApi()
            val call = api.displayPin("0987654321", FriendlyNameHolder(friendlyName))
            call?.enqueue(
                FireTvDescriptionCallback(
                    context,
                    friendlyName,
                    ipAddress,
                    this.listener!!
                )
            )
        }
    }

    /**
     * The callback runs only for a successful response with a non-null body; an HTTP error, a
     * network failure or an empty body is just logged, so a caller waiting on the callback may
     * never hear back.
     */
    fun getKeyboardInfo(activity: Activity?, callback: (Any?) -> Unit) {
        if (FireTvStateHolder.INSTANCE.isPaired()) {
            val token = FireTvStateHolder.INSTANCE.getToken(activity)
            val api = FireTvStateHolder.INSTANCE.getApi()
            // The same token and API key header pair is built the same way by most of the
            // authorized calls below.
            val headers = mutableMapOf<String, String>(
                "X-Client-Token" to token,
                "X-Api-Key" to "0987654321"
            )
            val call = api.getKeyboard(headers)
            call?.enqueue(object : Callback<KeyBoardResponseModel> {
                override fun onResponse(call: Call<KeyBoardResponseModel>, response: Response<KeyBoardResponseModel>) {
                    if (response.isSuccessful) {
                        val responseBody = response.body()
                        DebugLog.log("getKeyboardInfo toString : ${responseBody?.toString()}")
                        DebugLog.log("getKeyboardInfo responseBody : ${responseBody?.propagatedFocus}")
                        if (responseBody != null) callback(responseBody) else Log.e("API", "Response body is null")
                    } else {
                        Log.e("API", "Response failed with code: ${response.code()}")
                    }
                }

                override fun onFailure(call: Call<KeyBoardResponseModel>, t: Throwable) {
                    DebugLog.log("getKeyboardInfo onFailure : ${t.message}")
                }
            })
        } else {
            // No request is sent when unpaired; the listener is told instead.
            listener?.onDisconnected()
        }
    }

    fun getRetryCount(): Int {
        return retryCount
    }

    /**
     * Reflects only the pairing flag in FireTvStateHolder, not whether the TV is reachable or the
     * voice socket is open.
     */
    fun isConnected(): Boolean {
        return FireTvStateHolder.INSTANCE.isPaired()
    }

    /**
     * Unlike the other commands, this does not check isPaired before requesting the app list.
     */
    fun fetchApps(activity: Activity?, callback: (List<App>) -> Unit) {
        try {
            val api = FireTvStateHolder.INSTANCE.getApi()
            pendingCall =
                api.getApps("0987654321", FireTvStateHolder.INSTANCE.getToken(activity))
            pendingCall?.enqueue(object : Callback<List<App>> {
                override fun onResponse(call: Call<List<App>>, response: Response<List<App>>) {
                    Log.d("TAG", "onResponseAppsss: ${response.body()}")
                    try {
                        // A null body fails this cast to a non-null list, and the exception is
                        // swallowed, so the callback is skipped.
                        val apps = response.body() as List<App>
                        callback.invoke(apps)
                    } catch (e: Exception) {
                    }

                }

                override fun onFailure(call: Call<List<App>>, t: Throwable) {
                    // Starting from 0, failures 1 to 5 each retry, and the sixth failure raises
                    // the count to 6 and stops: six attempts in all. The counter is not reset on
                    // success, so a later fetchApps gets fewer retries unless setRetryCount is
                    // called.
                    retryCount++
                    if (retryCount > 5) return
                    // The retry reuses the same activity and callback and replaces pendingCall
                    // with the new request.
                    fetchApps(activity, callback)
                    Log.d("TAG", "onResponseAppsss: Error ${t.message}")
                }
            })
        } catch (e: Exception) {
        }
    }

    /**
     * A null action is passed to the API unchanged; the outcome is ignored in both callbacks.
     */
    fun sendAction(activity: Context, action: String?) {
        DebugLog.log("sendAction: $action")
        if (FireTvStateHolder.INSTANCE.isPaired()) {
            val token = FireTvStateHolder.INSTANCE.getToken(activity)
            val api = FireTvStateHolder.INSTANCE.getApi()
            val call =
                api.sendAuthorizedAction("0987654321", token, action)
            call?.enqueue(object : Callback<Void> {
                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                }

                override fun onFailure(call: Call<Void>, t: Throwable) {
                }
            })
        } else {
            listener?.onDisconnected()
        }
    }

    fun sendMediaAction(activity: Context, str: String) {
        if (FireTvStateHolder.INSTANCE.isPaired()) {
            val token = FireTvStateHolder.INSTANCE.getToken(activity)
            val api = FireTvStateHolder.INSTANCE.getApi()
            val call = api.sendMediaCommand("0987654321", token, str)
            call?.enqueue(object : Callback<Void> {
                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    // On success errorBody is null, so this logs null; only failures carry a body.
                    DebugLog.log("sendActionMedia: ${response.errorBody()}")
                }

                override fun onFailure(call: Call<Void>, t: Throwable) {
                    DebugLog.log("sendActionMedia: ${t.message}")
                }
            })
        } else {
            listener?.onDisconnected()
        }
    }
    /**
     * The text is the first argument of the sendAction endpoint, and the authorization goes in a
     * header map rather than separate arguments.
     */
    fun sendText(activity: Context, str: String, isBackspace: Boolean) {
        if (FireTvStateHolder.INSTANCE.isPaired()) {
            val token = FireTvStateHolder.INSTANCE.getToken(activity)
            val api = FireTvStateHolder.INSTANCE.getApi()
            val headers = mutableMapOf<String, String>("X-Client-Token" to token, "X-Api-Key" to "0987654321")
            val call = api.sendAction(str, headers)
            call?.enqueue(object : Callback<Void> {
                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    if (response.isSuccessful) {
                        DebugLog.log("sendActionMediaonResponse: success: ${response.body()}")
                    } else {
                        DebugLog.log("sendActionMediaonResponse: failed: ${response.errorBody()}")
                    }
                }

                override fun onFailure(call: Call<Void>, t: Throwable) {
                    DebugLog.log("sendActionMediaonFailure: ${t.message}")
                }
            })
        } else {
            listener?.onDisconnected()
        }
    }

    /**
     * Returns nothing to the caller; it posts to postAppSettings and only logs whether the
     * response succeeded.
     */
    fun getCurrentApp(activity: Context) {
        if (FireTvStateHolder.INSTANCE.isPaired()) {
            val token = FireTvStateHolder.INSTANCE.getToken(activity)
            val api = FireTvStateHolder.INSTANCE.getApi()
            val headers = mutableMapOf<String, String>("X-Client-Token" to token, "X-Api-Key" to "0987654321")
            val call = api.postAppSettings(headers)
            call?.enqueue(object : Callback<Void> {
                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    if (response.isSuccessful) {
                        DebugLog.log("sendActionMediaonResponse: success: ${response.body()}")
                    } else {
                        DebugLog.log("sendActionMediaonResponse: failed: ${response.errorBody()}")
                    }
                }

                override fun onFailure(call: Call<Void>, t: Throwable) {
                    DebugLog.log("sendActionMediaonFailure: ${t.message}")
                }
            })
        } else {
            listener?.onDisconnected()
        }
    }

    // Opens an installed app (an appId of the /v1/FireTV/apps answer) on the Fire TV.
    fun launchApp(activity: Activity, appId: String) {
        if (FireTvStateHolder.INSTANCE.isPaired()) {
            val token = FireTvStateHolder.INSTANCE.getToken(activity)
            val headers = mutableMapOf<String, String>("X-Client-Token" to token, "X-Api-Key" to "0987654321")
            FireTvStateHolder.INSTANCE.getApi().launchApp(appId, headers)?.enqueue(object : Callback<Void> {
                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    DebugLog.log("launchApp $appId: ${response.code()}")
                }

                override fun onFailure(call: Call<Void>, t: Throwable) {
                    DebugLog.log("launchApp $appId onFailure: ${t.message}")
                }
            })
        } else {
            listener?.onDisconnected()
        }
    }

    /**
     * Sends the fixed backspace remote command through sendRemoteCommand, separate from the text
     * endpoints.
     */
    fun sendBackspace(activity: Activity) {
        if (FireTvStateHolder.INSTANCE.isPaired()) {
            val token = FireTvStateHolder.INSTANCE.getToken(activity)
            val api = FireTvStateHolder.INSTANCE.getApi()

            val headers = mutableMapOf<String, String>("X-Client-Token" to token, "X-Api-Key" to "0987654321")
            val call = api.sendRemoteCommand( "backspace", headers)
            call?.enqueue(object : Callback<Void> {
                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    if (response.isSuccessful) {
                        DebugLog.log("sendActionMediaonResponse: success: ${response.body()}")
                    } else {
                        DebugLog.log("sendActionMediaonResponse: failed: ${response.errorBody()}")
                    }
                }

                override fun onFailure(call: Call<Void>, t: Throwable) {
                    DebugLog.log("sendActionMediaonFailure: ${t.message}")
                }
            })
        } else {
            listener?.onDisconnected()
        }
    }

    fun sendKeyboardText(activity: Activity, keyboardText: String) {
        if (FireTvStateHolder.INSTANCE.isPaired()) {
            val token = FireTvStateHolder.INSTANCE.getToken(activity)
            val api = FireTvStateHolder.INSTANCE.getApi()
            val headers = mutableMapOf<String, String>("X-Client-Token" to token, "X-Api-Key" to "0987654321")
            // The text goes in a KeyboardBody request body, while the credentials go in headers.
            val call = api.postKeyboardInput(headers,
                KeyboardBody(keyboardText)
            )
            call?.enqueue(object : Callback<Void> {
                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    if (response.isSuccessful) {
                        DebugLog.log("sendActionMediaonResponse: success: ${response.body()}")
                    } else {
                        DebugLog.log("sendActionMediaonResponse: failed: ${response.errorBody()}")
                    }
                }

                override fun onFailure(call: Call<Void>, t: Throwable) {
                    DebugLog.log("sendActionMediaonFailure: ${t.message}")
                }
            })
        } else {
            listener?.onDisconnected()
        }
    }

    /**
     * No isPaired check, since this is the step that completes pairing; it relies on connectFireTv
     * having built the API first, and any exception from getApi is printed.
     */
    fun sendPin(activity: Context, pin: String) {
        try {
            val api = FireTvStateHolder.INSTANCE.getApi()
            val call = api.verifyPin("0987654321", PinHolder(pin))
            call?.enqueue(listener?.let { FireTvActivityCallback(activity, it) })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setRetryCount(retryCount: Int) {
        this.retryCount = retryCount
    }

    /**
     * Flow: ask the TV to start voice, then on success open the socket if none exists, and report
     * true only once it opens. A failed request or failed socket reports false, and the not-paired
     * branch never calls the callback.
     */
    fun startVoice(activity: Activity, callback: (Boolean) -> Unit) {
        DebugLog.log("voiceCommand startVoice: ")
        if (FireTvStateHolder.INSTANCE.isPaired()) {
            val token = FireTvStateHolder.INSTANCE.getToken(activity)
            val api = FireTvStateHolder.INSTANCE.getApi()
            val headers = mutableMapOf<String, String>("X-Client-Token" to token, "X-Api-Key" to "0987654321")
            val call = api.sendVoiceCommand( "start", headers)
            call?.enqueue(object : Callback<Void> {
                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    DebugLog.log("voiceCommand startVoice success: ${response.isSuccessful}")
                    DebugLog.log("voiceCommand startVoice success: $webSocket")
                    if (response.isSuccessful) {
                        // An existing socket is reused and reported as ready at once; failure and
                        // close both clear the field, so a non-null socket has not reported either
                        // event.
                        if (webSocket == null) {
                            // The socket host comes from getDeviceIP in the state holder rather
                            // than from an argument to this method.
                            val ip = FireTvStateHolder.INSTANCE.getDeviceIP()
                            initVoiceSocket(activity, ip) { state ->
                                if (state == SocketState.CONNECTED) {
                                    DebugLog.log("voiceCommand startVoice success: ${response.isSuccessful}")
                                    callback.invoke(true)
                                } else {
                                    DebugLog.log("voiceCommand startVoice success: ${response.isSuccessful}")
                                    callback.invoke(false)
                                }
                            }
                        } else {
                            callback.invoke(true)
                        }
                    } else {
                        callback.invoke(false)
                    }
                }

                override fun onFailure(call: Call<Void>, t: Throwable) {
                    DebugLog.log("voiceCommand startVoice onFailure: ${t.message}")
                    callback.invoke(false)
                }
            })
        } else {
            listener?.onDisconnected()
        }
    }

    /**
     * Only asks the TV to stop voice; the socket stays open and is reused by the next startVoice.
     */
    fun stopVoice(activity: Activity, callback: (Boolean) -> Unit) {
        DebugLog.log("voiceCommand stopVoice: ")
        if (FireTvStateHolder.INSTANCE.isPaired()) {
            val token = FireTvStateHolder.INSTANCE.getToken(activity)
            val api = FireTvStateHolder.INSTANCE.getApi()
            val headers = mutableMapOf<String, String>("X-Client-Token" to token, "X-Api-Key" to "0987654321")
            val call = api.sendVoiceCommand( "stop", headers)
            call?.enqueue(object : Callback<Void> {
                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    // The callback reports the HTTP outcome before the error body is logged.
                    callback.invoke(response.isSuccessful)
                    DebugLog.log("voiceCommand stopVoice: ${response.errorBody()}")
                }

                override fun onFailure(call: Call<Void>, t: Throwable) {
                    DebugLog.log("voiceCommand stopVoice: ${t.message}")
                    callback.invoke(false)
                }
            })
        } else {
            listener?.onDisconnected()
        }
    }

    /**
     * The headers use lower-case names, which is fine because HTTP header names are
     * case-insensitive. The listener methods run on OkHttp's socket thread, so callers of the
     * callback may be off the main thread.
     */
    private fun initVoiceSocket(activity: Activity, ip: String, callback: (SocketState) -> Unit) {
        try {
            val headers: Map<String, String> = mapOf(
                "x-api-key" to "0987654321",
                "x-client-token" to FireTvStateHolder.INSTANCE.getToken(activity)
            )
            // The field is set as soon as the socket object exists, before it opens, so a
            // startVoice made in between takes the reuse branch and reports true early.
            webSocket = WebSocketConnector.createWebSocket(
                ip,
                headers,
                FireTvStateHolder.INSTANCE.getUnsafeOkHttpClient(),
                object : WebSocketListener() {
                    override fun onOpen(webSocket: WebSocket, response: okhttp3.Response) {
                        Log.e("voiceCommand initVoiceSocket", "onOpen: ${response.message}")
                        callback.invoke(SocketState.CONNECTED)
                    }

                    override fun onFailure(webSocket: WebSocket, t: Throwable, response: okhttp3.Response?) {
                        Log.e("voiceCommand initVoiceSocket", "onFailure: ${t.message}")
                        // The qualified this is needed because the listener method's own webSocket
                        // parameter shadows the field; clearing it lets the next startVoice open a
                        // new socket.
                        this@FireTvConnectionManager.webSocket = null
                        callback.invoke(SocketState.Disconnected)
                    }

                    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                        Log.i("voiceCommand initVoiceSocket", "onClosed: $code - $reason")
                        this@FireTvConnectionManager.webSocket = null
                        callback.invoke(SocketState.Disconnected)
                    }
                }
            )

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Shared by startVoice, sendVoiceBytes and the socket listener; null means no socket has been
     * created or the last one failed or closed.
     */
    private var webSocket: WebSocket? = null
    fun sendVoiceBytes(bytes: ByteArray) {
        DebugLog.log("voiceCommand sendingVoice: ")
        if (FireTvStateHolder.INSTANCE.isPaired()) {
            // Sends the whole array as one binary frame; when no socket exists, the bytes are
            // silently dropped.
            webSocket?.send(bytes.toByteString(0, bytes.size))
        } else {
            listener?.onDisconnected()
        }
    }
    companion object {
        private var instance: FireTvConnectionManager? = null

        /**
         * The lock makes concurrent first calls share a single instance; after the first call the
         * result is never null despite the nullable return type.
         */
        @Synchronized
        fun getInstance(): FireTvConnectionManager? {
            if (instance == null) {
                instance = FireTvConnectionManager()
            }
            return instance
        }
    }

    /**
     * Only these two states are reported, by the socket opening versus failing or closing.
     */
    enum class SocketState {
        CONNECTED, Disconnected
    }
}
