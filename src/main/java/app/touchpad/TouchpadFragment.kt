/*
 * Turns a panel of cards into a remote touchpad and mouse. Touches on the action card become mouse
 * reports sent through the activity-scoped BluetoothInputHandler, and the other cards either click
 * or open pages for the connected device. When the switch is on, readings from the default sensor
 * of type 4 become mouse moves scaled by the seek bar. The binding is set in onCreateView and read
 * by every handler afterwards. lastX and lastY are written by moves and read by taps and clicks,
 * and onResume and onPause register and unregister the sensor listener.
 */
package app.touchpad

import gesture.TouchPadGestureDetector

import app.binding.SettingsPanelBinding
import app.casting.BluetoothInputHandler
import app.casting.ControllerViewModel
import app.casting.RemoteViewModel
import app.remote.ui2.DebugLog

import android.annotation.SuppressLint
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.android.viewmodel.ViewModelOwner
import org.koin.android.viewmodel.ext.android.getViewModel

import input.MouseAction
import input.PageRoutes
import tv.remote.santacontrol.santatvremote.alltvremote.R

@SuppressLint("NewApi")
class TouchpadFragment : Fragment(), SensorEventListener {

    /**
     * Null until onCreateView runs; every handler that reads it returns or skips its work while it
     * is null.
     */
    var binding: SettingsPanelBinding? = null
        private set
    private var sensorManager: SensorManager? = null
    private var sensor: Sensor? = null
    /**
     * The end point of the last forwarded move, starting at 0. Taps and button clicks reuse it so
     * that they report the position the pointer last moved to.
     */
    var lastX: Float = 0.0f
    var lastY: Float = 0.0f

    // The view models are scoped to the hosting activity
    private val mouseViewModelLazy: Lazy<BluetoothInputHandler> = lazy(LazyThreadSafetyMode.NONE) {
        // Resolved on first access, which has to happen while the fragment is attached because
        // requireActivity throws otherwise; NONE adds no locking around that first access.
        getViewModel(null, { ViewModelOwner.from(requireActivity()) }, BluetoothInputHandler::class, null)
    }

    private val sensorViewModelLazy: Lazy<ControllerViewModel> = lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(null, { ViewModelOwner.from(requireActivity()) }, ControllerViewModel::class, null)
    }

    private val settingsViewModelLazy: Lazy<RemoteViewModel> = lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(null, { ViewModelOwner.from(requireActivity()) }, RemoteViewModel::class, null)
    }

    /**
     * Used only for its repository's touch-released flag, which the gesture detector sets on every
     * down and up.
     */
    private val sensorViewModel: ControllerViewModel
        get() = sensorViewModelLazy.value

    private val mouseViewModel: BluetoothInputHandler
        get() = mouseViewModelLazy.value

    /**
     * Supplies the connected device that every open*Page helper passes along with its route.
     */
    fun getSettingsViewModel(): RemoteViewModel {
        return settingsViewModelLazy.value
    }

    // Turns the gyroscope rates into an inverted mouse movement scaled by the seek bar
    private fun sendSensorMotion(event: SensorEvent, enabled: Boolean) {
        // Returns without sending when there is no binding, the connection check reported false or
        // no sensor was found. With progress 30 and values[2] = 0.5, the product 15 is rounded and
        // negated, so -15 becomes the first movement argument; values[0] feeds the second the same
        // way.
        val b = binding ?: return
        if (!enabled) return
        if (sensor != null) {
            mouseViewModel.sendMouseMove(
                false, false, false,
                Math.round(event.values[2] * b.seekBar.getProgress()) * -1,
                Math.round(event.values[0] * b.seekBar.getProgress()) * -1,
                0
            )
        }
    }

    /**
     * Attached to cardAction in onViewCreated. The base detector turns the raw touch stream into
     * the tap and move callbacks overridden here.
     */
    private val touchPadGestureDetector: TouchPadGestureDetector = object : TouchPadGestureDetector(getContext()) {
        
        // Records press and release in the repository before the base class handles the event,
        // then returns the base class result.
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            if (event.action == MotionEvent.ACTION_DOWN) {
                sensorViewModel.appRepository.touchReleased().value = false
            } else if (event.action == MotionEvent.ACTION_UP) {
                sensorViewModel.appRepository.touchReleased().value = true
            }
            return super.onTouch(v, event)
        }

        override fun onSingleTap(velocityX: Float, velocityY: Float) {
            DebugLog.log("sendMouseKeyReport:onSingleTap ")
            try {
                // Posted to the main dispatcher, so this warning appears only when the switch is
                // on.
                this@TouchpadFragment.lifecycleScope.launch(Dispatchers.Main) {
                    val b = binding
                    if ((b != null) && (b.switchToggle != null) && b.switchToggle!!.isChecked()) {
                        Toast.makeText(getContext(), getString(2131951672), Toast.LENGTH_SHORT).show()
                    }
                }
                // The toast is launched on Main so it is shown from the main thread whichever
                // thread runs the callback. The check does not gate the tap report below.
                mouseViewModel.checkConnection { isEnabled ->
                    if (!isEnabled) {
                        this@TouchpadFragment.lifecycleScope.launch(Dispatchers.Main) {
                            Toast.makeText(getContext(), getString(2131952653), Toast.LENGTH_SHORT).show()
                        }
                    }
                }
                val b = binding
                // The tap is reported at the last moved position and only while the action card is
                // visible. Any exception is swallowed so that the base onSingleTap still runs.
                if (b != null && (b.cardAction != null) && (b.cardAction!!.getVisibility() == View.VISIBLE)) {
                    mouseViewModel.sendMouseKeyReport(MouseAction.PAD_TAP, lastX, lastY, 0.0f)
                }
            } catch (e: Exception) {
            }
            super.onSingleTap(velocityX, velocityY)
        }

        override fun onMove(startX: Float, startY: Float, endX: Float, endY: Float) {
            // The base class handles the move first, even when the switch blocks forwarding below.
            super.onMove(startX, startY, endX, endY)
            val b = binding
            // Moving the pointer by touch is blocked while the gyroscope mode is on
            if (b != null && b.switchToggle != null && b.switchToggle!!.isChecked()) {
                Toast.makeText(getContext(), getString(2131951672), Toast.LENGTH_SHORT).show()
                return
            }
            
            // Only shows a warning; whatever the result, the move report below is still sent when
            // the card is visible.
            mouseViewModel.checkConnection { isEnabled ->
                if (!isEnabled) {
                    this@TouchpadFragment.lifecycleScope.launch(Dispatchers.Main) {
                        Toast.makeText(getContext(), getString(2131952653), Toast.LENGTH_SHORT).show()
                    }
                }
            }
            
            if (b == null || b.cardAction == null || b.cardAction!!.getVisibility() != View.VISIBLE) {
                return
            }
            
            // Updated only when a report is actually sent, so a blocked or hidden-card move leaves
            // the previous tap position in place.
            lastX = endX
            lastY = endY
            mouseViewModel.sendMouseKeyReport(MouseAction.NONE, endX, endY, 0.0f)
        }
    }

    /**
     * Both click handlers send their button action at the last moved position, and only while the
     * action card is visible.
     */
    private fun handleRightClick(v: View) {
        val b = binding ?: return
        if (b.cardAction != null && b.cardAction!!.getVisibility() == View.VISIBLE) {
            mouseViewModel.sendMouseKeyReport(MouseAction.MOUSE_CLICK_RIGHT, lastX, lastY, 0.0f)
        }
    }

    private fun handleLeftClick(v: View) {
        val b = binding ?: return
        if (b.cardAction != null && b.cardAction!!.getVisibility() == View.VISIBLE) {
            mouseViewModel.sendMouseKeyReport(MouseAction.MOUSE_CLICK_LEFT, lastX, lastY, 0.0f)
        }
    }

    /**
     * All nine open*Page helpers differ only in the route passed to openPage.
     */
    private fun openGuidePage(mouseViewModel: BluetoothInputHandler, v: View) {
        mouseViewModel.openPage(getActivity(), getSettingsViewModel().appRepository.getConnectedDevice(), PageRoutes.guide())
    }

    private fun openSettingsPage(mouseViewModel: BluetoothInputHandler, v: View) {
        mouseViewModel.openPage(getActivity(), getSettingsViewModel().appRepository.getConnectedDevice(), PageRoutes.settings())
    }

    private fun openScrollPage(mouseViewModel: BluetoothInputHandler, v: View) {
        mouseViewModel.openPage(getActivity(), getSettingsViewModel().appRepository.getConnectedDevice(), PageRoutes.scroll())
    }

    private fun openMacroPage(mouseViewModel: BluetoothInputHandler, v: View) {
        mouseViewModel.openPage(getActivity(), getSettingsViewModel().appRepository.getConnectedDevice(), PageRoutes.macro())
    }

    private fun openPairPage(mouseViewModel: BluetoothInputHandler, v: View) {
        mouseViewModel.openPage(getActivity(), getSettingsViewModel().appRepository.getConnectedDevice(), PageRoutes.pair())
    }

    private fun openKeyPage(mouseViewModel: BluetoothInputHandler, v: View) {
        mouseViewModel.openPage(getActivity(), getSettingsViewModel().appRepository.getConnectedDevice(), PageRoutes.key())
    }

    private fun openTrackPage(mouseViewModel: BluetoothInputHandler, v: View) {
        mouseViewModel.openPage(getActivity(), getSettingsViewModel().appRepository.getConnectedDevice(), PageRoutes.track())
    }

    private fun openZoomPage(mouseViewModel: BluetoothInputHandler, v: View) {
        mouseViewModel.openPage(getActivity(), getSettingsViewModel().appRepository.getConnectedDevice(), PageRoutes.zoom())
    }

    private fun openGesturePage(mouseViewModel: BluetoothInputHandler, v: View) {
        mouseViewModel.openPage(getActivity(), getSettingsViewModel().appRepository.getConnectedDevice(), PageRoutes.gesture())
    }

    /**
     * Registers this fragment with a 10000 microsecond sampling period and shows the click cards,
     * seek bar and label. Without a sensor it shows a toast and unchecks the switch instead.
     */
    private fun startSensorListening() {
        val b = binding ?: return
        val sm = getActivity()?.getSystemService("sensor") as SensorManager
        sensorManager = sm
        sensor = if (sm != null) sm.getDefaultSensor(4) else null
        
        if (sensor != null) {
            sensorManager?.registerListener(this, sensor, 10000)
            b.cardBattery.setVisibility(View.VISIBLE)
            b.cardPower.setVisibility(View.VISIBLE)
            b.seekBar.setVisibility(View.VISIBLE)
            b.labelVolume.setVisibility(View.VISIBLE)
            return
        }
        Toast.makeText(getContext(), getString(2131952242), Toast.LENGTH_LONG).show()
        // Unchecking fires the switch listener, so onPadToggled hides the panel and
        // refreshSensorState runs stopSensorListening.
        b.switchToggle.setChecked(false)
    }

    private fun stopSensorListening() {
        val b = binding ?: return
        sensorManager?.unregisterListener(this)
        // INVISIBLE keeps the hidden controls' layout space, unlike the panel, which onPadToggled
        // sets to GONE.
        b.cardBattery.setVisibility(View.INVISIBLE)
        b.cardPower.setVisibility(View.INVISIBLE)
        b.seekBar.setVisibility(View.INVISIBLE)
        b.labelVolume.setVisibility(View.INVISIBLE)
    }

    /**
     * Starts listening only while the switch is checked and stops it in every other case,
     * including a missing binding, where stopSensorListening returns at once.
     */
    private fun refreshSensorState() {
        val b = binding
        if (b != null && b.switchToggle != null && b.switchToggle!!.isChecked) {
            startSensorListening()
        } else {
            stopSensorListening()
        }
    }

    /**
     * The panel's visibility follows the switch, and then sensor listening is brought into line
     * with the same state.
     */
    private fun onPadToggled(b: SettingsPanelBinding, v: View, isChecked: Boolean) {
        if (isChecked) {
            b.panel.setVisibility(View.VISIBLE)
        } else {
            b.panel.setVisibility(View.GONE)
        }
        refreshSensorState()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container, because the fragment host adds the returned
        // root itself.
        val b = SettingsPanelBinding.inflate(inflater, container, false)
        binding = b
        return b?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val vm = mouseViewModel
        val b = binding ?: return
        
        // The range 1 to 60 is the multiplier used in sendSensorMotion. The minimum of 1 keeps
        // sensor motion from being scaled to zero, and 30 is the starting scale.
        b.seekBar.setMin(1)
        b.seekBar.setMax(60)
        b.seekBar.setProgress(30)
        // The power and battery cards act as the right and left mouse buttons; the remaining cards
        // each open one page.
        b.cardPower.setOnClickListener { handleRightClick(it) }
        b.cardBattery.setOnClickListener { handleLeftClick(it) }
        b.cardHeader.setOnClickListener { openGuidePage(vm, it) }
        b.cardHotspot.setOnClickListener { openPairPage(vm, it) }
        b.cardDetails.setOnClickListener { openKeyPage(vm, it) }
        b.cardSound.setOnClickListener { openTrackPage(vm, it) }
        b.cardRoaming.setOnClickListener { openZoomPage(vm, it) }
        b.cardAlerts.setOnClickListener { openGesturePage(vm, it) }
        b.spacer.setOnClickListener { openScrollPage(vm, it) }
        b.divider.setOnClickListener { openMacroPage(vm, it) }
        b.cardAirplane.setOnClickListener { openSettingsPage(vm, it) }
        b.cardAction.setOnTouchListener(touchPadGestureDetector)
        
        // The listener runs only on user or programmatic changes after this point, so the initial
        // switch state does not trigger onPadToggled.
        b.switchToggle.setOnCheckedChangeListener { buttonView, isChecked ->
            onPadToggled(b, buttonView, isChecked)
        }
    }

    override fun onResume() {
        super.onResume()
        val b = binding
        // Re-registers only when the switch is checked, matching onPause, which always unregisters
        // but leaves the controls visible.
        if (b != null && b.switchToggle != null && b.switchToggle!!.isChecked) {
            startSensorListening()
        }
    }

    override fun onPause() {
        sensorManager?.unregisterListener(this)
        super.onPause()
    }

    override fun onSensorChanged(event: SensorEvent) {
        // Each sensor event starts a connection check, and the motion is sent only if the callback
        // reports the connection enabled.
        mouseViewModel.checkConnection { isEnabled -> 
             sendSensorMotion(event, isEnabled) 
        }
    }

    /**
     * Accuracy changes are ignored; readings are used as they arrive.
     */
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}
