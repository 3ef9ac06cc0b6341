/*
 * Shows a bottom sheet where the user types a pairing code for an Android TV connection, reached
 * through the shared instance from get(). The pair button hands the typed text to the callback
 * from setCallback, and starts the loading spinner when the activity is not finishing and no TV is
 * connected yet. The sheet closes when setLoading(false) is called or when an
 * "ANDROID_TV_CONNECTED" broadcast arrives while the fragment is resumed; both paths stop the
 * spinner and dismiss 500 ms later. The receiver is registered in onResume and unregistered in
 * onPause, with one more attempt in onDestroy.
 */
package app.dialog

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.util.DisplayMetrics
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.content.ContextCompat
import app.util.registerReceiverCompat
import app.binding.LoadingButtonInputBinding
import app.casting.ControllerViewModel
import app.remote.ui2.DebugLog
import app.input.KeyboardUtils
import billing.runWhenActivityReady
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.android.viewmodel.ext.android.getViewModel
import tv.remote.santacontrol.santatvremote.alltvremote.R
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.wifi.SearchDeviceActivity

class PairingDialogFragment : BottomSheetDialogFragment() {

    private var binding: LoadingButtonInputBinding? = null
    private var connectEnabled: Boolean = false
    /**
     * Koin resolves the view model on first read; NONE skips locking, so reads must stay on one
     * thread, as the UI callbacks here do.
     */
    private val viewModel: ControllerViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<ControllerViewModel>() }

    private val androidConnectReceiver = AndroidConnectReceiver()
    /**
     * Set by the caller before pressing pair; in this class it is only invoked by the pair button,
     * always with false and the entered text.
     */
    private var callback: ((Boolean, String) -> Unit)? = null
    fun setCallback(callBack : (Boolean, String) -> Unit){
        callback  = callBack
    }
    private var enteredSecret: String? = ""
    fun getBinding(): LoadingButtonInputBinding? {
        return binding
    }

    /**
     * Does nothing if the activity is not ready or the view has no binding; true only starts the
     * spinner, while false stops it and then dismisses.
     */
    fun  setLoading(isLoading : Boolean){
        runWhenActivityReady {activity->
            binding?.let {
                if (isLoading){
                    it.loadingButton.startLoading()
                }else{
                    it.loadingButton.stopLoading()
                    // Readiness is checked again after the 500 ms delay, since the fragment may
                    // have left its activity in between; any exception from dismiss is swallowed.
                    Handler(Looper.getMainLooper()).postDelayed( {
                        runWhenActivityReady {
                            try {
                                dismiss()
                            } catch (ex : Exception) {
                            }
                        }
                    },500)
                }
            }

        }
    }

    // Closes the dialog once the Android TV reports a successful connection
    private inner class AndroidConnectReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {

            Log.d("androidConnectReceiver", "onReceive: "+intent?.action)
            // Only this action acts, matching the filter used in onResume; other intents are
            // logged and ignored.
            if (intent?.action == "ANDROID_TV_CONNECTED") {
                runWhenActivityReady {
                    binding?.loadingButton?.stopLoading()
                    Handler(Looper.getMainLooper()).postDelayed({
                        try {
                            try {
                                dismiss()
                            } catch (ex : Exception) {
                            }

                            // This runs after dismiss, so if the fragment has already left its
                            // activity, activity is null, the check fails and onTvConnected is not
                            // called.
                            if (activity is SearchDeviceActivity){
                                (activity as SearchDeviceActivity).onTvConnected("Android")
                            }
                        } catch (e: Exception) {
                        }
                    }, 500)
                }

            }

        }
    }

    private  var secretEdt: EditText ?=null

    companion object {
        /**
         * One shared fragment is returned by every get() call until it is destroyed, so the
         * callback and binding set on one showing are present until then.
         */
        private var INSTANCE: PairingDialogFragment? = null

        fun get(): PairingDialogFragment {
            if (INSTANCE == null) {
                INSTANCE = PairingDialogFragment()
            }
            return INSTANCE!!
        }
    }



    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Closing the dialog by any route also dismisses the fragment; an exception from a
        // repeated dismiss is swallowed.
        dialog.setOnDismissListener {
            try{
                dismiss()

            }catch (ex : java.lang.Exception){

            }

        }
        // With the dialog not cancelable, outside touches do nothing, and back is handled only by
        // the key listener below.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.setOnKeyListener { dialog, keyCode, event ->
            val EVENT_ACTION = event.action
            // Only key-up is handled, so a back press dismisses once; key-down and other keys
            // return false and go on to normal handling.
            if (EVENT_ACTION == KeyEvent.ACTION_UP) {
                when (keyCode) {
                    KeyEvent.KEYCODE_BACK -> {


                        try{
                            dismiss()

                        }catch (ex : java.lang.Exception){

                        }

                        return@setOnKeyListener true
                    }



                    else -> return@setOnKeyListener false
                }
            }
            false
        }

        val bottomSheetDialog = dialog as BottomSheetDialog
        // Expanded, not hideable and with a large peek height, the sheet opens at full size and
        // cannot be dragged away.
        bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheetDialog.behavior.isHideable = false
        bottomSheetDialog.behavior.peekHeight = 2000

        val window = dialog.getWindow()

        if (window != null) {
            val metrics = DisplayMetrics()
            window.windowManager.defaultDisplay.getMetrics(metrics)

            val drawable1 = GradientDrawable()
            val drawable2 = GradientDrawable()
            drawable2.shape = GradientDrawable.RECTANGLE
            // Here you can provide a background colour
            drawable2.setColor(ContextCompat.getColor(requireContext(), R.color.black_full_opacity))
            val layerDrawable = LayerDrawable(arrayOf(drawable1, drawable2))
            // The black layer is inset from the top by the display height, so on a full-height
            // window it starts at the bottom edge; for a 2340 px display it begins at y = 2340,
            // and the first layer, which has no colour set, lies above it.
            layerDrawable.setLayerInsetTop(1, metrics.heightPixels)
            // Set layered drawable as background
            window.setBackgroundDrawable(layerDrawable)
        }

        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL,
            R.style.AppBottomSheetDialogTheme
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LoadingButtonInputBinding.inflate(inflater, container, false)
        // The binding is set on the line above, so the non-null assertion holds here.
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only clears the shared slot if it still points at this fragment, so a newer instance
        // made by get() is kept.
        if (INSTANCE === this) {
            INSTANCE = null
        }
        try{
            // The receiver is normally already removed in onPause, so this call usually throws,
            // and the exception is swallowed, as it is if the fragment has no context.
            requireContext().unregisterReceiver(androidConnectReceiver)

        }catch (ex : Exception){

        }
    }

    override fun onPause() {
        super.onPause()
        try {
            activity?.unregisterReceiver(androidConnectReceiver)
        } catch (ex : Exception) {
        }
    }

    override fun onResume() {
        super.onResume()

        // Registered on each resume and removed on each pause, so connection broadcasts are
        // handled only while the sheet is in the foreground.
        activity?.registerReceiverCompat(androidConnectReceiver, IntentFilter("ANDROID_TV_CONNECTED"))

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            DebugLog.log("secretEdt ")
            activity.let({
                if(it is SearchDeviceActivity){
                    // For a device reported as new, return@let leaves the lambda and skips the
                    // old-TV check; every branch here only writes log lines.
                    val  result = it.controllerViewModel.appRepository.isAndroidTvNew(viewModel.appRepository.getConnectedDevice())
                    if (result){
                        DebugLog.log("secretEdt new Android" )

                        return@let
                    }
                }
                if (it is SearchDeviceActivity){
                    val  result = it.controllerViewModel.appRepository.isOldAndroidTv()
                    if (result){
                        DebugLog.log("secretEdt Old Android" )

                    }else{
                        DebugLog.log("secretEdt Old Android" )

                    }
                }else{
                    DebugLog.log("secretEdt Old Android" )

                }
            })


            // Focus is requested half a second after the view is created.
            Handler(Looper.getMainLooper()).postDelayed({
                editText.requestFocus()
                secretEdt?.requestFocus()
            }, 500)


            val filterAllCaps = InputFilter.AllCaps()
            // setFilters replaces any filters already on the field, leaving only upper-casing;
            // typed letters reach the callback in capitals.
            editText.setFilters(arrayOf<InputFilter>(filterAllCaps))
            btnPair.setOnClickListener { btn ->

                DebugLog.log("isConnectBtnEnable : " + connectEnabled)
                    KeyboardUtils.hideKeyboard(
                        btnPair
                    )
                    if (activity != null){
                        // The spinner starts only when the activity is not finishing and no
                        // Android TV is connected yet, but the callback below is invoked in every
                        // case.
                        if (!activity!!.isFinishing() &&!viewModel.appRepository.isAndroidTvConnected()){
                            loadingButton.startLoading()

                        }
                    }
                    DebugLog.log("onPinRequested: enteredSecret :  " + enteredSecret)
                    callback?.invoke(false,editText.text.toString())
            }


            // The close icon calls disconnectAndroidTv before and after hiding the keyboard, then
            // dismisses; any exception along the way is swallowed and the sheet may stay open.
            imageView.setOnClickListener(View.OnClickListener {
                try {
                    viewModel.disconnectAndroidTv(activity)
                     runWhenActivityReady{
                     }
                     KeyboardUtils.hideKeyboard(
                         btnPair
                     )
                    viewModel.disconnectAndroidTv(activity)
                    dismiss()
                } catch (e: Exception) {
                }
            })
        }


    }


}
