package host

import android.app.ActivityManager
import android.app.Application
import android.app.Service
import android.content.ComponentName
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

/**
 * Stands in for Android running the services an app starts. Robolectric only records
 * startService/startForegroundService/stopService; run() does what Android would: it creates each
 * started service once, hands it every start intent (onStartCommand), and destroys it when it is
 * stopped (stopService, or its own stopSelf). Stops recorded since the last run() are done before
 * the starts. Call run() after each step (a click, a screen's start); stopAll() ends a run.
 * A bound service is created and bound for real (Robolectric's robolectric.bindRealServices, on
 * from the first run() until stopAll()).
 */
object Services {
    private var app: Application? = null
    private val running = LinkedHashMap<String, ServiceController<out Service>>()
    private var startId = 0

    /** Runs the starts and stops the app asked for since the last call; true if there were any. */
    fun run(): Boolean {
        System.setProperty("robolectric.bindRealServices", "true")
        val application = RuntimeEnvironment.getApplication()
        if (application !== app) { app = application; running.clear() }  // a new test's application
        val shadow = shadowOf(application)
        var any = false
        while (true) {
            val stopped = shadow.nextStoppedService ?: break
            any = true
            stopped.component?.className?.let { running.remove(it) }?.let { println("[services] stop ${it.get().javaClass.name}"); it.destroy() }
        }
        while (true) {
            val started = shadow.nextStartedService ?: break
            any = true
            val name = started.component?.className ?: continue
            val controller = running.getOrPut(name) {
                println("[services] create $name")
                Robolectric.buildService(Class.forName(name).asSubclass(Service::class.java), started).create()
            }
            controller.withIntent(started).startCommand(0, ++startId)
            if (shadowOf(controller.get()).isStoppedBySelf) {
                println("[services] $name stopped itself")
                running.remove(name)?.destroy()
            }
        }
        listRunning(application)
        return any
    }

    // ActivityManager.getRunningServices lists them, as on a phone
    private fun listRunning(application: Application) {
        val manager = application.getSystemService(ActivityManager::class.java)
        shadowOf(manager).setServices(running.keys.map { name ->
            ActivityManager.RunningServiceInfo().apply { service = ComponentName(application, name); started = true }
        })
    }

    /** Destroys the services still running, as Android does when the app's process ends. */
    fun stopAll() {
        running.values.toList().forEach { it.destroy() }
        running.clear()
        app?.let { listRunning(it) }
        System.clearProperty("robolectric.bindRealServices")
    }
}
