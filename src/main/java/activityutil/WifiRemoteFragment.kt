/*
 * Shows a Wi-Fi TV remote screen and turns its button taps, held volume keys, D-pad directions and
 * number-pad entries into RemoteCommand key presses sent through viewModel.appRepository. Every
 * send first checks appRepository.isSamsungConnecting; when that flag is false, nothing is sent
 * and a Reconnect state is posted to connectionStatus instead. Five activity-level broadcast
 * receivers link outside events to the fragment: typing start, stop and text update drive the
 * KeyboardInputHandler dialog, and the other two trigger a reconnect or stop voice input. Setup
 * runs from onViewCreated through onActivityReady, and both helper objects there need the host
 * activity to be a WifiTVRemoteActivity.
 */
package activityutil

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.util.Log
import android.view.HapticFeedbackConstants
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.RemoteControlBinding3
import app.casting.ControllerViewModel
import app.dialog2.KeyboardInputHandler
import app.dialog2.MicrophonePermissionHandler
import app.features.LastItemMarginDecoration
import app.files.RemoteCommand
import app.files.animateInvisibility
import app.firetv2.RemoteConnectionManager
import app.input.KeyboardUtils
import app.permission.PermissionListener
import app.remote.ConnectionState
import app.remote.ui.RemoteButtonAdapter
import app.remote.ui2.DebugLog
import app.util.registerReceiverCompat
import app.voice.BaseVoiceHandler
import app.voice.TvMicVoiceHandler
import dialog.VoiceInputDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.viewmodel.ViewModelOwner
import org.koin.android.viewmodel.ext.android.viewModel
import tv.remote.santacontrol.santatvremote.alltvremote.R
import tv.remote.santacontrol.santatvremote.alltvremote.domain.models.remote.RemoteButtonInfo
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.wifi.WifiTVRemoteActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.customviews.DPadView

class WifiRemoteFragment : Fragment() {

  /**
   * Scoped to the activity, so this fragment shares one ControllerViewModel, and its appRepository
   * state, with the host activity and its other fragments.
   */
  private val viewModel: ControllerViewModel by viewModel(owner = { ViewModelOwner.from(requireActivity()) })

  /**
   * Set in onCreateView and read everywhere with ?., so handlers that run before the view exists
   * do nothing instead of failing.
   */
  var binding: RemoteControlBinding3? = null
    private set

  /**
   * Passed as the timeout to every voiceController.toggleVoice call, from both the permission
   * listener and the permission callback.
   */
  val timeoutMillis: Long = 40000
  private var typingDialog: KeyboardInputHandler? = null
  private var voiceController: BaseVoiceHandler? = null

  override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
    super.onCreateOptionsMenu(menu, menuInflater)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    binding = RemoteControlBinding3.inflate(layoutInflater, container, false)
    return binding!!.root
  }

  /**
   * Any running voice session is stopped before the receivers are unregistered, so the TV stops
   * listening when the fragment goes away. The cast requires the host to be a
   * WifiTVRemoteActivity, and the catch swallows every exception in this block.
   */
  override fun onDestroy() {
    println("SettingAlreadyConenctedFalse onDestroy tvremote")
    try {
      val activity = activity as WifiTVRemoteActivity
      if (activity.isVoiceActive()) {
        activity.setVoiceActive(false)
        voiceController?.stopVoice()
      }

      this.activity?.unregisterReceiver(textUpdatedReceiver)
      this.activity?.unregisterReceiver(typeStartedReceiver)
      this.activity?.unregisterReceiver(typeClosedReceiver)
      this.activity?.unregisterReceiver(reconnectReceiver)
      this.activity?.unregisterReceiver(voiceStopReceiver)
    } catch (_: Exception) {
    }
    super.onDestroy()
  }

  override fun onPause() {
    super.onPause()
  }

  override fun onResume() {
    super.onResume()
  }

  /**
   * The receivers are registered on the activity, not the fragment, so each action string is
   * handled by whichever instance of this fragment registered last.
   */
  override fun onStart() {
    super.onStart()
    activity?.registerReceiverCompat(reconnectReceiver, IntentFilter("ANDROID_RECONNECT"))
    activity?.registerReceiverCompat(textUpdatedReceiver, IntentFilter("ANDROID_TEXT_UPDATED"))
    activity?.registerReceiverCompat(typeStartedReceiver, IntentFilter("ANDROID_START_TYPING"))
    activity?.registerReceiverCompat(typeClosedReceiver, IntentFilter("ANDROID_STOP_TYPING"))
    activity?.registerReceiverCompat(voiceStopReceiver, IntentFilter("ANDROID_STOP_VOICE"))
  }

  /**
   * voiceStopReceiver is the only receiver removed on stop. The other four stay registered until
   * onDestroy, so typing and reconnect broadcasts are still handled while the fragment is stopped.
   */
  override fun onStop() {
    super.onStop()
    try {
      activity?.unregisterReceiver(voiceStopReceiver)
    } catch (_: Exception) {

    }
  }

  /**
   * Closes the typing dialog when the TV reports that typing ended. The text watcher is removed
   * before the field is cleared so the clear is not reported to it, and it is attached again only
   * after the dialog is dismissed.
   */
  private val typeClosedReceiver: BroadcastReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      if (typingDialog != null) {
        try {
          val dialog = typingDialog!!.dialog
          if (dialog != null) {
            val mWatcher = typingDialog!!.textWatcher
            typingDialog!!.inputField?.removeTextChangedListener(mWatcher)
            typingDialog!!.setText("")
            typingDialog!!.inputField?.let { KeyboardUtils.hideKeyboard(it) }
            dialog.dismiss()
            typingDialog!!.attachWatcher()
          }
        } catch (e: Exception) {
          e.printStackTrace()
          Log.e("TAG", "Exception in typeClosed: " + e.message)
        }
      }
    }
  }

  /**
   * Opens the typing dialog when the TV asks for text input. It returns early if the activity is
   * gone, finishing, or not ready for Android TV.
   */
  private val typeStartedReceiver: BroadcastReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      try {
        Log.d("TAG", "onReceiveCalledTypeStart: 1")

        val activity = activity
        if (activity == null || activity.isFinishing) {
          return
        }
        if (!viewModel.isAndroidTvReady(activity)) {
          return
        }

        // There are three cases. With no dialog yet, showDialog builds one. A hidden dialog is
        // cleared and shown again. A dialog that is already showing is left as it is.
        if (typingDialog?.dialog == null) {
          Log.d("TAG", "onReceiveCalledTypeStart: Initializing dialog")
          typingDialog?.showDialog(false) { isCancelled, input ->
            Log.d("TAG", "Input callback: Cancelled=$isCancelled, Input=$input")
          }
          typingDialog?.attachWatcher()
        } else if (!typingDialog?.dialog?.isShowing!!) {
          Log.d("TAG", "onReceiveCalledTypeStart: Updating existing dialog")
          typingDialog?.setText("")

          // Request focus and show keyboard after a short delay
          Handler(Looper.getMainLooper()).postDelayed({
            Log.d("TAG", "showKeyboard: Activating keyboard")
            typingDialog?.requestInputFocus()
          }, 500)
          typingDialog?.dialog?.show()
          typingDialog?.attachWatcher()
        }
      } catch (e: Exception) {
        e.printStackTrace()
        Log.e("TAG", "Exception in typeStarted: " + e.message)
      }
    }
  }
  val mainHandler = Handler(Looper.getMainLooper())
  private var currentCommand: RemoteCommand? = null

  // Runnable to repeat command
  private val repeatCommandRunnable: Runnable = object : Runnable {
    override fun run() {
      currentCommand?.let { sendRemoteCommand(it, null, false) }
      mainHandler.postDelayed(this, 100) // Repeat every 100ms
    }
  }

  /**
   * Copies the TV-side text into the typing field. It only replaces the text when the lengths
   * differ: with field "ab" and identifier "abc" the field becomes "abc", but "abd" against "abc"
   * is left unchanged.
   */
  private val textUpdatedReceiver: BroadcastReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      this@WifiRemoteFragment.runIfAttached {
        Log.d("TAG", "onReceiveCalledTypeStart: update")

        if (typingDialog != null) {
          try {
            if (!viewModel.isAndroidTvReady(activity)) return@runIfAttached
            typingDialog!!.inputField?.hint = viewModel.getAndroidTvDeviceId(activity)

            if (typingDialog!!.inputField?.text?.length != viewModel.getDeviceIdentifier(
                activity
              )?.length
            ) {
              // The watcher is detached around setText so this programmatic update is not reported
              // to it. The cursor is then placed at the index given by getDevicePort.
              typingDialog!!.inputField?.removeTextChangedListener(typingDialog!!.textWatcher)
              typingDialog!!.inputField?.setText(viewModel.getDeviceIdentifier(activity))
              typingDialog!!.inputField?.setSelection(viewModel.getDevicePort(activity))
              typingDialog!!.attachWatcher()
            }
          } catch (_: Exception) {

          }
        }
      }
    }
  }


  /**
   * Shows a "checking connection" toast and clears isSamsungConnecting. Until something sets that
   * flag again, every sendRemoteCommand and startRepeatingCommand call falls through to
   * sendReconnect.
   */
  private val reconnectReceiver: BroadcastReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      Log.d("TAG", "onReceiveCheckkkk: androidBroadcast")
      Toast.makeText(context, getString(R.string.checking_connection), Toast.LENGTH_SHORT).show()
      viewModel.appRepository.isSamsungConnecting = false
      println("SettingAlreadyConenctedFalse androidBroadcast onReceive")
      viewModel.appRepository.connectionStatus.postValue(ConnectionState.Connecting)
      sendReconnect()
    }
  }

  private val voiceStopReceiver: BroadcastReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
      // Moves the work onto the main dispatcher within the fragment's lifecycle, so
      // stopVoiceSession touches views on the UI thread and is dropped once the lifecycle is
      // destroyed.
      lifecycleScope.launch(Dispatchers.Main) {
        this@WifiRemoteFragment.runIfAttached { activity ->
          stopVoiceSession(activity)
        }
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Both helpers are built from the current activity. If the activity is null they stay null,
    // and every later use skips them through ?.
    typingDialog = activity?.let { KeyboardInputHandler(it, viewModel) }

    voiceController = activity?.let {
      TvMicVoiceHandler(
        it as WifiTVRemoteActivity,
        viewModel,
        lifecycleScope
      )
    }
    // Setup order matters: resizeViews configures the D-pad, and the button and number-pad wiring
    // needs the binding from onCreateView.
    this.runIfAttached {
      onActivityReady(view, it)
    }
  }

  /**
   * Central send path for every button. Haptic feedback only happens when a view is passed, so the
   * simple click handlers, which pass none, give no buzz from here.
   */
  fun sendRemoteCommand(
    remoteCommand: RemoteCommand,
    view: View? = null,
    shouldViber: Boolean = true
  ) {
    try {
      if (!viewModel.appRepository.isSamsungConnecting) {
        sendReconnect()
        return
      }

      if (shouldViber) view?.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)

      // Play/Pause is toggled through the view's selected state. A selected view is deselected and
      // sends Pause; otherwise it is selected and sends Play. With a null view, Play is always
      // sent.
      if (remoteCommand === RemoteCommand.btnPauseResume) { // Pause/Play toggle handling
        if (view?.isSelected == true) {
          view.isSelected = false
          viewModel.appRepository.sendKeyPress(context, RemoteCommand.Pause)
        } else {
          view?.isSelected = true
          viewModel.appRepository.sendKeyPress(activity, RemoteCommand.Play)
        }
      } else {
        viewModel.appRepository.sendKeyPress(activity, remoteCommand)
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  /**
   * Uses the same connection-flag check as sendRemoteCommand. post runs the first send on the next
   * main-loop pass, and the runnable then repeats every 100 ms.
   */
  private fun startRepeatingCommand(command: RemoteCommand) {
    if (!viewModel.appRepository.isSamsungConnecting) {
      sendReconnect()
      return
    }
    currentCommand = command
    mainHandler.post(repeatCommandRunnable)
  }

  /**
   * Removing the callback ends the loop. currentCommand is read only by that runnable, so the
   * value left here is not sent until the next startRepeatingCommand overwrites it.
   */
  private fun stopRepeatingCommand() {
    mainHandler.removeCallbacks(repeatCommandRunnable)
    currentCommand = RemoteCommand.VolumeDown
  }

  private fun setupButtons() {
    // This local shadows the fragment's viewModel. It is the repository (a
    // RemoteConnectionManager), which the two voice handlers read isSamsungConnecting from.
    val viewModel = viewModel.appRepository
    binding?.apply {
      try {

        card12.setOnClickListener(::onPowerClick)

        card11.setOnClickListener(::onBackClick)

        card4.setOnClickListener(::onMuteClick)

        card2.setOnClickListener(::onHomeClick)

        // The volume keys have both a click and a touch listener. The touch handlers return false,
        // so the click still fires on release and sends one extra press after the repeats.
        divider5.setOnClickListener(::onVolumeUpClick)

        divider4.setOnClickListener(::onVolumeDownClick)
        divider4.setOnTouchListener { view: View, motionEvent: MotionEvent ->
          onVolumeDownTouch(
            view,
            motionEvent
          )
        }
        divider5.setOnTouchListener { view: View, motionEvent: MotionEvent ->
          onVolumeUpTouch(
            view,
            motionEvent
          )
        }

        // card3 opens the typing dialog for text input, while card10 toggles microphone voice
        // input.
        card3.setOnClickListener { view: View -> onVoiceClick(viewModel, view) }

        card10.setOnClickListener { view: View -> onVoiceButtonClick(viewModel, view) }
        divider2.setOnClickListener(::onChannelUpClick)
        divider1.setOnClickListener(::onChannelDownClick)
        card5.setOnClickListener(::onNextClick)
        card8.setOnClickListener(::onPreviousClick)
        card7.setOnClickListener(::onPauseResumeClick)
        card9.setOnClickListener(::onRewindClick)
        card1.setOnClickListener(::onFastForwardClick)
        activity?.let {
          ViewSetupHelper.setup(it, binding?.card9)
          ViewSetupHelper.setup(it, binding?.card5)
          ViewSetupHelper.setup(it, binding?.card7)
          ViewSetupHelper.setup(it, binding?.card1)
          ViewSetupHelper.setup(it, binding?.card8)
        }
      } catch (_: Exception) {

      }
    }
  }

  private fun onPowerClick(view: View) {
    sendRemoteCommand(RemoteCommand.Power)
  }

  private fun onBackClick(view: View) {
    sendRemoteCommand(RemoteCommand.Back)
  }

  private fun onMuteClick(view: View) {
    sendRemoteCommand(RemoteCommand.Mute)
  }

  private fun onHomeClick(view: View) {
    sendRemoteCommand(RemoteCommand.Home)
  }

  private fun onVolumeUpClick(view: View) {
    sendRemoteCommand(RemoteCommand.VolumeUp)
  }

  private fun onVolumeDownClick(view: View) {
    sendRemoteCommand(RemoteCommand.VolumeDown)
  }

  /**
   * When held, the volume key sends on ACTION_DOWN and then every 100 ms. Holding for 350 ms gives
   * sends at about 0, 100, 200 and 300 ms, plus one from the click on release. This key only
   * buzzes on release.
   */
  private fun onVolumeDownTouch(view: View, event: MotionEvent) = when (event.action) {
    MotionEvent.ACTION_DOWN -> {
      startRepeatingCommand(RemoteCommand.VolumeDown)
      false
    }

    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> {
      stopRepeatingCommand()
      view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
      false
    }

    else -> false
  }

  /**
   * Same repeat flow as volume down, but it also buzzes on press.
   */
  private fun onVolumeUpTouch(view: View, event: MotionEvent) = when (event.action) {
    MotionEvent.ACTION_DOWN -> {
      view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
      startRepeatingCommand(RemoteCommand.VolumeUp)
      false
    }

    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> {
      stopRepeatingCommand()
      view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
      false
    }

    else -> false
  }


  /**
   * Opens the typing dialog only when no voice session is active and the connection flag is set.
   * During an active voice session it shows a toast and sends nothing.
   */
  private fun onVoiceClick(viewModel: RemoteConnectionManager, view: View) {
    val activity = activity as WifiTVRemoteActivity?
    if (!activity!!.isVoiceActive()) {
      if (!viewModel.isSamsungConnecting) {
        sendReconnect()
        return
      }

      view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
      typingDialog?.showDialog(false) { cancelled, input ->
        onVoiceInputResult(cancelled, input)
      }

      typingDialog?.attachWatcher()
    } else {
      Toast.makeText(
        context,
        getString(R.string.voice_recognization_already_in_done),
        Toast.LENGTH_SHORT
      ).show()
    }
  }

  private fun onVoiceInputResult(cancelled: Boolean, input: String?) {
  }

  /**
   * Checks the connection flag, then asks for microphone permission. On grant, card10 is toggled
   * between voice on and off with timeoutMillis; on denial a toast is shown.
   */
  private fun onVoiceButtonClick(manager: RemoteConnectionManager, view: View) {
    if (!manager.isSamsungConnecting) {
      sendReconnect()
      return
    }

    val activity = activity ?: return
    val micHandler = MicrophonePermissionHandler(activity, object : PermissionListener {
      override fun onGranted() {
        voiceController?.toggleVoice(binding?.card10, timeoutMillis)
      }

      override fun onDenied(list: MutableList<String>) {
        Toast.makeText(this@WifiRemoteFragment.activity, "Permission Denied", Toast.LENGTH_SHORT).show()
      }

    })

    // The lambda given to checkAndRequest also toggles voice through onVoicePermissionGranted,
    // separately from the listener's onGranted.
    micHandler.checkAndRequest { onVoicePermissionGranted() }
  }

  private fun onVoicePermissionGranted() {
    DebugLog.log("onPermissionGranted:granted: starting voice : " + binding?.card10?.isSelected)
    voiceController?.toggleVoice(binding?.card10, timeoutMillis)
  }

  private fun onChannelUpClick(view: View) {
    sendRemoteCommand(RemoteCommand.ChannelUp)
  }

  private fun onChannelDownClick(view: View) {
    sendRemoteCommand(RemoteCommand.ChannelDown)
  }

  private fun onNextClick(view: View) {
    sendRemoteCommand(RemoteCommand.Next)
  }

  private fun onPreviousClick(view: View) {
    sendRemoteCommand(RemoteCommand.Previous)
  }

  private fun onPauseResumeClick(view: View) {
    sendRemoteCommand(RemoteCommand.btnPauseResume, view)
  }

  private fun onRewindClick(view: View) {
    sendRemoteCommand(RemoteCommand.Rewind)
  }

  private fun onFastForwardClick(view: View) {
    sendRemoteCommand(RemoteCommand.FastForward)
  }

  /**
   * The D-pad is wired only if the binding has one. Direction clicks become key commands, while
   * press, plain click and centre long-click are only logged or ignored.
   */
  fun setupDPad() {
    binding?.dPad?.let { dPad ->
      dPad.modify { configureDPad(this) }
      dPad.setOnDirectionPressListener { dir, idx -> onDirectionIgnored(dir, idx) }
      dPad.setOnDirectionClickListener { onDirectionPressed(it) }
      dPad.setOnClickListener { view -> onDPadClick(view) }
      dPad.setOnCenterLongClick { onDPadLongClick() }
    }
  }

  private fun configureDPad(dPad: DPadView) {
    dPad.setHapticFeedbackEnabled(true)
    dPad.setNormalColor(
      ContextCompat.getColor(
        dPad.context,
        R.color.dpad_normal
      )
    )
    dPad.setPressedColor(ContextCompat.getColor(dPad.context, R.color.colorAccent))
    dPad.setPadding(24f)
    dPad.setDirectionSectionAngle(88f)
    dPad.setCenterCircleEnabled(true)
    dPad.setCenterCirclePressEnabled(true)
    dPad.setCenterCircleNormalColor(
      ContextCompat.getColor(
        dPad.context,
        R.color.dpad_normal
      )
    )
    dPad.setCenterCirclePressedColor(
      ContextCompat.getColor(dPad.context, R.color.colorAccent)
    )
    dPad.setCenterCircleRatio(4.0f)
    dPad.setCenterIconSize(48f)
    dPad.setCenterText(getString(R.string.ok2))
    dPad.setCenterTextSize(dPad.resources.getDimensionPixelSize(R.dimen.text_size_16))
    dPad.setCenterTextStyle(DPadView.TextStyle.BOLD.value())
  }

  private fun onDirectionIgnored(direction: DPadView.Direction, action: Int) {
    // Direction ignored event
  }

  /**
   * Each direction stores the matching Android keycode in the view's tag and sends the matching
   * command. CENTER maps to KEYCODE_DPAD_CENTER and RemoteCommand.OK.
   */
  private fun onDirectionPressed(direction: DPadView.Direction?) {
    direction?.let {
      when (it) {
        DPadView.Direction.DOWN -> {
          binding?.dPad?.tag = KeyEvent.KEYCODE_DPAD_DOWN
          sendRemoteCommand(RemoteCommand.Down)
        }

        DPadView.Direction.UP -> {
          binding?.dPad?.tag = KeyEvent.KEYCODE_DPAD_UP
          sendRemoteCommand(RemoteCommand.Up)
        }

        DPadView.Direction.RIGHT -> {
          binding?.dPad?.tag = KeyEvent.KEYCODE_DPAD_RIGHT
          sendRemoteCommand(RemoteCommand.Right)
        }

        DPadView.Direction.LEFT -> {
          binding?.dPad?.tag = KeyEvent.KEYCODE_DPAD_LEFT
          sendRemoteCommand(RemoteCommand.Left)
        }

        DPadView.Direction.CENTER -> {
          binding?.dPad?.tag = KeyEvent.KEYCODE_DPAD_CENTER
          sendRemoteCommand(RemoteCommand.OK)
        }
      }
    }
  }

  private fun onDPadClick(view: View?) {
    Log.i("Click", "Done")
  }

  private fun onDPadLongClick() {
    Log.i("center", "long click")
  }

  /**
   * Fills a three-column grid in phone-keypad order. The rows read 7 8 9, 4 5 6, 1 2 3, and 0 sits
   * alone in the last row.
   */
  private fun setupNumberPad() {
    binding?.apply {
      card6.setOnClickListener { toggleDialer(this, it) }

      recyclerView.layoutManager = GridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
      val adapter = activity?.let {
        RemoteButtonAdapter(
          it
        ) { buttonInfo -> handleNumberButton(buttonInfo) }
      }
      recyclerView.adapter = adapter
      activity?.let {
        recyclerView.addItemDecoration(LastItemMarginDecoration(it))
      }

      val numberButtons = ArrayList<RemoteButtonInfo>()
      numberButtons.add(RemoteButtonInfo(0, "7", KeyEvent.KEYCODE_7.toLong(), ""))
      numberButtons.add(RemoteButtonInfo(0, "8", KeyEvent.KEYCODE_8.toLong(), ""))
      numberButtons.add(RemoteButtonInfo(0, "9", KeyEvent.KEYCODE_9.toLong(), ""))
      numberButtons.add(RemoteButtonInfo(0, "4", KeyEvent.KEYCODE_4.toLong(), ""))
      numberButtons.add(RemoteButtonInfo(0, "5", KeyEvent.KEYCODE_5.toLong(), ""))
      numberButtons.add(RemoteButtonInfo(0, "6", KeyEvent.KEYCODE_6.toLong(), ""))
      numberButtons.add(RemoteButtonInfo(0, "1", KeyEvent.KEYCODE_1.toLong(), ""))
      numberButtons.add(RemoteButtonInfo(0, "2", KeyEvent.KEYCODE_2.toLong(), ""))
      numberButtons.add(RemoteButtonInfo(0, "3", KeyEvent.KEYCODE_3.toLong(), ""))
      numberButtons.add(RemoteButtonInfo(0, "0", KeyEvent.KEYCODE_0.toLong(), ""))
      adapter?.setButtons(numberButtons)
    }
  }

  /**
   * card6's selected state records which panel is up. Each tap flips it, swaps the icon, and calls
   * animateInvisibility on layoutDialer and cardView3 with opposite flags.
   */
  private fun toggleDialer(binding: RemoteControlBinding3, view: View) {
    val isSelected = view.isSelected
    if (!isSelected) {
      view.isSelected = true
      this.binding?.image?.setImageResource(R.drawable.ic_deselect_message)
      animateInvisibility(binding.layoutDialer, true)
      animateInvisibility(binding.cardView3, false)
    } else {
      this.binding?.image?.setImageResource(R.drawable.ic_select_message)
      view.isSelected = false
      animateInvisibility(binding.layoutDialer, false)
      animateInvisibility(binding.cardView3, true)
    }
  }

  /**
   * Dispatches on the label text, not the keycode stored in RemoteButtonInfo. Any label outside
   * "0" to "9" sends nothing.
   */
  private fun handleNumberButton(buttonInfo: RemoteButtonInfo) {
    when (buttonInfo.controlBtnName) {
      "1" -> sendRemoteCommand(RemoteCommand.Number1)
      "2" -> sendRemoteCommand(RemoteCommand.Number2)
      "3" -> sendRemoteCommand(RemoteCommand.Number3)
      "4" -> sendRemoteCommand(RemoteCommand.Number4)
      "5" -> sendRemoteCommand(RemoteCommand.Number5)
      "6" -> sendRemoteCommand(RemoteCommand.Number6)
      "7" -> sendRemoteCommand(RemoteCommand.Number7)
      "8" -> sendRemoteCommand(RemoteCommand.Number8)
      "9" -> sendRemoteCommand(RemoteCommand.Number9)
      "0" -> sendRemoteCommand(RemoteCommand.Number0)
    }
  }

  /**
   * Observed with viewLifecycleOwner, so updates stop when the view is destroyed and a recreated
   * view gets a new observer.
   */
  private fun observeViewModelState() {
    viewModel.appRepository.keyEvent.observe(viewLifecycleOwner) { integer ->
      handleVoiceState(
        integer
      )
    }
  }

  private fun handleVoiceState(integer: Int?) {
    try {
      this.runIfAttached {
        handleVoiceResultCode(integer, it)
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  /**
   * Activity.RESULT_OK is -1 and is ignored. KEYCODE_VOLUME_UP (24) clicks divider5 and sends
   * VolumeUp. Every other value, null included, clicks divider4 and sends VolumeDown; 25 gives
   * VolumeDown, for example.
   */
  private fun handleVoiceResultCode(integer: Int?, it: Activity) {
    if (integer != null && integer == Activity.RESULT_OK) return
    if (integer == null || integer != KeyEvent.KEYCODE_VOLUME_UP) {
      binding?.divider4?.performClick()
    } else {
      binding?.divider5?.performClick()
    }
  }

  /**
   * Sizes views from the screen's pixel dimensions. On a 1080 x 2340 screen, cardView3 becomes 486
   * x 486 (1080 x 0.45), and layout1 and layout2 each become 151 wide (1080 x 0.14, truncated) and
   * 468 tall (2340 x 0.2).
   */
  private fun resizeViews() {
    setupDPad()
    val displayMetrics = DisplayMetrics()
    activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)

    val marginWidth = 0.45

    val listLayoutParams = binding?.cardView3?.layoutParams
    listLayoutParams?.height = (displayMetrics.widthPixels * marginWidth).toInt()
    listLayoutParams?.width = (displayMetrics.widthPixels * marginWidth).toInt()
    binding?.cardView3?.layoutParams = listLayoutParams

    val floatButtonLayoutParams = binding?.layout2?.layoutParams
    floatButtonLayoutParams?.height = (displayMetrics.heightPixels * 0.2).toInt()
    floatButtonLayoutParams?.width = (displayMetrics.widthPixels * 0.14).toInt()
    binding?.layout2?.layoutParams = floatButtonLayoutParams

    val layoutParams = binding?.layout1?.layoutParams
    layoutParams?.height = (displayMetrics.heightPixels * 0.2).toInt()
    layoutParams?.width = (displayMetrics.widthPixels * 0.14).toInt()
    binding?.layout1?.layoutParams = layoutParams
  }

  private fun onActivityReady(view: View, activity: Activity) {
    KeyboardUtils.hideKeyboard(view)
    observeViewModelState()
    setupButtons()
    resizeViews()
    setupNumberPad()
  }

  /**
   * Shows the voice dialog with false, clears the activity's voice flag, deselects card10 and
   * stops the voice controller, so the UI and the activity agree that voice is off. The catch
   * swallows every exception here.
   */
  private fun stopVoiceSession(activity: Activity?) {
    try {
      DebugLog.log("androidVoiceStopCalledBroadcast")
      val instance = VoiceInputDialogFragment.getInstance()
      instance.display(childFragmentManager, false)
      (this.activity as WifiTVRemoteActivity).setVoiceActive(false)
      binding?.card10?.isSelected = false
      voiceController?.stopVoice()
    } catch (_: Exception) { }
  }

  /**
   * Only posts the Reconnect state. The actual reconnect is left to whatever observes
   * connectionStatus.
   */
  private fun sendReconnect() {
    Log.d("TAG", "reconnect: onReceiveCheckkkk")
    viewModel.appRepository.connectionStatus.postValue(ConnectionState.Reconnect)
  }
}
