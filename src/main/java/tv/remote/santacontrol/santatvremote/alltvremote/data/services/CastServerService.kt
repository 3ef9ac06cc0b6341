/*
 * Android service, both started and bound, that serves local files over HTTP for casting and keeps
 * itself in the foreground with a notification. onCreate prepares the port scanner and the
 * notification channel. onStartCommand picks a free port, starts a FileHttpServer on the root
 * directory and IP address from the intent, records the port and address in the shared
 * ServerState, and goes foreground. Bound callers reach the instance through LocalBinder and call
 * updateNotification to show the file and TV name. onDestroy stops the server and clears
 * ServerState, and a new start is ignored while ServerState reports running.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.data.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.util.Log

import androidx.core.app.NotificationCompat

import cast.server.FileHttpServer
import cast.server.HttpServer
import cast.server.PortScanner
import cast.server.ServerState

import app.remote.ui2.DebugLog

import java.io.File
import java.io.IOException

import tv.remote.santacontrol.santatvremote.alltvremote.R
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.cast.CastingOptionActivity

class CastServerService : Service() {

    /**
     * Stays null until onStartCommand finds a port; onDestroy stops it only if it was set.
     */
    private var server: HttpServer? = null
    private var portFinder: PortScanner? = null
    /**
     * Used both by startForeground and by updateNotification, so an update replaces the foreground
     * notification instead of adding a second one.
     */
    private val notificationId = 1001
    private val channelId = "CastServerChannel"
    private val binder = LocalBinder()
    private lateinit var notificationManager: NotificationManager

    companion object {}

    /**
     * With both arguments null, as onStartCommand calls it, the notification shows the placeholder
     * title; otherwise the title is the file name and the text names the TV.
     */
    private fun buildNotification(
        fileNameDisplayed: String? = null,
        tvName: String? = null
    ): Notification {
        val notificationIntent = Intent(this, CastingOptionActivity::class.java)
        // Tapping the notification opens CastingOptionActivity; FLAG_IMMUTABLE stops other apps
        // from altering the wrapped intent.
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            notificationIntent,
            PendingIntent.FLAG_IMMUTABLE
        )

        return if (fileNameDisplayed == null && tvName == null) {
            NotificationCompat.Builder(this, channelId)
                .setContentTitle("Starting Cast ...")
                .setSmallIcon(R.drawable.notification_icon)
                .setContentIntent(pendingIntent)
                .build()
        } else {
            NotificationCompat.Builder(this, channelId)
                .setContentTitle(fileNameDisplayed)
                .setContentText("Cast to $tvName")
                .setSmallIcon(R.drawable.notification_icon)
                .setContentIntent(pendingIntent)
                .build()
        }
    }

    /**
     * Must run before updateNotification, which relies on the lateinit notificationManager set
     * here.
     */
    private fun createNotificationChannel() {
        // Set on every API level; updateNotification depends on it.
        notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                "Starting Cast ...",
                NotificationManager.IMPORTANCE_LOW
            )
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Only valid after onCreate has run, since notificationManager is lateinit.
     */
    fun updateNotification(fileNameDisplayed: String, tvName: String) {
        DebugLog.log("updateNotification : $fileNameDisplayed")
        notificationManager.notify(
            notificationId,
            buildNotification(fileNameDisplayed = fileNameDisplayed, tvName = tvName)
        )
    }

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    /**
     * Hands bound clients the running service instance directly, so they can call
     * updateNotification.
     */
    inner class LocalBinder : Binder() {
        fun getService(): CastServerService = this@CastServerService
    }

    override fun onCreate() {
        super.onCreate()
        portFinder = PortScanner(applicationContext)
        createNotificationChannel()
    }

    override fun onDestroy() {
        Log.i("HTTPSERVICE", "Destroying httpService")
        server?.stop()
        ServerState.stop()
        // Passing true also removes the foreground notification.
        stopForeground(true)
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        Log.i("HTTPSERVICE", "Starting httpService")

        val serverState = ServerState
        // ServerState is a single shared object, so a second start request returns early rather
        // than opening another server on another port.
        if (serverState.isRunning) {
            Log.i("HTTPSERVICE", "Service already running on port ${serverState.port}")
            return START_NOT_STICKY
        }

        // Defaults apply when the extras are missing: the current directory and the loopback
        // address.
        val rootDir = intent.getStringExtra("root_dir") ?: "."
        val ipAddress = intent.getStringExtra("ip_address") ?: "127.0.0.1"

        try {
            // The port is null only if portFinder is unset; then no server is created, ServerState
            // is untouched and the log prints a null port.
            val port = portFinder?.findAvailablePort()
            server = port?.let { FileHttpServer(ipAddress, it, File(rootDir), false) }
            server?.start()


            // ServerState is marked running only after start returns, so if start throws, it stays
            // stopped.
            port?.let { serverState.start(it, ipAddress) }

            // On Android 14 and above, the media projection type is passed with the notification,
            // and foreground is entered only when a port was found.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                port?.let {
                    startForeground(
                        notificationId,
                        buildNotification(),
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION
                    )
                }
            } else {
                startForeground(notificationId, port?.let { buildNotification() })
            }

            Log.i("HTTPSERVICE", "Server started successfully on port $port")

        } catch (e: IOException) {
            // An IOException is logged and stops the service; any other exception is printed and
            // also stops the service.
            Log.e("HTTPSERVICE", "Failed to start server: ${e.message}")
            // stopSelf leads to onDestroy, which stops any partly started server and resets
            // ServerState.
            stopSelf()
        }catch (e : Exception){
            e.printStackTrace()
            stopSelf()
        }

        // NOT_STICKY: if the system kills the service, it is not restarted until a new start
        // request arrives.
        return START_NOT_STICKY
    }
}
