/*
 * Shows a TV remote screen whose buttons, volume keys and dpad send RemoteCommand key presses
 * through the repository of an activity-scoped ControllerViewModel. The key-press paths first
 * check alreadyConnectedRemote and, when it is false, publish ConnectionState.Reconnect instead of
 * sending. Holding a volume key starts a main-thread runnable that resends the key every 100 ms
 * until the finger lifts. The options button toggles a mouse mode that hands the touch pad and the
 * phone's sensors to mouse controllers. In that mode dpad gestures move or click the TV pointer
 * through MouseControl, and onDestroyView turns the mode off again.
 */
package activityutil

import touch.DpadTouchListener
import app.input.KeyboardUtils
import app.binding.TouchRemoteBinding
import app.casting.ControllerViewModel
import app.features.NetworkUtils
import app.files.RemoteCommand
import app.files.SensorMouseController
import app.files.TouchMouseController
import com.connectsdk.service.capability.MouseControl
import app.remote.ConnectionState
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import org.koin.android.viewmodel.ViewModelOwner
import org.koin.android.viewmodel.ext.android.viewModel
import tv.remote.santacontrol.santatvremote.alltvremote.R

class RemoteControlFragment2 : Fragment(), View.OnClickListener {

    /**
     * Set in onCreateView and never cleared here, so every use goes through a safe call and does
     * nothing when the view is absent.
     */
    var binding: TouchRemoteBinding? = null
    /**
     * Resolved lazily and owned by the activity, so other fragments of the same activity share
     * this instance; the first access needs the fragment to be attached, because requireActivity
     * throws otherwise.
     */
    private val viewModel: ControllerViewModel by viewModel(owner = { ViewModelOwner.from(requireActivity()) })
    /**
     * Bound to the main looper, so the repeat runnable runs on the UI thread alongside the touch
     * handlers that start and stop it.
     */
    var mainThreadHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Holds the key that the repeat runnable resends on each run.
     */
    private var currentCommand: RemoteCommand? = null
    /**
     * Offset given to MouseControl.move for one dpad gesture in mouse mode; the sign picks the
     * direction.
     */
    private val MOUSE_STEP = 20.0
    /**
     * Sends nothing itself; it only publishes Reconnect on the repository's connectionStatus for
     * whatever observes it.
     */
    fun requestReconnect() {
        viewModel.appRepository.connectionStatus.value = ConnectionState.Reconnect
    }


     /**
      * Connection check first, then the key press; any exception is printed rather than thrown to
      * the click handler.
      */
     fun sendCommand(remoteCommand: RemoteCommand) {
        try {
            if (!viewModel.appRepository.alreadyConnectedRemote) {
                requestReconnect()
                return
            }

            // If the fragment is detached, activity is null and the press is dropped without an
            // error.
            activity?.let {
                viewModel.appRepository.sendKeyPress(it, remoteCommand)
            }

            if (activity != null)
                view?.id
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Vibrates before the connection check, so a refused press still gives feedback; shouldViber
     * adds a second pulse once the check passes, and the repeat loop passes false to get a single
     * pulse per repeat.
     */
    fun sendCommandWithHaptics(remoteCommand: RemoteCommand, shouldViber: Boolean) {
        try {
            view?.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)

            if (!viewModel.appRepository.alreadyConnectedRemote) {
                requestReconnect()
                return
            }

            if (shouldViber)
                view?.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)

            view?.tag
            viewModel.appRepository.sendKeyPress(activity, remoteCommand)


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Self-scheduling loop: each run sends currentCommand and queues the next run, so it keeps
     * going until stopRepeat removes it.
     */
    private val repeatRunnable: Runnable = object : Runnable {
        override fun run() {
            currentCommand?.let {command ->
                sendCommandWithHaptics(command, false)
            }

            // Reposts even when currentCommand is null; a 350 ms hold sends at roughly 0, 100, 200
            // and 300 ms, four presses.
            mainThreadHandler.postDelayed(this, 100) // Repeat every 100ms
        }
    }

    /**
     * Returns before arming the loop when not connected, so no runnable is posted and stopRepeat
     * later has nothing to remove.
     */
    private fun startRepeat(command: RemoteCommand) {
        if (!viewModel.appRepository.alreadyConnectedRemote) {
            requestReconnect()
            return
        }

        currentCommand = command
        // Posting rather than calling run() makes the first send happen on the next main-loop pass
        // instead of inside the touch callback.
        mainThreadHandler.post(repeatRunnable)
    }

    /**
     * Removing the single pending post ends the loop, because only a run can schedule the next
     * one.
     */
    private fun stopRepeat() {
        mainThreadHandler.removeCallbacks(repeatRunnable)
        currentCommand = RemoteCommand.VolumeDown
    }

    /**
     * Reached for optionsButton, moreButton and playPauseButton; the connection check comes before
     * the haptic pulse, so a refused tap does not vibrate.
     */
    override fun onClick(v: View?) {
        if(!viewModel.appRepository.alreadyConnectedRemote){
            requestReconnect()
            return
        }

        v?.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        try {
            if (v != null) {
                // moreButton also reaches onClick and falls through.
                when (v.id) {
                    R.id.optionsButton -> binding?.touchPad?.let { toggleMouse(it) }
                    // The button's selected flag is the only play state kept: a first tap on an
                    // unselected button selects it and sends Play, and the next tap clears it and
                    // sends Pause.
                    R.id.playPauseButton -> if (v.isSelected) {
                        v.isSelected = false
                        sendCommand(RemoteCommand.Pause)
                    } else {
                        v.isSelected = true
                        sendCommand(RemoteCommand.Play)
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container.
        binding = TouchRemoteBinding.inflate(
            inflater, container, false
        )
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        KeyboardUtils.hideKeyboard(view)

        // A view holds one click listener, so each later setOnClickListener replaces the earlier
        // one: the volume buttons end with the FromButton handlers and home ends with
        // sendHomeFromMenu.
        binding?.volumeUpButton?.setOnClickListener { sendVolumeUp(it) }
        binding?.volumeDownButton?.setOnClickListener { sendVolumeDown(it) }
        binding?.volumeUpButton?.setOnClickListener { sendVolumeUpFromButton(it) }
        binding?.volumeDownButton?.setOnClickListener { sendVolumeDownFromButton(it) }
        // Both volume touch handlers return true for every event, so touches on these buttons go
        // through the hold-to-repeat path, not the click listeners.
        binding?.volumeDownButton?.setOnTouchListener { v, event -> handleVolumeDownTouch(v, event) }
        binding?.volumeUpButton?.setOnTouchListener { v, event -> handleVolumeUpTouch(v, event) }
        binding?.backButton?.setOnClickListener { sendBack(it) }
        binding?.homeButton?.setOnClickListener { sendHome(it) }
        binding?.optionsButton?.setOnClickListener(this)
        binding?.moreButton?.setOnClickListener(this)
        binding?.homeButton?.setOnClickListener { sendHomeFromMenu(it) }
        binding?.nextButton?.setOnClickListener { sendNext(it) }
        binding?.previousButton?.setOnClickListener { sendPrevious(it) }
        binding?.playPauseButton?.setOnClickListener(this)
        binding?.rewindButton?.setOnClickListener { sendRewind(it) }
        binding?.fastForwardButton?.setOnClickListener { sendFastForward(it) }

        activity?.let { ViewSetupHelper.setup(it, binding?.rewindButton) }
        activity?.let { ViewSetupHelper.setup(it, binding?.nextButton) }
        activity?.let { ViewSetupHelper.setup(it, binding?.playPauseButton) }
        activity?.let { ViewSetupHelper.setup(it, binding?.fastForwardButton) }
        activity?.let { ViewSetupHelper.setup(it, binding?.previousButton) }
        // One listener instance serves the dpad views and the touch pad, so its gesture handling
        // and the touchReleased flag are shared by all five.
        binding?.dpadLayout?.setOnTouchListener(touchListener)
        binding?.dpadImage?.setOnTouchListener(touchListener)
        binding?.dpadOverlay?.setOnTouchListener(touchListener)
        binding?.dpadFrame?.setOnTouchListener(touchListener)
        binding?.touchPad?.setOnTouchListener(touchListener)
    }


    private fun sendVolumeUp(view: View) {
        sendCommand(RemoteCommand.VolumeUp)
    }

    private fun sendVolumeDown(view: View) {
        sendCommand(RemoteCommand.VolumeDown)
    }

    private fun sendPrevious(view: View) {
        sendCommand(RemoteCommand.Previous)
    }

    private fun sendRewind(view: View) {
        sendCommand(RemoteCommand.Rewind)
    }

    private fun sendFastForward(view: View) {
        sendCommand(RemoteCommand.FastForward)
    }

    private fun sendVolumeUpFromButton(view: View) {
        sendCommand(RemoteCommand.VolumeUp)
    }

    private fun sendVolumeDownFromButton(view: View) {
        sendCommand(RemoteCommand.VolumeDown)
    }

    /**
     * A press starts the repeat loop, and release, cancel or outside ends it, so the key keeps
     * sending only while the finger stays down.
     */
    private fun handleVolumeDownTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                startRepeat(RemoteCommand.VolumeDown)
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_OUTSIDE -> {
                stopRepeat()
                // The volume-down release gives a second pulse; the volume-up handler stops
                // without one.
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            }
        }
        // Returning true consumes the event, so the click listener does not send a second
        // command on release.
        return true
    }

    private fun handleVolumeUpTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                startRepeat(RemoteCommand.VolumeUp)
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_OUTSIDE -> {
                stopRepeat()
            }
        }
        return true
    }

    private fun sendBack(view: View) {
        sendCommand(RemoteCommand.Back)
    }

    private fun sendHome(view: View) {
        sendCommand(RemoteCommand.Home)
    }

    private fun sendHomeFromMenu(view: View) {
        sendCommand(RemoteCommand.Home)
    }


    private fun sendNext(view: View) {
        sendCommand(RemoteCommand.Next)
    }

    /**
     * Null when no device is connected, which makes each mouse()?.move or click call a silent
     * no-op.
     */
    private fun mouse(): MouseControl? =
        viewModel.appRepository.getConnectedDevice()?.getCapability(MouseControl::class.java)

    /**
     * Mouse mode: the pad drives the TV's pointer (moves and taps) and the phone's gyroscope moves
     * it as an air mouse; off again, the pad sends arrow keys.
     */
    private fun toggleMouse(pad: View) {
        // With no connected device the toggle does nothing: the mode, the button state and the
        // controllers stay as they were.
        val device = viewModel.appRepository.getConnectedDevice() ?: return
        // The new state is the inverse of isMouseMode(), written back through setAirMouseOn and
        // mirrored on the options button's selected flag.
        val on = !viewModel.appRepository.isMouseMode()
        viewModel.appRepository.setAirMouseOn(on)
        binding?.optionsButton?.isSelected = on
        if (on) {
            // Both controllers get the same device, so the pad and the sensors drive the same
            // pointer.
            TouchMouseController.instance.connect(device, pad)
            SensorMouseController.connect(requireContext(), device)
        } else {
            TouchMouseController.instance.disconnect()
            SensorMouseController.release()
            // Reattaching touchListener returns the pad to the dpad handlers below, whatever
            // listener it held while mouse mode was on.
            pad.setOnTouchListener(touchListener)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Turning mouse mode off as the view goes releases the pad and sensor controllers; binding
        // is still set here because it is never nulled.
        if (viewModel.appRepository.isMouseMode()) binding?.touchPad?.let { toggleMouse(it) }
    }

    // Dpad and touch pad gestures; in mouse mode they move and click the TV's pointer
    private val touchListener = object : DpadTouchListener(context) {

        // With no network, every dpad handler shows a toast and returns, in mouse mode too, so
        // neither the base handler nor a send runs.
        override fun onDpadUp() {
            if (!NetworkUtils.isNetworkConnected(this@RemoteControlFragment2.context)) {
                Toast.makeText(
                    this@RemoteControlFragment2.context,
                    this@RemoteControlFragment2.getString(R.string.no_network_connection),
                    Toast.LENGTH_SHORT
                ).show()
                return
            }

            // When the pad is missing or hidden, only the base handler runs and this fragment
            // sends no command.
            if (this@RemoteControlFragment2.binding?.touchPad?.isVisible != true) {
                super.onDpadUp(); return;
            }

            this@RemoteControlFragment2.binding?.touchPad?.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            // Mouse mode moves the TV's pointer (Connect SDK MouseControl) and skips both
            // sendCommand's connection check and the base handler.
            if (this@RemoteControlFragment2.viewModel.appRepository.isMouseMode()) {
                // Screen y grows downward, so up is (0, -20) for each gesture.
                mouse()?.move(0.0, -MOUSE_STEP)

            } else {
                // The key goes out before the base handler runs, so sendCommand's connection check
                // can refuse it while the base handler still runs.
                sendCommand(RemoteCommand.Up)
                super.onDpadUp()
            }
        }

        // Same flow as onDpadUp; mouse mode moves the pointer by (20, 0).
        override fun onDpadRight() {
            if (!NetworkUtils.isNetworkConnected(this@RemoteControlFragment2.context)) {
                Toast.makeText(
                    this@RemoteControlFragment2.context,
                    this@RemoteControlFragment2.getString(R.string.no_network_connection),
                    Toast.LENGTH_SHORT
                ).show()
                return
            }

            if (this@RemoteControlFragment2.binding?.touchPad?.isVisible != true) {
                super.onDpadRight(); return;
            }

            this@RemoteControlFragment2.binding?.touchPad?.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            if (this@RemoteControlFragment2.viewModel.appRepository.isMouseMode()) {
                mouse()?.move(MOUSE_STEP, 0.0)
            } else {
                sendCommand(RemoteCommand.Right)
                super.onDpadRight()
            }
        }

        // Same flow as onDpadUp; mouse mode moves the pointer by (-20, 0).
        override fun onDpadLeft() {
            if (!NetworkUtils.isNetworkConnected(this@RemoteControlFragment2.context)) {
                Toast.makeText(
                    this@RemoteControlFragment2.context,
                    this@RemoteControlFragment2.getString(R.string.no_network_connection),
                    Toast.LENGTH_SHORT
                ).show()
                return
            }

            if (this@RemoteControlFragment2.binding?.touchPad?.isVisible != true) {
                super.onDpadLeft(); return;
            }

            this@RemoteControlFragment2.binding?.touchPad?.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            if (this@RemoteControlFragment2.viewModel.appRepository.isMouseMode()) {
                mouse()?.move(-MOUSE_STEP, 0.0)

            } else {
                sendCommand(RemoteCommand.Left)
                super.onDpadLeft()
            }
        }

        // Same flow as onDpadUp; mouse mode moves the pointer by (0, 20).
        override fun onDpadDown() {
            if (!NetworkUtils.isNetworkConnected(this@RemoteControlFragment2.context)) {
                Toast.makeText(
                    this@RemoteControlFragment2.context,
                    this@RemoteControlFragment2.getString(R.string.no_network_connection),
                    Toast.LENGTH_SHORT
                ).show()
                return
            }

            if (this@RemoteControlFragment2.binding?.touchPad?.isVisible != true) {
                super.onDpadDown(); return;
            }

            this@RemoteControlFragment2.binding?.touchPad?.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            if (this@RemoteControlFragment2.viewModel.appRepository.isMouseMode()) {
                mouse()?.move(0.0, MOUSE_STEP)

            } else {
                sendCommand(RemoteCommand.Down)
                super.onDpadDown()
            }
        }

        // The centre gesture clicks at the pointer in mouse mode and sends OK otherwise.
        override fun onDpadCenter() {
            if (!NetworkUtils.isNetworkConnected(this@RemoteControlFragment2.context)) {
                Toast.makeText(
                    this@RemoteControlFragment2.context,
                    this@RemoteControlFragment2.getString(R.string.no_network_connection),
                    Toast.LENGTH_SHORT
                ).show()
                return
            }

            if (this@RemoteControlFragment2.binding?.touchPad?.isVisible != true) {
                super.onDpadCenter(); return;
            }

            this@RemoteControlFragment2.binding?.touchPad?.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            if (this@RemoteControlFragment2.viewModel.appRepository.isMouseMode()) {
                mouse()?.click()

            } else {
                sendCommand(RemoteCommand.OK)
                super.onDpadCenter()
            }

        }

        // Records press state, then returns the base listener's result, so the gesture handling
        // that leads to the onDpad callbacks still runs.
        override fun onTouch(v: View?, motionEvent: MotionEvent?): Boolean { // Check the action type and perform required actions
            if (motionEvent != null && motionEvent.action == MotionEvent.ACTION_DOWN) {
                // False while a finger is down and true after ACTION_UP; moves and cancels leave
                // it unchanged.
                viewModel.appRepository.touchReleased().value = false
            } else if (motionEvent != null && motionEvent.action == MotionEvent.ACTION_UP) {
                viewModel.appRepository.touchReleased().value = true
            }
            return super.onTouch(v, motionEvent)
        }
    }
}
