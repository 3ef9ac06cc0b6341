// Stand-in for Firebase Remote Config's FirebaseRemoteConfig (not served by any registry): no
// server can be had here, so it holds no values; the app's own defaults hold.
package com.google.firebase.remoteconfig;

import java.util.Collections;
import java.util.Set;

public final class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** The keys with a value that start with prefix: none. */
    public Set<String> getKeysByPrefix(String prefix) {
        return Collections.emptySet();
    }

    /** A key with no value reads as the empty string, as Remote Config's static default. */
    public String getString(String key) {
        return "";
    }
}
