// Stand-in for Firebase Remote Config's FirebaseRemoteConfig (not served by any registry): no
// server can be had here, so it holds no values (the app's own defaults hold) unless test code
// puts some in PUBLISHED.
package com.google.firebase.remoteconfig;

import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

public final class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    /**
     * Stand-in only, not Remote Config API: the values a console would have published, by key.
     * Empty; only test code (src/test) puts values here, to run the app under a given setting.
     */
    public static final Map<String, String> PUBLISHED = new ConcurrentHashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** The keys with a value that start with prefix. */
    public Set<String> getKeysByPrefix(String prefix) {
        Set<String> keys = new TreeSet<>();
        for (String key : PUBLISHED.keySet()) {
            if (key.startsWith(prefix)) {
                keys.add(key);
            }
        }
        return keys;
    }

    /** A key with no value reads as the empty string, as Remote Config's static default. */
    public String getString(String key) {
        String value = PUBLISHED.get(key);
        return value == null ? "" : value;
    }
}
