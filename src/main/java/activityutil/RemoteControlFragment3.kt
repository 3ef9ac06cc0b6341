/*
 * Drives a TV remote screen. Each key on the inflated layout maps to a RemoteCommand sent through
 * the activity-scoped ControllerViewModel's appRepository, and every send first checks the
 * connection; when it is down, the send only sets connectionStatus to Reconnect. onViewCreated
 * builds the keyboard and voice helpers, then wires the fixed keys, the D-pad, a numeric dialer
 * grid and a pager of optional keys. The volume keys also repeat while held, through a main-looper
 * Handler that re-posts a runnable, and key codes observed from the repository are replayed as
 * clicks on the volume views. onDestroy marks the remote disconnected and stops any running voice
 * session.
 */
package activityutil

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
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.binding.RemoteControlBinding2
import app.casting.ControllerViewModel
import app.dialog2.KeyboardInputHandler
import app.dialog2.MicrophonePermissionHandler
import app.permission.PermissionListener
import app.features.LastItemMarginDecoration
import app.files.RemoteCommand
import app.files.animateInvisibility
import app.files.disableTemporarily
import app.input.KeyboardUtils
import app.remote.ConnectionState
import app.remote.ui.RemoteButtonAdapter
import app.voice.BaseVoiceHandler
import app.voice.TvMicVoiceHandler
import org.koin.android.viewmodel.ViewModelOwner
import org.koin.android.viewmodel.ext.android.viewModel
import tv.remote.santacontrol.santatvremote.alltvremote.R
import tv.remote.santacontrol.santatvremote.alltvremote.domain.models.remote.RemoteButtonInfo
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.wifi.WifiTVRemoteActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.customviews.DPadView

class RemoteControlFragment3 : Fragment() {


    /**
     * Built in onViewCreated only when an activity is attached; when it is null, openKeyboard
     * still passes the connection check but shows nothing.
     */
    private var deviceConnector: KeyboardInputHandler? = null


    private var binding: RemoteControlBinding2? = null



    // View model scoped to the hosting activity
    private val viewModel: ControllerViewModel by viewModel(owner = { ViewModelOwner.from(requireActivity()) })
    /**
     * Command that repeatRunnable resends. sendHeldCommand writes it before posting the first
     * repeat, so a run always sends the key that is currently held.
     */
    private var currentCommand: RemoteCommand? = null

    /**
     * Built in onViewCreated only when an activity is attached; while it is null, toggleVoice and
     * onDestroy skip every voice call.
     */
    private var wifiController : BaseVoiceHandler? = null

    /**
     * Passed as the second argument of every wifiController.toggleVoice call.
     */
    private val delayMillis = 40000L

    /**
     * Uses the main looper, so repeat sends run on the UI thread in order with the touch events
     * that start and stop them.
     */
    val handler = Handler(Looper.getMainLooper())

    /**
     * Re-posts itself after each send and keeps firing until stopHeldCommand removes it. It passes
     * a null view with haptics off, so repeats never vibrate. Example: holding volume up for one
     * second past the long-press timeout sends about ten extra presses.
     */
    private val repeatRunnable = object : Runnable {
        override fun run() {
            currentCommand?.let {
                sendCommand(null, it, false)
            }
            handler.postDelayed(this, 100) // Repeat every 100ms
        }
    }

    /**
     * Every key goes through sendCommand, which does the connection check and haptics. The volume
     * keys get both a click listener and a touch listener, so a tap and a hold are handled
     * separately.
     */
    private fun setupButtonListeners() {
        viewModel.appRepository


        binding?.apply {
            try {
                cardFifteenth.setOnClickListener { sendCommand(it, RemoteCommand.Power) }
                cardFifth.setOnClickListener { sendCommand(it, RemoteCommand.Mute) }
                cardThirteenth.setOnClickListener { sendCommand(it, RemoteCommand.Back) }
                cardThird.setOnClickListener { sendCommand(it, RemoteCommand.Home) }

                viewFifth.setOnClickListener { sendCommand(it, RemoteCommand.VolumeUp) }
                viewFourth.setOnClickListener { sendCommand(it, RemoteCommand.VolumeDown) }
                // Returning false leaves the event unconsumed, so the click listener still fires.
                // A tap sends one VolumeDown through the click, and a hold also starts the repeat
                // after the long-press timeout. UP, CANCEL and OUTSIDE all stop the repeat, so a
                // drag off the key cannot leave it running.
                viewFourth.setOnTouchListener { view, motionEvent ->
                    when (motionEvent.action) {
                        MotionEvent.ACTION_DOWN -> {
                            sendHeldCommand(RemoteCommand.VolumeDown)
                        }

                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> {
                            stopHeldCommand()
                            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)

                        }
                    }
                    false
                }

                // Same scheme as volume down, except that it also vibrates on press, not only on
                // release.
                viewFifth.setOnTouchListener { view, motionEvent ->
                    when (motionEvent.action) {
                        MotionEvent.ACTION_DOWN -> {
                            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                            sendHeldCommand(RemoteCommand.VolumeUp)
                        }

                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> {
                            stopHeldCommand()
                            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                        }
                    }
                    false
                }


                // These four keys call disableTemporarily on the pressed view before sending.
                cardEleventh.setOnClickListener {
                    it.disableTemporarily()
                    sendCommand(it, RemoteCommand.SettingsApp)
                }
                cardFourth.setOnClickListener {
                    it.disableTemporarily()
                    sendCommand(it, RemoteCommand.LiveTv)
                }
                cardTwelfth.setOnClickListener {
                    it.disableTemporarily()
                    sendCommand(it, RemoteCommand.TvSource)
                }
                cardSecond.setOnClickListener {
                    it.disableTemporarily()
                    sendCommand(it, RemoteCommand.UserGuideApp)
                }
                cardFourteenth.setOnClickListener { toggleVoice(it) }
                buttonFirst.setOnClickListener { sendCommand(it, RemoteCommand.SettingsApp) }
                buttonSecond.setOnClickListener { openKeyboard(it) }
                buttonThird.setOnClickListener { sendCommand(it, RemoteCommand.DeviceConnectorApp) }
                // More shows or hides the pages of optional keys.
                buttonFourth.setOnClickListener {
                    // Toggles between VISIBLE and GONE, and the dots indicator copies the result,
                    // so the dots show and hide together with the pager.
                    rvOptionalBtn.visibility = if (rvOptionalBtn.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                    dotsIndicator.visibility = rvOptionalBtn.visibility
                }


                viewSecond.setOnClickListener { sendCommand(it, RemoteCommand.ChannelUp) } // Channel Up
                viewFirst.setOnClickListener { sendCommand(it, RemoteCommand.ChannelDown) } // Channel Down
                cardSixth.setOnClickListener { sendCommand(it, RemoteCommand.Next) } // Next
                cardNinth.setOnClickListener { sendCommand(it, RemoteCommand.Previous) } // Previous
                // The command picked here is only a first choice. sendCommand recognises
                // card_eighth by its id, picks Play or Pause again from isSelected and flips that
                // flag. Starting unselected, the first tap sends Pause and selects the card; the
                // next tap sends Play and clears it.
                cardEighth.setOnClickListener {
                    if (it.isSelected) {
                        sendCommand(it, RemoteCommand.Play, true)
                    } else {
                        sendCommand(it, RemoteCommand.Pause, true)
                    }
                }// Play/Pause
                cardTenth.setOnClickListener {
                    this@RemoteControlFragment3.sendCommand(
                        it,
                        RemoteCommand.Rewind,
                        true
                    )
                } // Rewind
                cardFirst.setOnClickListener {
                    this@RemoteControlFragment3.sendCommand(
                        it,
                        RemoteCommand.FastForward,
                        true
                    )
                } // Fast Forward

                activity?.apply {

                    ViewSetupHelper.setup(this, binding?.cardTenth)
                    ViewSetupHelper.setup(this, binding?.cardSixth)
                    ViewSetupHelper.setup(this, binding?.cardEighth)
                    ViewSetupHelper.setup(this, binding?.cardFirst)
                    ViewSetupHelper.setup(this, binding?.cardNinth)

                }

            }catch (ex : Exception ){

            }

        }

    }

    /**
     * Replays each key code from the repository's keyEvent stream through runOnActivity. The
     * observer is bound to viewLifecycleOwner, so events stop once the view is destroyed.
     */
    private fun observeCommandResult() {
        viewModel.appRepository.keyEvent
            .observe(viewLifecycleOwner) { it ->
                        runOnActivity(it)
            }
    }

    private fun setupDialerList() {
        binding?.apply {

            // Toggle between the number dialer and the D-Pad
            cardSeventh.setOnClickListener {
                // isSelected records which panel is showing. Selected means the dialer is visible
                // with an up arrow and cardView3 is hidden; unselected brings back cardView3 with
                // a down arrow.
                if (!it.isSelected) {
                    it.isSelected = true
                    imageView.setImageResource(R.drawable.baseline_keyboard_arrow_up_24)
                    animateInvisibility(layoutDialer, true)
                    animateInvisibility(cardView3, false)
                } else {
                    imageView.setImageResource(R.drawable.baseline_keyboard_arrow_down_24)
                    it.isSelected = false
                    animateInvisibility(layoutDialer, false)
                    animateInvisibility(cardView3, true)
                }
            }

            // With three columns, the list below fills the rows 7-8-9, 4-5-6 and 1-2-3, and 0 sits
            // alone at the start of the fourth row, as on a phone keypad.
            recyclerView.layoutManager = GridLayoutManager(context, 3, androidx.recyclerview.widget.GridLayoutManager.VERTICAL, false)

            // Without an attached activity the adapter stays null, setButtons is skipped and the
            // grid stays empty.
            val adapter = activity?.let {
                RemoteButtonAdapter(it) {
                    onNumberButtonClick(it)
                }
            }
            recyclerView.adapter = adapter
            activity?.let {
                recyclerView.addItemDecoration(LastItemMarginDecoration(it))
            }
            var list = ArrayList<RemoteButtonInfo>()
            list.add(RemoteButtonInfo(0, "7", 14, ""))
            list.add(RemoteButtonInfo(0, "8", 15, ""))
            list.add(RemoteButtonInfo(0, "9", 16, ""))
            list.add(RemoteButtonInfo(0, "4", 11, ""))
            list.add(RemoteButtonInfo(0, "5", 12, ""))
            list.add(RemoteButtonInfo(0, "6", 13, ""))
            list.add(RemoteButtonInfo(0, "1", 8, ""))
            list.add(RemoteButtonInfo(0, "2", 9, ""))
            list.add(RemoteButtonInfo(0, "3", 10, ""))
            list.add(RemoteButtonInfo(0, "0", 7, ""))
            adapter?.setButtons(list)

        }
    }

    /**
     * Dispatches on the button's label text only; a label outside "0" to "9" sends nothing. Each
     * digit is sent with haptics on but a null view, so it does not vibrate.
     */
    private fun onNumberButtonClick(it: RemoteButtonInfo) {
        viewModel.appRepository

        when (it.controlBtnName) {
            "0" -> sendCommand(null, RemoteCommand.Number0, true)
            "1" -> sendCommand(null, RemoteCommand.Number1, true)
            "2" -> sendCommand(null, RemoteCommand.Number2, true)
            "3" -> sendCommand(null, RemoteCommand.Number3, true)
            "4" -> sendCommand(null, RemoteCommand.Number4, true)
            "5" -> sendCommand(null, RemoteCommand.Number5, true)
            "6" -> sendCommand(null, RemoteCommand.Number6, true)
            "7" -> sendCommand(null, RemoteCommand.Number7, true)
            "8" -> sendCommand(null, RemoteCommand.Number8, true)
            "9" -> sendCommand(null, RemoteCommand.Number9, true)

        }
    }

    /**
     * Turns an observed key code into a click on a volume view. -1 is ignored, 24 clicks viewFifth
     * (volume up), and every other value, null included, clicks viewFourth (volume down). The
     * click runs the normal listener, so the connection check and haptics still apply.
     */
    private fun runOnActivity(it: Int?) {

        try {
            runIfAttached { _ ->
                when (it) {
                    -1 -> {
                    }

                    24 -> binding?.viewFifth?.performClick()

                    else -> binding?.viewFourth?.performClick()
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Builds the pages of optional keys: each page is a three-column RecyclerView grid, and all
     * pages go to a ViewPager with a dots indicator.
     */
    private fun setupOptionalButtons() {
        binding?.apply {
            var list = ArrayList<View>()

            var list2 = ArrayList<RemoteButtonInfo>()
            // sendOptionalKey reads the third argument as a key code, so all entries that share
            // 170 send the same code.
            list2.add(RemoteButtonInfo(0, "index",170L, ""))
            list2.add(RemoteButtonInfo(0, "TV/AV",170L, ""))
            list2.add(RemoteButtonInfo(0, "CH-List", 170L, ""))
            list2.add(RemoteButtonInfo(0, "Source", 178L, ""))
            list2.add(RemoteButtonInfo(0, "Search", 84L, ""))
            list2.add(RemoteButtonInfo(0, "Sleep", 223L, ""))
            list2.add(RemoteButtonInfo(0, "Pip", 170L, ""))
            list2.add(RemoteButtonInfo(0, "AD/Sub", 170L, ""))
            list2.add(RemoteButtonInfo(0, "Info", 165L, ""))
            list2.add(RemoteButtonInfo(0, "Tool", 170L, ""))
            list2.add(RemoteButtonInfo(0, "Return", 4L, ""))
            list2.add(RemoteButtonInfo(0, "Input", 174L, ""))


            // chunked(9) splits the twelve entries into lists of 9 and 3, which gives two pages.
            val chunks = list2?.chunked(9)!!
            // Create a grid view for each chunk
            chunks.forEach { chunk ->
                val view = context?.let {
                    // Without a context, no view is made for that chunk, and the pager gets one
                    // page fewer.
                    RecyclerView(it, null)
                }
                view?.let {
                    it.layoutManager =
                        GridLayoutManager(context, 3, androidx.recyclerview.widget.GridLayoutManager.VERTICAL, false)
                    val adapter = activity?.let { act ->
                        RemoteButtonAdapter(act) { info -> sendOptionalKey(info) }
                    }
                    it.adapter = adapter
                    adapter?.setButtons(ArrayList(chunk))
                    list.add(it)
                }
            }


            rvOptionalBtn.isNestedScrollingEnabled = true
            // Set up adapter for the ViewPager
            rvOptionalBtn.adapter = ButtonPagerAdapter(
                list
            )

            dotsIndicator.setViewPager(rvOptionalBtn)

        }

    }


    // The optional keys carry Android key codes: Return and Source go as the page's Back and input
    // keys, the rest to the Connect SDK device as key codes.
    private fun sendOptionalKey(info: RemoteButtonInfo) {
        if (!viewModel.appRepository.alreadyConnectedRemote) {
            reconnect()
            return
        }
        // btnFrequency is a Long narrowed with toInt. A value that matches neither constant goes
        // straight to sendKeyCodeStatic, without the getConnectedDevice check that
        // sendCommandToDevice adds.
        when (info.btnFrequency.toInt()) {
            KeyEvent.KEYCODE_BACK -> sendCommandToDevice(RemoteCommand.Back)
            KeyEvent.KEYCODE_TV_INPUT -> sendCommandToDevice(RemoteCommand.TvSource)
            else -> viewModel.appRepository.sendKeyCodeStatic(info.btnFrequency.toInt())
        }
    }

    // The keyboard dialog sends each edit to the TV (ControllerViewModel.sendKeyInput).
    private fun openKeyboard(view: View) {
        // As in every sender here, a cleared alreadyConnectedRemote flag only requests a
        // reconnect, and no dialog opens.
        if (!viewModel.appRepository.alreadyConnectedRemote) {
            reconnect()
            return
        }
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        // The dialog is shown before attachWatcher is called. Both calls are skipped when
        // deviceConnector is null.
        deviceConnector?.showDialog(false) { _, _ -> }
        deviceConnector?.attachWatcher()
    }

    /**
     * Checks the connection, then asks for microphone permission. Voice is toggled from onGranted
     * and from the checkAndRequest callback; a denial does nothing. Returns early if the fragment
     * has no activity.
     */
    private fun toggleVoice(view: View) {
        if (!viewModel.appRepository.alreadyConnectedRemote) {
            reconnect()
            return
        }
        val activity = activity ?: return
        MicrophonePermissionHandler(activity, object : PermissionListener {
            override fun onGranted() {
                wifiController?.toggleVoice(view, delayMillis)
            }

            override fun onDenied(list: MutableList<String>) {}
        }).checkAndRequest { wifiController?.toggleVoice(view, delayMillis) }
    }

    /**
     * Pages are views built in advance, and each page's key object is the view itself, so
     * isViewFromObject is an identity check.
     */
    class ButtonPagerAdapter(private val pages: ArrayList<View>) : androidx.viewpager.widget.PagerAdapter() {

        override fun getCount(): Int {
            return pages.size
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

        /**
         * addView throws if the page view already has a parent. The exception is printed, and the
         * same view is still returned as the page key.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            try {
                container.addView(pages[position])
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            return pages[position]
        }

        /**
         * Removes the page by its key and by its position. Both name the same view, and removeView
         * on a view that is not a child does nothing.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            (container as ViewPager).removeView(`object` as View?)
            (container as ViewPager).removeView(pages[position])
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return ""
        }

        /**
         * The default result is POSITION_UNCHANGED, so the pager keeps its existing pages after
         * notifyDataSetChanged.
         */
        override fun getItemPosition(`object`: Any): Int {
            return super.getItemPosition(`object`)
        }
    }

    /**
     * Configures the D-pad, then sizes the D-pad card and the two side layouts from the display in
     * pixels. On a 1080 x 2340 display, cardView3 becomes 486 x 486, and layoutFirst and
     * layoutSecond each become 151 wide (1080 x 0.14 = 151.2, truncated) and 468 high.
     */
    private fun resizeLayouts() {

        setupDPad()

        val metrics = DisplayMetrics()
        // With no activity the metrics stay at zero, so every size below becomes 0.
        activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
        val layoutParams = binding?.cardView3?.layoutParams
        layoutParams?.height = (metrics.widthPixels * 0.45).toInt()
        layoutParams?.width = (metrics.widthPixels * 0.45).toInt()

        binding?.cardView3?.apply {
            this.layoutParams = layoutParams
        }

        val layoutParamsSmall = binding?.layoutSecond?.layoutParams
        layoutParamsSmall?.height = (metrics.heightPixels * 0.2).toInt()
        layoutParamsSmall?.width = (metrics.widthPixels * 0.14).toInt()

        binding?.layoutSecond?.apply {
            this.layoutParams = layoutParamsSmall
        }


        val layoutParamsSmall2 = binding?.layoutFirst?.layoutParams
        layoutParamsSmall2?.height = (metrics.heightPixels * 0.2).toInt()
        layoutParamsSmall2?.width = (metrics.widthPixels * 0.14).toInt()

        binding?.layoutFirst?.apply {
            this.layoutParams = layoutParamsSmall2
        }
    }


    /**
     * Checks the device's own isConnected rather than the alreadyConnectedRemote flag. Only an
     * explicit false triggers reconnect, so with no connected device at all the call still reaches
     * sendKeyPress.
     */
    fun sendCommandToDevice(
        command: RemoteCommand
    ) {

        viewModel.appRepository.let {


            if (it.getConnectedDevice()?.isConnected == false) {

                reconnect()

            } else {

                it.sendKeyPress(activity, command)

            }
        }
    }


    /**
     * Shared entry point for the keys. The alreadyConnectedRemote flag gates sending, vibration
     * needs both shouldViber and a non-null view, and exceptions are printed rather than thrown.
     * For card_eighth the command argument is replaced by the isSelected toggle.
     */
    fun sendCommand(view: View?, command: RemoteCommand, shouldViber : Boolean = true) {
        try {
            viewModel.appRepository.let {
                if (!it.alreadyConnectedRemote){
                    reconnect()
                    return
                }
                if (shouldViber &&  view != null)
                    view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                if (view?.id == R.id.card_eighth) {
                    if (view.isSelected) {
                        view.isSelected = false
                        sendCommandToDevice(RemoteCommand.Play)
                    } else {
                        view.isSelected = true
                        sendCommandToDevice(RemoteCommand.Pause)
                    }
                } else
                    sendCommandToDevice(command)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * When disconnected no repeat is started, so the later stopHeldCommand only removes nothing.
     * The first repeat runs after the long-press timeout, so a brief tap sends only its click.
     */
    private fun sendHeldCommand(command: RemoteCommand) {

        viewModel.appRepository.let{

            if (!it.alreadyConnectedRemote){
                reconnect()
                return
            }
            currentCommand = command
            handler.postDelayed(repeatRunnable, ViewConfiguration.getLongPressTimeout().toLong())
        }

    }

    /**
     * Removing the callbacks cancels both a pending first repeat and a running cycle. The value
     * left in currentCommand is never sent, because sendHeldCommand overwrites it before the next
     * post.
     */
    private fun stopHeldCommand() {
        handler.removeCallbacks(repeatRunnable)
        currentCommand = RemoteCommand.VolumeDown
    }

    /**
     * Sends nothing itself: it sets connectionStatus to Reconnect and returns, so the press that
     * called it is not retried here.
     */
    private fun reconnect() {
        Log.d("TAG", "reconnect: onReceiveCheckkkk")
        viewModel.appRepository.connectionStatus.value = ConnectionState.Reconnect
    }

    fun setupDPad() {
        binding?.dpadView?.modify {
            // Enable haptic feedback
            isHapticFeedbackEnabled = true
            setNormalColor(ContextCompat.getColor(context, R.color.light_gray))
            setPressedColor(ContextCompat.getColor(context, R.color.sky_blue))
            // Set D-Pad view padding to 24
            setPadding(24f)
            // Set direction section angle to 88 degrees
            setDirectionSectionAngle(88f)
            // Enable center circle
            isCenterCircleEnabled = true
            // Enable center circle press style
            isCenterCirclePressEnabled = true
            // Set center circle normal color to light gray
            setCenterCircleNormalColor(ContextCompat.getColor(context, R.color.light_gray))
            // Set center circle pressed color to sky blue
            setCenterCirclePressedColor(ContextCompat.getColor(context, R.color.sky_blue))
            // Set center circle diameter to 1/4 of the view size
            centerCircleRatio = 4f
            // Set center icon size to 48
            centerIconSize = 48f
            // Set center text to "OK"
            centerText = this@RemoteControlFragment3.getString(R.string.ok)
            // Set center text size from dimension resource
            centerTextSize = resources.getDimensionPixelSize(R.dimen._20ssp)
            // Set center text style to bold
            centerTextStyle = DPadView.TextStyle.BOLD.value
        }

        // Set a listener that will be invoked when a direction is started to be pressed
        binding?.dpadView?.setOnDirectionPressListener { _, _ ->
        }

        // Set a listener that will be invoked when a direction is clicked
        binding?.dpadView?.setOnDirectionClickListener { direction ->

            when (direction) {
                // Each direction first sets the view's tag to its own number (19 to 23 for up,
                // down, left, right and center). Passing dpadView as the view makes every
                // direction press vibrate.
                DPadView.Direction.UP-> {
                    binding?.dpadView?.tag = 19
                    sendCommand(binding?.dpadView, RemoteCommand.Up)
                }

                DPadView.Direction.DOWN-> {
                    binding?.dpadView?.tag = 20
                    sendCommand(binding?.dpadView, RemoteCommand.Down)
                }

                DPadView.Direction.LEFT-> {
                    binding?.dpadView?.tag = 21
                    sendCommand(binding?.dpadView, RemoteCommand.Left)
                }

                DPadView.Direction.RIGHT-> {
                    binding?.dpadView?.tag = 22
                    sendCommand(binding?.dpadView, RemoteCommand.Right)
                }

                DPadView.Direction.CENTER -> {
                    binding?.dpadView?.tag = 23
                    sendCommand(binding?.dpadView, RemoteCommand.Enter)
                }

                // A click with no resolved direction sends nothing.
                null -> {

                }
            }
        }

        // Set a listener that will be invoked when the center circle is clicked
        binding?.dpadView?.setOnClickListener {
            // Handle center circle click
            Log.i("Click", "Done")
        }

        // Set a listener that will be invoked when the center circle is long clicked
        binding?.dpadView?.setOnCenterLongClick {
            // Handle center circle long click
            Log.i("center", "long click")
        }
    }


    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // binding is read with ?. throughout, so any helper that runs before inflation does
        // nothing rather than failing.
        binding = RemoteControlBinding2.inflate(
            layoutInflater, container, false
        )
        return binding?.root
    }


    override fun onDestroy() {

        // Clears the connection flag and publishes Disconnected before the voice cleanup.
        viewModel.appRepository.alreadyConnectedRemote = false
        println("SettingAlreadyConenctedFalse onDestroy tvremote")
        viewModel.appRepository.connectionStatus.value = ConnectionState.Disconnected

        try {
            // The voice stop runs only when the host is a WifiTVRemoteActivity with voice active.
            // With any other host the cast throws, the exception is caught and voice is left as it
            // is.
            val wifiTVRemoteActivity = activity as WifiTVRemoteActivity
            if (wifiTVRemoteActivity.isVoiceActive()) {
                wifiTVRemoteActivity.setVoiceActive(false)
                wifiController?.stopVoice()

            }
        } catch (ex: Exception) {

        }

        super.onDestroy()
    }



    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()


    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * The helpers are built before the setup block because the keyboard and voice keys read
     * deviceConnector and wifiController. The D-pad is configured inside resizeLayouts, through
     * setupDPad.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        deviceConnector = activity?.let {
            KeyboardInputHandler(
                it,
                viewModel
            )
        }

        if (activity != null){
            // Casts the host to WifiTVRemoteActivity, the same host type that onDestroy expects.
            wifiController = TvMicVoiceHandler(
                (activity as WifiTVRemoteActivity),
                viewModel,
                lifecycleScope
            )
        }


        runIfAttached {
            KeyboardUtils.hideKeyboard(view)
            observeCommandResult()
            setupButtonListeners()

            resizeLayouts()

            setupOptionalButtons()

            setupDialerList()


        }


    }

}
