package tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities

import android.Manifest.permission.POST_NOTIFICATIONS
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import com.connectsdk.device.ConnectableDevice
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import tv.remote.santacontrol.santatvremote.alltvremote.R
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.fragments.SearchDeviceCastActivity

/** The notification permission: asked by Home at start, and through the dialog a screen shows when it is missing. */
@RunWith(RobolectricTestRunner::class)
class NotificationPermissionTest {

    @After
    fun stopApp() = stopKoin() // MyApplication starts Koin for each test's application

    private fun tapDialog() {
        ShadowDialog.getShownDialogs().last { it.isShowing }.findViewById<View>(R.id.frame_a)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun homeAsksAndTheDialogAsksAgainThenOpensSettings() {
        ShadowChoreographer.setPaused(true) // Home's endless animations
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        assertEquals(POST_NOTIFICATIONS, shadowOf(home).lastRequestedPermission.requestedPermissions.single())

        // casting to a TV without the permission: the dialog's button asks the system
        val cast = Robolectric.buildActivity(SearchDeviceCastActivity::class.java).setup().get()
        cast.connectToDevice(ConnectableDevice(), 0)
        tapDialog()
        val asked = shadowOf(cast).lastRequestedPermission
        assertEquals(POST_NOTIFICATIONS, asked.requestedPermissions.single())

        // denied for good (no rationale to show): the dialog now opens the app's notification settings
        cast.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        tapDialog()
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(cast).nextStartedActivity.action)
    }
}
