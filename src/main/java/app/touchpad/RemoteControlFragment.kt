/*
 * Drives a TV-remote screen whose buttons, D-pad, number grid and paged keyboard each turn a tap
 * into a key send through the activity-scoped BluetoothInputHandler, addressed to the device that
 * the repository reports as connected. Setup starts in onViewCreated, which builds the dialog
 * helper and then runs initOnConnected to observe keyEvent, wire the listeners, size the layouts
 * and build both pads. Two held buttons share one main-thread Handler loop, started on touch-down
 * and stopped on release or view destruction. The handlers live in the companion object, so each
 * one receives the fragment explicitly and reads its view models and binding through it.
 */
package app.touchpad

import app.input.KeyboardUtils
import activityutil.ViewSetupHelper
import activityutil.runIfAttached
import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.util.Log
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.binding.ScrollContentBinding2
import app.casting.BluetoothInputHandler
import app.casting.ControllerViewModel
import app.casting.RemoteViewModel
import app.dialog2.KeyboardInputHandler
import app.features.LastItemMarginDecoration
import app.files.animateInvisibility
import app.bluetooth.PageRoutes
import app.remote.ui.RemoteButtonAdapter
import app.remote.ui.RemoteButtonAdapter2
import app.remote.ui2.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.viewmodel.ViewModelOwner
import org.koin.android.viewmodel.ext.android.viewModel
import tv.remote.santacontrol.santatvremote.alltvremote.R
import tv.remote.santacontrol.santatvremote.alltvremote.domain.models.remote.RemoteButtonInfo
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.customviews.DPadView

/**
 * Hosts the remote UI as a fragment. Every view model is resolved against the host activity, so it
 * is shared with other screens of that activity and outlives this fragment's view.
 */
@SuppressLint("NewApi")
class RemoteControlFragment : Fragment()  {
    /**
     * Readable from outside but assigned only in onCreateView. Every access uses a safe call, so
     * code reached while it is null does nothing.
     */
    var binding: ScrollContentBinding2? = null
        private set

    /**
     * Created in onViewCreated only when an activity is present. onDialerClick uses it through
     * safe calls, so a null value makes the dialer card do nothing.
     */
    private var connection: KeyboardInputHandler? = null

    /**
     * Lazily resolved on first use. requireActivity throws if the fragment is detached at that
     * moment, so these are read only from view callbacks and listeners.
     */
    private val remoteViewModel: ControllerViewModel by viewModel(owner = { ViewModelOwner.from(requireActivity()) })
    private val sendKeyViewModel: BluetoothInputHandler by viewModel(owner = { ViewModelOwner.from(requireActivity()) })
    val mainViewModel: RemoteViewModel by viewModel(owner = { ViewModelOwner.from(requireActivity()) })

    /**
     * The view held down right now. It is non-null only between startRepeat and stopRepeat, and
     * repeatRunnable uses it to pick which key to send.
     */
    private var touchedView: View? = null
    /**
     * Bound to the main looper, so repeatRunnable runs on the UI thread and may compare against
     * binding views without synchronisation.
     */
    val handler = Handler(Looper.getMainLooper())

    // Resends the key of the held button every 100 ms until released
    private val repeatRunnable = object : Runnable {
        // The key is chosen by identity: dividerFourth sends keyDialerShow and any other held view
        // sends keyDialerHide. The device is looked up again on every tick, so a change of
        // connection mid-hold takes effect on the next send.
        override fun run() {
            touchedView?.id?.let {
                val currentDevice = mainViewModel.appRepository.getConnectedDevice()
                if (touchedView == binding?.dividerFourth){
                    sendKeyViewModel.send ( activity  , currentDevice , PageRoutes.keyDialerShow()  )
                }
                else{
                    sendKeyViewModel.send ( activity , currentDevice  , PageRoutes.keyDialerHide()  )
                }

            }
            // The runnable reposts itself unconditionally, so the loop ends only when stopRepeat
            // removes it from the queue. With touchedView null it keeps ticking without sending
            // anything.
            handler.postDelayed(this, 100)
        }
    }
    /**
     * handler.post runs the first send at once rather than after 100 ms. Calling this twice
     * without stopRepeat queues two copies and doubles the rate until removeCallbacks drops both.
     */
    private fun startRepeat(view: View) {
        touchedView = view
        handler.post(repeatRunnable)
    }
    /**
     * Callbacks are removed before touchedView is cleared, so no queued tick can run in between
     * and see a half-reset state.
     */
    private fun stopRepeat() {
        handler.removeCallbacks(repeatRunnable)
        touchedView = null
    }

    /**
     * Stops the repeat loop before the view goes away, so a button still held when the view is
     * destroyed does not keep sending.
     */
    override fun onDestroyView() {
        stopRepeat()
        super.onDestroyView()
    }


    override fun onCreateView(
        inflater: LayoutInflater, // Inflater to expand the XML layout
        container: ViewGroup?, // Parent container that will host this fragment
        savedInstanceState: Bundle? // Contains saved data if restoring from previous state
    ): View? {
        // Inflates with the parent but without attaching to it, as a fragment must; the system
        // adds the returned root itself.
        binding = ScrollContentBinding2.inflate ( layoutInflater, container, false) // Inflate layout using binding
        return binding?.root // Return the root view of the layout
    }

    override fun onViewCreated(
        view: View, // The root view of the fragment
        savedInstanceState: Bundle? // Contains previously saved instance state if available
    ) {
        super.onViewCreated(view, savedInstanceState) // Call superclass method

   // The handler is built before initOnConnected runs, so it already exists when the dialer card
   // listener is first invoked.
   connection = activity?.let {
       KeyboardInputHandler(it, sendKeyViewModel)
   }


        // runIfAttached hands the host activity to initOnConnected as its third argument.
        runIfAttached { initOnConnected(view , this,it) }
    }


    private fun observeConnection() {

        lifecycleScope.launch(Dispatchers.Default) { }
        // Scoped to viewLifecycleOwner, so the observer is dropped with the view and re-registered
        // on the next onViewCreated. Each emitted Int, including null, goes to performPromptButton
        // through showConnectionPrompt.
        remoteViewModel.appRepository.keyEvent.observe(viewLifecycleOwner){ connected ->
            showConnectionPrompt(this, connected) }


    }


    private fun bindButtons() {
        val inputHandler = sendKeyViewModel
        remoteViewModel.appRepository
        // Returns early without a binding. Below, each card is mapped to one send helper, and all
        // of them share inputHandler and this fragment.
        binding?:return
        try {
            binding?.let { binding ->
                val fragment = this
                binding.cardThird.setOnClickListener {
                    onDialerClick(fragment, it)
                }
                binding.cardThirteenth.setOnClickListener {
                    onHomeClick(inputHandler, fragment, it)
                }
                binding.cardFourth.setOnClickListener {
                    onBackClick(inputHandler, fragment, it)
                }
                binding.cardEleventh.setOnClickListener {
                    onPowerClick(inputHandler, fragment, it)
                }
                binding.cardSecond.setOnClickListener {
                    onInputClick(inputHandler, fragment, it)
                }
                // The two dividers use touch listeners instead of click listeners, so holding them
                // repeats through startRepeat/stopRepeat rather than sending once.
                binding.dividerFourth.setOnTouchListener { view, motionEvent ->
                    onDividerFourthTouch(fragment, view, motionEvent)
                }
                binding.dividerFifth.setOnTouchListener { view, motionEvent ->
                    onDividerFifthTouch(fragment, view, motionEvent)
                }
                binding.dividerSecond.setOnClickListener {
                    onVolumeUpClick(inputHandler, fragment, it)
                }
                binding.dividerFirst.setOnClickListener {
                    onVolumeDownClick(inputHandler, fragment, it)
                }
                binding.cardFifth.setOnClickListener {
                    onMuteClick(inputHandler, fragment, it)
                }
                binding.cardEighth.setOnClickListener {
                    onChannelUpClick(inputHandler, fragment, it)
                }
                binding.cardSeventh.setOnClickListener {
                    onChannelDownClick(inputHandler, fragment, it)
                }

                // ViewSetupHelper.setup is applied only to these five cards, and only while an
                // activity is present.
                activity?.let {
                    ViewSetupHelper.setup(it, binding.cardNinth)
                    ViewSetupHelper.setup(it, binding.cardFifth)
                    ViewSetupHelper.setup(it, binding.cardSeventh)
                    ViewSetupHelper.setup(it, binding.cardFirst)
                    ViewSetupHelper.setup(it, binding.cardEighth)
                }
            }
        } catch (e: Exception) {
        }
    }


    /**
     * Called from resizeLayouts. The modify block receives the pad as its receiver and applies the
     * styling from configureDPad.
     */
    fun setupDPad() {
        binding?.let {

            it.dpadView?.modify {
                configureDPad(this@RemoteControlFragment, this)

            }
        }
        binding?.let {
            // Only the direction-click listener sends keys, through handleDirection. The press,
            // click and long-click listeners only log or do nothing.
            it.dpadView?.let { pad ->
                pad.setOnDirectionPressListener { direction, isPressed ->
                    onPressDirection(direction, isPressed)
                }
                pad.setOnDirectionClickListener {
                    handleDirection(this, it)
                }
                pad.setOnClickListener {
                    logDPadClick(it)
                }
                pad.setOnCenterLongClick {
                    logDPadLongClick()
                }
            }
        }
    }

    /**
     * The sixth card toggles between the D-pad card and the dialer layout. The grid below is
     * filled once per view creation.
     */
    private fun setupNumberPad() {
        binding?.let { layoutBinding ->
            val fragment = this
            layoutBinding.cardSixth.setOnClickListener { onClick ->
                toggleDialer(fragment, layoutBinding, onClick)
            }


            // Three columns, so the ten buttons fill rows 7-8-9, 4-5-6 and 1-2-3, and 0 sits alone
            // in the first cell of a fourth row.
            layoutBinding.recyclerView.layoutManager = GridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
            // The adapter exists only when an activity is present. Each tapped button goes to
            // sendButtonCode, which sends the button's name bytes rather than a key route.
            val numberAdapter =   activity?.let {  RemoteButtonAdapter(  it)  {
                sendButtonCode(this, it)
            } }

            layoutBinding.recyclerView.adapter = numberAdapter

            activity?.let {
                LastItemMarginDecoration(it)
            }?.let { layoutBinding.recyclerView.addItemDecoration(it) }
            // List order is grid order, read left to right and top to bottom.
            val list = arrayListOf(

                RemoteButtonInfo(0, "7", 14, ""),
                RemoteButtonInfo(0, "8", 15, ""),
                RemoteButtonInfo(0, "9", 16, ""),
                RemoteButtonInfo(0, "4", 11, ""),
                RemoteButtonInfo(0, "5", 12, ""),
                RemoteButtonInfo(0, "6", 13, ""),
                RemoteButtonInfo(0, "1", 8, ""),
                RemoteButtonInfo(0, "2", 9, ""),
                RemoteButtonInfo(0, "3", 10, ""),
                RemoteButtonInfo(0, "0", 7, ""),

                )

            // With no activity the adapter is null and the grid stays empty.
            numberAdapter?.setButtons(list)
        }
    }

    /**
     * Builds one RecyclerView page per chunk of keys, then shows the pages in the rvOptionalBtn
     * pager with a dots indicator.
     */
    private fun setupKeyboardPad() {

        binding?.let {


            // Holds the page views for the pager. The adapter below indexes this list directly, so
            // page order follows chunk order.
            val fragments = mutableListOf<View>()
            val allKeys = arrayListOf(
                // A–Z
                RemoteButtonInfo(0, "A", 65, ""),
                RemoteButtonInfo(0, "B", 66, ""),
                RemoteButtonInfo(0, "C", 67, ""),
                RemoteButtonInfo(0, "D", 68, ""),
                RemoteButtonInfo(0, "E", 69, ""),
                RemoteButtonInfo(0, "F", 70, ""),
                RemoteButtonInfo(0, "G", 71, ""),
                RemoteButtonInfo(0, "H", 72, ""),
                RemoteButtonInfo(0, "I", 73, ""),
                RemoteButtonInfo(0, "J", 74, ""),
                RemoteButtonInfo(0, "K", 75, ""),
                RemoteButtonInfo(0, "L", 76, ""),
                RemoteButtonInfo(0, "M", 77, ""),
                RemoteButtonInfo(0, "N", 78, ""),
                RemoteButtonInfo(0, "O", 79, ""),
                RemoteButtonInfo(0, "P", 80, ""),
                RemoteButtonInfo(0, "Q", 81, ""),
                RemoteButtonInfo(0, "R", 82, ""),
                RemoteButtonInfo(0, "S", 83, ""),
                RemoteButtonInfo(0, "T", 84, ""),
                RemoteButtonInfo(0, "U", 85, ""),
                RemoteButtonInfo(0, "V", 86, ""),
                RemoteButtonInfo(0, "W", 87, ""),
                RemoteButtonInfo(0, "X", 88, ""),
                RemoteButtonInfo(0, "Y", 89, ""),
                RemoteButtonInfo(0, "Z", 90, ""),

                // Shift + number symbols
                RemoteButtonInfo(0, "!", 33, ""),
                RemoteButtonInfo(0, "@", 64, ""),
                RemoteButtonInfo(0, "#", 35, ""),
                RemoteButtonInfo(0, "$", 36, ""),
                RemoteButtonInfo(0, "%", 37, ""),
                RemoteButtonInfo(0, "^", 94, ""),
                RemoteButtonInfo(0, "&", 38, ""),
                RemoteButtonInfo(0, "*", 42, ""),
                RemoteButtonInfo(0, "(", 40, ""),
                RemoteButtonInfo(0, ")", 41, ""),

                // Symbol-only keys
                RemoteButtonInfo(0, "-", 45, ""),
                RemoteButtonInfo(0, "_", 95, ""),
                RemoteButtonInfo(0, "+", 43, ""),
                RemoteButtonInfo(0, "=", 61, ""),
                RemoteButtonInfo(0, "[", 91, ""),
                RemoteButtonInfo(0, "]", 93, ""),
                RemoteButtonInfo(0, ";", 59, ""),
                RemoteButtonInfo(0, "\'", 39, ""),
                RemoteButtonInfo(0, "\"", 34, ""),
                RemoteButtonInfo(0, ",", 44, ""),
                RemoteButtonInfo(0, ".", 46, ""),
                RemoteButtonInfo(0, "/", 47, ""),
                RemoteButtonInfo(0, "?", 63, "")
            )
            // One grid page per 18 keys
            allKeys.chunked(18).forEach {

                // 26 letters plus 10 shifted symbols plus 13 punctuation keys make 49, which
                // chunked(18) splits into pages of 18, 18 and 13. With no context, pageView is
                // null and that chunk produces no page.
                val pageView = context?.let { context -> RecyclerView(

                    context ,
                    null
                ) }
                // Six columns, so a full page of 18 keys forms three rows, and the 13-key page has
                // two full rows and one row of 1.
                pageView?.layoutManager = GridLayoutManager(context, 6, RecyclerView.VERTICAL, false)


                // Each page gets its own adapter, and every key tap goes to sendKeyboardKey.
                val mAdapter = activity?.let { context -> RemoteButtonAdapter2(
                    context ,
                    clickListener = {
                        sendKeyboardKey(this  , it)
                    }
                )  }
                pageView?.adapter = mAdapter

                mAdapter?.setButtons(
                    buttonList = it as ArrayList<RemoteButtonInfo>  ,

                    )
                mAdapter?.notifyDataSetChanged()
                // Only pages that were actually built are added, so getCount matches what the
                // pager can show.
                pageView?.let { fragments.add(it)   }




            }



            binding?.let { binding ->
                binding.rvOptionalBtn.isNestedScrollingEnabled = true

                // The pages are views built beforehand, not fragments. The adapter only attaches
                // them to and detaches them from the pager, and the list keeps them for reuse.
                binding.rvOptionalBtn.adapter = object : PagerAdapter() {

                    override fun getPageTitle(position: Int): CharSequence {
                        return ""
                    }

                    // The default result marks every page as unchanged, so notifyDataSetChanged
                    // never rebuilds existing pages.
                    override fun getItemPosition(`object`: Any): Int {
                        return super.getItemPosition(`object`)
                    }


                    // Holds because instantiateItem returns the page view itself as the key
                    // object.
                    override fun isViewFromObject(view: View, obj: Any): Boolean {
                        return view === obj
                    }


                    // With all 49 keys present this is 3.
                    override fun getCount(): Int {
                        return fragments.size
                    }

                    // If the view still has a parent, addView throws; the exception is only
                    // printed, and the same view is returned either way.
                    override fun instantiateItem(container: ViewGroup, position: Int): Any {
                        try {
                            container.addView(fragments[position])
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        return fragments[position]
                    }

                    // The key object and fragments[position] are the same view, so the page is
                    // detached while staying in the list for the next instantiateItem.
                    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {

                        (container as ViewPager).apply {
                            removeView(`object` as View)
                            removeView(fragments[position])
                        }
                    }
                }


                // Attached after the adapter is set, so the indicator sees the final page count.
                binding.dotsIndicator.setViewPager(binding.rvOptionalBtn)
            }

        }




    }



    /**
     * Sizes are fractions of the screen in pixels; toInt truncates. On a 1080×2340 screen,
     * cardView3 becomes 486×486, and layoutFirst and layoutSecond each become 151 wide and 468
     * tall.
     */
    private fun resizeLayouts() {
        setupDPad()
        val displayMetrics = DisplayMetrics()
        val windowManager = activity?.windowManager
        val display = windowManager?.defaultDisplay
        // When there is no activity, the metrics stay at their defaults, and every size computed
        // below is 0.
        display?.getMetrics(displayMetrics)

        var params = binding?.cardView3?.layoutParams
        // The D-pad card is square, with both sides taken from the width, so it keeps its shape in
        // landscape.
        params?.height = (displayMetrics.widthPixels * 0.45).toInt()
        params?.width = (displayMetrics.widthPixels * 0.45).toInt()
        binding?.cardView3?.layoutParams = params

        // The two side columns take their height from the screen height and their width from the
        // screen width.
        params = binding?.layoutSecond?.layoutParams
        params?.height = (displayMetrics.heightPixels * 0.2).toInt()
        params?.width = (displayMetrics.widthPixels * 0.14).toInt()
        binding?.layoutSecond?.layoutParams = params

        params = binding?.layoutFirst?.layoutParams
        params?.height = (displayMetrics.heightPixels * 0.2).toInt()
        params?.width = (displayMetrics.widthPixels * 0.14).toInt()
        binding?.layoutFirst?.layoutParams = params
    }

    /**
     * The handlers below take the fragment as a parameter. Because they sit in the companion, they
     * can still reach its private members such as connection, sendKeyViewModel and startRepeat.
     */
    companion object {




        /**
         * Shows the dialog with false and an empty result callback, then attaches the watcher.
         * Both calls are skipped when connection is null.
         */
        private fun onDialerClick(fragment: RemoteControlFragment, view: View) {
            fragment.connection?.showDialog(false) { _, _ -> }
            fragment.connection?.attachWatcher()


        }

        /**
         * Home, back, power, input, volume, mute and channel all follow this pattern: send one
         * PageRoutes key to the device that mainViewModel's repository reports right now.
         */
        private fun onHomeClick(
            inputHandler: BluetoothInputHandler,
            fragment: RemoteControlFragment,
            view: View
        ) {

            inputHandler.send(
                fragment.activity, fragment.mainViewModel.appRepository.getConnectedDevice(), PageRoutes.keyHome()
            )
        }

        private fun onBackClick(
            inputHandler: BluetoothInputHandler,
            fragment: RemoteControlFragment,
            view: View
        ) {

            inputHandler.send(
                fragment.activity, fragment.mainViewModel.appRepository.getConnectedDevice(), PageRoutes.keyBack()
            )
        }

        private fun onPowerClick(
            inputHandler: BluetoothInputHandler,
            fragment: RemoteControlFragment,
            view: View
        ) {

            inputHandler.send(
                fragment.activity, fragment.mainViewModel.appRepository.getConnectedDevice(), PageRoutes.keyPower()
            )
        }

        private fun onInputClick(
            inputHandler: BluetoothInputHandler,
            fragment: RemoteControlFragment,
            view: View
        ) {

            inputHandler.send(
                fragment.activity, fragment.mainViewModel.appRepository.getConnectedDevice(), PageRoutes.keyInput()
            )
        }

        /**
         * The press starts the repeat and haptic feedback comes only on release. The fifth divider
         * differs only in also vibrating on press.
         */
        @SuppressLint("ClickableViewAccessibility")
        private fun onDividerFourthTouch(
            fragment: RemoteControlFragment,
            view: View,
            motionEvent: MotionEvent
        ): Boolean {
            // ACTION_MOVE and other actions fall through without effect, so the repeat keeps
            // running while the finger slides.
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    fragment.startRepeat(view)


                }

                // CANCEL and OUTSIDE are handled like UP, so the loop also stops when a parent
                // such as the pager takes over the gesture.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> {

                    fragment.stopRepeat()
                    view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                }
            }

            // Returning true for every event, ACTION_DOWN included, is what makes the view receive
            // the later UP or CANCEL that stops the repeat.
            return true
        }

        @SuppressLint("ClickableViewAccessibility")
        private fun onDividerFifthTouch(
            fragment: RemoteControlFragment,
            view: View,
            motionEvent: MotionEvent
        ): Boolean {
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                    fragment.startRepeat(view)
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> {

                    fragment.stopRepeat()
                    view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                }
            }
            return true
        }

        private fun onVolumeUpClick(
            inputHandler: BluetoothInputHandler,
            fragment: RemoteControlFragment,
            view: View
        ) {

            inputHandler.send(
                fragment.activity, fragment.mainViewModel.appRepository.getConnectedDevice(), PageRoutes.keyVolumeUp()
            )
        }

        private fun onVolumeDownClick(
            inputHandler: BluetoothInputHandler,
            fragment: RemoteControlFragment,
            view: View
        ) {

            inputHandler.send(
                fragment.activity, fragment.mainViewModel.appRepository.getConnectedDevice(), PageRoutes.keyVolumeDown()
            )
        }

        private fun onMuteClick(
            inputHandler: BluetoothInputHandler,
            fragment: RemoteControlFragment,
            view: View
        ) {

            inputHandler.send(
                fragment.activity, fragment.mainViewModel.appRepository.getConnectedDevice(), PageRoutes.keyMute()
            )
        }

        private fun onChannelUpClick(
            inputHandler: BluetoothInputHandler,
            fragment: RemoteControlFragment,
            view: View
        ) {

            inputHandler.send(
                fragment.activity, fragment.mainViewModel.appRepository.getConnectedDevice(), PageRoutes.keyChannelUp()
            )
        }

        private fun onChannelDownClick(
            inputHandler: BluetoothInputHandler,
            fragment: RemoteControlFragment,
            view: View
        ) {

            inputHandler.send(
                fragment.activity, fragment.mainViewModel.appRepository.getConnectedDevice(), PageRoutes.keyChannelDown()
            )
        }

        /**
         * Colours come from the pad's own context. The centre shows the ok_text string, and the
         * other values are passed to DPadView as given.
         */
        private fun configureDPad(fragment: RemoteControlFragment, pad: DPadView) {
            pad.apply {
                // haptic feedback
                isHapticFeedbackEnabled = true

                // ring styling
                normalColor = ContextCompat.getColor(context, R.color.col_secondary_gray_light)
                pressedColor = ContextCompat.getColor(context, R.color.theme_btn_bg_overlay_dpad)
                setPadding(24f)
                directionSectionAngle = 88f

                // center circle
                isCenterCircleEnabled = true
                isCenterCirclePressEnabled = true
                centerCircleNormalColor =
                    ContextCompat.getColor(context, R.color.col_secondary_gray_light)
                centerCirclePressedColor =
                    ContextCompat.getColor(context, R.color.theme_btn_bg_overlay_dpad)
                centerCircleRatio = 4f
                centerIconSize = 48f
                centerText = fragment.getString(R.string.ok_text)
                centerTextSize = resources.getDimensionPixelSize(R.dimen.center_text_size)
                centerTextStyle = DPadView.TextStyle.BOLD.value
            }
        }

        /**
         * The press listener's callback does nothing, so pressing sends no key; keys are sent only
         * on a direction click.
         */
        private fun onPressDirection(direction: DPadView.Direction, pressState: Int) {
        }

        /**
         * A null direction sends nothing. Each of the five directions maps to exactly one key, and
         * CENTER sends keyOk.
         */
        private fun handleDirection(fragment: RemoteControlFragment, direction: DPadView.Direction?) {
            direction?.let {
                when (it) {
                    DPadView.Direction.UP -> {
                        fragment.sendKeyViewModel.send(
                            fragment.activity, fragment.mainViewModel.appRepository.getConnectedDevice(), PageRoutes.keyUp()
                        )
                    }

                    DPadView.Direction.DOWN -> {
                        fragment.sendKeyViewModel.send(
                            fragment.activity, fragment.mainViewModel.appRepository.getConnectedDevice(), PageRoutes.keyDown()
                        )
                    }

                    DPadView.Direction.LEFT -> {
                        fragment.sendKeyViewModel.send(
                            fragment.activity, fragment.mainViewModel.appRepository.getConnectedDevice(), PageRoutes.keyLeft()
                        )
                    }

                    DPadView.Direction.RIGHT -> {
                        fragment.sendKeyViewModel.send(
                            fragment.activity, fragment.mainViewModel.appRepository.getConnectedDevice(), PageRoutes.keyRight()
                        )
                    }

                    DPadView.Direction.CENTER -> {
                        fragment.sendKeyViewModel.send(
                            fragment.activity, fragment.mainViewModel.appRepository.getConnectedDevice(), PageRoutes.keyOk()
                        )
                    }
                }
            }
        }

        private fun logDPadClick(view: View) {
            Log.i("Click", "Done")
        }

        private fun logDPadLongClick() {
            Log.i("center", "long click")
        }

        /**
         * A button's controlBtnName is converted to bytes; when toKeyBytes returns null, nothing
         * is sent. The device comes from remoteViewModel's repository, not mainViewModel's.
         */
        private fun sendButtonCode(
            fragment: RemoteControlFragment,
            button: RemoteButtonInfo
        ) {

            PageRoutes.toKeyBytes( button.controlBtnName )?.let {
                fragment.sendKeyViewModel.sendBytes(
                    fragment.activity, it, fragment.remoteViewModel.appRepository.getConnectedDevice()
                )
            }

        }

        /**
         * Works like sendButtonCode, but logs every key name through DebugLog before converting
         * it, including names that produce no bytes.
         */
        private fun sendKeyboardKey(
            fragment: RemoteControlFragment,
            button: RemoteButtonInfo
        ) {
           DebugLog.log("sendKeyboardKeyReport: ${button.controlBtnName}")
           PageRoutes.toKeyBytes( button.controlBtnName )?.let {
                fragment.sendKeyViewModel.sendBytes(
                   fragment.activity, it, fragment.remoteViewModel.appRepository.getConnectedDevice()
               )
           }

        }

        /**
         * The clicked card's isSelected flag stores which panel is showing. Each tap flips it and
         * swaps the opposite visibility flags given to layoutDialer and cardView3.
         */
        private fun toggleDialer(
            fragment: RemoteControlFragment,
            layoutBinding: ScrollContentBinding2,
            onClick: View
        ) {
            // Starting unselected, the first tap selects the card, sets the close icon, and passes
            // true for the dialer and false for the D-pad card; the next tap reverses all of this.
            if (!onClick.isSelected) {
                onClick.isSelected = true
                fragment.binding?.iconImage?.setImageResource(R.drawable.ic_close)
                animateInvisibility(layoutBinding.layoutDialer, true)
                animateInvisibility(layoutBinding.cardView3, false)
            } else {
                fragment.binding?.iconImage?.setImageResource(R.drawable.ic_keyboard)
                onClick.isSelected = false
                animateInvisibility(layoutBinding.layoutDialer, false)
                animateInvisibility(layoutBinding.cardView3, true)
            }
        }

        /**
         * Exceptions raised while sending are printed, so a failing send does not stop the
         * LiveData observer.
         */
        private fun showConnectionPrompt(fragment: RemoteControlFragment, integer: Int?) {
            try {
                fragment.runIfAttached {
                    performPromptButton(integer, fragment, it) }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Sends with the activity that runIfAttached provides rather than fragment.activity.
         */
        private fun performPromptButton(integer: Int?, fragment: RemoteControlFragment, activity: Activity) {
            // -1 does nothing and 24 sends dividerFifth's key (volume up). Every other value, null
            // included, sends dividerFourth's (volume down).
            when (integer) {
                -1 -> {

                }

                24 -> {
                    fragment.sendKeyViewModel.send(activity, fragment.mainViewModel.appRepository.getConnectedDevice(), PageRoutes.keyDialerHide())
                }

                else -> fragment.sendKeyViewModel.send(activity, fragment.mainViewModel.appRepository.getConnectedDevice(), PageRoutes.keyDialerShow())
            }
        }
        /**
         * Called only from onViewCreated, so the binding and the view lifecycle already exist.
         * resizeLayouts also sets up the D-pad, so all three input areas are wired when this
         * returns.
         */
        private fun initOnConnected(
            view: View,
            fragment: RemoteControlFragment,
            it: Activity
        ) {

            // Hides any soft keyboard that is still showing when the remote screen appears.
            KeyboardUtils.hideKeyboard(view)

            fragment.observeConnection()
            fragment.bindButtons()
            fragment.resizeLayouts()
            fragment.setupKeyboardPad()
            fragment.setupNumberPad()


        }



    }
}
