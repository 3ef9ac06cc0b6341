package app.config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** Hands the app its Remote Config instance, the one Koin single of that type. */
object RemoteConfigProvider {

    fun getInstance(): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
}
