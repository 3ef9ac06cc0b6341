package app.bluetooth

import app.bluetooth.RemoteKeyCodes.consumer
import app.bluetooth.RemoteKeyCodes.key

/**
 * The remote's keys as HID key entries (see RemoteKeyCodes): TV keys go as consumer-control
 * usages, the D-pad and text as keyboard usages.
 */
object PageRoutes {

    fun keyHome() = consumer(RemoteKeyCodes.CONSUMER_AC_HOME)

    fun keyBack() = consumer(RemoteKeyCodes.CONSUMER_AC_BACK)

    fun keyPower() = consumer(RemoteKeyCodes.CONSUMER_POWER)

    /** TV / input select. */
    fun keyInput() = consumer(RemoteKeyCodes.CONSUMER_MEDIA_SELECT_TV)

    fun keyVolumeUp() = consumer(RemoteKeyCodes.CONSUMER_VOLUME_UP)

    fun keyVolumeDown() = consumer(RemoteKeyCodes.CONSUMER_VOLUME_DOWN)

    fun keyMute() = consumer(RemoteKeyCodes.CONSUMER_MUTE)

    fun keyChannelUp() = consumer(RemoteKeyCodes.CONSUMER_CHANNEL_UP)

    fun keyChannelDown() = consumer(RemoteKeyCodes.CONSUMER_CHANNEL_DOWN)

    fun keyUp() = key(RemoteKeyCodes.USAGE_UP)

    fun keyDown() = key(RemoteKeyCodes.USAGE_DOWN)

    fun keyLeft() = key(RemoteKeyCodes.USAGE_LEFT)

    fun keyRight() = key(RemoteKeyCodes.USAGE_RIGHT)

    fun keyOk() = key(RemoteKeyCodes.USAGE_ENTER)

    /**
     * The key repeated while the remote's lower hold button (dividerFourth) is held: volume down.
     */
    fun keyDialerShow() = consumer(RemoteKeyCodes.CONSUMER_VOLUME_DOWN)

    /**
     * The key repeated while the remote's upper hold button (dividerFifth) is held: volume up.
     */
    fun keyDialerHide() = consumer(RemoteKeyCodes.CONSUMER_VOLUME_UP)

    fun spaceKey() = key(RemoteKeyCodes.USAGE_SPACE)

    /** The entry typing the first character of the text, or null when there is none. */
    fun charKey(text: String): ByteArray? = text.firstOrNull()?.let { RemoteKeyCodes.forChar(it) }

    /** The entry for a key-grid button's label ("7", "A", "?"), or null for an unknown label. */
    fun toKeyBytes(name: String): ByteArray? = if (name.length == 1) charKey(name) else null
}
