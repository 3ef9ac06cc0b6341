package app.settings

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

/** Settings kept in the "user_settings" DataStore. */
class LocalSettingsImpl(private val dataStore: DataStore<Preferences>) : LocalSettings
