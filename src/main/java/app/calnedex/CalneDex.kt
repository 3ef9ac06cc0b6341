package app.calnedex

import android.content.Context
import android.content.Intent
import com.notifications.firebase.utils.TinyDB

private const val FLOATY_ACTION = "FLOATYREMOTEENABLE"

val CalneDexAction: String get() = FLOATY_ACTION

/**
 * Whether the floating remote is enabled.
 */
fun Context.isCalneDexEnabled(): Boolean {
    return TinyDB.getInstance(this).getBoolean("enableCalneDex")
}

/**
 * Persists the preference and broadcasts the new state with the action
 * [CalneDexAction].
 */
fun Context.setCalneDexEnabled(enabled: Boolean) {
    TinyDB.getInstance(this).putBoolean("enableCalneDex", enabled)
    // The preference is written first, and the broadcast extra carries the same value under the
    // same key.
    sendBroadcast(Intent(FLOATY_ACTION).putExtra("enableCalneDex", enabled))
}
