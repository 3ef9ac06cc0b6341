/*
 * Reads the stored purchase flags and opens outside screens: web pages, the store listing and the
 * share sheet. isPremium reads two booleans from the TinyDB store. Each page link goes through
 * openUrl, which logs a failed launch instead of throwing. rateApp and shareApp build the store
 * address from the running app's package name.
 */
package ads

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.notifications.firebase.utils.TinyDB
import logging.AppLogger
import tv.remote.santacontrol.santatvremote.alltvremote.R
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.openPremiumScreen

/**
 * Premium state as billing last reported it: the paywall and the settings screens store
 * "isSubscribed" and "OneTimePurchased" from the purchases Play Billing returns.
 */
object PremiumChecker {

    fun isPremium(context: Context?): Boolean {
        // A null context counts as not premium. Either flag alone is enough, so a subscription and
        // a one-time purchase each unlock premium.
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

    fun openPolicy(context: Context) {
        openUrl(context, context.getString(R.string.privacy_policy_url))
    }

    fun openTerms(context: Context) {
        openUrl(context, context.getString(R.string.terms_of_use_url))
    }

    fun openRemoteWebsite(context: Context) {
        openUrl(context, context.getString(R.string.remote_website_url))
    }

    /** Opens the app's page in the Play Store app, or on the web where that app is missing. */
    fun rateApp(context: Context) {
        // The market: scheme targets the store app. Only ActivityNotFoundException falls back to
        // the web page; any other exception is not caught here.
        try {
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
            )
        } catch (e: ActivityNotFoundException) {
            openUrl(context, playStoreUrl(context))
        }
    }

    fun shareApp(context: Context) {
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, playStoreUrl(context))
        try {
            // A chooser with a null title lets the user pick the target app. A failed launch is
            // logged, not thrown.
            context.startActivity(Intent.createChooser(send, null))
        } catch (e: Exception) {
            AppLogger.e(e)
        }
    }

    /**
     * Appends the package name as the id parameter of the store's details page.
     */
    private fun playStoreUrl(context: Context) =
        "https://play.google.com/store/apps/details?id=" + context.packageName
}
