package host

import android.app.ActivityManager
import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowInstrumentation

/**
 * Stands in for Android running the services an app starts and binds. Robolectric only records
 * startService/startForegroundService/stopService, and hands a bind no service; after install() a
 * bind creates the service and binds it for real (Robolectric's robolectric.bindRealServices), and
 * run() does the rest of what Android would: it hands each started service, one instance per
 * service whether bound or started first, every start intent (onStartCommand), and destroys it when
 * it is stopped (stopService, or its own stopSelf). Call install() before the app runs, run() after
 * each step (a click, a screen's start); stopAll() ends a run.
 */
object Services {
    private var app: Application? = null
    private val running = LinkedHashMap<String, Service>()
    private var startId = 0

    fun install() {
        System.setProperty("robolectric.bindRealServices", "true")
        running.clear()
        app = null
    }

    /** Runs the starts and stops the app asked for since the last call; true if there were any. */
    fun run(): Boolean {
        System.setProperty("robolectric.bindRealServices", "true")  // as install(), for a run without it
        val application = RuntimeEnvironment.getApplication()
        if (application !== app) { app = application; running.clear() }  // a new test's application
        val shadow = shadowOf(application)
        var any = false
        while (true) {
            val stopped = shadow.nextStoppedService ?: break
            any = true
            stopped.component?.className?.let { stop(it) }
        }
        bound().forEach { (name, service) -> if (running.putIfAbsent(name, service) == null) println("[services] bound $name") }
        while (true) {
            val started = shadow.nextStartedService ?: break  // a bind is listed here too
            any = true
            val name = started.component?.className ?: continue
            val service = running.getOrPut(name) {
                println("[services] create $name")
                Robolectric.buildService(Class.forName(name).asSubclass(Service::class.java), started).create().get().also {
                    // later binds get this instance
                    shadow.setComponentNameAndServiceForBindServiceForIntent(Intent().setComponent(ComponentName(application, name)),
                        ComponentName(application, name), it.onBind(started))
                }
            }
            service.onStartCommand(started, 0, ++startId)
            if (shadowOf(service).isStoppedBySelf) stop(name)
        }
        listRunning(application)
        return any
    }

    private fun stop(name: String) {
        val service = running.remove(name) ?: return
        println("[services] stop $name")
        service.onDestroy()
        bound(remove = name)
    }

    /** The services Robolectric created for binds (robolectric.bindRealServices), by class name. */
    @Suppress("UNCHECKED_CAST")
    private fun bound(remove: String? = null): Map<String, Service> {
        val shadow = Shadow.extract<ShadowInstrumentation>(ShadowInstrumentation.getInstrumentation())
        val real = field(shadow, "realBoundServices") ?: return emptyMap()
        val records = field(real, "records") as MutableMap<ComponentName, Any>
        synchronized(real) {
            if (remove != null) records.keys.removeIf { it.className == remove }
            return records.mapNotNull { (component, record) -> (field(record, "service") as Service?)?.let { component.className to it } }.toMap()
        }
    }

    private fun field(owner: Any, name: String): Any? =
        generateSequence<Class<*>>(owner.javaClass) { it.superclass }.firstNotNullOf { c -> c.declaredFields.firstOrNull { it.name == name } }
            .apply { isAccessible = true }.get(owner)

    // ActivityManager.getRunningServices lists them, as on a phone
    private fun listRunning(application: Application) {
        val manager = application.getSystemService(ActivityManager::class.java)
        shadowOf(manager).setServices(running.keys.map { name ->
            ActivityManager.RunningServiceInfo().apply { service = ComponentName(application, name); started = true }
        })
    }

    /** Destroys the services still running, as Android does when the app's process ends; binds are Robolectric's again. */
    fun stopAll() {
        running.keys.toList().forEach { stop(it) }
        app?.let { listRunning(it) }
        System.clearProperty("robolectric.bindRealServices")
    }
}
