package tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.wifi

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sun.net.httpserver.HttpServer
import host.HomeWifi
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAudioRecord
import tv.remote.santacontrol.santatvremote.alltvremote.R

/**
 * A TV that speaks plain HTTP on this machine (a free port): it notes each request as
 * "METHOD /path[ body]" and answers the body [answers] gives for the path, "ok" otherwise.
 */
class LocalTv(private val answers: (String) -> String? = { null }) {
    val heard = CopyOnWriteArrayList<String>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            heard += "${exchange.requestMethod} ${exchange.requestURI.path}" + if (body.isEmpty()) "" else " $body"
            val answer = (answers(exchange.requestURI.path) ?: "ok").toByteArray()
            exchange.sendResponseHeaders(200, answer.size.toLong())
            exchange.responseBody.use { it.write(answer) }
        }
        start()
    }
    val port: Int get() = server.address.port

    fun stop() = server.stop(0)

    /** Waits (real time: commands go out on IO threads) until the TV has heard these. */
    fun awaitHeard(vararg requests: String) {
        val until = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < until && !requests.all { it in heard }) settle(20)
        assertTrue("heard $heard", requests.all { it in heard })
    }

    fun count(request: String) = heard.count { it == request }

    companion object {
        /** Lets IO threads and the main looper run for a while (real time). */
        fun settle(ms: Long = 300) {
            val until = System.currentTimeMillis() + ms
            do {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
            } while (System.currentTimeMillis() < until)
        }
    }
}

/** The first view under this one that shows the text. */
internal fun View.withText(text: String): View? = when {
    this is TextView && this.text.toString() == text -> this
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
    else -> null
}

/** Taps the control that shows the text under this view (its nearest clickable ancestor). */
internal fun View.tapText(text: String) =
    generateSequence(withText(text)!!) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()

/** The remote screen as the search screen opens it once the TV set in the manager is connected. */
internal fun openConnectedRemote(): WifiTVRemoteActivity {
    val intent = Intent().putExtra("alreadyConnectedRemote", true)
    val activity = Robolectric.buildActivity(WifiTVRemoteActivity::class.java, intent).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    return activity
}

/**
 * The remote screen the search screen started once connected ([started]), as Android shows it: the
 * older remote screen the search was opened from closes under it (FLAG_ACTIVITY_CLEAR_TOP).
 */
internal fun ActivityController<WifiTVRemoteActivity>.replacedBy(started: Intent): ActivityController<WifiTVRemoteActivity> {
    val remote = Robolectric.buildActivity(WifiTVRemoteActivity::class.java, started).setup()
    pause().stop().destroy()
    shadowOf(Looper.getMainLooper()).idle()
    return remote
}

/** What the remote screen's header names: the TV, or that none is connected. */
internal fun WifiTVRemoteActivity.header() = findViewById<TextView>(R.id.tv_device_name)!!.text.toString()

/** The apps tab: waits (up to [waitMs]) for the TV's apps to be listed and taps the first. */
internal fun WifiTVRemoteActivity.tapFirstApp(waitMs: Long) {
    findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.nav_extra
    val list = findViewById<RecyclerView>(R.id.animated_list)!!
    HomeWifi.settle(waitMs) { (list.adapter?.itemCount ?: 0) > 0 }
    list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1000, 2000)
    list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
}

/** A microphone that hears a tone, at a speaking pace. */
internal object ToneMicrophone : ShadowAudioRecord.AudioRecordSource {
    override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
        Thread.sleep(50)
        for (i in 0 until sizeInBytes) audioData[offsetInBytes + i] = (40 * Math.sin(i / 4.0)).toInt().toByte()
        return sizeInBytes
    }
}
