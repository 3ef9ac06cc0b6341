package app.bluetooth

import app.connectivity.Connectivity

/**
 * The key entries of the Bluetooth HID remote. An entry is three bytes: the report id, then for
 * the keyboard report the modifier byte and the key's usage (USB HID keyboard page), and for the
 * consumer-control report the usage's low and high byte (USB HID consumer page).
 * BluetoothInputHandler turns an entry into a key press and release.
 */
object RemoteKeyCodes {

    const val MODIFIER_NONE = 0x00
    const val MODIFIER_LEFT_SHIFT = 0x02

    // Keyboard page usages
    const val USAGE_A = 0x04
    const val USAGE_1 = 0x1E
    const val USAGE_0 = 0x27
    const val USAGE_ENTER = 0x28
    const val USAGE_ESCAPE = 0x29
    const val USAGE_BACKSPACE = 0x2A
    const val USAGE_TAB = 0x2B
    const val USAGE_SPACE = 0x2C
    const val USAGE_PAGE_DOWN = 0x4E
    const val USAGE_RIGHT = 0x4F
    const val USAGE_LEFT = 0x50
    const val USAGE_DOWN = 0x51
    const val USAGE_UP = 0x52

    // Consumer page usages
    const val CONSUMER_POWER = 0x0030
    const val CONSUMER_MENU = 0x0040
    const val CONSUMER_MEDIA_SELECT_TV = 0x0089
    const val CONSUMER_PROGRAM_GUIDE = 0x008D
    const val CONSUMER_CHANNEL_UP = 0x009C
    const val CONSUMER_CHANNEL_DOWN = 0x009D
    const val CONSUMER_NEXT_TRACK = 0x00B5
    const val CONSUMER_PREVIOUS_TRACK = 0x00B6
    const val CONSUMER_PLAY_PAUSE = 0x00CD
    const val CONSUMER_MUTE = 0x00E2
    const val CONSUMER_VOLUME_UP = 0x00E9
    const val CONSUMER_VOLUME_DOWN = 0x00EA
    const val CONSUMER_AC_HOME = 0x0223
    const val CONSUMER_AC_BACK = 0x0224
    const val CONSUMER_AC_ZOOM = 0x022D

    val backspace: ByteArray = key(USAGE_BACKSPACE)

    fun key(usage: Int, modifier: Int = MODIFIER_NONE): ByteArray =
        byteArrayOf(Connectivity.REPORT_KEYBOARD.toByte(), modifier.toByte(), usage.toByte())

    fun consumer(usage: Int): ByteArray =
        byteArrayOf(Connectivity.REPORT_CONSUMER.toByte(), (usage and 0xFF).toByte(), (usage shr 8 and 0xFF).toByte())

    /**
     * The keyboard entry that types the character on a US layout, or null for a character that
     * layout has no key for.
     */
    fun forChar(c: Char): ByteArray? {
        when (c) {
            in 'a'..'z' -> return key(USAGE_A + (c - 'a'))
            in 'A'..'Z' -> return key(USAGE_A + (c - 'A'), MODIFIER_LEFT_SHIFT)
            in '1'..'9' -> return key(USAGE_1 + (c - '1'))
            '0' -> return key(USAGE_0)
            ' ' -> return key(USAGE_SPACE)
            '\n' -> return key(USAGE_ENTER)
            '\t' -> return key(USAGE_TAB)
        }
        val plain = PLAIN_SYMBOLS.indexOf(c)
        if (plain >= 0) return key(SYMBOL_USAGES[plain])
        val shifted = SHIFTED_SYMBOLS.indexOf(c)
        if (shifted >= 0) return key(SYMBOL_USAGES[shifted], MODIFIER_LEFT_SHIFT)
        val shiftedDigit = SHIFTED_DIGITS.indexOf(c)
        if (shiftedDigit >= 0) return key(USAGE_1 + shiftedDigit, MODIFIER_LEFT_SHIFT)
        return null
    }

    // US layout: each symbol key, unshifted and shifted, with its usage
    private const val PLAIN_SYMBOLS = "-=[]\\;'`,./"
    private const val SHIFTED_SYMBOLS = "_+{}|:\"~<>?"
    private val SYMBOL_USAGES = intArrayOf(0x2D, 0x2E, 0x2F, 0x30, 0x31, 0x33, 0x34, 0x35, 0x36, 0x37, 0x38)

    // Shift with 1, 2, … 9, 0
    private const val SHIFTED_DIGITS = "!@#$%^&*()"
}
