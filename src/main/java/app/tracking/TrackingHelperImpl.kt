package app.tracking

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

/** Tracking state kept in the "user_settings" DataStore. */
class TrackingHelperImpl(private val dataStore: DataStore<Preferences>) : TrackingHelper
