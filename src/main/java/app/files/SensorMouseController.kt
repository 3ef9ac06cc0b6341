/*
 * A single shared controller turns gyroscope readings into cursor moves on a connected TV. connect
 * stores the device's MouseControl capability and registers a listener at the fastest sensor rate.
 * Each event is buffered, and every fifth sample sends the per-axis medians to tiltToMove, which
 * sends a scaled move. release unregisters the listener and drops the capability and sensor
 * manager, so connect must be called again to resume.
 */
package app.files

import android.annotation.SuppressLint
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.util.Log
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.service.capability.MouseControl

object SensorMouseController {

    private var mouseControl: MouseControl? = null
    private var sensorManager: SensorManager? = null

    // buffer 5 cái để smooth
    private val xValues = mutableListOf<Float>()
    /**
     * The three buffers are filled and cleared together, so they always hold the same count, from
     * zero to four between events.
     */
    private val yValues = mutableListOf<Float>()
    private val zValues = mutableListOf<Float>()
    @SuppressLint("StaticFieldLeak")
    val instance: SensorMouseController = this

    private val sensorListener = object : SensorEventListener {
        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
            Log.d("sensorEventListener", "onAccuracyChanged: $sensor")
        }

        override fun onSensorChanged(event: SensorEvent?) {
            Log.d("sensorEventListener", "onSensorChanged: ${event?.values?.contentToString()}")
            event?.let { instance.onSensorEvent(it) }
        }
    }

    /** Gắn thiết bị */
    private fun attachDevice(device: ConnectableDevice) {
        mouseControl = device.getCapability(MouseControl::class.java)
    }

    /** Lấy sensor con quay hồi chuyển */
    @SuppressLint("UseKtx")
    private fun getSensor(context: Context): Sensor? {
        if (sensorManager == null) {
            sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
        }
        // Returns null when the device has no gyroscope; registerSensor then registers nothing and
        // the cursor never moves.
        return sensorManager?.getDefaultSensor(Sensor.TYPE_GYROSCOPE)
    }

    /** Đăng ký sensor */
    private fun registerSensor(context: Context) {
        val sensor = getSensor(context)
        sensor?.let {
            sensorManager!!.registerListener(sensorListener, it, SensorManager.SENSOR_DELAY_FASTEST)
        }
    }

    /** Hủy đăng ký sensor */
    private fun unregisterSensor() {
        sensorManager?.unregisterListener(sensorListener)
    }

    /** Release tài nguyên */
    fun release() {
        unregisterSensor()
        mouseControl = null
        sensorManager = null
    }

    /** Tính median của 5 giá trị */
    private fun median(values: List<Float>): Float {
        val sorted = values.sorted()
        // Index 2 is the middle of five sorted values, e.g. [0.1, 0.5, -0.2, 0.3, 0.0] gives 0.1;
        // callers only pass full five-sample buffers.
        return sorted[2]
    }

    /** Thu thập mẫu và callback khi đủ 5 mẫu */
    private fun collectSample(event: SensorEvent, callback: (Float, Float, Float) -> Unit) {
        xValues.add(event.values[0])
        yValues.add(event.values[1])
        zValues.add(event.values[2])

        // Clearing after each group means groups never overlap, so a move is sent once per five
        // events, not per event.
        if (xValues.size >= 5) {
            val medX = median(xValues)
            val medY = median(yValues)
            val medZ = median(zValues)
            callback(medX, medY, medZ)

            // reset buffer
            xValues.clear()
            yValues.clear()
            zValues.clear()
        }
    }

    private fun moveCursor(dx: Double, dy: Double) {
        mouseControl?.move(dx, dy)
    }

    /** Xử lý sensor event */
    private fun onSensorEvent(event: SensorEvent) {
        collectSample(event) { x, y, z -> tiltToMove(x, y, z) }
    }

    private fun tiltToMove(x: Float, y: Float, z: Float) {
        val rate = 10.0
        // The z rate drives horizontal movement and x vertical, both negated and scaled by 10:
        // medians z = 0.3, x = -0.2 give move(-3.0, 2.0).
        moveCursor(-z * rate, -x * rate)
    }

    /** Gắn thiết bị và đăng ký sensor */
    @SuppressLint("ClickableViewAccessibility")
    fun connect(context: Context, connectableDevice: ConnectableDevice,) {
        attachDevice(connectableDevice)
        registerSensor(context)
    }
}
