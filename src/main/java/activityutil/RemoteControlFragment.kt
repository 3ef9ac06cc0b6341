/*
 * Turns taps on the remote layout into string commands sent through the activity-scoped view
 * model's appRepository, with haptic feedback on most buttons. onViewCreated builds the keyboard
 * and voice helpers, binds the listeners and starts watching keyEvent. onResume requests keyboard
 * info again, and each reply opens or closes the keyboard dialog. The reconnect receiver lives
 * from onStart to onStop; it always calls reconnect, and the mic and connect buttons call it when
 * alreadyConnectedRemote is false. reconnect sets connectionStatus to Reconnect. Callbacks that
 * may arrive late go through runIfAttached, so they do nothing once the fragment or its activity
 * is gone.
 */
package activityutil

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.binding.RemoteDPadBinding
import app.casting.ControllerViewModel
import app.dialog2.KeyboardInputHandler
import app.dialog2.MicrophonePermissionHandler
import app.link.KeyBoardResponseModel
import app.permission.PermissionListener
import app.remote.ConnectionState
import app.remote.ui2.DebugLog
import app.input.KeyboardUtils
import app.util.registerReceiverCompat
import app.voice.BaseVoiceHandler
import app.voice.RecognitionVoiceHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.viewmodel.ViewModelOwner
import org.koin.android.viewmodel.ext.android.viewModel
import tv.remote.santacontrol.santatvremote.alltvremote.R
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.wifi.WifiTVRemoteActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.customviews.RemoteDPadView

/**
 * Fragment that provides the remote-control UI.
 *
 * Responsibilities:
 * - Bind click listeners to UI and delegate to [ControllerViewModel] for actions.
 * - Observe keyboard info and key events from the view model.
 * - Manage voice input handling and permission requests.
 */

class RemoteControlFragment : Fragment() {

    /**
     * Set only in onCreateView and read with safe calls, so any listener or callback that runs
     * without a view skips its UI work instead of throwing.
     */
    var binding: RemoteDPadBinding? = null // Variable to hold references to the views in the layout
        private set

    /**
     * Both helpers are built in onViewCreated from the host activity and are null before that;
     * every use is a safe call, so earlier calls do nothing.
     */
    private var connectionManager: KeyboardInputHandler? = null
    private var voiceSearch: BaseVoiceHandler? = null
    /**
     * Koin scopes this view model to the host activity, so the fragment shares one instance with
     * it; first access calls requireActivity, which throws if the fragment is not attached.
     */
    private val viewModel: ControllerViewModel by viewModel(owner = { ViewModelOwner.from(requireActivity()) })


    // ====== LIFECYCLE ======
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflated without attaching to container, because the fragment manager adds the returned
        // root itself.
        binding = RemoteDPadBinding.inflate(layoutInflater, container, false)
        return binding?.root
    }

    override fun onPause() {
        super.onPause()
        try {
            // Stops any running voice capture and clears the mic icon's selected state, so it does
            // not stay marked after the screen leaves; errors are swallowed.
            voiceSearch?.stopVoice()
            binding?.icon1?.setSelected(false)
        } catch (e: Exception) {
        }

    }

    override fun onResume() {
        super.onResume()
        try {
            // Runs on every resume, so keyboard info is requested again each time the screen comes
            // back.
            observeKeyboard()

        } catch (e: Exception) {
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregisterReceiver in onStop, so broadcasts arrive only while the fragment
        // is started.
        activity?.let { activity ->
            activity.registerReceiverCompat(
                reconnectReceiver,
                IntentFilter("reconnectFireTV")
            )
        }
    }

    override fun onStop() {
        super.onStop()
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException,
            // which the empty catch absorbs.
            activity?.unregisterReceiver(reconnectReceiver)

        } catch (e: Exception) {
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        connectionManager = activity?.let { act -> KeyboardInputHandler(act, viewModel) }
        // The cast requires the host to be WifiTVRemoteActivity; any other host throws
        // ClassCastException here.
        voiceSearch = activity?.let { act ->
            RecognitionVoiceHandler(
                act as WifiTVRemoteActivity,
                viewModel,
                lifecycleScope
            )
        }

        KeyboardUtils.setupHideKeyboard(view)

        // The listeners need binding, which onCreateView has already set; observeConnectionState
        // needs viewLifecycleOwner, which exists only from here until the view is destroyed.
        bindClickListeners()
        initViews()
        observeConnectionState()
    }

    /**
     * Passed to toggleVoice as the voice timeout: 40_000 ms is 40 seconds.
     */
    val timeoutMillis = 40_000L


    private fun observeKeyboard() {
        // Skipped when the fragment is detached or its activity is finishing or destroyed;
        // exceptions from the request are printed, not rethrown.
        runIfAttached {
            try {
                viewModel.requestAdCallback(activity) { info ->
                    onKeyboardInfoChanged(info as KeyBoardResponseModel)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun onKeyboardInfoChanged(info: KeyBoardResponseModel) {
        runIfAttached {
            // Dialog work is posted to the main thread through lifecycleScope, so it is cancelled
            // if the fragment's lifecycle is destroyed first.
            lifecycleScope.launch(Dispatchers.Main) {
                // The keyboard follows the TV: open while a text field there has focus, closed
                // otherwise.
                val dialog = connectionManager?.dialog
                // Only a literal true opens the dialog; false or null falls to the dismiss branch.
                // For example, true while the dialog is already showing changes nothing, so no
                // second dialog or watcher is added.
                if (info.propagatedFocus == true) {
                    if (dialog?.isShowing != true) {
                        connectionManager?.showDialog(false) { _, _ -> }
                        connectionManager?.attachWatcher()
                    }
                } else if (dialog?.isShowing == true) {
                    dialog.dismiss()
                }
            }
        }
    }


    private fun bindClickListeners(){
        binding?.let {
            it.icon1.setOnClickListener { view -> onMicClick(view) }
            it.icon5.setOnClickListener {  view -> onConnectClick(view) }
            it.card1.setOnClickListener { view -> onEmptyKeyClick(view) }
            it.card4.setOnClickListener { view-> onSleepClick(view) }
            // The pad's four diagonal quadrants map to directions: upper right to right, lower
            // right to down, lower left to left and upper left to up; position is not used.
            it.dPad.setOnItemClickListener(object : RemoteDPadView.OnDPadClickListener {
                override fun onCenterClick() {
                    binding?.dPad?.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                    viewModel.appRepository.sendCommand(activity, "select")
                }

                override fun onUpperRightClick(position: Int) {
                    binding?.dPad?.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                    viewModel.appRepository.sendCommand(activity, "dpad_right")
                }

                override fun onLowerRightClick(position: Int) {
                    binding?.dPad?.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                    viewModel.appRepository.sendCommand(activity, "dpad_down")
                }

                override fun onLowerLeftClick(position: Int) {
                    binding?.dPad?.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                    viewModel.appRepository.sendCommand(activity, "dpad_left")
                }

                override fun onUpperLeftClick(position: Int) {
                    binding?.dPad?.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                    viewModel.appRepository.sendCommand(activity, "dpad_up")
                }
            })

            it.icon2.setOnClickListener { view -> onBackClick(view) }
            it.icon4.setOnClickListener { view -> onHomeClick(view) }
            it.icon6.setOnClickListener { view -> onMenuClick(view) }
            it.icon9.setOnClickListener { view -> onRewindClick(view) }
            it.icon8.setOnClickListener { view -> onPlayClick(view) }
            it.icon3.setOnClickListener { view -> onForwardClick(view) }
            it.icon7.setOnClickListener { view -> onMuteClick(view) }
            it.icon11.setOnClickListener { view -> onVolumeUpClick(view) }
            it.icon10.setOnClickListener { view -> onVolumeDownClick(view) }
            // The phone's volume keys click these (handleConnectionState).
            it.divider2.setOnClickListener { view -> onVolumeUpClick(view) }
            it.divider1.setOnClickListener { view -> onVolumeDownClick(view) }
            it.card3.setOnClickListener { view -> onScanClick(view) }
        }
    }

    /**
     * Each button handler sends one command string through appRepository with the fragment's
     * current activity, which can be null after detach. The handlers differ only in the string and
     * in which view gives the haptic.
     */
    private fun onSleepClick(view: View) {
        viewModel.appRepository.sendCommand(activity, "sleep")
    }



    private fun onBackClick(view: View) {
        binding?.icon2?.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        viewModel.appRepository.sendCommand(activity, "back")
    }

    private fun onHomeClick(view: View) {
        binding?.icon4?.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        viewModel.appRepository.sendCommand(activity, "home")
    }

    private fun onMenuClick(view: View) {
        binding?.icon6?.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        viewModel.appRepository.sendCommand(activity, "menu")
    }

    private fun onRewindClick(view: View) {
        binding?.icon9?.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        viewModel.appRepository.sendCommand(activity, "rewind")
    }

    private fun onPlayClick(view: View) {
        binding?.icon8?.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        viewModel.appRepository.sendCommand(activity, "play")
    }

    private fun onForwardClick(view: View) {
        viewModel.appRepository.sendCommand(activity, "forward")
        binding?.icon3?.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
    }

    private fun onMuteClick(view: View) {
        binding?.icon7?.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        viewModel.appRepository.sendCommand(activity, "mute")
    }

    /**
     * Also reached through divider2's click, so a volume key press makes icon11 vibrate rather
     * than the divider.
     */
    private fun onVolumeUpClick(view: View) {
        viewModel.appRepository.sendCommand(activity, "volume_up")
        binding?.icon11?.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
    }

    /**
     * Also reached through divider1's click, so the haptic comes from icon10 whichever view was
     * clicked.
     */
    private fun onVolumeDownClick(view: View) {
        viewModel.appRepository.sendCommand(activity, "volume_down")
        binding?.icon10?.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
    }

    private fun onScanClick(view: View) {
        viewModel.appRepository.sendCommand(activity, "scan")
        binding?.card3?.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
    }

    private fun onMicClick(view: View) {


        // Without a connected remote, the tap only starts reconnect, and no permission is
        // requested.
        if (!viewModel.appRepository.alreadyConnectedRemote) {
            reconnect()
            return
        }
        else {
            activity?.let { act ->

                val h = (MicrophonePermissionHandler(act, object : PermissionListener {
                    // On grant, voice toggles on the mic icon with the 40-second timeout; on
                    // denial only a toast is shown.
                    override fun onGranted() {
                        voiceSearch?.toggleVoice(
                            binding?.icon1,
                            timeoutMillis
                        )
                    }

                    override fun onDenied(list: MutableList<String>) {
                        Toast.makeText(this@RemoteControlFragment.activity, "Permission Denied", Toast.LENGTH_SHORT).show()
                    }

                }))
                DebugLog.log("onPermissionGranted:checkPermision:  ")
                // onPermissionGranted is passed as the callback for checkAndRequest and toggles
                // voice the same way onGranted does.
                h.checkAndRequest(::onPermissionGranted)
            }

        }
    }

    private fun onPermissionGranted() {

        // Logs icon1's selected state, the same flag onPause clears when it stops voice.
        DebugLog.log("onPermissionGranted:granted: starting voice : ${binding?.icon1?.isSelected}")
        voiceSearch?.toggleVoice(binding?.icon1, timeoutMillis)
    }

    private fun onConnectClick(view: View) {
        // The cast requires a WifiTVRemoteActivity host. The other-remote check runs before the
        // connection check, so while another remote is in use the tap never triggers reconnect.
        if ((activity as WifiTVRemoteActivity).isUsingAnotherRemote()) {
            Toast.makeText(context, getString(R.string.using_another_remote), Toast.LENGTH_SHORT)
                .show()
            return
        } else {
            if (!viewModel.appRepository.alreadyConnectedRemote) {
                reconnect()
                return
            }
            // The haptic, dialog, watcher and keyboard request happen only once connected;
            // observeKeyboard then requests keyboard info again after the dialog opens.
            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            connectionManager?.showDialog(false) { _, _ -> }

            connectionManager?.attachWatcher()
            observeKeyboard()
        }
    }

    private fun onEmptyKeyClick(view: View) {
        viewModel.appRepository.sendCommand(activity, "")
    }

    private fun initViews() {
        // You can initialize any additional views or settings here
    }

    private fun observeConnectionState() {
        // Observed with viewLifecycleOwner, so the observer is removed when the view is destroyed
        // and added again on the next onViewCreated.
        viewModel.appRepository.keyEvent.observe(viewLifecycleOwner) {
            handleConnectionState(it)
        }
    }

    private fun handleConnectionState(state: Int?) {
        try {
            runIfAttached {
                // 24 matches Android's KeyEvent.KEYCODE_VOLUME_UP and clicks divider2, which means
                // volume up; -1 is ignored. Every other value, null included, clicks divider1,
                // which means volume down; for example, 25 (KEYCODE_VOLUME_DOWN) takes that path.
                when (state) {
                    -1 -> {
                    }

                    24 -> {
                        binding?.divider2?.performClick()
                    }

                    else -> {
                        binding?.divider1?.performClick()
                    }
                }
            }


        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // Sent by WifiTVRemoteActivity when the Fire TV asks to be paired again.
    private var reconnectReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // getString needs an attached fragment, and the receiver is registered only between
            // onStart and onStop, while the fragment is attached.
            Toast.makeText(context, getString(R.string.checking_connection), Toast.LENGTH_SHORT).show()
            reconnect()
        }
    }

    private fun reconnect() {
        Log.d("TAG", "reconnect: onReceiveCheckkkk")
        // The reconnect itself is left to code that reads connectionStatus; here it is only set to
        // Reconnect.
        viewModel.appRepository.connectionStatus.value = ConnectionState.Reconnect
    }


}
