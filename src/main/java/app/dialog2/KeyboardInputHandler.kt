/*
 * Shows a text-entry dialog and forwards typing to a remote device through the supplied view
 * model, chosen by its runtime type. ControllerViewModel receives the whole edit (text, positions
 * and previous length) through sendKeyInput. BluetoothInputHandler receives backspace and
 * per-character byte codes. showDialog creates dialog, binding and inputField, which
 * attachWatcher, requestInputFocus and setText all depend on. The watcher is not attached by
 * showDialog, so text prefilled there is not forwarded. The send button reports (false, text) and
 * the cancel button reports (true, null).
 */
package app.dialog2

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModel
import app.analytics2.AnalyticsEvents
import app.binding.CardItemBinding5
import app.bluetooth.PageRoutes
import app.bluetooth.RemoteKeyCodes
import app.casting.BluetoothInputHandler
import app.casting.ControllerViewModel
import app.input.KeyboardUtils
import app.remote.ui2.DebugLog
import tv.remote.santacontrol.santatvremote.alltvremote.R
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.bluetooth.BtDashBoardActivity

class KeyboardInputHandler(private val activity: Activity, private val viewModel: ViewModel) {

    /**
     * These three are assigned only by showDialog and by the send handler, which nulls the dialog.
     */
    var dialog: AlertDialog? = null
        private set
    var binding: CardItemBinding5? = null
        private set
    var inputField: EditText? = null
        private set

    /**
     * Becomes active only once attachWatcher adds it to inputField.
     */
    val textWatcher: TextWatcher = object : TextWatcher {
        private var previousLength = 0

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            // Records the length before the edit, which onTextChanged passes to sendKeyInput as
            // previousLength.
            previousLength = s.length
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            val isEmpty = TextUtils.isEmpty(s)
            DebugLog.log("onTextChanged " + !isEmpty)
            // The icon is shown only while there is text; its click clears the field.
            if (!isEmpty) {
                binding?.iconImage?.setVisibility(View.VISIBLE)
            } else {
                binding?.iconImage?.setVisibility(View.INVISIBLE)
            }

            // The view model is copied to a local value so the type checks below can smart-cast
            // it.
            val viewModel = viewModel
            if (viewModel is ControllerViewModel) {
                viewModel.sendKeyInput(
                    activity,
                    inputField?.getText().toString(),
                    s,
                    start,
                    before,
                    count,
                    previousLength
                )
            } else if (viewModel is BluetoothInputHandler) {
                // The edit replaced `before` characters at start by `count` new ones: one backspace
                // per character removed, then each new character in turn.
                repeat(before) {
                    viewModel.sendBytes(
                        activity,
                        RemoteKeyCodes.backspace,
                        (activity as BtDashBoardActivity).remoteViewModel.appRepository
                            .getConnectedDevice()
                    )
                }
                // For example, replacing "ab" with "x" gives before=2 and count=1: two backspaces
                // are sent, then the code for 'x'.
                for (i in start until start + count) {
                // A space uses its own key code instead of a charKey lookup.
                if (s[i] == ' ') {
                    DebugLog.log("onTextChanged i3 " + s)
                    viewModel.sendBytes(
                        activity,
                        PageRoutes.spaceKey(),
                        (activity as BtDashBoardActivity).remoteViewModel.appRepository
                            .getConnectedDevice()
                    )
                    continue
                }

                if (count > 0) {
                    val bytes = PageRoutes.charKey(s[i].toString())
                    // A character with no mapping from charKey is skipped without any backspace or
                    // notice.
                    if (bytes != null) {
                        viewModel.sendBytes(
                            activity,
                            bytes,
                            (activity as BtDashBoardActivity).remoteViewModel.appRepository
                                .getConnectedDevice()
                        )
                    }
                }
                }
            }
        }

        override fun afterTextChanged(s: Editable) {}
    }

    fun showDialog(small: Boolean, onInputString: (Boolean, String?) -> Unit): AlertDialog? {
        try {
            binding = CardItemBinding5.inflate(activity.getLayoutInflater())

            val builder = AlertDialog.Builder(activity, R.style.MaterialAlertDialogTheme)
            builder.setView(binding?.getRoot())

            dialog = builder.create()
            dialog?.setCanceledOnTouchOutside(false)

            AnalyticsEvents.registerTagEvent("KeyboardInputHandler_Dialog")

            // The isShowing check keeps a second show call from showing the same dialog again.
            if (!activity.isFinishing() && dialog != null && !dialog!!.isShowing()) {
                dialog!!.show()
            }

            val width: Int = activity.getResources().getDisplayMetrics().widthPixels

            if (dialog != null) {
                val window = dialog!!.getWindow()
                if (window != null) {
                    val params = window.getAttributes()
                    // For example, a 1080 px display gives a 972 px wide dialog.
                    params.width = (width * 0.9).toInt()
                    window.setAttributes(params)
                    window.setGravity(Gravity.CENTER)
                    window.setBackgroundDrawableResource(android.R.color.transparent)
                }
            }

            inputField = binding?.inputText
            inputField?.requestFocus()

            val handler = Handler(Looper.getMainLooper())
            // showKeyboardDelayed checks that the dialog is still showing, so a dismiss within the
            // half second skips the keyboard.
            handler.postDelayed({ this.showKeyboardDelayed() }, 500)

            val viewModel = viewModel
            if (viewModel is ControllerViewModel) {
                inputField?.setHint(viewModel.getAndroidTvDeviceId(activity))
                // This prefill happens before any watcher is attached, so it is not sent to the
                // device.
                inputField?.setText(viewModel.getDeviceIdentifier(activity))

                val selection = viewModel.getDevicePort(activity)
                // A value of 0 or below leaves the cursor where setText put it.
                if (selection > 0) {
                    inputField?.setSelection(selection)
                }
            } else if (viewModel is BluetoothInputHandler) {
            }

            binding?.iconImage?.setOnClickListener(View.OnClickListener { view: View? ->
                onClearClick(
                    this,
                    view
                )
            })

            inputField?.setOnEditorActionListener(TextView.OnEditorActionListener { view: TextView?, actionId: Int, event: KeyEvent? ->
                onEditorAction(
                    this,
                    view,
                    actionId,
                    event
                )
            })

            inputField?.setOnKeyListener(View.OnKeyListener { view: View?, keyCode: Int, event: KeyEvent? ->
                onKeyAction(
                    this,
                    view,
                    keyCode,
                    event
                )
            })

            // The action button sends enter and returns the text; the cancel button below reports
            // a cancel with no text.
            binding?.actionButton?.setOnClickListener(View.OnClickListener { view: View? ->
                onSendClick(
                    this,
                    onInputString,
                    view
                )
            })

            binding?.cancelButton?.setOnClickListener(View.OnClickListener { view: View? ->
                onDoneClick(
                    this,
                    onInputString,
                    view
                )
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Returns the dialog even after a swallowed exception, so it may be null or only partly
        // set up.
        return dialog
    }

    private fun showKeyboardDelayed() {
        if (dialog != null && dialog!!.isShowing()) {
            // inputField is set by showDialog before this delayed call can run.
            KeyboardUtils.showKeyboard(inputField!!)
        }
    }

    private fun onClearClick(self: KeyboardInputHandler, view: View?) {
        if (self.inputField != null) {
            val editable = self.inputField!!.getText()
            editable?.clear()
        }
    }

    private fun onEditorAction(self: KeyboardInputHandler, view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Acts only on a done action that carries a delete key-down event; everything else returns
        // false, so default handling continues.
        if (actionId == EditorInfo.IME_ACTION_DONE && event != null) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                val viewModel = self.viewModel
                if (viewModel is ControllerViewModel) {
                    viewModel.sendKeyCode(self.activity, KeyEvent.KEYCODE_DEL)
                    // For ControllerViewModel, the result of handleKey decides whether the action
                    // counts as consumed.
                    return viewModel.appRepository.handleKey()
                } else if (viewModel is BluetoothInputHandler) {
                    viewModel.sendBytes(
                        self.activity,
                        RemoteKeyCodes.backspace,
                        (self.activity as BtDashBoardActivity).remoteViewModel.appRepository
                            .getConnectedDevice()
                    )
                }
            }
        }
        return false
    }

    /**
     * Does nothing before showDialog; each call adds the watcher again, so two calls forward every
     * edit twice.
     */
    fun attachWatcher() {
        inputField?.addTextChangedListener(textWatcher)
    }

    /**
     * Does nothing when showDialog has not yet set the field.
     */
    fun requestInputFocus() {
        if (inputField != null) {
            inputField!!.requestFocus()
            KeyboardUtils.showKeyboard(inputField!!)
        }
    }

    /**
     * Only a delete key-down is handled here; key-up and other keys return false, so the field
     * still edits normally.
     */
    private fun onKeyAction(self: KeyboardInputHandler, view: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DEL && event != null) {
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                return false
            }

            val viewModel = self.viewModel
            if (viewModel is ControllerViewModel) {
                viewModel.sendKeyCode(self.activity, KeyEvent.KEYCODE_DEL)
                // Returning true from handleKey consumes the key, so the field does not delete the
                // character itself.
                return viewModel.appRepository.handleKey()
            } else if (viewModel is BluetoothInputHandler && self.inputField?.text.isNullOrEmpty()) {
                // A delete that removes text reaches the text watcher, which sends the backspace;
                // in an empty field nothing changes, so the key goes from here.
                viewModel.sendBytes(
                    self.activity,
                    RemoteKeyCodes.backspace,
                    (self.activity as BtDashBoardActivity).remoteViewModel.appRepository
                        .getConnectedDevice()
                )
            }
        }
        return false
    }

    private fun onSendClick(self: KeyboardInputHandler, onInputString: (Boolean, String?) -> Unit, view: View?) {
        // With empty text a toast appears and the dialog stays open.
        if (TextUtils.isEmpty(self.inputField?.getText())) {
            Toast.makeText(
                self.activity,
                self.activity.getString(R.string.please_enter_text),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            val viewModel = self.viewModel
            if (viewModel is ControllerViewModel) {
                viewModel.sendKeyCode(self.activity, KeyEvent.KEYCODE_ENTER)
            } else if (viewModel is BluetoothInputHandler) {
                viewModel.sendBytes(
                    self.activity,
                    RemoteKeyCodes.key(RemoteKeyCodes.USAGE_ENTER),
                    (self.activity as BtDashBoardActivity).remoteViewModel.appRepository
                        .getConnectedDevice()
                )
            }

            KeyboardUtils.hideKeyboard(self.inputField!!)
            // The text is read after the keyboard is hidden and before dismiss, so it is the
            // field's final content.
            onInputString.invoke(false, self.inputField?.getText().toString())
            self.dialog?.dismiss()
            // Clearing the reference makes later setText calls and any pending delayed keyboard
            // call do nothing.
            self.dialog = null
        }
    }

    private fun onDoneClick(self: KeyboardInputHandler, onInputString: (Boolean, String?) -> Unit, view: View?) {
        // Unlike send, the cancel path keeps the dialog reference; since the dialog is no longer
        // showing, setText still does nothing afterwards.
        KeyboardUtils.hideKeyboard(self.inputField!!)
        onInputString.invoke(true, null)
        self.dialog?.dismiss()
    }

    /**
     * Works only while the dialog is showing, and puts the cursor at the end: "abc" places it at
     * 3. Once the watcher is attached, the replacement is forwarded like any other edit.
     * Exceptions are swallowed.
     */
    fun setText(newText: String) {
        try {
            if (dialog != null) {
                if (dialog!!.isShowing()) {
                    if (inputField != null) {
                        inputField!!.setText(newText)
                    }
                    if (inputField != null) {
                        inputField!!.setSelection(newText.length)
                    }
                }
            }
        } catch (ignored: Exception) {
        }
    }
}
