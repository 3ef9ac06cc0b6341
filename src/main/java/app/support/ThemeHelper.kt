/*
 * Maps a theme label to an AppCompat default night mode and records the label under
 * "isThemeEnable" in TinyDB, with different handling from Android 10 onwards and below it.
 */
package app.support

import android.content.Context
import android.os.Build
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import com.notifications.firebase.utils.TinyDB

fun Context.applyTheme(selectedTheme: String) {
    Log.d("TAG", "selecteddThemComes: $selectedTheme")
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // for Android 10 onwards
        // Dark mode is applied first, then replaced by the selected theme
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        // The label is stored even when it matches none of the cases below, and in that case dark
        // mode stays in effect.
        TinyDB.getInstance(this).putString("isThemeEnable", selectedTheme)
        if (selectedTheme == "System default") {
            // Only Android 10 onwards gets the follow-system option.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            TinyDB.getInstance(this).putString("isThemeEnable", selectedTheme)
        } else if (selectedTheme == "Dark mode") {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            TinyDB.getInstance(this).putString("isThemeEnable", selectedTheme)
        } else if (selectedTheme == "Light mode") {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            TinyDB.getInstance(this).putString("isThemeEnable", selectedTheme)
        }
    } else {
        // for Android 9 and below
        if (selectedTheme.equals("Dark mode")) {
            // Below Android 10 only "Dark mode" and "Light mode" act; "System default" or any
            // other label leaves both the night mode and the stored value unchanged.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            TinyDB.getInstance(this).putString("isThemeEnable", selectedTheme)

        } else if (selectedTheme == "Light mode") {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            TinyDB.getInstance(this).putString("isThemeEnable", selectedTheme)

        }
    }
}
