/*
 * Serves a local file over HTTP so a casting target can fetch it. castMedia starts
 * CastServerService rooted at the file's top directory, polls ServerState until a port is
 * reported, and wraps the resulting URL in a MediaInfo. startServer both starts and binds the
 * service, and the binding delivers the instance that stopServer needs to unbind and stop it. A
 * stop requested before the binding completes is remembered in stopPending and replayed on
 * connect.
 */
package cast.server

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.wifi.WifiManager
import android.os.Build
import android.os.IBinder
import android.text.format.Formatter
import android.util.Log
import app.remote.MediaType2
import app.remote.ui2.DebugLog
import com.connectsdk.core.MediaInfo
import tv.remote.santacontrol.santatvremote.alltvremote.R
import tv.remote.santacontrol.santatvremote.alltvremote.data.services.CastServerService
import java.net.URLEncoder

class CastManager(private val context: Context) {

    /**
     * Set only by the connection callback and cleared by stopServer; null means the service is not
     * connected yet or is already stopped.
     */
    var service: CastServerService? = null
    private var bound = false
    private var stopPending = false

    fun castMedia(filePath: String, mediaType: MediaType2): MediaInfo? {

        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // This is the Wi-Fi address the server advertises, and Formatter turns its int form into
        // dotted text.
        val address = wifiManager.connectionInfo.ipAddress

        val ipAddress = Formatter.formatIpAddress(address)

        // First path component is the rootDir name
        // Remaining path is the relative file path
        val firstSlash = filePath.indexOf('/')
        // For example, "Movies/clip one.mp4" gives root "Movies" and relative path "clip one.mp4".
        val rootDirName = filePath.substring(0, firstSlash)
        val relativePath = filePath.substring(firstSlash + 1)

        // Start the server rooted at that directory
        startServer(ipAddress, rootDirName)

        // Wait for service to start and port to be assigned
        var retries = 0
        // Blocks the calling thread for up to about one second (10 × 100 ms) while the service
        // starts; the port check below decides the outcome.
        while (!ServerState.isRunning && retries < 10) {
            Thread.sleep(100)
            retries++
        }

        val port = ServerState.port
        if (port == -1) {
            Log.e("TAG", "Failed to start server or get port")
            return null
        }

        // Encode the relative path, with spaces as %20
        val encodedPath = URLEncoder.encode(relativePath, "UTF-8")
            .replace("+", "%20")

        // Build final URL
        val mediaUrl = "http://$ipAddress:$port/$encodedPath"
        // Continuing the example, the URL ends in clip%20one.mp4 while the title keeps the
        // readable "clip one.mp4".
        val mediaTitle = relativePath


        Log.d("TAG", "Media URL: $mediaUrl")

        return buildMediaInfo(mediaUrl, mediaTitle, mediaType)
    }

    private fun buildMediaInfo(mediaUrl: String, mediaTitle: String, mediaType: MediaType2): MediaInfo {
        val description = "Cast from " + context.getString(R.string.app_name2)
        // The MIME type is chosen from the media type alone, whatever the file's extension; the
        // when covers every MediaType2 value, so no fallback is needed.
        val builder: MediaInfo.Builder = when (mediaType) {
            MediaType2.IMAGE -> {
                MediaInfo.Builder(mediaUrl, "image/jpeg")
            }

            MediaType2.VIDEO -> {
                MediaInfo.Builder(mediaUrl, "video/mp4")
            }

            MediaType2.AUDIO -> {
                MediaInfo.Builder(mediaUrl, "audio/mp3")
            }
        }
        return builder
            .setTitle(mediaTitle)
            .setDescription(description)
            .setIcon("https://play-lh.googleusercontent.com/x9OysZNTt3GXRtR5kh5cTgCWFjvCw-JBbAoym_YQeYAVuU1OEjrXSCla6xm39l15QO0=w480-h960-rw")
            .build()
    }

    fun startServer(ip: String, rootDir: String) {
        // When the server already runs, there is neither a start nor a bind, so service stays as
        // it was.
        if (!ServerState.isRunning) {
            val serviceIntent = Intent(context, CastServerService::class.java).apply {
                putExtra("ip_address", ip)
                putExtra("root_dir", rootDir)
            }

            // Start as a foreground service on Android 8.0 and later
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(serviceIntent)
            } else {
                context.startService(serviceIntent)
            }

            // Bind to service
            stopPending = false
            val bindIntent = Intent(context, CastServerService::class.java)
            context.bindService(bindIntent, connection, Context.BIND_AUTO_CREATE)
        }
    }

    fun stopServer() {
        // service is set only in onServiceConnected, so a stop issued before the connection
        // arrives is carried out once it connects.
        if(service != null) {
            // Unbinds first, then takes the service out of the foreground and stops it; the
            // reference is dropped so that a later call defers again.
            context.unbindService(connection)
            service?.stopForeground(true)
            service?.stopSelf()
            service = null
        } else {
            stopPending = true
        }

    }


    private val connection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            val binder = service as CastServerService.LocalBinder
            DebugLog.log("updateNotification onServiceConnected: ")
            this@CastManager.service = binder.getService()
            bound = true
            // Replays a stop that arrived while service was still null.
            if (stopPending) {
                stopPending = false
                stopServer()
            }
        }

        override fun onServiceDisconnected(arg0: ComponentName) {
            bound = false
        }
    }


}
