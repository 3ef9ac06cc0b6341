package app.link

/**
 * The Fire TV's keyboard state (GET /v1/FireTV/keyboard).
 */
data class KeyBoardResponseModel(val propagatedFocus: Boolean?)
