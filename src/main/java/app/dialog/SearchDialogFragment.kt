/*
 * Shows a bottom sheet with two text inputs, each with its own clear button, and a confirm button
 * (button2) whose tint and text colour follow whether both inputs hold text. onCreate sets the
 * sheet style and onCreateDialog builds the window background and pins the sheet expanded.
 * onCreateView inflates the binding, onViewCreated wires every listener through it, and
 * onDestroyView releases it. Most exits (dismiss, pause, sheet collapse, cancel, a valid confirm)
 * go through closeDialog. A companion holder hands out one lazily created instance.
 */
package app.dialog

import android.app.Dialog
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageButton
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.binding.DialogInputBinding
import app.casting.RemoteViewModel
import app.input.KeyboardUtils
import app.widget.TextWatcherAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.android.viewmodel.ViewModelOwner
import org.koin.android.viewmodel.ext.android.viewModel
import tv.remote.santacontrol.santatvremote.alltvremote.R

class SearchDialogFragment : BottomSheetDialogFragment() {

    /**
     * Koin resolves this lazily with the activity as owner, so the first access needs an attached
     * activity and the view model is shared with that activity.
     */
    private val viewModel by viewModel<RemoteViewModel>(owner = { ViewModelOwner.from(requireActivity()) })
    /**
     * Non-null only between onCreateView and onDestroyView; every listener reads the views through
     * it.
     */
    private var binding: DialogInputBinding? = null

    companion object Holder {
        private var INSTANCE: SearchDialogFragment? = null

        /**
         * The first call creates the fragment and later calls return that same object, since
         * nothing in this class resets INSTANCE.
         */
        fun get(): SearchDialogFragment {
            if (INSTANCE == null) {
                INSTANCE = SearchDialogFragment()
            }
            return INSTANCE!!
        }
    }

    private fun closeDialog() {
        // Uses the state-loss variant so the call does not throw when it runs after the host has
        // saved its state, for example from onPause.
        dismissAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onCreateDialog, which builds the dialog from this style.
        setStyle(STYLE_NORMAL, R.style.SiaslatBottomSheetDialog)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogInputBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not keep a destroyed view hierarchy
        // alive.
        binding = null
    }

    private fun setWindowBackground(dialog: Dialog) {
        // Without a window there is nothing to paint, so the background is left unchanged.
        val window: Window = dialog.window ?: return
        val displayMetrics = DisplayMetrics()
        window.windowManager.defaultDisplay.getMetrics(displayMetrics)
        // Full display height in pixels, e.g. 1920 on a 1080x1920 screen.
        val windowHeight = displayMetrics.heightPixels
        // Never given a colour, so layer 0 draws nothing and the area above the coloured layer
        // stays see-through.
        val pauseDrawable = GradientDrawable()
        val colourDrawable = GradientDrawable()
        colourDrawable.shape = GradientDrawable.RECTANGLE
        colourDrawable.setColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.dialog_bg
            )
        )
        val layerDrawable = LayerDrawable(arrayOf<Drawable>(pauseDrawable, colourDrawable))
        // The coloured layer starts one screen height down, so it only shows behind the sheet
        layerDrawable.setLayerInsetTop(1, windowHeight)
        // With a height of 1920, layer 1 is drawn from y = 1920 down, while layer 0 spans the
        // whole window.
        window.setBackgroundDrawable(layerDrawable)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        setWindowBackground(dialog)
        // Any dismissal, including a tap outside, is routed through closeDialog.
        dialog.setOnDismissListener {
            closeDialog()
        }
        // Consumes back on key-up. A Dialog holds one key listener, so the one set later in
        // onViewCreated replaces this.
        dialog.setOnKeyListener { _, keyCode, event ->
            if ((event.action == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK)) {
                closeDialog()
                true
            } else {
                false
            }
        }

        // The cast holds because BottomSheetDialogFragment creates a BottomSheetDialog in
        // onCreateDialog.
        val bottomSheetDialog = dialog as BottomSheetDialog
        val bottomSheetBehaviour = bottomSheetDialog.behavior
        bottomSheetBehaviour.state = BottomSheetBehavior.STATE_EXPANDED
        // The sheet cannot be swiped to the hidden state, so dragging it down stops at collapsed,
        // which the callback in onViewCreated turns into a close.
        bottomSheetBehaviour.isHideable = false
        // Peek height is in pixels and sets how much of the sheet the collapsed state shows.
        bottomSheetBehaviour.peekHeight = 2000
        return dialog
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen always closes the sheet, so it is never resumed half-filled.
        closeDialog()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The root view sits inside the sheet container that carries the BottomSheetBehavior.
        // BottomSheetBehavior.from throws if that parent has no such behavior.
        val bottomSheet = view.parent as View
        val behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Collapse is the resting state after a downward drag because hiding is disabled.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    closeDialog()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
        val binding = binding ?: return
        with(binding) {
            // If the fragment is detached, none of the listeners below are installed.
            val activity = activity ?: return@with
            image.setOnClickListener {
                // Closes through dismiss() directly, which still reaches closeDialog via the
                // dismiss listener.
                dismiss()
            }

            // button3 clears input2 and button4 clears input1.
            val clearInput2Button: ImageButton = button3
            val clearInput1Button: ImageButton = button4
            clearInput2Button.setOnClickListener {
                // Setting null empties the field, so input2's text watcher fires with empty text,
                // hides this button and greys the confirm button.
                input2.text = null
            }
            clearInput1Button.setOnClickListener {
                input1.text = null
            }
            // On focus, the clear button appears only if the field has text. The confirm tint
            // becomes teal_200 when input1 also has text and transparent_white2 otherwise. Any
            // exception from the resource lookups is swallowed.
            input2.setOnFocusChangeListener { _, hasFocus ->
                try {
                    if (hasFocus) {
                        if (input2.text.isNotEmpty()) {
                            clearInput2Button.visibility = View.VISIBLE
                            if (input1.text.isNotEmpty()) {
                                button2.backgroundTintList =
                                    resources.getColorStateList(
                                        R.color.teal_200,
                                        activity.theme
                                    )
                            } else {
                                button2.backgroundTintList =
                                    resources.getColorStateList(
                                        R.color.transparent_white2,
                                        activity.theme
                                    )
                            }
                        }
                    } else {
                        // GONE removes the clear button from layout, unlike the watchers, which
                        // keep its space with INVISIBLE.
                        clearInput2Button.visibility = View.GONE
                    }
                } catch (ignored: Exception) {
                }
            }
            // Same as input2's focus listener with the roles swapped, except that the one-field
            // tint is transparent_white and no exception is caught.
            input1.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    if (input1.text.isNotEmpty()) {
                        clearInput1Button.visibility = View.VISIBLE
                        if (input2.text.isNotEmpty()) {
                            button2.backgroundTintList =
                                resources.getColorStateList(R.color.teal_200, activity.theme)
                        } else {
                            button2.backgroundTintList =
                                resources.getColorStateList(
                                    R.color.transparent_white,
                                    activity.theme
                                )
                        }
                    }
                } else {
                    clearInput1Button.visibility = View.GONE
                }
            }
            // Recomputes the confirm button on each edit of input2. With input1 "abc", typing "x"
            // gives teal_200 with white text. Deleting that "x" restores transparent_white with
            // translucentBlack text and hides the clear button.
            input2.addTextChangedListener(
                object : TextWatcherAdapter() {
                    override fun onTextChanged(
                        newText: CharSequence,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        if (!TextUtils.isEmpty(newText)) {
                            clearInput2Button.visibility = View.VISIBLE
                            if (input1.text.isNotEmpty()) {
                                button2.backgroundTintList =
                                    resources.getColorStateList(R.color.teal_200, activity.theme)
                                button2.setTextColor(ContextCompat.getColor(activity, R.color.white))
                            } else {
                                button2.backgroundTintList =
                                    resources.getColorStateList(
                                        R.color.transparent_white,
                                        activity.theme
                                    )
                                button2.setTextColor(
                                    ContextCompat.getColor(
                                        activity,
                                        R.color.translucentBlack
                                    )
                                )
                            }
                        } else {
                            button2.backgroundTintList =
                                resources.getColorStateList(R.color.transparent_white, activity.theme)
                            button2.setTextColor(
                                ContextCompat.getColor(
                                    activity,
                                    R.color.translucentBlack
                                )
                            )
                            clearInput2Button.visibility = View.INVISIBLE

                        }
                    }
                }
            )
            // Mirror of input2's watcher. When only input1 has text it uses transparent_white2
            // instead of transparent_white.
            input1.addTextChangedListener(
                object : TextWatcherAdapter() {
                    override fun onTextChanged(
                        newText: CharSequence,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        if (!TextUtils.isEmpty(newText)) {
                            clearInput1Button.visibility = View.VISIBLE
                            if (input2.text.isNotEmpty()) {
                                button2.backgroundTintList =
                                    resources.getColorStateList(R.color.teal_200, activity.theme)
                                button2.setTextColor(ContextCompat.getColor(activity, R.color.white))
                            } else {
                                button2.backgroundTintList =
                                    resources.getColorStateList(
                                        R.color.transparent_white2,
                                        activity.theme
                                    )
                                button2.setTextColor(
                                    ContextCompat.getColor(
                                        activity,
                                        R.color.translucentBlack
                                    )
                                )
                            }
                        } else {
                            clearInput1Button.visibility = View.INVISIBLE
                            button2.backgroundTintList =
                                resources.getColorStateList(R.color.transparent_white, activity.theme)
                            button2.setTextColor(
                                ContextCompat.getColor(
                                    activity,
                                    R.color.translucentBlack
                                )
                            )
                        }
                    }
                }
            )
            // Dismisses on back key-up but returns false, so the event is not consumed and the
            // dialog still gets its default back handling.
            dialog?.setOnKeyListener { dialogInterface, keyCode, event ->
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.action == KeyEvent.ACTION_UP)) {
                    try {
                        dialogInterface.dismiss()
                    } catch (ignored: Exception) {
                    }
                }
                false
            }
            // Hides the soft keyboard before closing so it does not stay over the activity.
            button1.setOnClickListener {
                KeyboardUtils.hideKeyboard(it)
                closeDialog()
            }
            // Both fields must hold something other than whitespace. "  " trims to empty, so a
            // blank first or second field shows the same error_input_empty2 toast.
            button2.setOnClickListener {
                val firstText = input1.text
                if ((firstText.trim()).isEmpty().not()) {
                    val secondText = input2.text
                    if ((secondText.trim()).isEmpty().not()) {
                        KeyboardUtils.hideKeyboard(it)
                        // A valid entry only hides the keyboard and closes the sheet. The text is
                        // not passed anywhere here.
                        closeDialog()
                    } else {
                        Toast.makeText(
                            activity,
                            getString(R.string.error_input_empty2),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    Toast.makeText(
                        activity,
                        getString(R.string.error_input_empty2),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }


}
