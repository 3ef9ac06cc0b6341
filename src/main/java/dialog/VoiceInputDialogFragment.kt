/*
 * Shows a full-screen voice-input overlay of Lottie animations over a blurred screenshot of the
 * host activity. getInstance hands out one shared instance, and display shows or hides it and
 * stores the callback run on dismissal. A first back press on the dialog only shows an exit hint.
 * A second back within two seconds, a tap on the icon, or the fragment pausing closes it at once
 * and clears voice mode in WifiTVRemoteActivity.
 */
package dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.analytics2.AnalyticsEvents
import app.binding.LottieItemBinding
import app.features.BlurUtil
import com.airbnb.lottie.LottieDrawable
import tv.remote.santacontrol.santatvremote.alltvremote.R
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.wifi.WifiTVRemoteActivity

class VoiceInputDialogFragment : DialogFragment() {

    private var binding: LottieItemBinding? = null

    private var dismissCallback: (() -> Unit)? = null

    /**
     * Set while the exit hint is on screen; a back press while it is true closes the dialog
     * instead of hinting again.
     */
    private var toastShown = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LottieItemBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenMatchDialog)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)

        // Registered with this fragment as lifecycle owner, so it swallows back presses sent to
        // the activity's dispatcher only while the fragment is at least started.
        requireActivity().onBackPressedDispatcher.addCallback(this, BackPressHandler())

        // Replaces the listener set in onCreateDialog with the same behaviour: only the key-up of
        // back acts, and returning false leaves the event unconsumed.
        dialog?.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                dismissInternal()
            }
            false
        }

       binding?.let {
           resizeToWidthFraction(activity, it.secondAnimation)
           it.firstAnimation.setLayerType(View.LAYER_TYPE_HARDWARE, null)
           it.firstAnimation.repeatCount = LottieDrawable.INFINITE

           it.iconView.setOnClickListener {
               try {
                   dismissInternal(immidateDismiss = true)
               } catch (e: Exception) {
                   e.printStackTrace()
               }
           }

       }

    }
    /**
     * Sets both sides to 40% of the display width, so 1080 px gives a 432×432 view; with a null
     * activity the metrics stay zero, and so does the size.
     */
    private fun resizeToWidthFraction(activity: Activity?, view: View?) {
        val displayMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)

        val layoutParams = view?.layoutParams
        layoutParams?.height = (displayMetrics.widthPixels * 0.4).toInt()
        layoutParams?.width = (displayMetrics.widthPixels * 0.4).toInt()
        view?.layoutParams = layoutParams
    }
    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        blurBackground(dialog)
      }

    // Consumes back presses without doing anything.
    class BackPressHandler : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() { }
    }

    /**
     * Builds the dialog with the full-screen style and the slide animation, and logs an analytics
     * tag each time a dialog is created.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?) = StyledDialog(requireContext()).apply {
        window?.setWindowAnimations(R.style.AppTheme_Left_Slide)
        setCanceledOnTouchOutside(false)
        AnalyticsEvents.registerTagEvent("VoiceInputDialog_Dialog")

        setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                dismissInternal()
            }
            false
        }

        setCancelable(false)
    }
    private fun blurBackground(
            dialog: Dialog?
    ) {
        // Draws the activity's root view into a bitmap, blurs it with radius 25 and sets the
        // result as the dialog window's background.
        val bitmapShot = captureView(requireActivity().window.decorView.rootView)
        val blurred = BlurUtil.blurBitmap(requireContext(), bitmapShot, 25f)
        dialog?.window?.setBackgroundDrawable(BitmapDrawable(resources, blurred))
    }
    private fun captureView(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }
    override fun onCancel(dialog: DialogInterface) {}

    class StyledDialog(context: Context) : Dialog(context, R.style.FullScreenMatchDialog)

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        dismissCallback = null
        // Clears the shared instance only if it still points here, so a newer instance from
        // getInstance is kept.
        if (instance === this) {
            instance = null
        }
    }

    override fun onPause() {
        super.onPause()
        // Any pause, such as the app going to the background, closes the dialog at once and skips
        // the exit hint.
        dismissInternal(immidateDismiss = true)
    }

    /**
     * With immidateDismiss, the host's voice flag is cleared, the stored callback runs and the
     * dialog closes; otherwise the hint is shown. An exception, including a failed cast, is
     * printed and skips the remaining steps.
     */
    private fun dismissInternal(immidateDismiss: Boolean = false) {
        try {
            if (immidateDismiss) {
                (activity as WifiTVRemoteActivity).setVoiceActive(false)
                dismissCallback?.invoke()
                dialog?.dismiss()
            } else {
                showExitHint()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * The first call shows the toast and clears the flag after 2000 ms on the main thread; a call
     * inside that window dismisses immediately.
     */
    private fun showExitHint() {
        if (toastShown) {
            dismissInternal(true)
            return
        }
        toastShown = true
        Toast.makeText(activity, getString(R.string.q_use_q_q_exit_editing_mode), Toast.LENGTH_SHORT).show()
        Handler(Looper.getMainLooper()).postDelayed({ toastShown = false }, 2000)
    }

    companion object {

        private var instance: VoiceInputDialogFragment? = null

        fun getInstance(): VoiceInputDialogFragment {
            if (instance == null) {
                instance = VoiceInputDialogFragment()
            }
            return instance!!
        }
    }

    /**
     * Stores the callback before acting. Showing is skipped if the fragment is already added, and
     * hiding closes the dialog at once without the hint.
     */
    fun display(fragmentManager: FragmentManager, show: Boolean, dismissCallback: () -> Unit = {}) {
        this.dismissCallback = dismissCallback
        try {
            if (show) {
                if (!isAdded)
                show(fragmentManager, "VoiceInputDialog")
            } else {
                dismissInternal(true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
