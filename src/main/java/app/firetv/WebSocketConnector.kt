/*
 * Opens an OkHttp WebSocket to a device at the given IP address over wss on port 9090, adding each
 * entry of the header map. All socket events go to the supplied listener.
 */
package app.firetv

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener

object WebSocketConnector {
    fun createWebSocket(
        ipAddress: String,
        headers: Map<String, String>,
        okHttpClient: OkHttpClient,
        webSocketListener: WebSocketListener
    ): WebSocket {
        // An empty address fails at once with IllegalArgumentException, before any request is
        // built.
        require(ipAddress.isNotEmpty()) { "IP address must not be empty" }
        val requestBuilder = Request.Builder().url("wss://$ipAddress:9090/")
        for ((key, value) in headers) {
            requestBuilder.addHeader(key, value)
        }
        return okHttpClient.newWebSocket(requestBuilder.build(), webSocketListener)
            ?: throw IllegalStateException("Failed to create WebSocket")
    }
}
