package tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.cast

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.gallery2.GalleryFragment
import app.gallery2.GalleryFragment2
import androidx.viewpager.widget.ViewPager
import host.MediaStoreFiles
import host.Services
import host.HomeWifi
import java.io.File
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.nio.file.Files
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.tv.MediaReceiver
import tv.remote.santacontrol.santatvremote.alltvremote.R
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.HomeActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.fragments.SearchDeviceCastActivity

/**
 * What the cast jobs run on: a phone gallery (two photos in DCIM/Camera, three videos in Movies,
 * two songs in Music) in MediaStore, the phone on Wi-Fi, and a stand-in TV on this machine, its
 * media player answering the Connect SDK calls and an SSDP answer (DIAL) naming it. Screens are
 * reached as a user does, from Home's cast tab.
 */
class CastStage(val name: String = "Stand-in TV") {
    private val app = RuntimeEnvironment.getApplication()
    val dir: File = Files.createTempDirectory("gallery").toFile()
    val photos = listOf("DCIM/Camera/beach.jpg", "DCIM/Camera/hill.jpg").map { file(it, "photo") }
    val videos = listOf("Movies/one.mp4", "Movies/two.mp4", "Movies/three.mp4").map { file(it, "video") }
    val songs = listOf("Music/first.mp3", "Music/second.mp3").map { file(it, "song") }
    val tv = MediaReceiver("127.0.0.1").start()
    private val ssdp = DatagramSocket(0, InetAddress.getByName("127.0.0.1"))

    init {
        MediaStoreFiles.install((photos + videos + songs).map { it.path })
        com.connectsdk.discovery.DiscoveryManager.getInstance()?.clear() // TVs an earlier test's search found are gone
        HomeWifi.join(app)
        Services.run() // from here on the services the app starts and binds run
        shadowOf(app).grantPermissions(
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.POST_NOTIFICATIONS
        )
        val searchTarget = "urn:dial-multiscreen-org:service:dial:1"
        val reply = ("HTTP/1.1 200 OK\r\nST: $searchTarget\r\nLOCATION: http://127.0.0.1:${tv.boundPort}/\r\n" +
            "USN: uuid:stand-in-tv::$searchTarget\r\nSERVER: $name\r\n\r\n").toByteArray()
        Thread {
            val packet = DatagramPacket(ByteArray(2048), 2048)
            while (!ssdp.isClosed) {
                try {
                    ssdp.receive(packet)
                    ssdp.send(DatagramPacket(reply, reply.size, packet.socketAddress))
                } catch (e: Exception) {
                }
            }
        }.apply { isDaemon = true }.start()
        System.setProperty("connectsdk.ssdp.address", "127.0.0.1:${ssdp.localPort}")
    }

    private fun file(path: String, kind: String) = File(dir, path).apply {
        parentFile.mkdirs()
        writeBytes("$kind $path ".repeat(300).toByteArray())
    }

    /** The TV goes away: nothing answers at its address any more. */
    fun tvGoesAway() {
        tv.stop()
        ssdp.close()
    }

    fun close() {
        settle(500) { false } // a cast still on its way binds the cast server while binds are real
        Services.stopAll()
        // The Connect SDK's discovery outlives a test: its devices are let go.
        com.connectsdk.discovery.DiscoveryManager.getInstance()?.apply {
            stop()
            allDevices.values.forEach { it.disconnect() }
            clear()
        }
        tvGoesAway()
        dir.deleteRecursively()
    }

    /** Lets the phone run: started services, the main looper and its clock, and real time for the threads. */
    fun settle(timeoutMs: Long = 10_000, until: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            Services.run()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (until()) return true
            Thread.sleep(20)
        }
        return false
    }

    /** The screen the last one started (from: the one it is on), once it has; null when none comes. */
    fun next(@Suppress("UNUSED_PARAMETER") from: Activity, timeoutMs: Long = 10_000): Activity? {
        var started: android.content.Intent? = null
        settle(timeoutMs) {
            val intent = shadowOf(app).nextStartedActivity
            if (intent != null && intent.component == null) println("[phone] $intent goes to the system")
            intent?.component?.also { started = intent } != null
        }
        val intent = started ?: return null
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(type, intent).setup().get().also { settle(300) { false } }
    }

    /** Home → the cast tab → a card (photos, videos or audio). */
    fun fromCastTab(card: Int): Activity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        home.findViewById<ViewPager>(R.id.pager)!!.currentItem = 1
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        home.findViewById<View>(card)!!.performClick()
        return next(home)!!
    }

    /** On the search screen: waits for the stand-in TV in the list and picks it; the screen that follows. */
    fun pickTv(search: Activity): Activity {
        connect(search)
        return next(search)!!
    }

    /** On the search screen: waits for the stand-in TV in the list and picks it. */
    fun connect(search: Activity) {
        assertTrue(search is SearchDeviceCastActivity)
        val list = search.window.decorView.lists().first { it.adapter is app.device.list.DeviceAdapter }
        fun row() = rows(list).firstOrNull { row -> row.all().any { it is TextView && it.text == name && it.isShown && it.height > 0 } }
        assertTrue("the TV is listed", settle(15_000) { list.adapter != null && row() != null })
        click(row()!!)
    }

    /** The items tab and the albums tab of a gallery screen. */
    fun items(activity: FragmentActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<GalleryFragment2>().last { it.view != null }.requireView().lists().single()

    fun albums(activity: FragmentActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<GalleryFragment>().last { it.view != null }.requireView().lists().first()

    /** Home → the cast tab → Videos → item n → the TV picked: the player. */
    fun playVideo(n: Int): CastControlActivity {
        val gallery = fromCastTab(R.id.card_four) as FragmentActivity
        tapItem(items(gallery), n)
        return pickTv(next(gallery)!!) as CastControlActivity
    }

    /** Taps item n of the list (the item itself or the view in it that takes taps). */
    fun tapItem(list: RecyclerView, n: Int) {
        fun shown(): Boolean {
            list.scrollToPosition(n)
            rows(list)
            return list.findViewHolderForAdapterPosition(n) != null
        }
        if (!settle { list.adapter != null && list.adapter!!.itemCount > n && shown() }) {
            throw AssertionError("no item $n in ${list.adapter} of ${list.adapter?.itemCount} items, ${rows(list).size} rows")
        }
        val item = list.findViewHolderForAdapterPosition(n)!!.itemView
        click(item)
    }

    fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun click(view: View) {
        if (view.hasOnClickListeners()) view.performClick()
        else view.all().first { it.hasOnClickListeners() }.performClick()
    }

    /** The TV fetched these files' bytes from the phone, in this order, as the given type. */
    fun assertFetched(mimeType: String, vararg files: File) {
        assertTrue("the TV fetched ${files.size} files", settle { tv.fetches.size >= files.size })
        assertEquals(files.map { it.readBytes().toList() }, tv.fetches.map { it.bytes.toList() })
        assertTrue(tv.calls.filter { it.startsWith("POST /media {") }.all { "\"mimeType\":\"${mimeType.replace("/", "\\/")}\"" in it })
    }
}

fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

fun View.lists(): List<RecyclerView> = all().filterIsInstance<RecyclerView>()
