package host

import android.app.Application
import android.app.Service
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

/**
 * Stand-in for what Android does with the services an app starts and binds (Robolectric only
 * records them): a bound service is created and bound for real (Robolectric's
 * robolectric.bindRealServices, on from install() or the first runStarted() until stopAll()), and
 * runStarted() creates each started service once and hands it every start command, as the system
 * would. Call runStarted() where the main looper is idled, stopAll() at the end.
 * (The smallest form; issue 16 writes the full one.)
 */
object Services {
    private val started = HashMap<String, ServiceController<out Service>>()
    private var startId = 0

    fun install() {
        started.clear()
        System.setProperty("robolectric.bindRealServices", "true")
    }

    /** The system stops the started services (the end of a test or run). */
    fun stopAll() {
        started.values.forEach { it.destroy() }
        started.clear()
        System.clearProperty("robolectric.bindRealServices")
    }

    @Suppress("UNCHECKED_CAST")
    fun runStarted(app: Application = RuntimeEnvironment.getApplication()) {
        System.setProperty("robolectric.bindRealServices", "true")
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: return
            val name = intent.component?.className ?: continue
            val controller = started.getOrPut(name) {
                Robolectric.buildService(Class.forName(name) as Class<Service>, intent).create()
            }
            println("[host] service ${name.substringAfterLast('.')} started")
            controller.withIntent(intent).startCommand(0, ++startId)
        }
    }
}
