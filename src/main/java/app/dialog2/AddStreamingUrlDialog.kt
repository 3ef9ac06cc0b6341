/*
 * Shows a modal dialog for entering a streaming URL, optionally prefilled. show builds and shows
 * the AlertDialog and sizes its window to 90% of the screen width. It then wires a clear icon, a
 * focus listener for that icon, and two buttons. The confirm button passes the field's text to
 * clickHandling and closes the dialog; the other button only closes it. Each call builds a fresh
 * dialog, and the listeners use the local reference taken right after create().
 */
package app.dialog2

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import tv.remote.santacontrol.santatvremote.alltvremote.R
import app.analytics2.AnalyticsEvents
import app.input.KeyboardUtils

class AddStreamingUrlDialog(private val activity: Activity) {
    private var dialog: AlertDialog? = null

    fun show(
        iptvAddress: String = "",
        clickHandling: (String) -> Unit
    ) {
        try {
            val dialogBuilder = AlertDialog.Builder(activity, R.style.AlertDialogTheme)
            val inflater = activity.layoutInflater
            val dialogView = inflater.inflate(R.layout.custom_layout_add_streaming_url, null)
            dialogBuilder.setView(dialogView)
            dialog = dialogBuilder.create()
            val shownDialog = dialog
            dialog?.setCanceledOnTouchOutside(false)
            AnalyticsEvents.registerTagEvent("AddStreamingUrl_Dialog")
            if (!activity.isFinishing) {
                dialog?.show()
            }


            val displayMetrics = activity.resources.displayMetrics
            val screenWidth = displayMetrics.widthPixels

            val params = dialog?.window?.attributes!!
            params.width = (screenWidth * 0.9).toInt()
            dialog?.window?.attributes = params
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog?.window?.setGravity(Gravity.CENTER)

            val button2 = dialogView.findViewById<AppCompatButton>(R.id.button2)!!
            val button1 = dialogView.findViewById<AppCompatButton>(R.id.button1)!!
            val editText = dialogView.findViewById<EditText>(R.id.editTextMessage)!!
            // The field is filled before any listener is bound, so nothing reacts to the prefill
            // itself.
            if(iptvAddress.isNotEmpty()) {
                editText.setText(iptvAddress)
            }

            val clearButtonText = dialogView.findViewById<ImageView>(R.id.clearButtonText)!!

            clearButtonText.setOnClickListener {
                editText.text = null
            }

            // The icon shows only while the field has focus and holds text. There is no text
            // watcher here, so typing into an empty focused field leaves the icon hidden until
            // focus changes.
            editText.setOnFocusChangeListener { _, hasFocus ->
                try {
                    clearButtonText.visibility = if (hasFocus) {
                        if (editText.text.isNotEmpty()) View.VISIBLE else View.GONE
                    } else {
                        View.GONE
                    }
                } catch (ex: Exception) {
                }
            }

            button1.setOnClickListener {
                KeyboardUtils.hideKeyboard(it)
                shownDialog?.dismiss()
            }
            // The text is passed as typed, with no empty or trim check, so an empty field still
            // calls clickHandling with an empty string.
            button2.setOnClickListener {
                clickHandling.invoke(editText.text.toString())
                KeyboardUtils.hideKeyboard(it)
                if (!activity.isFinishing) {
                    shownDialog?.dismiss()
                }
            }

            // On back key release the dialog is dismissed, and returning false leaves the event to
            // the default handling.
            dialog?.setOnKeyListener { anInterface, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    try {
                        anInterface.dismiss()
                    } catch (ex: Exception) {
                    }
                }
                false
            }
        } catch (ex: Exception) {
        }
    }
}
