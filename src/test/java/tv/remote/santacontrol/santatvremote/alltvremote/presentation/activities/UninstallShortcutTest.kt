/*
 * Checks the uninstall shortcut and its screens end to end, with no shortcut class named in the
 * test. It reads the launcher activity's shortcut XML to find the screen that shortcut opens. It
 * then taps each button of that screen and of the uninstall details screen, and compares the
 * intent each tap started. Screens that hand off to another screen must also be finishing.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.xmlpull.v1.XmlPullParser
import tv.remote.santacontrol.santatvremote.alltvremote.R
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.help.TroubleshootActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.uninstall.ActivityUninstallDetails

/** The launcher's "uninstall" shortcut: the screen it opens, its way to App info and its other buttons. */
@RunWith(RobolectricTestRunner::class)
class UninstallShortcutTest {

    @After
    fun stopApp() = stopKoin() // MyApplication starts Koin for each test's application

    /**
     * Takes the next intent from the activity's record of started intents, so each intent is seen
     * once.
     */
    private fun next(activity: Activity) = shadowOf(activity).nextStartedActivity

    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> tap(type: Class<T>, button: Int): T {
        // Each call builds a fresh activity through the full lifecycle, so taps in one test never
        // share state.
        val activity = Robolectric.buildActivity(type).setup().get()
        activity.findViewById<View>(button)!!.performClick()
        // Runs what the click posted to the main looper before the caller looks at started
        // intents.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun shortcutLeadsToAppInfoAndBack() {
        val app = RuntimeEnvironment.getApplication()
        // The launcher activity's component; its meta-data holds the resource id of the shortcuts
        // XML.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component!!
        val shortcuts = app.packageManager.getActivityInfo(launcher, PackageManager.GET_META_DATA)
            .metaData.getInt("android.app.shortcuts")
        val xml = app.resources.getXml(shortcuts)
        var target: String? = null
        // Walks the whole document; when several elements carry a targetClass, the last one wins.
        while (xml.next() != XmlPullParser.END_DOCUMENT) {
            xml.getAttributeValue("http://schemas.android.com/apk/res/android", "targetClass")?.let { target = it }
        }
        @Suppress("UNCHECKED_CAST")
        val uninstall = Class.forName(target!!) as Class<Activity>

        assertEquals(ActivityUninstallDetails::class.java.name, next(tap(uninstall, R.id.message_text)).component!!.className)
        assertEquals(TroubleshootActivity::class.java.name, next(tap(uninstall, R.id.secondary_button)).component!!.className)
        // Both of these buttons leave the screen: each must start its screen and finish the
        // uninstall screen.
        for ((button, screen) in listOf(R.id.primary_button to SplashActivity::class.java, R.id.close_icon to HomeActivity::class.java)) {
            val left = tap(uninstall, button)
            assertEquals(screen.name, next(left).component!!.className)
            assertTrue(left.isFinishing)
        }

        val appInfo = next(tap(ActivityUninstallDetails::class.java, R.id.message_text))
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, appInfo.action)
        // App info is opened for this package, as a package URI.
        assertEquals("package:" + app.packageName, appInfo.dataString)
        val back = tap(ActivityUninstallDetails::class.java, R.id.first_button_2)
        assertEquals(HomeActivity::class.java.name, next(back).component!!.className)
        assertTrue(back.isFinishing)
    }
}
