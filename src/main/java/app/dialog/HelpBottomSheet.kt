/*
 * Shows a help menu as a bottom sheet that opens fully expanded and cannot be dragged away, and
 * routes each of its three entries to HelpActivity after storing the chosen menu type (IR, Wi-Fi
 * or screen mirroring) in the repository of the activity-scoped RemoteViewModel. Callers get one
 * shared fragment through getInstance, and onDestroy clears that cache so the next request builds
 * a new one. The sheet closes when it is collapsed, when the back key is released, when the close
 * icon is tapped, and whenever the fragment pauses, including when HelpActivity is started over
 * it. The dialog window gets a two-layer background drawable before it is shown.
 */
package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.adapters.DeviceMenuAdapter
import app.binding.LocaleItemBinding
import app.casting.RemoteViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.android.viewmodel.ViewModelOwner
import org.koin.android.viewmodel.ext.android.viewModel
import tv.remote.santacontrol.santatvremote.alltvremote.R
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.help.HelpActivity

class HelpBottomSheet() : BottomSheetDialogFragment() {

    private var binding: LocaleItemBinding? = null
    /**
     * The owner is the hosting activity, so this is the same RemoteViewModel instance that other
     * fragments of that activity resolve, and the menu type written below lands in its shared
     * repository; touching it while detached throws from requireActivity.
     */
    val viewModel by viewModel<RemoteViewModel>(owner = {
        ViewModelOwner.from(
            requireActivity()
        )
    })


    /**
     * The fragment is one shared object, created on first request and cleared when it is
     * destroyed. Until then, every caller gets the same fragment and its fields.
     */
    companion object {
        private var instance: HelpBottomSheet? = null

        // Returns the cached fragment when present; because onDestroy nulls the cache, a call
        // after destruction gets a fresh fragment rather than a dead one.
        fun getInstance(): HelpBottomSheet {
            if (instance == null) {
                instance = HelpBottomSheet()
            }
            return instance!!
        }
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog =
            super.onCreateDialog(savedInstanceState)
        setupWindowBackground(dialog)
        // The dialog's own dismissal is also routed through dismissSheet, so the fragment is
        // removed together with its dialog.
        dialog.setOnDismissListener { dialogInterface ->
            onSheetDismissed(dialogInterface)
        }
        dialog.setOnKeyListener { di: DialogInterface, keyCode: Int, event: KeyEvent ->
            onBackKey(
                di,
                keyCode,
                event
            )
        }
        (dialog as BottomSheetDialog).behavior.apply {
            // Because isHideable is false, a downward drag cannot reach the hidden state; a drag
            // that settles as collapsed is caught by the callback in onViewCreated instead, which
            // dismisses the sheet.
            state = BottomSheetBehavior.STATE_EXPANDED
            isHideable = false
            peekHeight = 2000
        }

        return dialog
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run here, before onCreateDialog, because it only affects dialogs created
        // after the call.
        setStyle(STYLE_NORMAL, 2132017460)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LocaleItemBinding.inflate(
            inflater, container, false
        )
        return binding?.root
    }

    override fun onPause() {
        super.onPause()
        // Dismissing allows state loss, so no exception is thrown if the state has already been
        // saved when this runs.
        dismissSheet()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // The identity check stops an older, already replaced fragment from clearing a newer
        // cached instance when it is destroyed later.
        if (instance === this) {
            instance = null
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val parent = view.parent as View
        // The behavior lives on the sheet container that wraps this view, not on the view itself,
        // so it is looked up from the parent.
        val bottomSheetBehavior = BottomSheetBehavior.from(parent)
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Collapsing the sheet closes it
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    dismissSheet()
                }
            }
        })
        // The frame numbers do not follow the menu order: frameLayout1 opens IR, frameLayout3
        // Wi-Fi and frameLayout2 screen mirroring.
        binding?.apply {
            iconImage.setOnClickListener {
                onCloseClicked(it)
            }
            frameLayout1.setOnClickListener {
                onIrClicked(it)
            }
            frameLayout3.setOnClickListener {
                onWifiClicked(it)
            }
            frameLayout2.setOnClickListener {
                onScreenMirroringClicked(it)
            }
        }


    }


    private fun dismissSheet() {
        dismissAllowingStateLoss()
    }


    private fun onSheetDismissed(di: DialogInterface) {
        dismissSheet()
    }


    private fun onBackKey(di: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        // Only the key release is handled; returning true consumes it so the dialog's default back
        // handling does not also run, while every other key returns false and passes through.
        return if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            dismissSheet()
            true
        } else false
    }


    private fun onCloseClicked(view: View) {
        this.dismiss()
    }


    private fun onIrClicked(view: View) {
        // Only this entry dismisses before starting HelpActivity; the Wi-Fi and mirroring entries
        // rely on onPause to close the sheet once the activity covers it.
        this.dismiss()
        viewModel.appRepository.menuType = DeviceMenuAdapter.MenuType.IR
        startActivity(
            Intent(
                context,
                HelpActivity::class.java
            )
        )

    }


    private fun onWifiClicked(view: View) {
        viewModel.appRepository.menuType = DeviceMenuAdapter.MenuType.WIFI
        startActivity(
            Intent(
                context,
                HelpActivity::class.java
            )
        )
    }


    private fun onScreenMirroringClicked(view: View) {
        viewModel.appRepository.menuType = DeviceMenuAdapter.MenuType.ScreenMirroring
        startActivity(
            Intent(
                context,
                HelpActivity::class.java
            )
        )
    }


    private fun setupWindowBackground(dialog: Dialog) {
        dialog.window?.let { window ->
            val displayMetrics = DisplayMetrics()
            window.windowManager.defaultDisplay.getMetrics(displayMetrics)
            // The colored layer is pushed down by the full screen height
            val layerDrawable = LayerDrawable(
                arrayOf(
                    GradientDrawable(), GradientDrawable().apply {
                        shape = GradientDrawable.RECTANGLE
                        setColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.otp_transparet_bg
                            )
                        )
                    }
                )
            ).apply {
                // Example: on a display 2000 px tall, the colored rectangle starts 2000 px below
                // the window top, so within a window no taller than the screen it has no visible
                // area.
                setLayerInsetTop(1, displayMetrics.heightPixels)
            }
            window.setBackgroundDrawable(layerDrawable)
        }
    }


}
