/*
 * Builds notifications for services and contexts: a plain status notification that opens
 * SearchDeviceActivity, and a remote-control notification that puts CalneDexService in the
 * foreground. The remote notification has a collapsed and an expanded custom layout. Their buttons
 * send broadcasts to CalneDexService.RemoteActionReceiver that differ only by action string, and
 * tapping the body opens WifiTVRemoteActivity with the current connection flag. The file-level
 * notificationManager is assigned anew on every showFloatyNotification call.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.data.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import tv.remote.santacontrol.santatvremote.alltvremote.R
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.wifi.SearchDeviceActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.wifi.WifiTVRemoteActivity

/**
 * Channel of the remote notification, created on API 26 and above with sound, lights and vibration
 * turned off.
 */
private const val RUNNING_CHANNEL_ID = "remote_widget_running"
/**
 * Shared by every caller in this file; it is null until showFloatyNotification first runs.
 */
private var notificationManager: NotificationManager? = null

/**
 * Each call site passes its own request code, so every button keeps a separate PendingIntent;
 * FLAG_UPDATE_CURRENT refreshes a matching one in place instead of creating another.
 */
private fun Service.createBroadcastPendingIntent(intent: Intent, requestCode: Int): PendingIntent =
    PendingIntent.getBroadcast(
        this,
        requestCode,
        intent,
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
    )

/**
 * Explicit intent to the receiver; callers set the action that identifies the button.
 */
private fun Service.createActionIntent(): Intent =
    Intent(this, CalneDexService.RemoteActionReceiver::class.java)

 /**
  * Creating a channel that already exists has no effect, so calling this each time is harmless;
  * reusing one notificationId replaces the earlier status notification.
  */
 fun Context.showStatusNotification(title: String, message: String, notificationId: Int) {
    val notificationManager =
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    val notificationChannelId = "connection_status_channel"

    // Create notification channel for Android 8.0+
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val channel = NotificationChannel(
            notificationChannelId,
            "Availability Status",
            NotificationManager.IMPORTANCE_DEFAULT
        )
        notificationManager.createNotificationChannel(channel)
    }

    val intent = Intent(this, SearchDeviceActivity::class.java)
    // Request code 0 with FLAG_UPDATE_CURRENT means every status notification shares and refreshes
    // one PendingIntent.
    val pendingIntent = PendingIntent.getActivity(
        this,
        0,
        intent,
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
    )

    val notification = NotificationCompat.Builder(this, notificationChannelId)
        .setSmallIcon(android.R.drawable.ic_dialog_info)
        .setContentTitle(title)
        .setContentText(message)
        .setAutoCancel(true)
        .setContentIntent(pendingIntent)
        .build()

    // Auto-cancel set above removes the notification once it is tapped.
    notificationManager.notify(notificationId, notification)
}

fun RemoteViews.setClickIntent(id: Int, intent: PendingIntent) {
    setOnClickPendingIntent(id, intent)
}


/**
 * Assigns the shared notificationManager, builds both custom views with their button broadcasts,
 * ensures the silent channel exists, then starts the service in the foreground with ID 1001.
 */
fun CalneDexService.showFloatyNotification() {
    notificationManager = applicationContext.getSystemService(
        Context.NOTIFICATION_SERVICE
    ) as NotificationManager

    // Create normal remote views
    val collapsedRemoteView = RemoteViews(
        this.packageName,
        R.layout.custom_notification_collapsed
    )

    val regularRemoteView = RemoteViews(
        this.packageName,
        R.layout.custom_remote_notification
    )

    // Create intents for normal remote
    val playPauseIntent = createActionIntent().apply { action = "ACTION_PlayPAUSE" }
    // Only the action string differs between these intents; each is wrapped separately below for
    // each view.
    val prevIntent = createActionIntent().apply { action = "ACTION_Previous" }
    val nextIntent = createActionIntent().apply { action = "ACTION_Next" }
    val closeIntent = createActionIntent().apply { action = "ACTION_Close" }
    val volumeUpIntent = createActionIntent().apply { action = "ACTION_VolUp" }
    val volumeDownIntent = createActionIntent().apply { action = "ACTION_VolDown"  }
    val backIntent = createActionIntent().apply { action = "ACTION_Back"  }
    val homeIntent = createActionIntent().apply { action = "ACTION_Home"  }
    val muteIntent = createActionIntent().apply { action = "ACTION_Mute"}




    // The collapsed view offers only play/pause, close, previous and next.
    collapsedRemoteView.apply {
        setClickIntent(R.id.btn_play_pause, createBroadcastPendingIntent(playPauseIntent, 1))
        setClickIntent(R.id.remote_close, createBroadcastPendingIntent(closeIntent, 2))
        setClickIntent(R.id.remote_previous, createBroadcastPendingIntent(prevIntent, 4))
        setClickIntent(R.id.remote_next, createBroadcastPendingIntent(nextIntent, 5))
    }
    // Set click listeners for regular remote
    regularRemoteView.apply {
        // The expanded view reuses the same intents with different request codes and adds mute,
        // home, back and volume buttons.
        setClickIntent(R.id.btn_play_pause, createBroadcastPendingIntent(playPauseIntent, 6))
        setClickIntent(R.id.remote_close, createBroadcastPendingIntent(closeIntent, 7))
        setClickIntent(R.id.remote_previous, createBroadcastPendingIntent(prevIntent, 9))
        setClickIntent(R.id.remote_next, createBroadcastPendingIntent(nextIntent, 10))
        setClickIntent(R.id.remote_mute, createBroadcastPendingIntent(muteIntent, 11))
        setClickIntent(R.id.media_remote_home, createBroadcastPendingIntent(homeIntent, 12))
        setClickIntent(R.id.media_remote_back, createBroadcastPendingIntent(backIntent, 13))
        setClickIntent(R.id.media_remote_up, createBroadcastPendingIntent(volumeUpIntent, 14))
        setClickIntent(R.id.media_remote_down, createBroadcastPendingIntent(volumeDownIntent, 15))
    }

    // Set up notification content intent
    val contentIntent = Intent(this, WifiTVRemoteActivity::class.java).apply {
        // The flag is read at build time, so the activity receives the value current when the
        // notification was shown.
        putExtra("alreadyConnectedRemote", getConnection().alreadyConnectedRemote)
    }

    val pendingContentIntent = PendingIntent.getActivity(
        this,
        0,
        contentIntent,
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
    )

    // Build notification
    val notification = NotificationCompat.Builder(applicationContext, RUNNING_CHANNEL_ID)
        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        .setCategory(NotificationCompat.CATEGORY_SERVICE)
        .setSmallIcon(R.drawable.ic_cast_btn)
        .setCustomContentView(collapsedRemoteView)
        .setCustomBigContentView(regularRemoteView)
        .setContentIntent(pendingContentIntent)
        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
        .setOngoing(true)

    // Create the silent notification channel for Android 8.0+
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
        val channelDescription = "Foreground Service Channel"
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        // The channel must exist before the notification is posted on API 26 and above; it is
        // created here, after the builder but before startForeground.
        val channel = NotificationChannel(RUNNING_CHANNEL_ID, channelDescription, importance).apply {
            setSound(null, null)
            enableLights(false)
            enableVibration(false)
        }
        notificationManager?.createNotificationChannel(channel)
    }

    val notificationBuilder = notification.build()

    try {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // On Android 14 and above, the special-use foreground type is passed with the
            // notification.
            startForeground(1001, notificationBuilder, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE)
        } else {
            startForeground(1001, notificationBuilder)
        }
    } catch (e: Exception) {
        // Any exception from startForeground is printed and swallowed, so the function returns
        // normally.
        e.printStackTrace()
    }

}
