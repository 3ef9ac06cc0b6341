/*
 * Routes deep links and key presses to one of two TV clients, choosing between them by a series
 * letter parsed out of a model string. handleLink parses the deep link, stores the choice in
 * useLocal, hands the shared callback to the chosen client and connects it. openDeepLink and
 * sendKeyCode then read useLocal, so they should follow a handleLink call; before that they go to
 * the non-local client. checkAvailability re-parses its own argument instead. One instance is
 * shared through get, which also keeps the application context used for connecting.
 */
package app.link

import android.content.Context
import callback.Callback2
import app.remote.ui2.DebugLog
import java.util.Locale

class DeepLinkHandler {

    /**
     * Set on each handleLink call; nothing in this class reads it.
     */
    private var currentUrl: String? = null
    /**
     * False until the first handleLink call; decides which client openDeepLink and sendKeyCode
     * use.
     */
    var useLocal = false
        private set

    /**
     * Listener passed to whichever client handleLink selects. Set it before calling handleLink,
     * because replacing it later is not passed on to a client already connected.
     */
    var callback: Callback2? = null

    companion object {
        private var appContext: Context? = null
        private var instance: DeepLinkHandler? = null
        /**
         * Each call replaces the stored context, even with null, while the instance is created
         * only on the first call.
         */
        fun get(c:Context?):DeepLinkHandler? {
            this.appContext = c?.applicationContext
            if (instance==null) {
                instance = DeepLinkHandler()
            }
            return instance
        }
    }

    /**
     * Only deepLink decides the client; ipStr and connectedSeries go to connect unchanged. Both
     * branches use !!, so they throw NullPointerException if the chosen client's getInstance
     * returns null.
     */
    fun handleLink(ipStr: String?, connectedSeries:String?, deepLink:String?) {
        useLocal = isLocalSeries(deepLink)
        currentUrl = deepLink
        if (!useLocal) {
            SamsungTvClient.getInstance()?.listener = callback
            val service = SamsungTvClient.getInstance()!!
            service.connect(appContext, connectedSeries, ipStr)
        }else{
            var instance = TvRemoteClient.getInstance()
            if (instance!=null) {
                instance.setListener(callback)
            }
            TvRemoteClient.getInstance()!!.connect(ipStr)
        }
    }

    /**
     * Drops dashes, skips the first two characters, removes digits and maps the first remaining
     * letter, case-insensitively, to a SeriesType. Letters with no branch, such as g, i or l,
     * leave UNKNOWN_SERIES. Example: "XY-12b34" becomes "XY12b34", then "12b34", then "b", giving
     * B_SERIES.
     */
    fun parseSeries(input: String?): SeriesType {
        var series = SeriesType.UNKNOWN_SERIES
        // Any exception is swallowed and UNKNOWN_SERIES is returned. For example, substring(2)
        // throws on a cleaned string shorter than two characters.
        try {
            // Remove dash and extract first letter after prefix
            if (input != null) {
                if (input.length > 0) {
                    val cleaned = input.replace("-", "")
                    if (cleaned!!.length > 0) {
                        // Remove first 2 characters
                        val afterPrefix = cleaned.substring(2)
                        // Strip digits
                        val letters = Regex("\\d").replace(afterPrefix, "")
                        // A string holding only digits after the prefix stops here with
                        // UNKNOWN_SERIES.
                        if (letters.length > 0) {
                            // Get first letter
                            val seriesChar = letters.substring(0, 1)
                            // Map series character to SeriesType enum
                            if (seriesChar!!.lowercase(Locale.getDefault()) == "a") {
                                series = SeriesType.A_SERIES
                            }
                            if (seriesChar!!.lowercase(Locale.getDefault()) == "b") {
                                series = SeriesType.B_SERIES
                            }
                            if (seriesChar!!.lowercase(Locale.getDefault()) == "c") {
                                series = SeriesType.C_SERIES
                            }
                            if (seriesChar!!.lowercase(Locale.getDefault()) == "d") {
                                series = SeriesType.D_SERIES
                            }
                            if (seriesChar!!.lowercase(Locale.getDefault()) == "e") {
                                series = SeriesType.E_SERIES
                            }
                            if (seriesChar!!.lowercase(Locale.getDefault()) == "f") {
                                series = SeriesType.F_SERIES
                            }
                            if (seriesChar!!.lowercase(Locale.getDefault()) == "h") {
                                series = SeriesType.H_SERIES
                            }
                            if (seriesChar!!.lowercase(Locale.getDefault()) == "j") {
                                series = SeriesType.J_SERIES
                            }
                            if (seriesChar!!.lowercase(Locale.getDefault()) == "k") {
                                series = SeriesType.K_SERIES
                            }
                            if (seriesChar!!.lowercase(Locale.getDefault()) == "m") {
                                series = SeriesType.M_SERIES
                            }
                            if (seriesChar!!.lowercase(Locale.getDefault()) == "q") {
                                series = SeriesType.Q_SERIES
                            }
                            if (seriesChar!!.lowercase(Locale.getDefault()) == "n") {
                                series = SeriesType.N_SERIES
                            }
                            if (seriesChar!!.lowercase(Locale.getDefault()) == "t") {
                                series = SeriesType.T_SERIES
                            }

                        }
                    }
                }
            }
        }catch (e: Exception){

        }
        return series
    }

    /**
     * Chooses the client from its own argument, not from useLocal, so it can report on a different
     * client than the one handleLink connected. Returns null when that client's instance is null,
     * and otherwise its isConnected result.
     */
    fun checkAvailability(deepLink: String?): Boolean? {
        var status:Boolean? = null
        if (!isLocalSeries(deepLink)) {
            val ins = SamsungTvClient.getInstance()
            if (ins != null) {
                status = ins.isConnected()
            }
        }else{
            val ins = TvRemoteClient.getInstance()
            if (ins != null) {
                status = ins.isConnected()
            }
        }
        return status
    }

    /**
     * True only for series A through F; every other series, UNKNOWN_SERIES included, counts as
     * non-local.
     */
    fun isLocalSeries(deepLink: String?): Boolean {
        val series = parseSeries(deepLink)
        if (series == SeriesType.A_SERIES ||
            series == SeriesType.B_SERIES ||
            series == SeriesType.C_SERIES ||
            series == SeriesType.D_SERIES ||
            series == SeriesType.E_SERIES ||
            series == SeriesType.F_SERIES
        ) {
            return true
        }
        return false
    }

    /**
     * On the non-local client the link goes to launchApp; the local client receives it as a raw
     * command. Throws NullPointerException if the selected client's instance is null.
     */
    fun openDeepLink(deepLink: String) {
        if (!useLocal) {
            val service = SamsungTvClient.getInstance()!!
            service.launchApp(deepLink)
        }else{
            val service = TvRemoteClient.getInstance()!!
            service.sendCommand(deepLink)
        }
    }

    /**
     * On the local client, key codes go through sendCommand, the same path as links; the non-local
     * client gets them through sendKey.
     */
    fun sendKeyCode(keyCode: String?) {
        DebugLog.log("sendKeyCodeSamsung: $keyCode")
        if(!useLocal){
            val service = SamsungTvClient.getInstance()!!
            service.sendKey(keyCode)
        }else{
            val service = TvRemoteClient.getInstance()!!
            service.sendCommand(keyCode)
        }
    }
}
