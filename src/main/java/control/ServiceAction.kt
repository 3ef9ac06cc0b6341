package control

import android.content.Context
import android.content.Intent
import android.os.Build
import app.analytics2.AnalyticsEvents
import tv.remote.santacontrol.santatvremote.alltvremote.core.webcast.service.ForegroundService

/**
 * What the web-cast screen asks of ForegroundService. logTrigger records the request under its
 * event name and sends it to the service.
 */
sealed class ServiceAction(val name: String) {
    object GetServiceState : ServiceAction("GetServiceState")
    object StartStream : ServiceAction("StartStream")
    object StopStream : ServiceAction("StopStream")
    object CastPermissionsDenied : ServiceAction("CastPermissionsDenied")

    /** The screen-capture grant: the data of the capture prompt's result. */
    class CastIntent(val data: Intent) : ServiceAction("CastIntent")

    fun logTrigger(context: Context?, event: String) {
        AnalyticsEvents.logTriggerEvent("WebCastScr", event)
        context ?: return
        val intent = toIntent(context)
        // Starting streaming turns the service into a foreground one from the capture grant on.
        if (this is CastIntent && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent)
        } else {
            context.startService(intent)
        }
    }

    fun toIntent(context: Context): Intent {
        val intent = Intent(context, ForegroundService::class.java).putExtra(EXTRA_ACTION, name)
        if (this is CastIntent) intent.putExtra(EXTRA_DATA, data)
        return intent
    }

    companion object {
        private const val EXTRA_ACTION = "ServiceAction"
        private const val EXTRA_DATA = "ServiceActionData"

        fun fromIntent(intent: Intent?): ServiceAction? {
            return when (intent?.getStringExtra(EXTRA_ACTION)) {
                "GetServiceState" -> GetServiceState
                "StartStream" -> StartStream
                "StopStream" -> StopStream
                "CastPermissionsDenied" -> CastPermissionsDenied
                "CastIntent" -> {
                    @Suppress("DEPRECATION")
                    val data = intent.getParcelableExtra<Intent>(EXTRA_DATA) ?: return CastPermissionsDenied
                    CastIntent(data)
                }
                else -> null
            }
        }
    }
}
