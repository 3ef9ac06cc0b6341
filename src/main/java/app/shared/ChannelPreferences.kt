/*
 * Stores channel data as a single string in a private shared-preferences file, read and written
 * under one key.
 */
package app.shared

import android.content.Context
import android.content.SharedPreferences

class ChannelPreferences(context: Context) {
    private val sp: SharedPreferences = context.getSharedPreferences("spIPTV", Context.MODE_PRIVATE)
    private val editSp: SharedPreferences.Editor = sp.edit()

    fun getChannels(): String? {
        // When the key is absent an empty list is returned.
        return sp.getString("spChannels", "[]")
    }

    fun setChannels(channels: String) {
        // apply updates memory at once and writes to disk in the background.
        editSp.putString("spChannels", channels).apply()
    }

    companion object
}
