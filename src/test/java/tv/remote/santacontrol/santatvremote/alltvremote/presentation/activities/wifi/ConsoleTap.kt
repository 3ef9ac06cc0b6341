package tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.wifi

import host.HomeWifi
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.io.PrintStream
import org.junit.Assert.assertTrue

/** Reads what the stand-in TV prints (it tells each command it gets) while the test runs. */
class ConsoleTap {
    private val said = ByteArrayOutputStream()
    private val console = System.out

    init {
        System.setOut(PrintStream(object : OutputStream() {
            override fun write(b: Int) {
                console.write(b)
                synchronized(said) { said.write(b) }
            }
        }, true))
    }

    fun close() = System.setOut(console)

    fun text(): String = synchronized(said) { said.toString() }

    /** Waits until the output holds each of these. */
    fun await(vararg lines: String) {
        HomeWifi.settle(8_000) { lines.all { it in text() } }
        assertTrue("the TV said ${text().lines().filter { "[tv]" in it || "stand-in]" in it }}", lines.all { it in text() })
    }
}
