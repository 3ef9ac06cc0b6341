package app.notifications

import android.app.Activity
import com.notifications.firebase.utils.TinyDB

/**
 * Shows the update dialog from the info the last update push saved (NotificationHelper.saveUpdateInfo),
 * titled with the app's name; its button opens the pushed link. Nothing is shown while no update
 * message is saved.
 */
fun Activity.showSavedUpdateDialog() {
    val tinyDB = TinyDB.getInstance(this)
    val msg = tinyDB.getString("update_msg")
    if (msg.isNullOrEmpty()) return
    NotificationHelper.showUpdateDialog(this, NotificationHelper.getAppName(this), msg, tinyDB.getBoolean("is_cancelable")) {
        NotificationHelper.openUrl(this, tinyDB.getString("app_url"))
    }
}
