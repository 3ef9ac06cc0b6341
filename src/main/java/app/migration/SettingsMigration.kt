package app.migration

import android.content.Context
import android.os.Bundle
import androidx.datastore.core.DataMigration
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Brings the "user_settings" store up to the current settings version before its first read. The
 * store holds nothing older to carry over, so migrating only records the version; the analytics
 * event says once that it ran.
 */
class SettingsMigration(
    private val context: Context,
    private val analytics: FirebaseAnalytics
) : DataMigration<Preferences> {

    override suspend fun shouldMigrate(currentData: Preferences): Boolean =
        (currentData[settingsVersion] ?: 0) < CURRENT_VERSION

    override suspend fun migrate(currentData: Preferences): Preferences {
        val data = currentData.toMutablePreferences()
        data[settingsVersion] = CURRENT_VERSION
        return data.toPreferences()
    }

    override suspend fun cleanUp() {
        analytics.logEvent("settings_migrated", Bundle())
    }

    private companion object {
        const val CURRENT_VERSION = 1
        val settingsVersion = intPreferencesKey("settings_version")
    }
}
