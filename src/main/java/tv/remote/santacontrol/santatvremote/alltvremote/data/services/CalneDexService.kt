/*
 * Runs a floating TV remote overlay as a service. It reconnects to the most recently used TV and
 * sends key presses through one RemoteConnectionManager taken from Koin. On start-up, stored
 * remote records are observed: the overlay is built when the feature is enabled, and a connection
 * attempt runs in the background. onConnected then sets isSamsungConnecting, which gates both that
 * start-up path and the held-volume repeat. Commands reach sendKeyPress from three places: overlay
 * buttons and the D-pad, broadcast actions relayed into onStartCommand, and a 100 ms repeat loop
 * on the main handler. A ServiceLifecycleDispatcher makes the service a LifecycleOwner, so its
 * LiveData observers and lifecycleScope coroutines end when it is destroyed.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.data.services

import app.analytics2.AnalyticsEvents
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.HapticFeedbackConstants
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ServiceLifecycleDispatcher
import androidx.lifecycle.lifecycleScope
import app.callbacks.CastingCallbacks
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.service.webos.lgcast.common.utils.AppUtil
import app.files.RemoteCommand
import app.firetv2.RemoteConnectionManager
import app.binding.RemoteControlBinding
import app.di.AppModule
import app.discovery.DeviceDiscoveryManager
import app.floating.FloatingConfig
import app.floating.FloatingHeadService
import app.calnedex.CalneDexAction
import app.calnedex.isCalneDexEnabled
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.features.NetworkUtils
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.java.KoinJavaComponent
import app.remote.ConnectionState
import tv.remote.santacontrol.santatvremote.alltvremote.MyApplication
import tv.remote.santacontrol.santatvremote.alltvremote.R
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.customviews.DPadView
import app.util.registerReceiverCompat

class CalneDexService : FloatingHeadService(), LifecycleOwner {
    /**
     * Resolved from Koin on first access, not at construction, so a Koin container must exist by
     * the first getConnection call. Every use in this class goes through getConnection and shares
     * this one instance.
     */
    private val connection: Lazy<RemoteConnectionManager> = lazy { resolveConnection() }
    /**
     * Drives this service's Lifecycle, with events dispatched from onBind, onStartCommand and
     * onDestroy. LiveData observers registered with this owner get values only once it has reached
     * the started state.
     */
    private val lifecycleRegistry = ServiceLifecycleDispatcher(this)
    private val binder = LocalBinder()
    /**
     * Null until createConfig inflates the overlay layout. Each setup helper reads it through a
     * null check or returns early.
     */
    private var binding: RemoteControlBinding? = null
    /**
     * Toggled by ACTION_PlayPAUSE and only tracks the toggles received here. Starting at true
     * makes the first toggle send Pause, the second Play, and so on.
     */
    private var playing: Boolean = true
    private val enableReceiver = EnableReceiver()
    private var remoteActionReceiver: RemoteActionReceiver? = null
    /**
     * Exposes the main-looper handler that also carries the volume repeat loop.
     */
    fun getHandler(): Handler = handler
    private var handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Each run sends pendingCommand without haptics, marks repeatStarted and reposts itself 100 ms
     * later, so it keeps running until stopRepeating or onDestroy removes it. Held for about 350
     * ms, it sends at roughly 0, 100, 200 and 300 ms, four times. sendCommand catches its own
     * exceptions, so a failed send does not break the chain.
     */
    private val repeatRunnable = object : Runnable {
        override fun run() {
            if (pendingCommand != null) {
                sendCommand(shouldViber = false, remoteCommand = pendingCommand!!, view = null)
                repeatStarted = true
            }
            handler.postDelayed(this, 100)
        }
    }

    fun getConnection(): RemoteConnectionManager = connection.value

    private fun resolveConnection(): RemoteConnectionManager {
        return KoinJavaComponent.getKoin().get<RemoteConnectionManager>()
    }

    /**
     * Command the repeat loop sends. dispatchCommand sets it for each press, and stopRepeating
     * puts it back to VolumeDown.
     */
    private var pendingCommand: RemoteCommand? = RemoteCommand.VolumeDown
    /**
     * Set once the repeat loop has sent at least once for the current press. The click handlers
     * read it on release to skip their own send, and they clear it.
     */
    private var repeatStarted = false

    /**
     * When no device is connected, subscribes to the stored remote records and connects to the
     * newest one on each emission. Afterwards it makes sure a Koin container exists.
     */
    fun startConnectionIfRequired() {
        AnalyticsEvents.registerTagEvent("startConnectionIfRequired_1")
        // Skipped while a TV is connected: once ConnectionCallbacks.onConnected has set the flag
        // (onDestroy, ACTION_Close and stopFloaty clear it again), or while a remote screen holds one.
        if (getConnection().isSamsungConnecting.not() && getConnection().alreadyConnectedRemote.not()) {
            AnalyticsEvents.registerTagEvent("startConnectionIfRequired_2")
            // The observer is tied to this service's lifecycle and runs on every emission, so each
            // change to the stored records repeats the overlay setup and starts another connect
            // attempt. records!! throws if the LiveData emits null.
            getConnection().getAllRemoteRecords().observe(this) { records ->
                AnalyticsEvents.registerTagEvent("startConnectionIfRequired_3")
                // Picks the record with the greatest dateTime. An empty list stores null as
                // recentDevice, and the connect attempt below still runs.
                getConnection().recentDevice = records!!.maxByOrNull { it.dateTime }
                getConnection().isFromRecent = true
                AnalyticsEvents.registerTagEvent("startConnectionIfRequired_4")
                // The overlay is built only when isCalneDexEnabled is true. The connect attempt
                // runs either way.
                if (isCalneDexEnabled()) {
                    setupOverlay()
                    setExpanded(expanded = true)
                }
                // The connect call runs on the IO dispatcher inside lifecycleScope, which is
                // cancelled when the service is destroyed. The outcome arrives through
                // ConnectionCallbacks.
                lifecycleScope.launch(Dispatchers.IO) {
                    getConnection().connectRecentRemote(
                        getAppContext(),
                        ConnectionCallbacks(this@CalneDexService)
                    )
                }
            }
        }

        // Starts Koin with the application's module only when no global container exists. An
        // existing container is left as it is.
        if (GlobalContext.getOrNull() == null) {
            startKoin {
                androidContext(this@CalneDexService.applicationContext)
                modules(AppModule.appModule(application as MyApplication))
            }
        }
    }

    /**
     * Passes the bind to the lifecycle dispatcher, which moves the lifecycle toward started. It
     * then hands out LocalBinder, so clients in the same process get this service instance
     * directly.
     */
    override fun onBind(intent: Intent?): IBinder {
        lifecycleRegistry.onServicePreSuperOnBind()
        return binder
    }

    /**
     * Subscribes to internet availability, starts the connection start-up and registers both
     * receivers, then calls removeViews last. The overlay itself is built later, when the records
     * observer fires after the lifecycle has started.
     */
    override fun onCreate() {
        super.onCreate()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            showFloatyNotification()
        }
        AnalyticsEvents.registerTagEvent("CalneDexServiceonCreate")
        // Each internetAvailable value goes to onWifiStateChanged. Only true values lead to a
        // device scan and a status notification.
        getConnection().internetAvailable.observe(this) { onWifiStateChanged(it) }
        startConnectionIfRequired()
        registerActionReceiver()
        AnalyticsEvents.registerTagEvent("NotificationRemoteShown")
        // This receiver listens only for CalneDexAction broadcasts and shows or hides the overlay
        // based on their extra.
        registerReceiverCompat(
            /* receiver = */ enableReceiver,
            /* filter = */ IntentFilter(CalneDexAction)
        )
        removeViews()
    }

    /**
     * Registers one receiver that only relays these actions into onStartCommand.
     * ACTION_CHECK_CONNECTION is not in the filter, so it reaches onStartCommand only through an
     * intent aimed at this service directly.
     */
    private fun registerActionReceiver() {
        AnalyticsEvents.registerTagEvent("setBroadCastReceiver")
        val filteru = IntentFilter()
        filteru.addAction("ACTION_PlayPAUSE")
        filteru.addAction("ACTION_Back")
        filteru.addAction("ACTION_Home")
        filteru.addAction("ACTION_Back")
        filteru.addAction("ACTION_VolUp")
        filteru.addAction("ACTION_VolDown")
        filteru.addAction("ACTION_Mute")
        filteru.addAction("ACTION_Next")
        filteru.addAction("ACTION_Previous")
        filteru.addAction("ACTION_Close")
        remoteActionReceiver = RemoteActionReceiver()
        registerReceiverCompat(
            /* receiver = */ remoteActionReceiver!!,
            /* filter = */ filteru
        )
    }

    /**
     * The repeat loop is cancelled first and outside the try, so it stops even if a later step
     * throws. Inside the try, an exception silently ends the remaining steps. For example, if
     * unregistering enableReceiver throws, remoteActionReceiver stays registered and removeViews
     * is skipped, while super.onDestroy still runs.
     */
    override fun onDestroy() {
        handler.removeCallbacks(repeatRunnable)
        try {
            // Clearing the connected flag lets the next start of the service run connection
            // start-up again.
            getConnection().isSamsungConnecting = false
            lifecycleRegistry.onServicePreSuperOnDestroy()
            unregisterReceiver(enableReceiver)
            unregisterReceiver(remoteActionReceiver)
            removeViews()
        } catch (e: java.lang.Exception) {
        }
        super.onDestroy()
    }

    /**
     * Under memory pressure the service stops itself rather than keeping the overlay alive.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        stopSelf()
    }

    /**
     * Every start first passes through the lifecycle dispatcher, then maps the intent action to at
     * most one key press. A null intent or an unknown action sends nothing. START_STICKY lets the
     * system restart the service with a null intent, which then only advances the lifecycle.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        lifecycleRegistry.onServicePreSuperOnStart()
        AnalyticsEvents.registerTagEvent("onStartCommandFloaty")
        when (intent?.action) {
            "ACTION_PlayPAUSE" -> {
                AnalyticsEvents.registerTagEvent("CalneDex_PlayPAUSE")
                if (playing) {
                    playing = false
                    getConnection().sendKeyPress(applicationContext, RemoteCommand.Pause)
                } else {
                    playing = true
                    getConnection().sendKeyPress(applicationContext, RemoteCommand.Play)
                }
            }

            "ACTION_VolUp" -> {
                AnalyticsEvents.registerTagEvent("CalneDex_VolUp")
                getConnection().sendKeyPress(applicationContext, RemoteCommand.VolumeUp)
            }

            "ACTION_VolDown" -> {
                AnalyticsEvents.registerTagEvent("CalneDex_VolDown")
                getConnection().sendKeyPress(applicationContext, RemoteCommand.VolumeDown)
            }

            "ACTION_Mute" -> {
                AnalyticsEvents.registerTagEvent("CalneDex_Mute")
                getConnection().sendKeyPress(applicationContext, RemoteCommand.Mute)
            }

            "ACTION_Home" -> {
                AnalyticsEvents.registerTagEvent("CalneDex_Home")
                getConnection().sendKeyPress(applicationContext, RemoteCommand.Home)
            }

            "ACTION_Back" -> {
                AnalyticsEvents.registerTagEvent("CalneDex_Back")
                getConnection().sendKeyPress(applicationContext, RemoteCommand.Back)
            }

            "ACTION_Next" -> {
                AnalyticsEvents.registerTagEvent("CalneDex_Next")
                getConnection().sendKeyPress(applicationContext, RemoteCommand.Next)
            }

            "ACTION_Previous" -> {
                AnalyticsEvents.registerTagEvent("CalneDex_Previous")
                getConnection().sendKeyPress(applicationContext, RemoteCommand.Previous)
            }

            "ACTION_CHECK_CONNECTION" -> {
                // Scans for TVs and, if any are found, posts the status notification with the
                // second string pair, because connectedWifi is false.
                notifyTvsAvailability(false)
            }

            "ACTION_Close" -> {
                AnalyticsEvents.registerTagEvent("CalneDex_Close")
                getConnection().isSamsungConnecting = false
                stopFloaty()
            }
        }
        return START_STICKY
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
    }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry.lifecycle

    /**
     * Only onConnected has an effect. It marks the connection active, which enables the held
     * volume repeat and blocks startConnectionIfRequired.
     */
    class ConnectionCallbacks(private val service: CalneDexService) : CastingCallbacks {
        override fun onSamsungAuthRequired(show: Boolean) {
        }

        override fun onPairingFailed() {
        }

        override fun onConnecting() {
        }

        override fun onConnected(device: ConnectableDevice?) {
            service.getConnection().isSamsungConnecting = true
        }

        override fun onSecretRequested(onEnterSecret: (Boolean, String) -> Unit) {
        }

        override fun onSamsungAccessDenied(show: Boolean) {
        }

        override fun onConnectionRejected() {
        }

        override fun onDisconnected() {
        }

        override fun onConnectionFailed() {
        }
    }

    inner class LocalBinder : Binder() {
        fun getService(): CalneDexService = this@CalneDexService
    }

    /**
     * Sends one command through the connection, with optional haptic feedback on the given view
     * and a resetTouch call before each send. The center_btn branch sends Play whether or not the
     * view was selected and only flips its selected state. Every call in this class passes a null
     * view, so here it takes the last branch and sends remoteCommand. Exceptions are printed and
     * swallowed, so callers never see a failed send.
     */
    fun sendCommand(shouldViber: Boolean, remoteCommand: RemoteCommand, view: View?) {
        try {
            if (shouldViber) {
                view?.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            }
            resetTouch()
            if (view != null && view.id == R.id.center_btn) {
                if (view.isSelected) {
                    view.isSelected = false
                    getConnection().sendKeyPress(applicationContext, RemoteCommand.Play)
                } else {
                    view.isSelected = true
                    getConnection().sendKeyPress(applicationContext, RemoteCommand.Play)
                }
            } else {
                view?.tag
                getConnection().sendKeyPress(applicationContext, remoteCommand)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Keeps no state: each received broadcast becomes a startService call with the same action, so
     * all handling happens in onStartCommand. A broadcast with no action is forwarded as the
     * string "null", which matches no branch there.
     */
    class RemoteActionReceiver() : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            AnalyticsEvents.registerTagEvent("CalneDexActionReceiver")
            startWithAction(context, intent.action.toString())
        }

        fun startWithAction(
            context: Context,
            action: String,
        ) {
            val intent = Intent(context, CalneDexService::class.java)
            intent.setAction(action)
            context.startService(intent)
        }
    }

    /**
     * Reads the boolean extra "enableCalneDex", defaulting to false. True shows the overlay only
     * when AppUtil reports the service as running. False, a missing extra or a null intent all
     * hide it, and errors are printed and dropped.
     */
    inner class EnableReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            try {
                val isEnabled = intent?.getBooleanExtra(
                    "enableCalneDex",
                    false
                )
                AnalyticsEvents.registerTagEvent("enableCalneDexReceiver_$isEnabled")
                if (isEnabled == true) {
                    if (AppUtil.isServiceRunning(
                            applicationContext,
                            CalneDexService::class.java
                        )
                    ) {
                        show()
                    }
                } else {
                    hideViews()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Existing views are removed first. Then, only with a network connection, the window manager,
     * views and controller are set up, shown and given touch. Without a network the call only
     * removes views, so a records emission while offline leaves no overlay.
     */
    fun setupOverlay() {
        removeViews()
        val context = applicationContext
        if (NetworkUtils.isNetworkConnected(context)) {
            initWindowManager()
            setupViews()
            setupController()
            show()
            setTouchEnabled(true)
        }
    }

    /**
     * The layout is inflated through a ContextThemeWrapper, so its themed attributes resolve
     * against Theme_AllTVRemote instead of the bare application context. binding is assigned
     * before the three setup helpers because each of them reads it. Tapping the root turns touch
     * off.
     */
    override fun createConfig(): FloatingConfig {
        binding = RemoteControlBinding.inflate(
            LayoutInflater.from(ContextThemeWrapper(applicationContext, R.style.Theme_AllTVRemote))
        )
        binding?.root?.setOnClickListener {
            setTouchEnabled(false)
        }
        // Wire navigation button clicks.
        bindNavigationButtons()
        // Wire volume bar clicks.
        setupVolumeButtons()

        // Configure DPad.
        setupDPad()
        return FloatingConfig.FloatingConfigBuilder()
            .setHeadDrawable(ContextCompat.getDrawable(applicationContext, R.drawable.ic_viber))
            .setCloseDrawable(ContextCompat.getDrawable(applicationContext, R.drawable.baseline_close_plain))
            .setHeadSize(64)
            .setCloseSize(64)
            .setMargin(4)
            .setPadding(16)
            .setStickToEdge(false)
            .setXOffset(-1)
            .setYOffset(-1)
            .setGravity(Gravity.END)
            .setContentView(binding?.root)
            .setAlpha(0.75f).build()
    }

    /**
     * modify runs configureDPad with the DPadView as receiver, then the listeners are attached.
     * Only direction clicks send commands; the press, plain click and center long-click handlers
     * do nothing or only log.
     */
    private fun setupDPad() {
        binding?.remoteDPadView?.modify {
            configureDPad(
                this
            )
        }
        binding?.remoteDPadView?.let { dPad ->
            // Set press event listener.
            dPad.setOnDirectionPressListener { direction, pressCount ->
                onDirectionPress(direction, pressCount)
            }

            // Set click event listener.
            dPad.setOnDirectionClickListener { direction ->
                handleDirection(direction)
            }

            // Set click event listener for the view.
            dPad.setOnClickListener { view ->
                onDPadClick(view)
            }

            // Set long click event listener for the center button.
            dPad.setOnCenterLongClick {
                onCenterLongClick()
            }
        }
    }

    /**
     * Sizes keyButtons as a square of 45% of screen width: a 1080 px wide screen gives 486 x 486
     * px. The params are reassigned so the view lays out again. The remaining settings style the
     * DPadView passed in.
     */
    private fun configureDPad(dPad: DPadView) {
        val screenWidth = applicationContext.resources.displayMetrics.widthPixels

        // DPad sizing.
        binding?.keyButtons?.layoutParams?.apply {
            height = (screenWidth * 0.45).toInt()
            width = (screenWidth * 0.45).toInt()
            binding?.keyButtons?.layoutParams = this
        }

        dPad.apply {
            // Enable haptic feedback.
            isHapticFeedbackEnabled = true

            // Set normal and press colours.
            normalColor = ContextCompat.getColor(context, R.color.transparentWhite)
            pressedColor = ContextCompat.getColor(context, R.color.brightRed)

            // Set view padding.
            dPadPadding = 24f

            // Set each direction section sweep angle.
            directionSectionAngle = 88f

            // Enable centre button.
            isCenterCircleEnabled = true

            // Enable centre button pressed animation.
            isCenterCirclePressEnabled = true

            // Set centre button colours.
            centerCircleNormalColor = ContextCompat.getColor(context, R.color.transparentWhite)

            // Set pressed colour.
            centerCirclePressedColor = ContextCompat.getColor(context, R.color.brightRed)

            // Set centre button diameter ratio relative to DPad.
            centerCircleRatio = 4f
            centerIconSize = 48f
            centerText = getString(R.string.ok)
            centerTextSize =
                resources.getDimensionPixelSize(R.dimen.navigation_text_size)
            centerTextStyle = DPadView.TextStyle.BOLD.value
        }
    }

    private fun onDirectionPress(direction: DPadView.Direction?, pressCount: Int) {
    }

    /**
     * Each direction click logs an event, stores the matching KeyEvent keycode in the D-pad's tag
     * and sends the matching command. CENTER maps to Enter, and a null direction does nothing.
     */
    private fun handleDirection(direction: DPadView.Direction?) {
        when (direction) {
            DPadView.Direction.CENTER -> {
                AnalyticsEvents.registerTagEvent("CalneDex_CENTER")
                binding?.remoteDPadView?.tag = KeyEvent.KEYCODE_DPAD_CENTER
                sendCommand(true, RemoteCommand.Enter, null)
            }


            DPadView.Direction.DOWN -> {
                AnalyticsEvents.registerTagEvent("CalneDex_DOWN")
                binding?.remoteDPadView?.tag = KeyEvent.KEYCODE_DPAD_DOWN
                sendCommand(true, RemoteCommand.Down, null)
            }

            DPadView.Direction.UP -> {
                AnalyticsEvents.registerTagEvent("CalneDex_UP")
                binding?.remoteDPadView?.tag = KeyEvent.KEYCODE_DPAD_UP
                sendCommand(true, RemoteCommand.Up, null)
            }

            DPadView.Direction.RIGHT -> {
                AnalyticsEvents.registerTagEvent("CalneDex_RIGHT")
                binding?.remoteDPadView?.tag = KeyEvent.KEYCODE_DPAD_RIGHT
                sendCommand(true, RemoteCommand.Right, null)
            }

            DPadView.Direction.LEFT -> {
                AnalyticsEvents.registerTagEvent("CalneDex_LEFT")
                binding?.remoteDPadView?.tag = KeyEvent.KEYCODE_DPAD_LEFT
                sendCommand(true, RemoteCommand.Left, null)
            }

            null -> {
            }
        }
    }

    private fun onDPadClick(view: View?) {
        Log.i("Click", "Done")
    }

    private fun onCenterLongClick() {
        Log.i("center", "long click")
    }

    /**
     * Wires by view id as the code stands: remoteSettingsButton sends Back, channelUpDownBtn sends
     * Mute and btnVolume sends Home. Nothing is wired when binding is null.
     */
    private fun bindNavigationButtons() {
        val b = binding ?: return
        b.remoteSettingsButton.setOnClickListener { view ->  onBackClick(view) }
        b.channelUpDownBtn.setOnClickListener { view -> onMuteClick(view) }
        b.btnVolume.setOnClickListener { view -> onHomeClick(view) }
    }

    private fun onBackClick(view: View) {
        AnalyticsEvents.registerTagEvent("CalneDex_Back")
        sendCommand(true, RemoteCommand.Back, null)
    }

    private fun onMuteClick(view: View) {
        AnalyticsEvents.registerTagEvent("CalneDex_Mute")
        sendCommand(true, RemoteCommand.Mute, null)
    }

    private fun onHomeClick(view: View) {
        AnalyticsEvents.registerTagEvent("CalneDex_Home")
        sendCommand(true, RemoteCommand.Home, null)
    }

    /**
     * Sizes navigationLayout to 20% of screen height by 14% of width: 2400 x 1080 px gives 480 x
     * 151 px (151.2 truncated). view211 sends VolumeUp and view21 sends VolumeDown. Each gets a
     * touch listener for the hold repeat and a click listener for a single press.
     */
    private fun setupVolumeButtons() {
        val b = binding ?: return

        val screenWidth = applicationContext.resources.displayMetrics.widthPixels
        val screenHeight = applicationContext.resources.displayMetrics.heightPixels
        // Volume Bar properties.
        binding?.navigationLayout?.layoutParams?.apply {
            this.height = (screenHeight * 0.20).toInt()
            this.width = (screenWidth * 0.14).toInt()
            binding?.navigationLayout?.layoutParams = this
        }
        // dividerBottom is volume up and dividerTop is volume down. The touch handlers return
        // false, so the click listener still fires on release, but it sends nothing when a repeat
        // loop already ran for that press.
        b.view211.setOnClickListener { onVolumeUpClick(it) }
        b.view21.setOnClickListener { onVolumeDownClick(it) }
        b.view21.setOnTouchListener  { view, event -> onVolumeDownTouch(view, event) }
        b.view211.setOnTouchListener { view, event -> onVolumeUpTouch(view, event)  }
    }

    /**
     * On release after a hold, repeatStarted is true, so this click clears it and sends nothing. A
     * press that started no repeat sends one VolumeUp here.
     */
    private fun onVolumeUpClick(view: View) {
        if (repeatStarted) { repeatStarted = false; return }
        sendCommand(false, RemoteCommand.VolumeUp, null)
    }

    /**
     * Same rule as onVolumeUpClick, for VolumeDown.
     */
    private fun onVolumeDownClick(view: View) {
        if (repeatStarted) { repeatStarted = false; return }
        sendCommand(false, RemoteCommand.VolumeDown, null)
    }

    /**
     * Starts the repeat on ACTION_DOWN and stops it on ACTION_UP, ACTION_CANCEL or ACTION_OUTSIDE.
     * Volume down gives haptic feedback only on release, while volume up below also gives it on
     * press.
     */
    private fun onVolumeDownTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> dispatchCommand(view, RemoteCommand.VolumeDown)
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_OUTSIDE -> {
                stopRepeating()
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            }

            else -> {}
        }
        return false
    }

    private fun onVolumeUpTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                dispatchCommand(view, RemoteCommand.VolumeUp)
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_OUTSIDE -> {
                stopRepeating()
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            }

            else -> {}
        }
        return false
    }

    // Repeats the command every 100 ms while the button is held, or asks for a reconnect.
    private fun dispatchCommand(view: View, remoteCommand: RemoteCommand) {
        // While no device has reported connected, and no remote screen holds one, a press starts no
        // repeat loop. It only requests a reconnect.
        repeatStarted = false
        // repeatStarted is cleared before this check, so a press that only requests a reconnect
        // still gets one command from the click on release. Pressing and releasing volume up while
        // disconnected sets Reconnect, then onVolumeUpClick sees false and sends VolumeUp once.
        if (!getConnection().isSamsungConnecting && !getConnection().alreadyConnectedRemote) {
            reconnect()
            return
        }
        pendingCommand = remoteCommand
        // post runs repeatRunnable on a coming main-loop turn, so the first send comes almost at
        // once after ACTION_DOWN.
        handler.post(repeatRunnable)
    }

    /**
     * Removing repeatRunnable breaks its self-posting chain, and pendingCommand returns to its
     * initial VolumeDown. repeatStarted is left set so the following click can skip its send.
     */
    private fun stopRepeating() {
        handler.removeCallbacks(repeatRunnable)
        pendingCommand = RemoteCommand.VolumeDown
    }

    /**
     * Only publishes ConnectionState.Reconnect on connectionStatus. This method performs no
     * connection work itself.
     */
    private fun reconnect() {
        Log.d("TAG", "reconnect: onReceiveCheckkkk")
        getConnection().connectionStatus.value = ConnectionState.Reconnect
    }

    /**
     * Clears the connected flag so a later start runs connection start-up again. It then removes
     * the foreground notification (the true argument) and stops the service.
     */
    private fun stopFloaty() {
        getConnection().isSamsungConnecting = false
        stopForeground(true)
        stopSelf()
    }

    /**
     * Each call runs clearInstance on the current DeviceDiscoveryManager, takes a fresh instance
     * and starts a scan on the IO dispatcher. The returned flow is collected until it completes or
     * lifecycleScope is cancelled. Each non-null list goes to the callback on that IO coroutine,
     * so callers must switch threads for UI work. A null manager or flow ends the scan with no
     * callback.
     */
    fun discoverDevices(activity: Context, allDiscoveredDevices: (ArrayList<*>) -> Unit) {
        lifecycleScope.launch(Dispatchers.IO) {
            DeviceDiscoveryManager.getInstance()?.clearInstance()
            val discoveryManager = DeviceDiscoveryManager.getInstance() ?: return@launch
            val t1 = discoveryManager.startDiscoveryManager(activity, true) ?: return@launch
            t1.collect { list ->
                if (list != null) {
                    allDiscoveredDevices.invoke(list)
                }
            }
        }
    }

    /**
     * For every emitted list that is not empty, shows a status notification on the main thread; an
     * empty list shows nothing. connectedWifi picks the strings: true, from onWifiStateChanged,
     * uses notification_floaty_title and desc; false, from ACTION_CHECK_CONNECTION, uses title2
     * and desc2. Both pass 2230 as the third argument.
     */
    private fun notifyTvsAvailability(connectedWifi: Boolean) {
        AnalyticsEvents.registerTagEvent("notifyTVsAvailability")
        discoverDevices(applicationContext) { list ->
            AnalyticsEvents.registerTagEvent("notifyTVsAvailabilitylist")
            lifecycleScope.launch(Dispatchers.Main) {
                if (list.isNotEmpty()) {
                    AnalyticsEvents.registerTagEvent("sendNotificationConnected")
                    if (connectedWifi) {
                        showStatusNotification(
                            getString(R.string.notification_floaty_title),
                            getString(R.string.notification_floaty_desc),
                            2230
                        )

                    } else {
                        showStatusNotification(
                            getString(R.string.notification_floaty_title2),
                            getString(R.string.notification_floaty_desc2),
                            2230
                        )

                    }
                }
            }
        }
    }

    /**
     * Shows the overlay and sets touch to the expanded value, but only with a network connection.
     * Without one the call does nothing.
     */
    fun setExpanded(expanded: Boolean) {
        if (NetworkUtils.isNetworkConnected(this)) {
            show()
            setTouchEnabled(expanded)

        }
    }

    /**
     * Only a true value triggers a scan. A false value does nothing here.
     */
    private fun onWifiStateChanged(wifiOn: Boolean) {
        if (wifiOn) {
            notifyTvsAvailability(connectedWifi = true)
        }
    }

}
