// Stand-in for the private notifications module's TinyDB (not served by any registry): a small
// key-value store over the app's default SharedPreferences; it really stores.
package com.notifications.firebase.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class TinyDB {
    private final SharedPreferences prefs;

    private TinyDB(Context context) {
        prefs = context.getSharedPreferences(context.getPackageName() + "_preferences",
                Context.MODE_PRIVATE);
    }

    /** The framework keeps one SharedPreferences per file, so every TinyDB reads the same store. */
    public static TinyDB getInstance(Context context) {
        Context app = context.getApplicationContext();
        return new TinyDB(app != null ? app : context);
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    /** Returns "" when the key is absent. */
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
