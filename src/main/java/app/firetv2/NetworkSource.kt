package app.firetv2

import android.app.Application

/**
 * The application's network source, registered as one Koin single. Nothing asks it for anything
 * yet.
 */
class NetworkSource(private val application: Application)
