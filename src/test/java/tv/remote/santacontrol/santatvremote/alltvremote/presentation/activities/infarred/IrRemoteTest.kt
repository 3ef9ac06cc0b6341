package tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.infarred

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.firetv2.RemoteConnectionManager
import app.remote.RemoteType
import app.remote.Transmitter
import host.IrEmitter
import models.BrandModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowServiceManager
import tv.remote.santacontrol.santatvremote.alltvremote.R
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.IRNotFoundActivity
import java.time.Duration
import java.util.concurrent.Executors

/**
 * The IR remote as a user goes through it: a device category, a brand, its remotes' power codes
 * tried one by one through the phone's IR blaster, the one that works saved and used.
 */
@RunWith(RobolectricTestRunner::class)
class IrRemoteTest {

    @Before
    fun phoneHasAnIrBlaster() {
        IrEmitter.install()
        IrEmitter.sent.clear()
    }

    @After
    fun stopApp() = stopKoin() // MyApplication starts Koin for each test's application

    private val repository get() = GlobalContext.get().get<RemoteConnectionManager>()

    /** Runs the main looper and the fake clock until [done], while the database work runs on IO. */
    private fun settle(done: () -> Boolean) {
        repeat(300) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        assertTrue("timed out", done())
    }

    private fun <T : Activity> start(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun texts(v: View): List<TextView> = when {
        v is TextView -> listOf(v)
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Taps the row or card that shows [text]. */
    private fun tap(activity: Activity, text: String) {
        var view: View = texts(activity.window.decorView).first { it.text.toString() == text }
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
    }

    private fun next(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    /** IR → a category → its brands listed → a brand picked; the brand list screen, left as it went on. */
    private fun pickBrand(category: String, brands: List<String>, brand: String): TVSelectionActivity {
        val categories = start<IRDeviceSelectionActivity>(Intent(Intent.ACTION_MAIN).setClassName(
            "tv.remote.santacontrol.santatvremote.alltvremote", IRDeviceSelectionActivity::class.java.name))
        tap(categories, category)
        val brandList = start<TVSelectionActivity>(next(categories)!!)
        settle { texts(brandList.window.decorView).any { it.text.toString() == brands.first() } }
        for (id in listOf(R.id.back_button, R.id.search_icon)) {
            assertTrue("back and search show", brandList.findViewById<ImageView>(id)!!.run { isShown && height > 0 && drawable != null })
        }
        assertEquals(brands, texts(brandList.window.decorView).map { it.text.toString() }.filter { it in brands })
        tap(brandList, brand)
        return brandList
    }

    /** The screen that tries the brand's power codes, once they are loaded. */
    private fun brandTest(category: String, brands: List<String>, brand: String): IRSelectionActivity {
        val test = start<IRSelectionActivity>(next(pickBrand(category, brands, brand))!!)
        settle { test.getBrandModelList().isNotEmpty() }
        return test
    }

    /** The test card of the [page]th remote, moved to as a user swipes. */
    private fun card(test: IRSelectionActivity, page: Int): View {
        val pager = test.getBinding()!!.viewPager
        pager.setCurrentItem(page, false)
        shadowOf(Looper.getMainLooper()).idle()
        val pages = (pager.getChildAt(0) as ViewGroup).getChildAt(0) as RecyclerView
        return pages.findViewHolderForAdapterPosition(page)!!.itemView
    }

    private fun code(frequency: Any?, pattern: String?) = "$frequency Hz: $pattern"

    private fun <T> offMain(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn: a key's word fits it or breaks
    fun brandPowerCodesThenTheOneThatWorksIsSavedAndTransmits() {
        val test = brandTest("TV", listOf("LG", "Samsung", "Sony"), "Samsung")
        // each of the brand's remotes offers its power code, sent from its card
        val powers = test.getBrandModelList()
        assertEquals(listOf("Samsung TV 1", "Samsung TV 2"), powers.map { it.fragment })
        for (page in powers.indices) card(test, page).findViewById<View>(R.id.sendButton)!!.performClick()
        assertEquals(powers.map { code(it.frequency, it.main_frame) }, IrEmitter.sent)

        // the second one works: it is saved and its remote opens
        card(test, 1).findViewById<View>(R.id.selectButton)!!.performClick()
        settle { shadowOf(test).peekNextStartedActivity() != null }
        val remote = start<IRRemoteControllerActivity>(next(test)!!)
        assertEquals("the Power key reads whole, on one line", 1, texts(remote.window.decorView).single { it.text.toString() == "Power" }.lineCount)
        val saved = offMain { repository.getRecordByAddress("Samsung-Samsung TV 2") }!!
        assertEquals(RemoteType.TV.code, saved.remoteType)
        // saving changed neither the brand list nor the remote's buttons
        assertEquals(listOf("LG", "Samsung", "Sony"), offMain { repository.getBrandsForRemote(false, RemoteType.TV) }.map { it.name })
        val buttons = offMain { repository.getRemoteEntities2("Samsung", "Samsung TV 2", RemoteType.TV) }!!
        assertEquals(listOf("Power", "Vol+", "Vol-"), buttons.map { it.code })

        // each of its buttons transmits its own code
        IrEmitter.sent.clear()
        for (button in buttons) tap(remote, button.code!!)
        assertEquals(buttons.map { code(it.keyCode, it.label) }, IrEmitter.sent)
    }

    @Test
    fun anAirConditionerOpensTheAcRemote() {
        // Mitsubishi has one remote: its power code is the only card
        val test = brandTest("AC", listOf("Daikin", "Mitsubishi"), "Mitsubishi")
        assertEquals(listOf("Mitsubishi AC 1"), test.getBrandModelList().map { it.fragment })
        card(test, 0).findViewById<View>(R.id.selectButton)!!.performClick()
        settle { shadowOf(test).peekNextStartedActivity() != null }
        val ac = start<ACRemoteActivity>(next(test)!!)
        val keys = offMain { repository.getRemoteEntities2("Mitsubishi", "Mitsubishi AC 1", RemoteType.AC) }!!
        assertEquals(listOf("Power", "Temp+", "Temp-", "Mode", "Fan"), keys.map { it.code })
        for (key in keys) tap(ac, key.code!!)
        assertEquals(keys.map { code(it.keyCode, it.label) }, IrEmitter.sent)
    }

    @Test
    fun aBrandWithoutCodesEndsInTheNotFoundDialog() {
        // the offline database holds no TV remote of this brand, and the online one answers empty
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        repository.currentBrand = BrandModel("Philips")
        val test = Robolectric.buildActivity(IRSelectionActivity::class.java, Intent(context, IRSelectionActivity::class.java)
            .putExtra("selectedIrDevice", RemoteType.TV.code).putExtra("remoteCategory", Transmitter.IR)).setup().get()
        settle { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(texts(dialog.window!!.decorView).any { it.text.toString() == context.getString(R.string.ir_codes_not_found) })
        dialog.findViewById<View>(R.id.frame_a)!!.performClick()
        assertTrue(test.isFinishing)
    }

    @Test
    fun withoutAnIrBlasterTheNotFoundScreenOpens() {
        ShadowServiceManager.setServiceAvailability(Context.CONSUMER_IR_SERVICE, false)
        val brandList = pickBrand("TV", listOf("LG", "Samsung", "Sony"), "LG")
        val notFound = start<IRNotFoundActivity>(next(brandList)!!)
        assertTrue(brandList.isFinishing)
        assertTrue(texts(notFound.window.decorView).any { it.text.toString() == notFound.getString(R.string.no_ir_emitter) })
        assertTrue(IrEmitter.sent.isEmpty())
    }
}
