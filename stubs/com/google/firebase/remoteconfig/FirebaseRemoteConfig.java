// Stand-in for Firebase Remote Config's FirebaseRemoteConfig (not served by any registry): the
// app only names the type (a Koin lookup), so it has no members.
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfig {
    private FirebaseRemoteConfig() {
    }
}
