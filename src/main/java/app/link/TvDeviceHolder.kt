/*
 * Holds one shared ConnectableDevice along with its ready and paired flags; getInstance creates it
 * lazily and keeps only the application context.
 */
package app.link

import android.content.Context

import com.connectsdk.device.ConnectableDevice

class TvDeviceHolder {
    var device: ConnectableDevice? = null
    var ready: Boolean = false
    var paired = false

    companion object {
        private var context: Context? = null
        private var instance: TvDeviceHolder? = null

        fun getInstance(context: Context?): TvDeviceHolder? {
            this.context = context?.applicationContext
            if (instance == null) {
                instance = TvDeviceHolder()
            }
            return instance
        }
    }
}
