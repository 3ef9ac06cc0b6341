/*
 * Shows the screen for starting and stopping screen mirroring through a foreground service, along
 * with the local HTTP address where the stream can be reached. While the activity is started,
 * messages from ForegroundService are relayed into ServiceBridge and the view model.
 * observeServiceEvents reads ServiceBridge.stateFlow and hands each CastState subtype to its
 * handler. onServiceMessage redraws the UI for each ServiceState, rebinds the start/stop button to
 * the matching ServiceAction and opens the system screen-capture consent when the service is
 * waiting for it. lastServiceState and appError keep the last drawn state and error so that
 * repeated messages are skipped.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.core.webcast

import app.analytics2.AnalyticsEvents.registerTagEvent
import android.Manifest
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.pm.PackageManager
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import bridge.ServiceBridge
import cast.CastService
import common.AddressFormatter
import errors.AppError
import app.device.DeviceManager
import control.ServiceAction
import app.binding.WebCastBinding
import app.dialog2.ExitRateDialog
import app.dialog2.NotificationPermissionDialog
import effects.addClickEffect
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.AppLogger
import errors.CastError
import errors.NetworkError
import errors.StreamError
import errors.UnknownError
import app.features.NetworkUtils
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel
import rating.shouldShowRateDialog
import tv.remote.santacontrol.santatvremote.alltvremote.R
import tv.remote.santacontrol.santatvremote.alltvremote.core.webcast.service.CastState
import tv.remote.santacontrol.santatvremote.alltvremote.core.webcast.service.CastState.Clients
import tv.remote.santacontrol.santatvremote.alltvremote.core.webcast.service.CastState.Idle
import tv.remote.santacontrol.santatvremote.alltvremote.core.webcast.service.CastState.ServiceState
import tv.remote.santacontrol.santatvremote.alltvremote.core.webcast.service.CastState.TrafficHistory
import tv.remote.santacontrol.santatvremote.alltvremote.core.webcast.service.ForegroundService
import app.files.animateVisibility
import app.casting.RemoteViewModel

class WebCastActivity: AppCompatActivity() {

    /**
     * Last error passed to showError, which compares against it so the same error is not drawn
     * twice; null means the error frame is hidden.
     */
    private var appError: AppError? = null
    /**
     * Set in onCreate and cleared in onDestroy; the !! uses in onServiceMessage assume it is still
     * set when a message arrives.
     */
    private var binding: WebCastBinding? = null
    /**
     * Last ServiceState that had at least one interface and was fully drawn; it is used to drop
     * duplicate messages, and a non-null value lets an Idle message close the screen.
     */
    private var lastServiceState: ServiceState? = null

    private val viewModel: RemoteViewModel by viewModel()
    private val accentColor by lazy(LazyThreadSafetyMode.NONE) { ContextCompat.getColor(this, R.color.brand_dark) }
    private val clipboardManager by lazy(LazyThreadSafetyMode.NONE) { ContextCompat.getSystemService(this, ClipboardManager::class.java) }
    private val castService by inject<CastService>()
    private val sharedViewModel: RemoteViewModel by viewModel()
    private val streamer by inject<DeviceManager>()

    /**
     * Receives the system screen-capture consent result; on RESULT_OK the returned Intent is
     * passed to the service as CastIntent, and result.data!! assumes an OK result always carries
     * one.
     */
    private val screenCaptureLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK){
            ServiceAction.CastIntent(result.data!!).logTrigger(this, "CastIntent")
        } else {
            // Cancelling the consent dialog or any other non-OK code is reported to the service as
            // a denial.
            ServiceAction.CastPermissionsDenied.logTrigger(this, "CastPermissionsDenied")
        }
    }

    /**
     * Handed to NotificationPermissionDialog in onCreate; a grant goes straight on to the
     * screen-capture consent.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) {
            try {
                val manager = ContextCompat.getSystemService(this, MediaProjectionManager::class.java)!!
                screenCaptureLauncher.launch(manager.createScreenCaptureIntent())
            } catch (e: ActivityNotFoundException) {
                ServiceAction.CastPermissionsDenied.logTrigger(this, "CastPermissionsDenied")
            }
        } else if (Build.VERSION.SDK_INT >= 33) {
            // The flag passed to showDialog is true when the system would not show a rationale for
            // the notification permission after this denial.
            val showDialog = !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.POST_NOTIFICATIONS)
            NotificationPermissionDialog.getInstance().showDialog(showDialog)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflation has to come before setupViews, observeState and observeServiceEvents, which
        // all read binding.
        binding = WebCastBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        registerTagEvent("WebCastActivity_Shown")

        NotificationPermissionDialog.getInstance().initialize(this, streamer, permissionLauncher)

        // relay the service's messages to the bridge and the view model while started
        lifecycleScope.launch(Dispatchers.Default) {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                ForegroundService.serviceMessages().collect { message ->
                    ServiceBridge.mutableFlow().emit(message)
                    // postValue is required because this runs on Dispatchers.Default rather than
                    // the main thread.
                    viewModel.serviceState.postValue(message)
                }
            }
        }

        setupViews()
        observeState()
        observeServiceEvents()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the binding stops later callbacks from touching views that are being destroyed.
        binding = null
    }

    /**
     * Connectivity may have changed while the activity was in the background, so the offline panel
     * is re-synced on every resume.
     */
    override fun onResume() {
        super.onResume()

        val connection = binding?.controlsSection?.root

        if(NetworkUtils.isNetworkConnected(this)) {
            // The hide animation only runs when the panel is showing, so it is not replayed on
            // each resume.
            if(connection?.isVisible == true) {
                connection.animateVisibility(false)
            }
        } else {
            connection?.animateVisibility(true)
        }
    }

    /**
     * Asks the service for its current state on every start while online; the reply arrives
     * through the relay started in onCreate.
     */
    override fun onStart() {
        super.onStart()
        if(NetworkUtils.isNetworkConnected(this)) {
            ServiceAction.GetServiceState.logTrigger(this, "GetServiceState")
        }
    }

    /**
     * flowWithLifecycle stops collecting below STARTED, and launchIn(lifecycleScope) runs the
     * handlers, including the suspending onServiceMessage, in the activity's scope.
     */
    private fun observeServiceEvents() {
        ServiceBridge.stateFlow()
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach { serviceMessage ->

                AppLogger.d("serviceMessage: $serviceMessage")

                when (serviceMessage) {
                    is Clients -> onServiceError(serviceMessage)
                    is ServiceState -> onServiceMessage(serviceMessage)
                    is TrafficHistory -> onServiceStopped()
                    is Idle -> if (lastServiceState != null) finish() // not a stop replayed from an earlier visit
                }
            }.launchIn(lifecycleScope)
    }

    /**
     * When the internet comes back, the offline panel is hidden and the service state is requested
     * again so the address and button are redrawn.
     */
    private fun observeState() {
        sharedViewModel.appRepository.internetAvailable.observe(this) { state ->
            val connection = binding?.controlsSection?.root

            if(state) {
                if(connection?.isVisible == true) {
                    connection.animateVisibility(false)
                }
                ServiceAction.GetServiceState.logTrigger(this, "GetServiceState")
            } else {
                connection?.animateVisibility(true)
            }
        }
    }

    /**
     * Sets up the close button, a tap on the offline panel that opens Wi-Fi settings, and a
     * different title when the device is on mobile data.
     */
    private fun setupViews() {
        binding?.apply {

            btnConnectionStatus.addClickEffect()

            closeBtn.setOnClickListener {
                finish()
            }

            controlsSection.frameView.setOnClickListener {
                NetworkUtils.openWifiSettings(this@WebCastActivity)
            }

            if (NetworkUtils.isMobileConnected(this@WebCastActivity)) {
                titleText.text = getString(R.string.mobile_data_title)
            }

            setupListeners()
        }
    }

    /**
     * Initial copy handlers, which onServiceMessage replaces once an address is known; a tap on
     * iconImage is forwarded to statusIcon.
     */
    private fun setupListeners() {

        binding?.apply {

            iconImage.setOnClickListener {
                statusIcon.performClick()
            }

            statusIcon.setOnClickListener {
                copyToClipboard(priceText.text)
            }

            arrowIcon.setOnClickListener {
                copyToClipboard(priceText.text)
            }
        }
    }

    /**
     * The copied text is used as both the clip label and its content.
     */
    private fun copyToClipboard(data: CharSequence) {

        clipboardManager?.setPrimaryClip(ClipData.newPlainText(data, data))

        //--to only handle android 12 and below--'
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
            Toast.makeText(this@WebCastActivity, R.string.text_copied, Toast.LENGTH_LONG).show()
        }
    }

    private fun onServiceStopped()  {

    }

    private fun onServiceError(serviceMessage: Clients) {
    }

    /**
     * Redraws the screen for one ServiceState. A message with no interfaces shows the load error
     * and returns before lastServiceState is updated. Otherwise duplicates are dropped, the two
     * layouts and the button are switched for streaming or idle, the address is written, and then
     * either the error is shown or screen-capture consent is requested.
     */
    private suspend fun onServiceMessage(serviceMessage: ServiceState) {

        // With no network interface there is no address to show, so both address fields show
        // load_error and the button is hidden.
        if(serviceMessage.netInterfaces.isEmpty()) {
            binding?.btnConnectionStatus?.visibility = View.INVISIBLE
            binding?.priceText?.apply {
                text = ""
                setText(R.string.load_error)
                setTextColor(ContextCompat.getColor(this@WebCastActivity, R.color.icon_inactive))
            }
            binding?.subtitleText?.apply {
                text = ""
                setText(R.string.load_error)
                setTextColor(ContextCompat.getColor(this@WebCastActivity, R.color.icon_inactive))
            }

            showError(serviceMessage.appError)
            return
        }
        binding?.btnConnectionStatus?.visibility = View.VISIBLE

        // Relies on ServiceState equality, so an identical repeat does not rebind listeners or
        // replay animations.
        if (lastServiceState == serviceMessage) {
            return
        }

        if(serviceMessage.isStreaming) {

            registerTagEvent("WebCastActivity_Connected")

            binding?.apply {
                titleText.text = getString(R.string.mirroring)
                thumbnailImage.setImageResource(R.drawable.ic_cast_connected)
            }
            binding?.lastText?.text = getString(R.string.stop_mirroring)
            // Streaming shows rowLayout and hides cardContent; the else branch does the reverse.
            binding?.rowLayout!!.animateVisibility(true)
            binding?.cardContent!!.animateVisibility(false)

            binding?.outroAnimation?.visibility = View.GONE
            binding?.statusGroup?.visibility = View.VISIBLE

            binding?.btnConnectionStatus?.backgroundTintList = resources.getColorStateList(R.color.secondary)

        } else {

            binding?.outroAnimation?.visibility = View.VISIBLE
            binding?.statusGroup?.visibility = View.GONE
            binding?.rowLayout!!.animateVisibility(false)
            binding?.cardContent!!.animateVisibility(true)

            binding?.lastText?.text = getString(R.string.mirror_your_screen)

            binding?.btnConnectionStatus?.apply {
                backgroundTintList = null
            }
        }

        var contentDescription: String

        // The button's click listener and content description are replaced on every redraw, so a
        // tap always sends the action for the state last drawn.
        binding?.btnConnectionStatus!!.apply {

            visibility = View.VISIBLE

            if(serviceMessage.isStreaming) {
                backgroundTintList = resources.getColorStateList(R.color.secondary)

                setOnClickListener {

                    AppLogger.d("setOnClickListener txt_stop_mirroring")

                    // On API 33 and above, without notification permission, the dialog is shown
                    // and no action is sent to the service.
                    if (Build.VERSION.SDK_INT >= 33 && !hasNotificationPermission()) {
                        NotificationPermissionDialog.getInstance().showDialog()
                        return@setOnClickListener
                    }

                    // The rate dialog is shown when shouldShowRateDialog allows it, and StopStream
                    // is still sent straight after.
                    if(context?.let { shouldShowRateDialog(it) }!!) {
                        ExitRateDialog(this@WebCastActivity).show(true, { }, { })
                    }

                    ServiceAction.StopStream.logTrigger(context, "StopStream")

                }

                contentDescription = getString(R.string.stop_mirroring)

            } else {

                binding?.titleText?.text = getString(R.string.mirroring)
                binding?.thumbnailImage?.setImageResource(R.drawable.ic_cast_connected)
                backgroundTintList = null

                setOnClickListener {

                    AppLogger.d("setOnClickListener txt_start_mirroring ")

                    if (Build.VERSION.SDK_INT >= 33 && !hasNotificationPermission()) {
                        NotificationPermissionDialog.getInstance().showDialog()
                        return@setOnClickListener
                    }

                    ServiceAction.StartStream.logTrigger(context, "StartStream")
                }

                contentDescription = getString(R.string.mirror_your_screen)
            }

            setContentDescription(contentDescription)
        }

        // Recorded only after the button has been bound, so a message that returned early above is
        // not treated as drawn.
        lastServiceState = serviceMessage

        for (address in serviceMessage.netInterfaces.sortedWith(compareBy { AddressFormatter.format(it.address) })) {

            try {
                binding?.priceText?.apply {

                    text = getString(R.string.url_address, address.name)

                    val url = "http://${AddressFormatter.format(address.address)}:${castService.urlFlow().first()}"
                    // The underlined URL replaces the interface name set just above.
                    text = url.underlineText()

                    binding?.iconImage?.setOnClickListener {
                        binding?.statusIcon?.performClick()
                    }

                    // Inside apply, text refers to priceText.text, so the copy reads the field's
                    // value at click time.
                    binding?.statusIcon?.setOnClickListener {
                        clipboardManager?.setPrimaryClip(ClipData.newPlainText(text, text))
                        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                            Toast.makeText(this@WebCastActivity, R.string.text_copied, Toast.LENGTH_LONG).show()
                        }
                    }

                    binding?.arrowIcon?.setOnClickListener {
                        clipboardManager?.setPrimaryClip(ClipData.newPlainText(text, text))
                        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                            Toast.makeText(this@WebCastActivity, R.string.text_copied, Toast.LENGTH_LONG).show()
                        }
                    }

                    // The address field does not take taps; copying goes through the icons.
                    isFocusable = false
                    isClickable = false
                }

                val subtitleText = binding?.subtitleText
                subtitleText?.text = getString(R.string.url_address, address.name)

                val subtitleUrl = "http://${AddressFormatter.format(address.address)}:${castService.urlFlow().first()}"
                subtitleText?.text = subtitleUrl.underlineText()

                binding?.iconImage?.setOnClickListener {
                    binding?.statusIcon?.performClick()
                }

                // These handlers replace the ones bound on priceText a few lines up, so the icons
                // end up copying subtitleText, which holds the same URL.
                binding?.statusIcon?.setOnClickListener {
                    clipboardManager?.setPrimaryClip(ClipData.newPlainText(subtitleText?.text, subtitleText?.text))
                    if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                        Toast.makeText(this@WebCastActivity, R.string.text_copied, Toast.LENGTH_LONG).show()
                    }
                }

                binding?.iconImage?.setOnClickListener {
                    binding?.statusIcon?.performClick()
                }

                binding?.arrowIcon?.setOnClickListener {
                    clipboardManager?.setPrimaryClip(ClipData.newPlainText(subtitleText?.text, subtitleText?.text))
                    if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                        Toast.makeText(this@WebCastActivity, R.string.text_copied, Toast.LENGTH_LONG).show()
                    }
                }

                subtitleText?.isClickable = false
                subtitleText?.isFocusable = false
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // a failing interface is skipped, the next one is tried
            }
        }

        if (!serviceMessage.waitingForCastPermission) {
            // Clearing the flag once the service stops waiting means the next wait will open the
            // consent dialog again.
            ServiceBridge.setPermissionRequested(false)
            showError(serviceMessage.appError)
        } else {
            // The flag in ServiceBridge keeps repeated waiting messages from launching the consent
            // dialog more than once.
            if(ServiceBridge.isPermissionRequested()) return

            ServiceBridge.setPermissionRequested(true)
            try {
                val manager = ContextCompat.getSystemService(this, MediaProjectionManager::class.java)!!
                screenCaptureLauncher.launch(manager.createScreenCaptureIntent())
            } catch (e: ActivityNotFoundException) {
                ServiceAction.CastPermissionsDenied.logTrigger(this, "CastPermissionsDenied")
            }

            showError(serviceMessage.appError)
        }
    }

    /**
     * Only checked behind an SDK 33 guard, where POST_NOTIFICATIONS is a runtime permission.
     */
    private fun hasNotificationPermission() = (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED)

    /**
     * Maps known AppError types to string resources and falls back to toString for any other type;
     * null hides the frame.
     */
    private fun showError(appError: AppError?) {
        if(appError == this.appError) {
            return
        }

        if(appError == null) {
            binding?.errorFrame?.visibility = View.INVISIBLE
        } else {

            binding?.tagText?.text = when(appError) {
                is UnknownError -> getString(R.string.unknown_error)
                is NetworkError -> getString(R.string.network_error)
                is CastError -> getString(R.string.cast_error)
                is StreamError -> getString(R.string.stream_error)
                else -> appError.toString()
            }

            binding?.errorFrame?.visibility = View.VISIBLE
        }
        this@WebCastActivity.appError = appError
    }

    /**
     * Underlines the whole string by default; SPAN_EXCLUSIVE_EXCLUSIVE leaves text inserted at
     * either end not underlined.
     */
    private fun String.underlineText(start: Int = 0, end: Int = length): SpannableString {
        val spannableString = SpannableString(this)
        spannableString.setSpan(UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }
}
