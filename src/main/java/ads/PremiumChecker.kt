package ads

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.notifications.firebase.utils.TinyDB
import logging.AppLogger
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.openPremiumScreen

/**
 * Premium state as billing last reported it: the paywall and the settings screens store
 * "isSubscribed" and "OneTimePurchased" from the purchases Play Billing returns.
 */
object PremiumChecker {

    fun isPremium(context: Context?): Boolean {
        val store = context?.let { TinyDB.getInstance(it) } ?: return false
        return store.getBoolean("isSubscribed", false) || store.getBoolean("OneTimePurchased", false)
    }

    fun openPremium(activity: Activity?) {
        activity?.openPremiumScreen()
    }

    fun openUrl(context: Context, url: String) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            AppLogger.e(e)
        }
    }
}
