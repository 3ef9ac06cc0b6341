package caret

/**
 * Text of an input field together with the caret position in it.
 */
data class InputState(val text: String, val cursor: Int)
