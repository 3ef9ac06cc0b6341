/*
 * Sends infrared patterns through the system consumer IR service and shows a short toast when the
 * device has no emitter. obtain hands out one shared instance built on the application context,
 * creating it once under a lock with a double check.
 */
package app.features

import android.annotation.SuppressLint
import android.content.Context
import android.hardware.ConsumerIrManager
import android.util.Log
import android.widget.Toast
import tv.remote.santacontrol.santatvremote.alltvremote.R

class IrBlaster(private val context: Context) {
    private var irManager: ConsumerIrManager? = null

    init {
        loadIrManager()
    }

    @SuppressLint("ServiceCast")
    fun loadIrManager() {
        // The as? cast leaves irManager null when the service is missing, and hasIrEmitter then
        // reports false.
        irManager = context.getSystemService(Context.CONSUMER_IR_SERVICE) as? ConsumerIrManager
    }

    fun hasIrEmitter(): Boolean {
        return irManager?.hasIrEmitter() ?: false
    }

    fun sendIrSignal(frequency: Int, pattern: IntArray) {
        if (hasIrEmitter()) {
            // The pattern holds alternating on and off durations in microseconds, sent at the
            // carrier frequency in hertz.
            irManager?.transmit(frequency, pattern)
            Log.d("TAG", "sendIRSignal:success ")
        } else {
            Toast.makeText(context, context.getString(R.string.no_ir_emitter), Toast.LENGTH_SHORT)
                .show()
        }
    }

    companion object InstanceProvider {
        private var instance: IrBlaster? = null
            get() = field
            set(value) {
                field = value
            }

        fun obtain(context: Context): IrBlaster {
            var blaster = instance
            if (blaster == null) {
                synchronized(this) {
                    // Re-reads the field inside the lock, so two threads that both saw null build
                    // only one instance.
                    blaster = instance
                    if (blaster == null) {
                        // The application context keeps the long-lived shared instance from
                        // holding on to an Activity.
                        val applicationContext = context.applicationContext
                        blaster = IrBlaster(applicationContext)
                        instance = blaster
                    }
                }
            }
            return blaster!!
        }
    }
}
