package host

import android.app.Activity
import android.content.Intent
import android.hardware.display.DisplayManager
import android.hardware.display.DisplayManagerGlobal
import android.hardware.display.VirtualDisplay
import android.hardware.display.IVirtualDisplayCallback
import android.media.projection.IMediaProjection
import android.media.projection.IMediaProjectionCallback
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Binder
import android.os.Handler
import android.view.Display
import android.view.Surface
import java.lang.reflect.Proxy
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * Stands in for the phone's screen capture, which Robolectric lacks (a granted capture prompt
 * gives no MediaProjection). A RESULT_OK answer of the capture prompt gives a real MediaProjection
 * over a stand-in system side ([StandInProjection]: start, stop, and the app's onStop called back),
 * and its virtual display takes the app's Surface. It sends no frames: Robolectric's ImageReader
 * hands the app no pixels drawn into its Surface (with native graphics the images arrive closed,
 * with legacy graphics they have no planes). Registered for all runs in
 * src/test/resources/robolectric.properties. [grant] answers the capture prompt a screen has
 * opened, as a user tapping "Start now".
 */
object ScreenCapture {
    /** Answers the screen-capture prompt [activity] started with "Start now"; false if none is pending. */
    fun grant(activity: Activity): Boolean {
        val shadow = org.robolectric.Shadows.shadowOf(activity)
        val prompt = shadow.nextStartedActivityForResult ?: return false
        val manager = activity.getSystemService(MediaProjectionManager::class.java)!!
        if (prompt.intent.component != manager.createScreenCaptureIntent().component) return false
        println("[screen capture] prompt answered: start now")
        shadow.receiveResult(prompt.intent, Activity.RESULT_OK, Intent())
        return true
    }
}

/** The system side of one projection: start, and stop, which calls the app's onStop back. */
class StandInProjection : java.lang.reflect.InvocationHandler {
    @Volatile var stopped = false
    private var callback: IMediaProjectionCallback? = null

    override fun invoke(proxy: Any, method: java.lang.reflect.Method, args: Array<out Any?>?): Any? {
        when (method.name) {
            "start" -> callback = args!![0] as IMediaProjectionCallback
            "stop" -> if (!stopped) { stopped = true; println("[screen capture] projection stopped"); callback?.onStop() }
            "asBinder" -> return Binder()
            "isValid", "canProjectVideo" -> return !stopped
        }
        return when (method.returnType) {
            java.lang.Boolean.TYPE -> false
            Integer.TYPE -> 0
            else -> null
        }
    }
}

@Implements(MediaProjectionManager::class)
class ShadowMediaProjectionManager {
    @Implementation
    protected fun getMediaProjection(resultCode: Int, resultData: Intent?): MediaProjection? {
        if (resultCode != Activity.RESULT_OK || resultData == null) return null
        val system = StandInProjection()
        val impl = Proxy.newProxyInstance(
            IMediaProjection::class.java.classLoader, arrayOf(IMediaProjection::class.java), system
        ) as IMediaProjection
        println("[screen capture] projection granted")
        return MediaProjection(RuntimeEnvironment.getApplication(), impl)
    }
}

@Implements(MediaProjection::class)
class ShadowMediaProjection {
    @Implementation
    protected fun createVirtualDisplay(
        name: String, width: Int, height: Int, dpi: Int, flags: Int,
        surface: Surface?, callback: VirtualDisplay.Callback?, handler: Handler?
    ): VirtualDisplay {
        println("[screen capture] virtual display $name ${width}x$height")
        val display = RuntimeEnvironment.getApplication().getSystemService(DisplayManager::class.java)!!
            .getDisplay(Display.DEFAULT_DISPLAY)
        return ReflectionHelpers.callConstructor(
            VirtualDisplay::class.java,
            ClassParameter.from(DisplayManagerGlobal::class.java, DisplayManagerGlobal.getInstance()),
            ClassParameter.from(Display::class.java, display),
            ClassParameter.from(IVirtualDisplayCallback::class.java, null),
            ClassParameter.from(Surface::class.java, surface),
        )
    }
}
