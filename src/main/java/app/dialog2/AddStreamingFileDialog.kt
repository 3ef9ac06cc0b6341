/*
 * Shows a modal dialog where the user names a streaming file, with an optional message and a
 * prefilled name. show2 builds and shows the AlertDialog and widens its window to 90% of the
 * screen, then wires the views. A text watcher and a focus listener keep the clear icon and the
 * confirm button's tint in step with the field. The buttons either close the dialog or pass the
 * typed text to the Callback3, with a flag that tells which button was pressed. Each call builds a
 * new dialog, and its listeners hold a local reference to that dialog rather than reading the
 * field.
 */
package app.dialog2

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import tv.remote.santacontrol.santatvremote.alltvremote.R
import app.analytics2.AnalyticsEvents
import callbacks.Callback3
import app.widget.TextWatcherAdapter
import app.input.KeyboardUtils

class AddStreamingFileDialog(private val activity: Activity) {
    /**
     * The latest dialog built by show2; a new call replaces it, and the click handlers use their
     * own captured reference instead.
     */
    private var dialog: AlertDialog? = null

    fun show2(
        fileName: String = "",
        iptvName: String = "",
        clickHandling: Callback3
    ) {
        // Any exception thrown during setup, including from the !! lookups below, reaches the
        // empty catch at the end and stops setup there, so later listeners stay unbound.
        try {

            val dialogBuilder = AlertDialog.Builder(activity, R.style.AlertDialogTheme)
            val inflater = activity.layoutInflater
            val dialogView = inflater.inflate(R.layout.custom_layout_rename_file_2, null)
            dialogBuilder.setView(dialogView)
            dialog = dialogBuilder.create()
            // Captured for the listeners so that a later show2 call, which overwrites dialog,
            // cannot redirect their dismiss calls to another dialog.
            val shownDialog = dialog
            dialog?.setCanceledOnTouchOutside(false)
            AnalyticsEvents.registerTagEvent("AddStreamingFile_Dialog")
            // For a finishing activity the dialog is not shown, but the views below are still
            // wired.
            if (!activity.isFinishing) {
                dialog?.show()
            }


            val displayMetrics = activity.resources.displayMetrics
            val screenWidth = displayMetrics.widthPixels

            // The width is 90% of the screen in pixels; for example, 1080 px gives (1080 *
            // 0.9).toInt() = 972. A null window makes !! throw into the outer catch.
            val params = dialog?.window?.attributes!!
            params.width = (screenWidth * 0.9).toInt()
            dialog?.window?.attributes = params
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog?.window?.setGravity(Gravity.CENTER)

            val button2 = dialogView.findViewById<AppCompatButton>(R.id.button2)!!
            val button1 = dialogView.findViewById<AppCompatButton>(R.id.button1)!!
            val downloadBtn = dialogView.findViewById<FrameLayout>(R.id.download_btn)!!
            val message_txt = dialogView.findViewById<TextView>(R.id.message_txt)!!
            // An empty fileName keeps the message text from the layout.
            if(fileName.isNotEmpty()) {
                message_txt.text = fileName
            }

            val editText: EditText = dialogView.findViewById(R.id.editText)!!
            val clearButtonIcon = dialogView.findViewById<ImageView>(R.id.clearButtonIcon)!!

            // Passes the raw, untrimmed text with true and the dialog. Nothing here checks the
            // text or closes the dialog; both are left to the callback, which receives the dialog.
            downloadBtn.setOnClickListener{
                clickHandling.invoke(editText.text.toString(),true,shownDialog)
            }

            clearButtonIcon.setOnClickListener {
                editText.text = null
            }

            // Only gaining focus is handled. With text present it shows the clear icon and sets
            // the enabled tint, but not the text colour. Losing focus changes nothing.
            editText.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    if (editText.text.isNotEmpty()) {
                        clearButtonIcon.visibility = View.VISIBLE
                        button2.backgroundTintList = activity.resources.getColorStateList(
                            R.color.str_button_enable_2,
                            activity.theme
                        )
                    } else {
                        clearButtonIcon.visibility = View.GONE
                    }
                }
            }
            // Runs on every edit. Non-empty text shows the clear icon and gives button2 the
            // enabled tint with white text. Empty text makes the icon INVISIBLE, so it keeps its
            // space, and sets the str_button_disable tint with the disable colour.
            editText.addTextChangedListener(object : TextWatcherAdapter() {

                override fun onTextChanged(newText: CharSequence, start: Int, before: Int, count: Int) {
                    if (!TextUtils.isEmpty(newText)) {
                        clearButtonIcon.visibility = View.VISIBLE
                        if (editText.text.isNotEmpty()) {
                            button2.backgroundTintList = activity.resources.getColorStateList(
                                R.color.str_button_enable_2,
                                activity.theme
                            )
                            button2.setTextColor(ContextCompat.getColor(activity,R.color.white))
                        } else {
                            button2.backgroundTintList = activity.resources.getColorStateList(
                                R.color.str_button_disable_2,
                                activity.theme
                            )
                            button2.setTextColor(ContextCompat.getColor(activity,R.color.disable_color))
                        }
                    } else {
                        clearButtonIcon.visibility = View.INVISIBLE
                        button2.backgroundTintList =
                            activity.resources.getColorStateList(
                                R.color.str_button_disable,
                                activity.theme
                            )
                        button2.setTextColor(ContextCompat.getColor(activity,R.color.disable_color))
                    }
                }
            })

            // Set after the watcher is added so that setText fires it and the button starts in the
            // matching state. For example, iptvName "News" shows the clear icon and the enabled
            // tint at once.
            if(iptvName.isNotEmpty()) {
                editText.setText(iptvName)
            }

            // On release of the back key the dialog is dismissed, and returning false still lets
            // the default back handling run.
            dialog?.setOnKeyListener { anInterface, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    anInterface.dismiss()
                }
                false
            }


            button2.setOnClickListener {
                // Only the trimmed text is checked. "   " shows the toast and keeps the dialog
                // open, while " a " passes, and the callback gets the untrimmed text.
                val receivedText = editText.text.trim()
                if (receivedText.isEmpty()) {
                    Toast.makeText(activity, activity.getString(R.string.empty_stream_file_name), Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                // Flag false marks this button, as against true from the download button.
                clickHandling.invoke(editText.text.toString(),false,shownDialog)
                KeyboardUtils.hideKeyboard(it)
                if (!activity.isFinishing) {
                    shownDialog?.dismiss()
                }
            }
            // Cancel closes the dialog without calling the callback.
            button1.setOnClickListener {
                KeyboardUtils.hideKeyboard(it)
                shownDialog?.dismiss()
            }
        } catch (ex: Exception) {
        }
    }
}
