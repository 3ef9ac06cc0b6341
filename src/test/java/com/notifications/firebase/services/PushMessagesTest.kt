/*
 * Drives the app's messaging service the way the platform would and checks the results. deliver()
 * finds the service that the manifest registers for the messaging action, starts it with the push
 * data, and waits until it stops itself. A local HttpServer serves two PNGs whose widths tell the
 * pictures apart, and it counts each request. The tests then look at what the push left behind:
 * posted notifications, dialogs shown by HomeActivity, or activities started by a tap. settle()
 * alternates real sleeps with main-looper time, because the service and Picasso run on threads of
 * their own. Owned purchases and Koin are global, so they are reset after each test.
 */
package com.notifications.firebase.services

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.squareup.picasso.PicassoProvider
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import tv.remote.santacontrol.santatvremote.alltvremote.R
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.HomeActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.SettingsActivity

/** Pushes as the platform delivers them to the app's messaging service: promotions and update info. */
@RunWith(RobolectricTestRunner::class)
class PushMessagesTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val store = "https://play.google.com/store/apps/details?id=com.example.promoted"
    /**
     * Counts picture downloads, so a test can show that none were made.
     */
    private val requests = AtomicInteger()
    private lateinit var server: HttpServer

    // The pictures of a promotion: a local server hands out PNGs of two sizes.
    @Before
    fun startServer() {
        // Sets Picasso's context before the service loads any picture.
        Robolectric.setupContentProvider(PicassoProvider::class.java) // as at process start
        // Port 0 lets the system pick a free port, which url() reads back from server.address.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Both images are 6 pixels high; the widths 8 and 30 show which picture landed in which
        // view.
        for ((path, width) in listOf("/icon.png" to 8, "/feature.png" to 30)) server.createContext(path) { ex ->
            requests.incrementAndGet()
            val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(width, 6, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
            // Sends the exact body length, then writes the PNG and closes the body.
            ex.sendResponseHeaders(200, png.size.toLong())
            ex.responseBody.use { it.write(png) }
        }
        server.start()
    }

    @After
    fun tearDown() {
        // Stops at once, without waiting for open exchanges.
        server.stop(0)
        BillingClient.OWNED_PURCHASES.clear()
        stopKoin() // MyApplication starts Koin for each test's application
    }

    private fun url(path: String) = "http://127.0.0.1:${server.address.port}$path"

    // The service works on its own thread, Picasso on its own: real waits with the main looper idled.
    private fun settle(until: () -> Boolean) {
        // At most 100 rounds of 20 ms, about 2 seconds of real time; it returns silently when time
        // runs out, so callers assert afterwards.
        repeat(100) {
            if (until()) return
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }

    /** The platform resolves the messaging event to the service the manifest registers and starts it; returns once the service has handled it. */
    private fun deliver(vararg data: Pair<String, String>) {
        // Targets the app's own package, so only its registered service can match; the data pairs
        // are added as string extras.
        val intent = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName)
            .putExtra("google.message_id", "0:1").putExtra("from", "1234")
        data.forEach { (k, v) -> intent.putExtra(k, v) }
        // single() requires exactly one service in the manifest to answer the messaging action.
        val service = app.packageManager.queryIntentServices(intent, 0).single().serviceInfo
        @Suppress("UNCHECKED_CAST")
        val started = Robolectric.buildService(Class.forName(service.name) as Class<Service>, intent).create().startCommand(0, 1).get()
        settle { shadowOf(started).isStoppedBySelf }
        // Fails if the service has not stopped itself within settle's time.
        assertTrue(shadowOf(started).isStoppedBySelf)
        shadowOf(Looper.getMainLooper()).idle() // what the service posted to the main thread
    }

    private fun promotion() = deliver(
        "title" to "Try our player", "short_desc" to "Plays everything", "long_desc" to "Free for a week",
        "icon" to url("/icon.png"), "feature" to url("/feature.png"), "app_url" to store,
    )

    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    /**
     * Gives the width of the view's bitmap, or null while the view holds no bitmap.
     */
    private fun picture(root: View, id: Int) = (root.findViewById<ImageView>(id)!!.drawable as? BitmapDrawable)?.bitmap?.width

    private fun text(root: View, id: Int) = root.findViewById<TextView>(id)!!.text.toString()

    @Test
    fun aPromotionPushPostsItsNotificationWithThePicturesAndItsTapOpensTheLink() {
        promotion()
        lateinit var shown: FrameLayout
        settle {
            val n = notifications.singleOrNull() ?: return@settle false
            // Re-reads and re-inflates the notification's content view each round until both image
            // views hold bitmaps.
            shown = FrameLayout(app).also { it.addView(n.contentView.apply(app, it)) }
            picture(shown, R.id.icon) != null && picture(shown, R.id.feature) != null
        }
        assertEquals("Try our player", text(shown, R.id.notificationTitle))
        assertEquals("Plays everything", text(shown, R.id.shortDesc))
        assertEquals("Free for a week", text(shown, R.id.longDesc))
        // The 8-pixel icon and the 30-pixel feature picture each reached their own view.
        assertEquals(8, picture(shown, R.id.icon))
        assertEquals(30, picture(shown, R.id.feature))

        val tap = notifications.single().contentIntent
        // The tap's PendingIntent must be immutable.
        assertTrue(tap.isImmutable)
        tap.send()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(store, opened.dataString)
    }

    @Test
    fun anUpdatePushIsSavedAndHomeShowsItsDialog() {
        deliver("update_msg" to "A new version is out", "is_cancelable" to "false", "app_url" to store)
        ShadowChoreographer.setPaused(true) // Home runs endless animations
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

        // Home may show other dialogs, so the update dialog is picked by its message text.
        val dialog = ShadowDialog.getShownDialogs().single { it.findViewById<TextView>(R.id.message)?.text == "A new version is out" }
        assertEquals(app.getString(R.string.app_name), text(dialog.window!!.decorView, R.id.title))
        // is_cancelable "false" makes the dialog non-cancelable.
        assertFalse(shadowOf(dialog).isCancelable)
        // Drains the queue of started activities, so the next read returns only what the button
        // click started.
        while (shadowOf(app).nextStartedActivity != null) Unit // Home's own start-up screens
        dialog.findViewById<View>(R.id.button)!!.performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(store, opened.dataString)
    }

    @Test
    fun aPremiumUserGetsNoPromotion() {
        BillingClient.OWNED_PURCHASES.add(
            Purchase("""{"productId":"tv_remote_monthly_sub","purchaseToken":"t1","purchaseState":0,"acknowledged":true}""", "")
        )
        Robolectric.buildActivity(SettingsActivity::class.java).setup() // records the owned plan
        // Waits until the premium flag is recorded before the push arrives.
        settle { ads.PremiumChecker.isPremium(app) }
        assertTrue(ads.PremiumChecker.isPremium(app))

        promotion()
        // No notification is posted for a premium user.
        assertEquals(emptyList<Notification>(), notifications)
        // No picture was requested either, so the premium check comes before any download.
        assertEquals(0, requests.get())
    }
}
