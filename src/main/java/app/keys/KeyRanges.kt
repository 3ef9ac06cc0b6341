/*
 * Answers one question: whether a key code lies in 16 to 30, both ends included.
 */
package app.keys

abstract class KeyRanges {
	companion object {

		fun isInRange(keyCode: Int) = keyCode in 16..30

	}
}
