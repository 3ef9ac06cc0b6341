package input

/**
 * What a touchpad report does besides moving: nothing, a tap on the pad (a left click), or a
 * left or right click from the buttons under it.
 */
enum class MouseAction {
    NONE,
    PAD_TAP,
    MOUSE_CLICK_LEFT,
    MOUSE_CLICK_RIGHT
}
