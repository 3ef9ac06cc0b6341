/*
 * Displays a native ad that is already loaded and held in the repository of the activity-scoped
 * RemoteViewModel, inside a bottom sheet whose Material container is made transparent when the
 * dialog shows. After the view is created, the ad's headline, body, call to action and icon are
 * copied into views inside sectionView, and the ad is then attached to its NativeAdView. Tapping
 * endFrame only invokes the constructor callback; this class does not dismiss itself there, so
 * closing is left to that callback.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.casting.RemoteViewModel
import app.binding.SplitLayoutBinding
import billing.runWhenActivityReady
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.android.viewmodel.ViewModelOwner
import org.koin.android.viewmodel.ext.android.viewModel
import tv.remote.santacontrol.santatvremote.alltvremote.R

/**
 * The callback defaults to a no-op, in which case tapping endFrame has no effect.
 */
class NativeAdBottomSheet(private val callBackDismiss: () -> Unit = {}) :
    BottomSheetDialogFragment() {

    private var binding: SplitLayoutBinding? = null
    val viewModel by viewModel<RemoteViewModel>(owner = {
        ViewModelOwner.from(
            requireActivity()
        )
    })


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog =
            super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener { dialogInterface ->
            onDialogShow(dialogInterface)
        }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SplitLayoutBinding.inflate(
            inflater, container, false
        )
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        runWhenActivityReady {
            // The Activity handed in is not used by showNativeAd, which reads the ad from the view
            // model.
            showNativeAd(it)
        }
        binding?.apply {
            endFrame?.setOnClickListener {
                onDismissClicked(it)
            }
        }
    }

    private fun showNativeAd(activity: Activity) {

        // When no ad is stored, nothing is bound and the ad view keeps the visibility set by its
        // layout.
        viewModel.appRepository.exitNativeAd?.let { nativeAd ->
            val nativeAdView = binding?.sectionView?.nativeAdView
            populateNativeAdView(nativeAd, nativeAdView)
        }
    }


    private fun onDialogShow(di: DialogInterface) {
        makeBackgroundTransparent(di)
    }

    private fun onDismissClicked(view: View) {
        callBackDismiss()
    }

    // design_bottom_sheet is the Material container that wraps the content; clearing its
    // background lets the theme's rounded corners show, and the method returns quietly if the
    // container is absent.
    private fun makeBackgroundTransparent(dialogInterface: DialogInterface) {
        val bottomSheetDialog = dialogInterface as BottomSheetDialog
        val frameLayout =
            bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) ?: return
        frameLayout.setBackgroundColor(Color.TRANSPARENT)
    }


    fun populateNativeAdView(nativeAd: NativeAd?, adView: NativeAdView?) {
        if (adView != null && nativeAd != null) {
            try {
                // If the binding has already been cleared, this throws, and the catch below leaves
                // the ad unshown.
                val frame = binding?.sectionView?.root!!
                adView.headlineView = frame.findViewById<TextView>(R.id.primary)
                adView.callToActionView = frame.findViewById<View>(R.id.cta)
                adView.iconView = frame.findViewById<ImageView>(R.id.icon)
                adView.bodyView = frame.findViewById<TextView>(R.id.body)
                (adView.headlineView as TextView).text = nativeAd.headline
                (adView.bodyView as TextView).text = nativeAd.body
                (adView.headlineView as TextView).isSelected = true
                if (nativeAd.callToAction == null) {
                    // INVISIBLE, not GONE, keeps the button's space so the layout does not shift
                    // when an ad has no call to action.
                    adView.callToActionView?.visibility = View.INVISIBLE
                } else {
                    adView.callToActionView?.visibility = View.VISIBLE
                    (adView.callToActionView as TextView).text = nativeAd.callToAction
                }
                if (nativeAd.icon == null) {
                    adView.iconView?.visibility = View.INVISIBLE
                } else {
                    (adView.iconView as ImageView).setImageDrawable(nativeAd.icon?.drawable)
                    adView.iconView?.visibility = View.VISIBLE
                }
                // The asset views are assigned before setNativeAd, so the ad SDK registers them
                // for click and impression tracking.
                adView.setNativeAd(nativeAd)
                adView.visibility = View.VISIBLE
            } catch (e: Exception) {
                // Failures while binding the ad are ignored
            }
        }
    }

    // Supplies the theme the dialog fragment uses when it builds the dialog.
    override fun getTheme(): Int {
        return R.style.RoundedCornersBottomSheetDialogTheme
    }

}
