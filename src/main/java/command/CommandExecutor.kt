package command

import android.util.Log
import com.jaku.core.JakuRequest
import commandtype.CommandType

/**
 * Sends one ECP request whose answer nobody reads, such as a keypress.
 */
class CommandExecutor(private val request: JakuRequest?, private val type: CommandType?) {

    /**
     * Sends on a thread of its own, so it may be called from the main thread. A failure is only
     * logged.
     */
    fun run() {
        Thread {
            try {
                request?.send()
            } catch (e: Exception) {
                Log.d("CommandExecutor", "$type failed: ${e.message}")
            }
        }.start()
    }
}
