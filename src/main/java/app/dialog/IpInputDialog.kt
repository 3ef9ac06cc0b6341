package app.dialog

import tv.remote.santacontrol.santatvremote.alltvremote.R
import app.adapters.TvOsAdapter
import app.binding.SearchPanelBinding
import app.ipaddress.IpAddressWatcher
import app.remote.TvPlatform
import app.input.KeyboardUtils
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import billing.runWhenActivityReady
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet where the user types a TV address and picks a platform from a horizontal list.
 * Connect hands both to the callback set through setCallBack and then closes the sheet.
 */
class IpInputDialog : BottomSheetDialogFragment() {

    /**
     * Receives a success flag, the raw unstripped text of the address field, and the chosen
     * platform. While it is null, Connect still closes the sheet but reports nothing.
     */
    private var callback: ((Boolean, String, TvPlatform) -> Unit)? = null
    /**
     * Set in onCreateView and read through binding?.apply in onViewCreated, so view setup runs
     * only when inflation produced a binding.
     */
    private var binding: SearchPanelBinding? = null
    private var adapter: TvOsAdapter? = null
    /**
     * Written by the adapter's selection listener. It keeps its value from an earlier showing for
     * as long as the shared instance lives, and callers can also set it directly.
     */
    var deviceType:TvPlatform? = null

    companion object {
        /**
         * One shared fragment at a time: getInstance returns the same object until it is
         * destroyed, so callback and deviceType carry over until then or until replaced.
         */
        private var instance: IpInputDialog? = null
        /**
         * Creates the fragment on the first call. Because onDestroy clears instance, the next call
         * after destruction builds a fresh fragment with no callback and no platform.
         */
        fun getInstance(): IpInputDialog {
            if (instance == null) instance = IpInputDialog()
            return instance!!
        }

        /**
         * Routes the dialog's own dismissal through the fragment's dismiss, so the fragment is
         * removed along with its window.
         */
        private fun onDialogDismissed(dialog: IpInputDialog, dialogInterface: DialogInterface?) {
            dialog.dismissDialog()
        }

        // Back key released closes the sheet
        private fun onDialogKey(dialog: IpInputDialog, dialogInterface: DialogInterface?,
                                keyCode: Int, event: KeyEvent): Boolean {
            // Only the key release is consumed, and the key-down returns false, so one press of
            // Back dismisses once.
            if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.dismissDialog()
                return true
            }
            return false
        }

        // Enables the connect button once the watcher reports a value of at least 8
        private fun updateConnectButton(binding: SearchPanelBinding, dialog: IpInputDialog, code: Int) {
            val button = binding.button
            val context = button.context
            // When the button has no context, neither its enabled state nor its colors change.
            if (context != null) {
                // For example, a code of 7 leaves the button disabled with the disabled text and
                // tint colors, while a code of 8 enables it and switches both colors.
                if (code >= 8) {
                    binding.button.isEnabled = true
                    button.setTextColor(ContextCompat.getColor(button.context, 2131100794))
                    button.backgroundTintList = button.resources.getColorStateList(2131099747,
                        dialog.activity?.theme)
                } else {
                    button.isEnabled = false
                    button.setTextColor(ContextCompat.getColor(context, 2131099877))
                    button.backgroundTintList = button.resources.getColorStateList(2131099746,
                        dialog.activity?.theme)
                }
            }
        }

        private fun onConnectClicked(binding: SearchPanelBinding, dialog: IpInputDialog, view: View) {
            // Passes submitIp to runWhenActivityReady, which supplies the Activity argument.
            dialog.runWhenActivityReady { activity -> submitIp(binding, dialog, activity) }
        }

        private fun submitIp(binding: SearchPanelBinding, dialog: IpInputDialog, activity: Activity) {
            // The text is trimmed before it is measured, so "  1.2 " counts as 3 characters and is
            // rejected. Any 4 or more trimmed characters pass, since no address format is checked
            // here.
            if (binding.edtIpEnter.text.trim().toString().isNotEmpty() &&
                binding.edtIpEnter.text.trim().toString().length >= 4) {
                if (dialog.deviceType == null) {
                    Toast.makeText(dialog.activity, dialog.activity?.getString(R.string.label_select_os),
                        Toast.LENGTH_SHORT).show()
                    return
                }
                KeyboardUtils.hideKeyboard(binding.edtIpEnter)
                // Validation used the trimmed text, but the callback gets the untrimmed text.
                dialog.callback?.invoke(true, binding.edtIpEnter.text.toString(), dialog.deviceType!!)
                dialog.dismissDialog()
            } else {
                Toast.makeText(dialog.activity, dialog.getString(R.string.search_a_device_enter_correct_ip_address),
                    Toast.LENGTH_SHORT).show()
            }
        }

        private fun onCancelClicked(dialog: IpInputDialog, view: View) {
            dialog.dismissDialog()
        }

        private fun onSheetCollapsed(dialog: IpInputDialog) {
            dialog.dismissDialog()
        }
    }

    fun setCallBack(callBack: (Boolean, String, TvPlatform) -> Unit) {
        this.callback = callBack
    }

    /**
     * Builds the sheet, sets its window background and its dismiss and key listeners, and opens it
     * fully expanded with dragging turned off.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        setupWindow(dialog)

        dialog.setOnDismissListener { onDialogDismissed(this, it) }
        dialog.setOnKeyListener { dialogInterface, keyCode, dialogEvent ->
            onDialogKey(this, dialogInterface, keyCode, dialogEvent)
        }

        (dialog as BottomSheetDialog).apply {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // With dragging disabled, the user cannot drag the sheet into STATE_COLLAPSED, which
            // the callback in onViewCreated treats as a close.
            behavior.isDraggable = false
            behavior.peekHeight = 2000
        }

        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set in onCreate, before onCreateDialog builds the dialog with it.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                               savedInstanceState: Bundle?): View? {
        binding = SearchPanelBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onPause() {
        super.onPause()
        // Pausing, for example when the user leaves the app, closes the sheet instead of keeping
        // it open across a resume.
        dismissDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The identity check stops an old fragment's destruction from clearing a newer instance
        // that getInstance has already handed out.
        if (instance === this) instance = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            list.layoutManager =
                LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = TvOsAdapter(object : TvOsAdapter.OsSelectedListener {
                override fun onOsSelected(wifiDeviceOSType: TvPlatform) {
                    this@IpInputDialog.deviceType = wifiDeviceOSType
                }
            })
            list.adapter = adapter
            // Items load only when the fragment has a context. Without one the list stays empty,
            // and Connect then always shows the select-platform toast.
            context?.let { adapter?.loadItems(it) }

            val textHandler: (Int) -> Unit = { code ->
                updateConnectButton(this@apply, this@IpInputDialog, code)
            }
            // One watcher object listens to both text changes and focus changes of the address
            // field, and it reports a code to textHandler.
            val textWatcher = IpAddressWatcher(edtIpEnter, textHandler)
            edtIpEnter.addTextChangedListener(textWatcher)
            edtIpEnter.onFocusChangeListener = textWatcher
            image.setOnClickListener { onCancelClicked(this@IpInputDialog, it) }

            // Connect reads the typed address; an empty or short one shows the invalid-address
            // toast.
            button.setOnClickListener {
            if (edtIpEnter.text.toString().trim().isNotEmpty() &&
                edtIpEnter.text.toString().trim().length >= 4) {
                // Selection is checked on the adapter's items, not on deviceType. If the adapter
                // is null, this comparison is false and the toast is skipped.
                if (adapter?.items?.none { it.selected } == true) {
                    Toast.makeText(context, getString(R.string.label_select_os),
                        Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                KeyboardUtils.hideKeyboard(edtIpEnter)
                // For LG_TV, ANDROID_TV_OLD, NONE or null, no callback runs, yet the sheet still
                // closes below.
                when (deviceType) {
                    TvPlatform.FIRE_TV -> callback?.invoke(true, edtIpEnter.text.toString(),
                        TvPlatform.FIRE_TV)
                    TvPlatform.ANDROID_TV_NEW -> callback?.invoke(true, edtIpEnter.text.toString(),
                        TvPlatform.ANDROID_TV_NEW)
                    TvPlatform.SAMSUNG_TV -> callback?.invoke(true, edtIpEnter.text.toString(),
                        TvPlatform.SAMSUNG_TV)
                    TvPlatform.LG_TV, TvPlatform.ANDROID_TV_OLD, null -> {} // noop
                    TvPlatform.ROKU_TV -> callback?.invoke(true, edtIpEnter.text.toString(),
                        TvPlatform.ROKU_TV)
                    TvPlatform.NONE -> {}
                }
                dismissDialog()
            } else {
                Toast.makeText(context, getString(R.string.search_a_device_enter_correct_ip_address),
                    Toast.LENGTH_SHORT).show()
            }
            }
        }

        // The fragment view's parent is the sheet container, which BottomSheetBehavior.from needs.
        // It throws if that view has no BottomSheetBehavior attached.
        val dialogView = view.parent as View
        val bottomSheetBehavior = BottomSheetBehavior.from(dialogView)
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // A collapse closes the sheet instead of leaving it at peek height.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) onSheetCollapsed(this@IpInputDialog)
            }
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }

    private fun setupWindow(dialog: Dialog) {
        val window = dialog.window
        window?.let {
            // The screen metrics are read only to get the height used for the inset below.
            val displayMetrics = DisplayMetrics()
            window.windowManager.defaultDisplay.getMetrics(displayMetrics)
            val background = GradientDrawable()
            val backgroundForeground = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(ContextCompat.getColor(requireContext(), R.color.color_page_background))
            }
            val layers = arrayOf<Drawable>(background, backgroundForeground)
            val layerDrawable = LayerDrawable(layers).apply {
                // Insetting layer 1's top by the full screen height pushes the page-colored layer
                // below the visible area. That leaves the uncolored first GradientDrawable as the
                // window background behind the sheet.
                setLayerInsetTop(1, displayMetrics.heightPixels)
            }
            window.setBackgroundDrawable(layerDrawable)
        }
    }

    /**
     * Every close path in this class ends here: dismiss, Back, cancel, collapse, pause and
     * Connect.
     */
    private fun dismissDialog() { dismiss() }
}
