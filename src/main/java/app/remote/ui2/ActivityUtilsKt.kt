/*
 * Activity extension that reports NetworkUtils.isNetworkConnected for this activity.
 */
package app.remote.ui2

import android.app.Activity
import app.features.NetworkUtils

fun Activity.isActivityAlive(): Boolean {
    return NetworkUtils.isNetworkConnected(this)
}
