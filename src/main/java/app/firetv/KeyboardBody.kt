package app.firetv

/**
 * The text typed into the Fire TV's focused text field (POST /v1/FireTV/keyboard).
 */
class KeyboardBody(private val text: String)
