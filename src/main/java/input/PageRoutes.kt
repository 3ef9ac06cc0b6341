package input

import app.bluetooth.RemoteKeyCodes
import app.bluetooth.RemoteKeyCodes.consumer

/**
 * The touchpad page's shortcut keys, as HID key entries for BluetoothInputHandler.openPage. Not
 * the same table as app.bluetooth.PageRoutes: these are the keys the touchpad has beside the pad.
 */
object PageRoutes {

    /** Program guide. */
    fun guide() = consumer(RemoteKeyCodes.CONSUMER_PROGRAM_GUIDE)

    /** Menu. */
    fun settings() = consumer(RemoteKeyCodes.CONSUMER_MENU)

    /** Page down. */
    fun scroll() = RemoteKeyCodes.key(RemoteKeyCodes.USAGE_PAGE_DOWN)

    /** Play / pause. */
    fun macro() = consumer(RemoteKeyCodes.CONSUMER_PLAY_PAUSE)

    /** Back. */
    fun pair() = consumer(RemoteKeyCodes.CONSUMER_AC_BACK)

    /** Enter. */
    fun key() = RemoteKeyCodes.key(RemoteKeyCodes.USAGE_ENTER)

    /** Next track. */
    fun track() = consumer(RemoteKeyCodes.CONSUMER_NEXT_TRACK)

    /** Zoom. */
    fun zoom() = consumer(RemoteKeyCodes.CONSUMER_AC_ZOOM)

    /** Home. */
    fun gesture() = consumer(RemoteKeyCodes.CONSUMER_AC_HOME)
}
