/*
 * Drives the Bluetooth remote screen against a host HID profile with one paired TV. Each test
 * opens the screen, picks the TV from the device list, and clears the recorded reports. It then
 * taps cards, sends key, touch or gyroscope events, and compares the HID reports the host
 * recorded, as strings. Work moves between the main looper and an IO thread, so steps wait with
 * settle before they assert.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.bluetooth

import android.app.Dialog
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.switchmaterial.SwitchMaterial
import host.BluetoothHidHost
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder
import tv.remote.santacontrol.santatvremote.alltvremote.R

/**
 * The Bluetooth remote as Home's Bluetooth button opens it (BtDashBoardActivity), against the
 * host's HID profile and paired TV (host.BluetoothHidHost): each job's keys reach the TV as the
 * right HID reports (keyboard: modifier, 0, usage, ...; consumer: usage low, high; mouse:
 * buttons, dx, dy, wheel).
 */
@RunWith(RobolectricTestRunner::class)
class BluetoothRemoteTest {
    /**
     * Built by connected() or by the test itself; each test gets its own screen.
     */
    private lateinit var activity: BtDashBoardActivity

    /**
     * Installs the host profile before the screen is built, so the screen's device list can find
     * the paired TV.
     */
    @Before
    fun host() = BluetoothHidHost.install(RuntimeEnvironment.getApplication())

    @After
    fun tearDown() { stopKoin() }

    /** Idles the main looper until the condition holds; the device list reloads on an IO thread. */
    private fun settle(until: () -> Boolean = { false }) {
        // Gives up after 50 rounds, about 5 s of looper time, without failing; callers assert
        // afterwards. The real-time sleep lets the IO thread run between rounds.
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (until()) return
            Thread.sleep(20)
        }
    }

    private fun remoteShown() = activity.supportFragmentManager.findFragmentByTag("displayRemoteFragment") != null

    private fun pickTv() {
        // Row 0 is the paired TV; the click starts the connect, and the wait lasts until the host
        // links the TV and the remote fragment is on screen.
        activity.binding!!.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        settle { BluetoothHidHost.connected != null && remoteShown() }
    }

    private fun connected(): BtDashBoardActivity {
        activity = Robolectric.buildActivity(BtDashBoardActivity::class.java).setup().get()
        settle()
        pickTv()
        assertEquals(BluetoothHidHost.tv, BluetoothHidHost.connected)
        // Clears the reports from the connect, so each test compares only the reports its own
        // actions caused.
        BluetoothHidHost.reports.clear()
        return activity
    }

    private fun click(id: Int) {
        activity.findViewById<View>(id)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun pressed() = BluetoothHidHost.presses().map { it.toString() }

    private fun touch(view: View, action: Int, x: Float, y: Float, at: Long) {
        // Uses the same time for down time and event time; each event of a gesture is built alone
        // from its own timestamp.
        val event = MotionEvent.obtain(at, at, action, x, y, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
    }

    @Test
    fun pairedTvConnectsAndTheRemotePageKeysReachIt() {
        connected()
        for (id in listOf(R.id.card_thirteenth, R.id.card_fourth, R.id.card_eleventh, R.id.card_second,
                R.id.card_fifth, R.id.card_eighth, R.id.card_seventh)) click(id)
        assertEquals(listOf("consumer 23 02", "consumer 24 02", "consumer 30 00", "consumer 89 00",
            "consumer e2 00", "consumer 9c 00", "consumer 9d 00"), pressed())
        // each press is followed by its release
        assertEquals(14, BluetoothHidHost.reports.size)
        assertEquals("consumer 00 00", BluetoothHidHost.reports.last().toString())
    }

    @Test
    fun numberPadTypesDigits() {
        connected()
        click(R.id.card_sixth) // the number pad in place of the D-pad
        val pad = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        settle { pad.childCount > 0 }
        // Items 0 and 1 of the pad give keyboard usages 24 and 25.
        pad.findViewHolderForAdapterPosition(0)!!.itemView.performClick() // 7
        pad.findViewHolderForAdapterPosition(1)!!.itemView.performClick() // 8
        assertEquals(listOf("keyboard 00 00 24 00 00 00 00 00", "keyboard 00 00 25 00 00 00 00 00"), pressed())
    }

    @Test
    fun volumeKeysOfThePhoneAndThePage() {
        connected()
        // Sends the phone's hardware volume keys through the activity; they give the same consumer
        // reports as the page's volume views.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN))
        shadowOf(Looper.getMainLooper()).idle()
        click(R.id.divider_second)
        click(R.id.divider_first)
        assertEquals(listOf("consumer e9 00", "consumer ea 00", "consumer e9 00", "consumer ea 00"), pressed())
        // the rocker repeats its key while held: 0, 100, 200 ms, then released
        BluetoothHidHost.reports.clear()
        val rocker = activity.findViewById<View>(R.id.divider_fifth)!!
        val t = SystemClock.uptimeMillis()
        touch(rocker, MotionEvent.ACTION_DOWN, 5f, 5f, t)
        // Holding for 250 ms covers repeats at 0, 100 and 200 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        touch(rocker, MotionEvent.ACTION_UP, 5f, 5f, t + 250)
        // The extra 500 ms after release would show any repeat that did not stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(List(3) { "consumer e9 00" }, pressed())
    }

    private fun keyboardDialog(): EditText {
        click(R.id.card_third)
        val dialog = ShadowDialog.getLatestDialog()
        return dialog.findViewById<EditText>(R.id.input_text)!!
    }

    /**
     * Turns keyboard presses back into text. Reports with an id other than 1 give "?". Usages
     * 0x2A, 0x2C and 0x28 give "<", "_" and newline. Usages 0x04 to 0x1D give letters, upper case
     * when the modifier byte is 2. Anything else gives "#".
     */
    private fun typed(): String = BluetoothHidHost.presses().joinToString("") { r ->
        when {
            r.id != 1 -> "?"
            r.data[2] == 0x2A -> "<"
            r.data[2] == 0x2C -> "_"
            r.data[2] == 0x28 -> "\n"
            r.data[2] in 0x04..0x1D -> ('a' + (r.data[2] - 0x04)).let { if (r.data[0] == 2) it.uppercaseChar() else it }.toString()
            else -> "#"
        }
    }

    @Test
    fun keyboardTextWithSpacesAndDeletionsReachesTheTv() {
        connected()
        val input = keyboardDialog()
        // Appending one character at a time is one commit per key.
        for (c in "Hi yo") input.text.append(c)
        // Removing "yo" from the text sends two backspaces. Re-adding "all" then leaves the TV
        // with "Hi all", and Send adds the newline.
        input.text.delete(3, 5) // "yo" deleted
        input.text.append("all") // one commit of several characters
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.button2)!!.performClick() // Send
        assertEquals("Hi_yo<<all\n", typed())
        assertEquals("Hi all", input.text.toString())
    }

    // The keyboard's text rules: what goes out is the edit's difference, key by key.

    @Test
    fun keyboardEditsSendTheirDifference() {
        connected()
        val input = keyboardDialog()
        input.text.append("he")
        // Replacing "he" with "hey" sends "<<" and then "hey", not just the added "y".
        input.text.replace(0, 2, "hey") // a word the keyboard replaces as a whole
        input.text.append("éA!") // é has no key; A and ! go shifted
        // The last two presses, A and shifted "!", print as "A#" here; they are dropped and
        // checked as raw reports below.
        assertEquals("he<<hey", typed().dropLast(2))
        assertEquals(listOf("keyboard 02 00 04 00 00 00 00 00", "keyboard 02 00 1e 00 00 00 00 00"),
            pressed().takeLast(2))
        BluetoothHidHost.reports.clear()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.button3)!!.performClick() // clear
        // The field holds "heyéA!", six characters, so clearing it sends six backspaces, counting
        // é even though it sent no key.
        assertEquals("<<<<<<", typed()) // one per character removed
    }

    @Test
    fun keyboardDeleteKeyAndButtons() {
        connected()
        val input = keyboardDialog()
        val del = { input.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) }
        input.text.append("ab")
        BluetoothHidHost.reports.clear()
        del() // deletes "b": one backspace, from the text change
        assertEquals("a", input.text.toString())
        assertEquals("<", typed())
        input.text.clear()
        BluetoothHidHost.reports.clear()
        // With the text empty, no text change happens, so the screen sends the delete key itself.
        del() // nothing left here, but the TV's text may go on: the key itself is sent
        assertEquals("<", typed())
        BluetoothHidHost.reports.clear()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.button2)!!.performClick() // Send with no text: asks for text, presses nothing
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.please_enter_text), ShadowToast.getTextOfLatestToast())
        dialog.findViewById<View>(R.id.button_action_2)!!.performClick() // Close
        // Neither the empty Send nor Close produced a press.
        assertEquals(emptyList<String>(), pressed())
        assertFalse(dialog.isShowing)
    }

    private fun touchpad(): View {
        // Page 1 of the pager is the touchpad page, with the touch area and the air-mouse switch.
        activity.findViewById<ViewPager>(R.id.view_pager_2)!!.currentItem = 1
        shadowOf(Looper.getMainLooper()).idle()
        return activity.findViewById(R.id.card_action)!!
    }

    @Test
    fun touchpadMovesAndClicks() {
        connected()
        val pad = touchpad()
        val t = SystemClock.uptimeMillis()
        touch(pad, MotionEvent.ACTION_DOWN, 50f, 50f, t)
        touch(pad, MotionEvent.ACTION_MOVE, 80f, 60f, t + 20)
        touch(pad, MotionEvent.ACTION_MOVE, 70f, 40f, t + 40)
        touch(pad, MotionEvent.ACTION_UP, 70f, 40f, t + 60)
        touch(pad, MotionEvent.ACTION_DOWN, 70f, 40f, t + 500) // a tap clicks
        touch(pad, MotionEvent.ACTION_UP, 70f, 40f, t + 520)
        // The report carries the change between moves: 50,50 to 80,60 gives dx 30 (0x1e) and dy 10
        // (0x0a). Then 70,40 gives dx -10 (0xf6) and dy -20 (0xec), as signed bytes. The second,
        // short touch gives a left-button press.
        assertEquals(listOf("mouse 00 1e 0a 00", "mouse 00 f6 ec 00", "mouse 01 00 00 00"), pressed())
        assertEquals("mouse 00 00 00 00", BluetoothHidHost.reports.last().toString())
    }

    @Test
    fun airMouseMovesWithTheGyroscopeAndClicksWithItsCards() {
        val sensors = RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // Adds the gyroscope before the screen is built, so the screen can find it when the switch
        // turns on.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE))
        connected()
        touchpad()
        activity.findViewById<SwitchMaterial>(R.id.switch_toggle)!!.isChecked = true
        // turning about x and z; at sensitivity 30: right 30, up 15
        val event = SensorEventBuilder.newBuilder(sensors.getDefaultSensor(Sensor.TYPE_GYROSCOPE), floatArrayOf(0.5f, 0f, -1f)).build()
        shadowOf(sensors).sendSensorEventToListeners(event)
        click(R.id.card_battery)
        click(R.id.card_power_2)
        // Here 0xf1 is -15 as a signed byte, which is the move up. The two cards then press
        // buttons 1 and 2.
        assertEquals(listOf("mouse 00 1e f1 00", "mouse 01 00 00 00", "mouse 02 00 00 00"), pressed())
        // off again: the phone's moves are no longer followed
        activity.findViewById<SwitchMaterial>(R.id.switch_toggle)!!.isChecked = false
        BluetoothHidHost.reports.clear()
        shadowOf(sensors).sendSensorEventToListeners(event)
        assertEquals(emptyList<String>(), pressed())
    }

    @Test
    fun aRefusedConnectLeavesTheUserFreeToTryAgain() {
        activity = Robolectric.buildActivity(BtDashBoardActivity::class.java).setup().get()
        settle()
        // Makes the host refuse the connect that the next row click starts.
        BluetoothHidHost.refuseConnect = true
        activity.binding!!.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Waits until the pairing dialog closes with no report sent.
        settle { BluetoothHidHost.reports.isEmpty() && !ShadowDialog.getLatestDialog().isShowing }
        assertFalse("the pairing dialog is gone", ShadowDialog.getLatestDialog().isShowing)
        assertFalse(remoteShown())
        // Picking the same row again must still lead to a link and the remote fragment.
        pickTv()
        assertEquals(BluetoothHidHost.tv, BluetoothHidHost.connected)
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("displayRemoteFragment"))
    }

    @Test
    fun disconnectDropsTheLink() {
        connected()
        // Back on the connected remote asks before it drops the link, and the prompt's title names
        // the TV.
        activity.onBackPressedDispatcher.onBackPressed()
        val prompt: Dialog = ShadowDialog.getLatestDialog()
        assertEquals(true, prompt.findViewById<android.widget.TextView>(R.id.title)!!.text.contains(BluetoothHidHost.TV_NAME))
        prompt.findViewById<View>(R.id.positive_btn)!!.performClick()
        settle { !remoteShown() }
        assertNull(BluetoothHidHost.connected)
        assertFalse(remoteShown())
    }
}
