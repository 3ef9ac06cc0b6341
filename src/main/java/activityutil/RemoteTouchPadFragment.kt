/*
 * Turns a touch pad and buttons into TV remote key presses: swipes and taps on the pad become
 * arrow and OK keys, and the buttons send media, navigation and volume keys. Every send path first
 * checks the activity-scoped view model's appRepository.alreadyConnectedRemote; when it is false
 * the key is dropped and connectionStatus is set to Reconnect instead. onViewCreated wires all
 * listeners and observes connectionStatus, showing the connected device once it reports Connected.
 * Holding a volume button repeats its key through handler, currentCommand and repeatRunnable, so
 * each startRepeat must be followed by stopRepeat on release.
 */
package activityutil

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding.RemoteBinding
import app.casting.ControllerViewModel
import app.files.RemoteCommand
import app.remote.ConnectionState
import app.remote.ui2.DebugLog
import app.input.KeyboardUtils
import com.connectsdk.device.ConnectableDevice
import com.google.android.material.card.MaterialCardView
import org.koin.android.viewmodel.ViewModelOwner
import touch.DpadTouchListener
import org.koin.android.viewmodel.ext.android.getViewModel
import tv.remote.santacontrol.santatvremote.alltvremote.R

class RemoteTouchPadFragment : Fragment(), View.OnClickListener {
    private var binding: RemoteBinding? = null
    /**
     * The owner lambda resolves to the hosting activity, so this instance is shared with that
     * activity's other users. The first access needs the fragment attached, because
     * requireActivity throws otherwise.
     */
    private val viewModel: ControllerViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(null, { ViewModelOwner.from(requireActivity()) }, ControllerViewModel::class, null)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun handleTouch(v: View, e: MotionEvent): Boolean {
        // Touch state is updated before the swipe listener runs, so beginTouch comes before any
        // key the gesture's first event could send.
        dispatchTouch(e)
        // The swipe listener consumes ACTION_DOWN, so the rest of the gesture reaches it: a swipe
        // sends its arrow key and a tap sends OK.
        return swipeListener.onTouch(v, e)
    }

    /**
     * Each direction or centre callback maps to one RemoteCommand through sendCommand, so it gets
     * the same connection check and reconnect fallback as a button.
     */
    private val swipeListener = object : DpadTouchListener(null) {
        override fun onDpadUp() = sendCommand(RemoteCommand.Up)
        override fun onDpadDown() = sendCommand(RemoteCommand.Down)
        override fun onDpadLeft() = sendCommand(RemoteCommand.Left)
        override fun onDpadRight() = sendCommand(RemoteCommand.Right)
        override fun onDpadCenter() = sendCommand(RemoteCommand.OK)
    }

    private fun dispatchTouch(e: MotionEvent) {
        // Press and release are posted for the touch state; the swipe listener reads the moves.
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                viewModel.appRepository.beginTouch()
            }

            // Cancel also ends the touch, so a gesture interrupted by the system never leaves
            // beginTouch without a matching endTouch.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                viewModel.appRepository.endTouch()
            }
        }
    }

    /**
     * This handler is bound to the main looper, so repeatRunnable runs on the UI thread alongside
     * the touch listeners that start and stop it.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Holds the key being repeated. It is only meaningful between startRepeat and stopRepeat, and
     * reverts to VolumeDown afterwards.
     */
    private var currentCommand: RemoteCommand = RemoteCommand.VolumeDown

    // Resends the current command every 100 ms while a volume button is held.
    private val repeatRunnable = object : Runnable {
        override fun run() {
            sendCommandWithFeedback(null, currentCommand, false)
            // The runnable reschedules itself with no end condition, so only stopRepeat ends the
            // chain. Holding for 350 ms sends at about 0, 100, 200 and 300 ms, and the pending 400
            // ms tick is removed on release.
            handler.postDelayed(this, 100)
        }
    }

    /**
     * When the remote is not connected, nothing is posted and reconnect is requested, so a later
     * stopRepeat has nothing to remove.
     */
    private fun startRepeat(currentRemoteCommand: RemoteCommand) {
        if (!viewModel.appRepository.alreadyConnectedRemote) {
            reconnect()
            return
        }
        currentCommand = currentRemoteCommand
        // post rather than postDelayed, so the first key goes out on the next loop pass without
        // waiting 100 ms.
        handler.post(repeatRunnable)
    }

    private fun stopRepeat() {
        handler.removeCallbacks(repeatRunnable)
        currentCommand = RemoteCommand.VolumeDown
    }

    fun reconnect() {
        // Only sets the shared LiveData; whatever observes connectionStatus is left to act on
        // Reconnect.
        viewModel.appRepository.connectionStatus.setValue(ConnectionState.Reconnect)
    }

    /**
     * A key sent while disconnected is not queued: it is discarded after requesting reconnect.
     * Exceptions from sending are printed and swallowed, so a failed key press never crashes the
     * screen.
     */
    fun sendCommand(command: RemoteCommand) {
        try {
            if (!viewModel.appRepository.alreadyConnectedRemote) {
                reconnect()
                return
            }
            // The key is sent only while the fragment is attached, since sendKeyPress is given the
            // activity.
            activity?.let { viewModel.appRepository.sendKeyPress(it, command) }
            activity?.let {
                view?.id
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun sendCommandWithFeedback(view: View?, remoteCommand: RemoteCommand, shouldViber: Boolean) {
        try {
            // This haptic comes before the connection check, so the user feels the press even when
            // the key is dropped for a reconnect.
            view?.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            if (!viewModel.appRepository.alreadyConnectedRemote) {
                reconnect()
                return
            }
            if (shouldViber && view != null) {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            }
            view?.tag
            // Unlike sendCommand, activity is passed as-is, which may be null when the fragment is
            // detached.
            viewModel.appRepository.sendKeyPress(activity, remoteCommand)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The connection check comes before any haptic or toggle, so a disconnected press leaves the
     * button's selected state unchanged.
     */
    override fun onClick(v: View?) {
        if (!viewModel.appRepository.alreadyConnectedRemote) {
            reconnect()
            return
        }
        v?.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        try {
            when (v?.id) {
                R.id.btnPlayPause -> {
                    // Selection records that Pause was sent last: an unselected button sends Pause
                    // and becomes selected, and the next press sends Play and clears it.
                    if (v.isSelected) {
                        v.isSelected = false
                        sendCommand(RemoteCommand.Play)
                    } else {
                        v.isSelected = true
                        sendCommand(RemoteCommand.Pause)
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
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is kept so onViewCreated and showConnectedDevice can reach the views.
        binding = RemoteBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        KeyboardUtils.setupHideKeyboard(view)
        // Observing with viewLifecycleOwner removes this observer when the view is destroyed.
        // States other than Disconnected and Connected are ignored here.
        viewModel.appRepository.connectionStatus
            .observe(viewLifecycleOwner) { connectionState ->
                if (connectionState == ConnectionState.Disconnected) {
                    DebugLog.log("TAGNewDay  RemoteTouchPadFragment   Disconnected")
                    // On Disconnected, the repository is told to tear down its own connection.
                    viewModel.appRepository.disconnect()
                }

                if (connectionState == ConnectionState.Connected) {
                    showConnectedDevice()

                }
            }


        binding?.let { binding ->
            binding.touchPad.setOnTouchListener { v, e ->
                handleTouch(v, e)
            }
            binding.btnVolumeUp.setOnClickListener {
                sendCommand(RemoteCommand.VolumeUp)
            }
            binding.btnVolumeDown.setOnClickListener {
                sendCommand(RemoteCommand.VolumeDown)
            }
            binding.btnVolumeUp.setOnClickListener {
                sendCommandWithFeedback(it, RemoteCommand.VolumeUp, false)
            }

            binding.btnVolumeDown.setOnClickListener {
                sendCommandWithFeedback(it, RemoteCommand.VolumeDown, false)
            }

            // ACTION_DOWN starts the repeat, and any of the three ending actions stops it, so a
            // finger dragged off or a cancelled gesture does not leave the key repeating.
            binding.btnVolumeDown.setOnTouchListener { v, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                        startRepeat(RemoteCommand.VolumeDown)
                    }

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> {
                        stopRepeat()
                        v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                    }
                }
                // Returning true consumes the touch, so the repeat alone sends the command and a
                // short tap sends it once.
                true // Consume the touch so the click listener does not send again
            }

            binding.btnVolumeUp.setOnTouchListener { v, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                        startRepeat(RemoteCommand.VolumeUp)
                    }

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> {
                        stopRepeat()
                    }
                }
                true // Consume the touch so the click listener does not send again
            }

            binding.btnBack.setOnClickListener {
                sendCommand(RemoteCommand.Back)
            }
            binding.btnHome.setOnClickListener {
                sendCommand(RemoteCommand.Home)
            }

            binding.btnBackSecondary.setOnClickListener {
                sendCommand(RemoteCommand.Back)
            }
            binding.btnHomeSecondary.setOnClickListener {
                sendCommand(RemoteCommand.Home)
            }


            binding.btnNext.setOnClickListener {
                sendCommand(RemoteCommand.Next)
            }
            binding.btnPrevious.setOnClickListener {
                sendCommand(RemoteCommand.Previous)
            }

            // The toggle mirrors onClick, but goes through sendCommandWithFeedback with
            // shouldViber true for the extra haptic.
            binding.btnPlayPause.setOnClickListener {
                if (it.isSelected) {
                    it.isSelected = false
                    sendCommandWithFeedback(
                        it, RemoteCommand.Play, true
                    )
                } else {
                    it.isSelected = true
                    sendCommandWithFeedback(
                        it, RemoteCommand.Pause, true
                    )
                }
            }

            binding.btnRewind.setOnClickListener {
                sendCommand(RemoteCommand.Rewind)
            }
            binding.btnFastForward.setOnClickListener {
                sendCommand(RemoteCommand.FastForward)
            }

            // Each media button is passed to ViewSetupHelper.setup with the activity, only while
            // the fragment is attached.
            activity?.let {
                ViewSetupHelper.setup(
                    it, binding.btnRewind
                )
            }
            activity?.let {
                ViewSetupHelper.setup(
                    it, binding.btnNext
                )
            }
            activity?.let {
                ViewSetupHelper.setup(
                    it, binding.btnPlayPause
                )
            }
            activity?.let {
                ViewSetupHelper.setup(
                    it, binding.btnFastForward
                )
            }
            activity?.let {
                ViewSetupHelper.setup(
                    it, binding.btnPrevious
                )
            }
        }
    }

    /**
     * Both the device and the card may be null, and they are passed to showDevice unchanged.
     */
    fun showConnectedDevice() {
        val device: ConnectableDevice? =
            viewModel.appRepository.getConnectedDevice()

        val cardView: MaterialCardView? = binding?.cardConnectedDevice
        viewModel.appRepository.showDevice(
            device, cardView
        )
    }
}
