package tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.wifi

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.dialog.PairingDialogFragment
import app.link.RemoteConnection
import app.link.SamsungTvClient
import app.link.TvRemoteClient
import app.remote.ConnectionState
import host.HomeWifi
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import standin.tv.AndroidTvRemote
import standin.tv.StandInTv
import tv.remote.santacontrol.santatvremote.alltvremote.R

/**
 * Find a TV on the Wi-Fi and connect, from the search screen, against the stand-in TV on this
 * machine (stubs/standin/tv) as each platform.
 */
@RunWith(RobolectricTestRunner::class)
class WifiTvConnectTest {
    /**
     * Set only by pickTv, so it stays null in the legacy reconnect test, which builds no screen.
     */
    private var search: ActivityController<SearchDeviceActivity>? = null
    private val tv = ConsoleTap()

    @After
    fun tearDown() {
        // The finally block still stops the TV, puts allow back to "yes" after the refusing test,
        // and stops Koin so the next test's application can start it again, even if a disconnect
        // throws.
        try {
            RemoteConnection.getOrCreate(null).disconnect()
            // getInstance may give null, so the disconnect is skipped then.
            SamsungTvClient.getInstance()?.disconnect()
            search?.pause()?.stop()?.destroy()
        } finally {
            HomeWifi.stopTv()
            StandInTv.allow = "yes"
            tv.close()
            stopKoin()
        }
    }

    /** The search screen on the home Wi-Fi with the TV on it: waits for the TV in the list and taps it. */
    private fun pickTv(platform: String): SearchDeviceActivity {
        HomeWifi.join(RuntimeEnvironment.getApplication())
        HomeWifi.startTv(platform)
        val activity = Robolectric.buildActivity(SearchDeviceActivity::class.java).also { search = it }.setup().get()
        // Six seconds of main-looper time passes the 5 s delay before the search starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)) // the search starts after 5 s
        val list = activity.binding!!.row.recyclerView
        // Only one TV is started, so the first row having a view holder means that TV was found
        // and laid out.
        HomeWifi.settle(15000) { list.findViewHolderForAdapterPosition(0) != null }
        assertEquals(StandInTv.identities[platform]!!.name, activity.adapter!!.currentList[0].friendlyName)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        return activity
    }

    /**
     * peek leaves the intent in place, so this can be polled repeatedly, and a later
     * nextStartedActivity can still take it.
     */
    private fun landsOnRemote(activity: SearchDeviceActivity): Boolean =
        shadowOf(activity).peekNextStartedActivity()?.component?.className == WifiTVRemoteActivity::class.java.name

    /** Waits for the TV's PIN and the app's PIN dialog, and types what pin makes of the TV's PIN. */
    private fun typePin(pin: (String) -> String) {
        // Both must hold: the TV has produced its PIN and the app's dialog is showing to receive
        // it.
        HomeWifi.settle(30000) { AndroidTvRemote.pin != null && PairingDialogFragment.get().dialog?.isShowing == true }
        val dialog = PairingDialogFragment.get().getBinding()!!
        // The identity lambda gives the right PIN; other lambdas derive a wrong one from it.
        dialog.editText.setText(pin(AndroidTvRemote.pin!!))
        dialog.btnPair.performClick()
    }

    @Test
    fun androidTvPairsWithThePinTheTvShowsAndConnects() {
        val activity = pickTv("androidtv")
        typePin { it }
        HomeWifi.settle(20000) { landsOnRemote(activity) }
        assertTrue(landsOnRemote(activity))
        assertEquals(true, RemoteConnection.getOrCreate(null).isConnected)
        assertEquals(ConnectionState.Connected, activity.controllerViewModel.appRepository.connectionStatus.value)
    }

    @Test
    fun androidTvWrongPinEndsInTheMessage() {
        val activity = pickTv("androidtv")
        // Keeps the first two characters and replaces the rest, so the result always differs from
        // the shown PIN: "3A9F0C" becomes "3A0000", while "120000" becomes "120001".
        typePin { shown -> shown.take(2) + if (shown.endsWith("0000")) "0001" else "0000" }
        HomeWifi.settle(20000) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.connection_failed), ShadowToast.getTextOfLatestToast())
        assertTrue(!landsOnRemote(activity))
        // Passes whether the flag is false or null.
        assertNotEquals(true, RemoteConnection.getOrCreate(null).isConnected)
    }

    @Test
    fun samsungAllowedOnTheTvConnects() {
        HomeWifi.join(RuntimeEnvironment.getApplication())
        val older = Robolectric.buildActivity(WifiTVRemoteActivity::class.java).setup() // no TV yet: it opens the search
        val activity = pickTv("samsung")
        HomeWifi.settle(20000) { landsOnRemote(activity) }
        assertTrue(landsOnRemote(activity))
        // nextStartedActivity takes the intent that landsOnRemote only peeked at.
        val remote = older.replacedBy(shadowOf(activity).nextStartedActivity).get()
        assertEquals(StandInTv.identities["samsung"]!!.name, remote.header())
        remote.findViewById<View>(R.id.card_back)!!.performClick() // Home
        tv.await("Samsung: key KEY_HOME (Click)")
        assertTrue(SamsungTvClient.getInstance()!!.isConnected())
    }

    @Test
    fun samsungRefusedOnTheTvEndsInTheDeniedMessage() {
        StandInTv.allow = "no"
        val activity = pickTv("samsung")
        HomeWifi.settle(20000) { activity.authDialog?.findViewById<TextView>(android.R.id.message)?.visibility == View.VISIBLE &&
            activity.authDialog?.findViewById<TextView>(android.R.id.message)?.text == activity.getString(R.string.samsung_denied_message) }
        assertEquals(activity.getString(R.string.samsung_denied_message),
            activity.authDialog?.findViewById<TextView>(android.R.id.message)?.text?.toString())
        assertTrue(!landsOnRemote(activity))
    }

    @Test
    fun legacySamsungConnectsOnItsOwnProtocol() {
        // No PIN and no prompt on the TV: connecting alone must open the remote.
        val activity = pickTv("samsung-legacy")
        HomeWifi.settle(20000) { landsOnRemote(activity) }
        assertTrue(landsOnRemote(activity))
        assertTrue(TvRemoteClient.getInstance()!!.isConnected())
    }

    @Test
    fun legacySamsungKeyWithNoConnectionReconnectsAndReachesTheTv() {
        // startTv returns the address the TV listens on, reused below for the restart.
        val host = HomeWifi.startTv("samsung-legacy")
        // With the TV off, the first connect cannot succeed.
        StandInTv.stop() // the TV is off when the phone connects
        // No listener, since no screen exists here to take the client's events.
        val client = TvRemoteClient.getInstance()!!.apply { setListener(null) }
        client.connect(host)
        HomeWifi.settle(1000)
        // The TV comes back at the same address the client already holds.
        HomeWifi.startTv("samsung-legacy", host)
        // Sent with no live connection, so the client has to reconnect; tv.await shows the key
        // arrived.
        client.sendCommand("KEY_HOME")
        tv.await("Samsung (legacy): key KEY_HOME")
    }
}
