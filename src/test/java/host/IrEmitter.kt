// Stands in for the phone's IR blaster (the consumer_ir system service behind ConsumerIrManager),
// which Robolectric does not publish: it says it has an emitter and prints each transmit.
package host

import android.content.Context
import android.hardware.IConsumerIrService
import org.robolectric.shadows.ShadowServiceManager

object IrEmitter {
    /** Each transmit as "frequency: pattern", oldest first. */
    val sent: MutableList<String> = java.util.Collections.synchronizedList(ArrayList())

    private val service = object : IConsumerIrService.Stub() {
        override fun hasIrEmitter() = true

        override fun transmit(packageName: String?, carrierFrequency: Int, pattern: IntArray) {
            val line = "$carrierFrequency Hz: ${pattern.joinToString(",")}"
            println("IR transmit $line")
            sent.add(line)
        }

        override fun getCarrierFrequencies() = intArrayOf(30000, 60000)
    }

    /**
     * Publishes the emitter; managers the app gets from then on transmit through it. It stays
     * published for the rest of the run: a test of a phone without one makes the service
     * unavailable (ShadowServiceManager.setServiceAvailability, undone before each test).
     */
    fun install() {
        ShadowServiceManager.addBinderService(Context.CONSUMER_IR_SERVICE, IConsumerIrService::class.java, service)
        ShadowServiceManager.setServiceAvailability(Context.CONSUMER_IR_SERVICE, true)
    }
}
