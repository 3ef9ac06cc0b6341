/*
 * Keeps an EditText's content shaped like an IPv4 address with a prefix length. onTextChanged
 * passes the new text through an IpFormatter mask and stores the result in text and cursor; the
 * afterTextChanged that follows clamps octets to 255 and the prefix to 32, drops leading zeros and
 * writes the result back. Gaining focus reformats the content with the caret at the end.
 */
package app.ipaddress

import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import caret.InputState
import mask.IpFormatter
import java.lang.ref.WeakReference

class IpAddressWatcher(
    field: EditText,
    private val charCount: (Int) -> Unit
) : TextWatcher, View.OnFocusChangeListener {

    private val formatter = IpFormatter.create("[099].[099].[099].[099]/[09]");
    /**
     * Held weakly; every use goes through get(), so calls do nothing once the field is collected.
     */
    private val fieldReference = WeakReference(field)

    private var text: String = "";
    private var cursor: Int = 0;

    override fun beforeTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {}

    override fun afterTextChanged(editable: Editable?) {
        try {

            charCount(editable!!.length)
            // Detached so that rewriting the Editable below does not re-enter this watcher; it is
            // reattached on both exits.
            fieldReference.get()?.removeTextChangedListener(this)

            // Strip a leading zero from the first octet
            if (text.startsWith("0")) {
                val startZero = text.split(Regex("\\."))[0]
                if (startZero.length > 1) {
                    // Each strip moves the caret back one place, e.g. "012.5" becomes "12.5" with
                    // the caret one place to the left.
                    cursor--
                }
                text = text.replaceFirst(startZero, startZero.toInt().toString())
            }

            // Clamp octets to 255 and the netmask to 32, dropping leading zeros
            text.split(Regex("\\.")).forEach {
                if (it.isNotEmpty()) {
                    if (it.contains("/")) {
                        if (it.split("/").first().toInt() > 255) {
                            text = text.replace(it, "255/${it.split("/").last()}")
                        } else if (it.startsWith("0")) {
                            text = text.replace(".${it.split("/").first()}", ".${it.split("/").first().toInt()}")
                        }

                        if (it.split("/").last().isNotEmpty()) {
                            if (it.split("/").last().toInt() > 32) {
                                text = text.replace("/${it.split("/").last()}", "/32")
                            }
                        }
                    } else if (it.toInt() > 255) {
                        text = text.replace(it, "255")
                    } else if (it.startsWith("0")) {
                        if (it.length > 1) {
                            cursor--
                        }
                        text = text.replace(".$it", ".${it.toInt()}")
                    }
                }
            }

            editable?.replace(0, editable.length, text)
            // Clamped because the shifts above can leave the caret below zero or past the end of
            // the shortened text.
            Selection.setSelection(editable, cursor.coerceIn(0, editable.length))
            fieldReference.get()?.addTextChangedListener(this)
        } catch (_: Exception) {
            // Any parse failure leaves the Editable as typed and only reattaches the listener.
            fieldReference.get()?.addTextChangedListener(this)
        }
    }

    override fun onTextChanged(newText: CharSequence, start: Int, before: Int, count: Int) {

        // A nonzero before count means a deletion; the formatter then gets the deletion point as
        // its caret instead of the end of the inserted text.
        val deleting: Boolean = before > 0
        val result = formatter.format(
            InputState(
                newText.toString(),
                if (deleting) start else start + count
            )
        )
        text = result.state.text
        cursor = if (deleting.not()) result.state.cursor else start
    }

    override fun onFocusChange(p0: View?, focus: Boolean) {
        if (focus) {
            val text = if (fieldReference.get()?.text!!.isEmpty()) ""
                else fieldReference.get()?.text.toString()

            val result = formatter.format(
                InputState(
                    text,
                    text.length
                )
            )
            fieldReference.get()?.setText(result.state.text)
            fieldReference.get()?.setSelection(result.state.cursor)
        }
    }
}
