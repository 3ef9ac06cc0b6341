package tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.wifi

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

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
