package callbacks

import androidx.appcompat.app.AlertDialog

/**
 * The stream-file dialog's answer: the name typed, whether a file is to be picked (true) or the
 * name confirmed (false), and the dialog itself.
 */
fun interface Callback3 {
    fun invoke(name: String, isAdd: Boolean, dialog: AlertDialog?)
}
