/*
 * Extension helpers check night mode, look for a running service by class name, and recolor an
 * activity's system bars, with setStatusBarColor2 using isNightMode to pick the matching system-UI
 * flags.
 */
package app.files

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.res.Configuration
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import tv.remote.santacontrol.santatvremote.alltvremote.R

fun Context.isNightMode(): Boolean {
    // Masking uiMode keeps only the night bits, so an undefined night setting counts as day.
    return (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
}

fun Context.isServiceRunning(serviceClass: Class<*>): Boolean {
    return try {
        val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningServices = am.getRunningServices(Int.MAX_VALUE)
        runningServices.any { it.service.className == serviceClass.name }
    } catch (e: Exception) {
        false
    }
}

fun Activity.setStatusBarColor2(color: Int) {
    try {
        var flags: Int
        val THEME_NIGHT = isNightMode()
        if (THEME_NIGHT) {
            // color is a resource ID, compared with R.color IDs and resolved by getColor below; at
            // night, black or splash colors clear the 0x2010 bits from the current flags, while
            // other colors replace every flag with the two light-bar flags.
            flags = if (color == R.color.black || color == R.color.splash_loading_bg) {
                Log.d("TAG", "setStatusBarColor: 1")
                window.decorView.systemUiVisibility and (0x2010.inv())
            } else {
                Log.d("TAG", "setStatusBarColor: 2")
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            }
            window.decorView.systemUiVisibility = flags
        } else {
            // By day the two outcomes swap.
            flags = if (color == R.color.black || color == R.color.splash_loading_bg) {
                Log.d("TAG", "setStatusBarColor: 1")
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            } else {
                Log.d("TAG", "setStatusBarColor: 2")
                window.decorView.systemUiVisibility and (0x2010.inv())
            }
            window.decorView.systemUiVisibility = flags
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, color)
        window.navigationBarColor = ContextCompat.getColor(this, color)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
