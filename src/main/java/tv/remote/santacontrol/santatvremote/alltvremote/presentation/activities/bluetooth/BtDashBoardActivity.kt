/*
 * Drives a Bluetooth remote screen: it lists paired and discovered devices, pairs with and
 * connects to the one the user taps, then shows the remote fragment once connected. Device lists
 * and connection states flow from the BluetoothInputHandler view model through LiveData observers
 * into the adapter and the visibility toggles. A broadcast receiver reacts to bond changes and
 * pairing requests by feeding the same connect path. Ads wrap this flow: a native ad at load, and
 * a cached interstitial that, when present, is shown before the remote fragment appears. onCreate
 * wires observers, list, listeners and receiver in one pass, and onDestroy unregisters the
 * receiver.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.bluetooth

import activityutil.runIfActive
import app.adapters.DeviceListAdapter
import ads.loadNativeAds
import ads.showInterstitialAd
import ads.showLoadingDialog
import ads.PremiumChecker
import app.analytics2.AnalyticsEvents
import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import ixnono.IxnoNoFragment
import ixnono.BluetoothUtils
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import app.binding.AnimatedListBinding2
import app.dialog2.DisconnectDialog
import app.dialog2.PairingDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.remote.ui2.DebugLog
import models.BtDevice
import org.koin.android.viewmodel.ext.android.viewModel
import permissions.PermissionHelper
import states.BtState
import tv.remote.santacontrol.santatvremote.alltvremote.R
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.paywall.PremiumActivity
import unnamed.AppOpenManager
import app.util.registerReceiverCompat
import app.casting.BluetoothInputHandler
import app.casting.RemoteViewModel

/**
 * The lint suppression covers every Bluetooth call in the class; device clicks, the first list
 * refresh, onResume and the permission result check the connect permission through BluetoothUtils
 * at runtime.
 */
@SuppressLint("MissingPermission")
class BtDashBoardActivity : AppCompatActivity() {
    /**
     * Both view models come from Koin's lazy viewModel delegate, so each is resolved on first
     * access and outlives configuration changes.
     */
    private val btViewModel: BluetoothInputHandler by viewModel()
    val remoteViewModel: RemoteViewModel by viewModel()
    private var deviceAdapter: DeviceListAdapter? = null
    /**
     * Set once in onCreate; every UI step goes through a safe call, so it does nothing while this
     * is still null.
     */
    var binding: AnimatedListBinding2? = null
        private set
    /**
     * Created in onCreate; requestBluetoothPermissions does nothing while it is null.
     */
    private var permissionHelper: PermissionHelper? = null


    /**
     * Passed to openAppSettings when permission is refused; onRequestPermissionsResult forwards
     * only results carrying this code to the helper.
     */
    private val permissionRequestCode = 2300
    /**
     * observeViewModel can run before setupDeviceList because LiveData delivers to an observer
     * only once the activity is STARTED, so deviceAdapter exists by the first delivery.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AnimatedListBinding2.inflate(layoutInflater)
        setContentView(binding?.root)

        // Record analytics event for BT Dashboard screen view
        AnalyticsEvents.registerTagEvent("BtDashBoardScr_Shown")
        // Initialize helpers
        permissionHelper = PermissionHelper(this)
        // Setup UI components
        observeViewModel()
        setupDeviceList()
        setClickListeners()
        // Register for Bluetooth state changes
        registerBluetoothReceiver()
        loadAds()

    }
    /**
     * Each ad slot is gated by its configuration's toShow flag. The interstitial is requested only
     * when none is cached and isAdsEnabled() is false; its callback stores the result as
     * interstitialAdHome, which showInterstitialAd later reads and clears.
     */
    private fun loadAds() {
        binding?.apply {
            val remoteViewModel = remoteViewModel
            val remoteRepository = remoteViewModel.appRepository
            // Show native ad if configured
            if (remoteRepository.adConfiguration.btRemoteHomeNative.toShow) {
                // The native ad callback ignores both of its arguments; loading fills
                // included.nativeAdView inside the root view.
                this@BtDashBoardActivity.loadNativeAds(
                    adSettings = remoteRepository.adConfiguration.btRemoteHomeNative,
                    adBgView = root,
                    nativeAdView = included.nativeAdView,
                    tagName = "BtHomeSrc"
                ) { nativeAd, b ->
                }

            }
            // Load interstitial ad if configured and none is cached
            if (remoteRepository.adConfiguration.btRemoteInt.toShow) {
                if (remoteRepository.interstitialAdHome == null && !remoteRepository.isAdsEnabled()) {
                    this@BtDashBoardActivity.showInterstitialAd(
                        remoteRepository.adConfiguration.btRemoteInt,
                        "BtHomeSrc"
                    ) {
                        remoteRepository.setAdsEnabled(false)
                        remoteRepository.interstitialAdHome = it as InterstitialAd?
                    }

                }
            }
        }

    }

    /**
     * Three buttons share requestBluetoothPermissions, which refreshes the list when permission is
     * granted or opens app settings when it is refused.
     */
    private fun setClickListeners() {
        binding?.apply {
            // Rescan button
            frameThree.setOnClickListener {
                requestBluetoothPermissions()

            }

            // Back navigation
            imageOne.setOnClickListener {
                onBackPressed()
            }

            // Refresh device list
            imageTwo.setOnClickListener {
                requestBluetoothPermissions()
                // The refresh icon turns 180 degrees over one second around its centre while the
                // permission request runs.
                rotateAnimation(this.imageTwo)
            }

            // Discover devices button
            frameOne.setOnClickListener {
                requestBluetoothPermissions()

            }
            // Enable Bluetooth button
            frameTwo.setOnClickListener {
                // Asks the system to turn Bluetooth on; the answer arrives in enableBtLauncher,
                // which refreshes the list on RESULT_OK.
                val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                enableBtLauncher.launch(intent)
            }
        }
    }

    private fun setupDeviceList() {
        binding?.apply {
            // Configure RecyclerView
            recyclerView.layoutManager = LinearLayoutManager(this@BtDashBoardActivity)
            // Initialize adapter with click handler
            deviceAdapter = DeviceListAdapter(object : DeviceListAdapter.OnDeviceClickListener {
                // A tap leads to the pairing flow only when the connect permission is held;
                // otherwise a toast asks the user to enable Bluetooth and nothing else happens.
                override fun onDeviceClick(device: BtDevice) {
                    DebugLog.log("onItemClick:BTDevice 1")
                    // Proceed only with Bluetooth permission
                    val hasPerm = BluetoothUtils.hasConnectPermission(this@BtDashBoardActivity)
                    if (hasPerm) {
                        // The bond observer is registered only when the tapped device already
                        // equals the current selection, and before selectDevice runs; on success
                        // it opens the remote screen. A tap on another device relies on the
                        // BtState observer and the bond broadcast to move on.
                        DebugLog.log("onItemClick:BTDevice 2")
                        // Same device as the current selection: wait for bonding
                        if (device.bluetoothDevice == btViewModel.getSelectedDevice()) {
                            // Observe pairing state changes
                            btViewModel.observeBondState { success ->
                                if (success) {
                                    DebugLog.log("onItemClick:BTDevice 3")
                                    showRemoteScreen()
                                }
                            }
                        }
                        // Select device for pairing
                        btViewModel.selectDevice(device.bluetoothDevice)
                        // Show pairing dialog
                        PairingDialog.show(this@BtDashBoardActivity, true, false)

                        // Reset previous connection
                        btViewModel.resetConnection()

                        // Reload devices after a short delay
                        Handler(Looper.getMainLooper()).postDelayed({
                            // The tapped device is selected, the pairing dialog shown and the old
                            // connection reset before this runs 500 ms later; runIfActive drops
                            // the reload if the activity is no longer active, and loadDevices runs
                            // on the IO dispatcher with any exception printed rather than
                            // rethrown.
                            runIfActive {
                                lifecycleScope.launch(Dispatchers.IO) {
                                    try {
                                        btViewModel.loadDevices()
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                        }, 500)
                    } else {
                        Toast.makeText(this@BtDashBoardActivity, getString(R.string.enable_bluetooth), Toast.LENGTH_SHORT).show()
                    }
                }
            })

            // The first refresh happens only when Bluetooth is on and the permission is held;
            // otherwise the buttons and the enable launcher trigger it later.
            recyclerView.adapter = deviceAdapter
            // Refresh device list on load
            if (BluetoothUtils.isBluetoothEnabled(this@BtDashBoardActivity) && BluetoothUtils.hasConnectPermission(this@BtDashBoardActivity)) {
                refreshDevices()
            }
        }
    }

    /**
     * Both observers are bound to this activity's lifecycle and wrap their work in runIfActive, so
     * late deliveries after the activity stops being active are skipped.
     */
    private fun observeViewModel() {
        // Update device list UI with new discoveries
        btViewModel.getDiscoveredDevices().observe(this) { list ->
            runIfActive {
                // Each new list replaces the discovered entries in the adapter, then the list
                // scrolls back to its first row.
                deviceAdapter?.updateDevices(this@BtDashBoardActivity, list)
                binding?.recyclerView?.scrollToPosition(0)
            }
        }
        // Observe Bluetooth state changes
        btViewModel.getBtState().observe(this) { state ->
            runIfActive {
                when (state) {
                    // INVISIBLE rather than GONE when scanning ends keeps the indicator's space,
                    // so the layout does not shift between scans.
                    BtState.BTDiscoveringStarted -> binding?.apply {
                        viewScanning.visibility = View.VISIBLE
                    }

                    BtState.BTDiscoveringEnded -> binding?.apply {
                        viewScanning.visibility = View.INVISIBLE
                    }

                    // Both outcomes connect to the selected device; connectDevice is also reached
                    // from the bond-state broadcast in bluetoothReceiver.
                    BtState.PairingSuccess -> connectDevice()
                    BtState.Already_Paired -> connectDevice()

                    BtState.Discovering, BtState.Connecting ->
                        {}

                    // showRemoteScreen may run more than once; replaceFragment's tag lookup then
                    // shows the existing remote fragment instead of adding a second.
                    BtState.Connected -> showRemoteScreen()
                    // The wait dialog goes, so the user can pick the TV again.
                    BtState.Disconnected, BtState.PairingFailed -> PairingDialog.show(this@BtDashBoardActivity, false)

                    // Adapter on/off states change nothing here; onResume reads the adapter state
                    // and sets the matching frames.
                    BtState.BT_TurningON -> {
                    }
                    BtState.BT_Enable -> {
                    }

                    BtState.BT_Disble -> {
                    }
                }
            }

        }
    }

    // Refresh paired devices list
    private fun refreshDevices() {
        // Rebuilds the paired list from the view model, toggles the empty state, asks the view
        // model to refresh its paired list, and schedules the disconnect dialog.
        binding?.apply {
            val devices = btViewModel.getDeviceList()
            // Show empty state if no devices
            if (devices.isEmpty()) {
                // frameFour is the empty-state view, shown only when getDeviceList returns no
                // devices.
                frameFour.visibility = View.VISIBLE
            } else frameFour.visibility = View.GONE

            deviceAdapter?.updatePairedDevices(this@BtDashBoardActivity, devices)
            btViewModel.refreshPairedList()
            // Every refresh, from onCreate, a button, the enable result or the permission result,
            // schedules one more disconnect dialog.
            showDisconnectDialogDelayed()
        }

    }

    /**
     * Posted to the main looper 500 ms later; any exception from building or showing the dialog is
     * swallowed, so a failure, such as after the activity has finished, does not crash.
     */
    fun showDisconnectDialogDelayed() {
        Handler(Looper.getMainLooper()).postDelayed({
            try {
                DisconnectDialog(this@BtDashBoardActivity).show { }
            } catch (e: Exception) {
            }
        }, 500L)
    }

    /**
     * Created with the activity and registered in onCreate; its handlers mirror the four actions
     * added in registerBluetoothReceiver.
     */
    private val bluetoothReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            DebugLog.log("BTViewModel: Intent received: ${intent?.action}")
            try {
                when (intent?.action) {
                    BluetoothAdapter.ACTION_STATE_CHANGED -> {
                        // Adapter state changes are only logged; the UI for them is set in
                        // onResume.
                        DebugLog.log("Bluetooth state changed: ${intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)}")
                    }
                    BluetoothDevice.ACTION_BOND_STATE_CHANGED -> {
                        DebugLog.log("BTViewModel: ACTION_BOND_STATE_CHANGED")
                        DebugLog.log("BTViewModel: viewModel.isPairedDevice(): ${btViewModel.isPairedDevice()}")
                        // The broadcast is not filtered by the device it carries: any bond change
                        // connects as long as the view model reports the selected device as
                        // paired.
                        if (btViewModel.isPairedDevice()) {
                            // Connect to device after successful pairing
                            connectDevice()
                        }
                    }

                    BluetoothDevice.ACTION_PAIRING_REQUEST -> {
                        // Handle pairing request
                        DebugLog.log("BTViewModel: ACTION_PAIRING_REQUEST")
                        val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                        // A missing pairing variant defaults to -1, which never equals
                        // PAIRING_VARIANT_PIN, so such a request is ignored.
                        val pairingVariant = intent.getIntExtra(BluetoothDevice.EXTRA_PAIRING_VARIANT, -1)
                        val selectedAddress = btViewModel.getSelectedDevice()?.address
                        val isSelectedDevice = device != null && selectedAddress != null &&
                                device.address == selectedAddress
                        // Only a PIN-variant request for the device whose address matches the
                        // current selection is answered: a fixed PIN is set and the pairing
                        // confirmed without user input. Other variants and other devices fall
                        // through untouched.
                        if (pairingVariant == BluetoothDevice.PAIRING_VARIANT_PIN && isSelectedDevice) {
                            val pin = "1234"
                            device?.setPin(pin.toByteArray())
                            device?.setPairingConfirmation(true)  // Auto-accept the pairing request for the device the user selected
                            DebugLog.log("PIN set for device: ${device?.name}")
                        }
                    }

                    BluetoothDevice.ACTION_ACL_CONNECTED -> {
                        DebugLog.log("BTViewModel: ACTION_ACL_CONNECTED")
                    }
                }

            } catch (e: Exception) {
                // Any exception while handling a broadcast is printed and dropped, so one failing
                // intent does not crash the activity.
                e.printStackTrace()
            }
        }
    }

    private fun registerBluetoothReceiver() {
        val filter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST)
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
        // Registered once from onCreate and unregistered in onDestroy, so broadcasts arrive for
        // the activity's whole lifetime.
        registerReceiverCompat(bluetoothReceiver, filter, true)
    }

    /**
     * Connects to the address of whichever device is currently selected; the completion callback
     * is ignored, and progress comes back through BtState.
     */
    private fun connectDevice() {
        val deviceAddress = btViewModel.getSelectedDevice()?.address ?: ""
        btViewModel.connectToDevice(deviceAddress) {}
    }

    fun checkPremiumAccess() {
        // Skip if subscription config is disabled
        if (!remoteViewModel.appRepository.adConfiguration.subsConfigMetaData.toShow) return
        // When subscriptions are configured and the user is not premium, PremiumActivity opens
        // with isFromMainScreen set to true.
        if (!PremiumChecker.isPremium(this)) { // Redirect to premium screen if not subscribed
            Intent(this, PremiumActivity::class.java).apply {
                putExtra("isFromMainScreen", true)
                startActivity(this)
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the catch keeps onDestroy from crashing in that case.
        try {
            // Unregister Bluetooth receiver
            unregisterReceiver(bluetoothReceiver)
        } catch (e: Exception) {}
    }

    // region Helper Methods
// Show the remote screen after the interstitial ad, if any
    private fun showRemoteScreen() {
        // The fragment appears only after the interstitial is dismissed or fails to show, or at
        // once when none is cached; runIfActive skips the work if the activity is no longer active
        // by then.
        lifecycleScope.launch(Dispatchers.Main) {
            showInterstitialAd {
                runIfActive {
                    try {
                        binding?.apply {
                            // Set selected device name
                            textSix.text = btViewModel.getSelectedDevice()?.name
                        }
                        // Hide pairing dialog
                        PairingDialog.show(this@BtDashBoardActivity, false)
                        // A new fragment is built on every call, but replaceFragment uses it only
                        // when no fragment with the tag exists yet.
                        val fragment = IxnoNoFragment()

                        // Show or add the remote fragment
                        replaceFragment(
                            supportFragmentManager,
                            fragment,
                            R.id.framelayout1,
                            "displayRemoteFragment"
                        )

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Three cases: a tagged fragment that is added is shown, a tagged one not added is re-added,
     * and otherwise the given fragment is added. show does not hide other fragments in the
     * container.
     */
    fun replaceFragment(
        fragmentManager: FragmentManager,
        fragment: Fragment,
        containerId: Int,
        tag: String
    ) {
        val existingFragment = fragmentManager.findFragmentByTag(tag)
        val transaction = fragmentManager.beginTransaction()
        if (existingFragment != null) {
            if (existingFragment.isAdded) {
                transaction.show(existingFragment)
            } else {
                transaction.add(containerId, existingFragment, tag)
            }
        } else {
            transaction.add(containerId, fragment, tag)
        }
        // commitAllowingStateLoss lets the commit run after onSaveInstanceState, such as from an
        // ad callback, at the cost of the change being lost if the state is restored.
        transaction.commitAllowingStateLoss()
    }

    override fun onResume() {
        super.onResume()

        runIfActive {
            // 1. Refresh Ads
            if (!remoteViewModel.appRepository.isAdConfigurationLoaded) {
                // Retries the ad setup on each resume until the repository reports its ad
                // configuration as loaded; the result callback is ignored.
                remoteViewModel.showAd(this) { _, _ -> }
            }

            // 2. Update Bluetooth UI State
            binding?.apply {
                val isBtEnabled = BluetoothUtils.isBluetoothEnabled(this@BtDashBoardActivity)

                // Toggle between "Enable BT" vs "Connected Device" frames
                if (!isBtEnabled) {
                    // Bluetooth off: the enable prompt frameFive shows and the refresh icon is
                    // hidden.
                    frameFive.visibility = View.VISIBLE
                    imageTwo.visibility = View.GONE
                } else {
                    frameFive.visibility = View.GONE

                    // Check Permissions
                    val hasPerm = BluetoothUtils.hasConnectPermission(this@BtDashBoardActivity)
                    if (!hasPerm) {
                        // Permission missing: layoutFive shows and the refresh icon keeps whatever
                        // visibility it had.
                        layoutFive.visibility = View.VISIBLE
                    } else {
                        layoutFive.visibility = View.GONE
                        imageTwo.visibility = View.VISIBLE

                        // Reload devices if one is selected
                        if (btViewModel.getSelectedDevice() != null) {
                            // Devices reload only when a device is already selected, so a first
                            // visit with no selection does not reload here.
                            btViewModel.loadDevices()
                        }
                    }
                }
            }
        }
    }

    /**
     * Only defers to the default behaviour; the back icon in the toolbar also lands here.
     */
    override fun onBackPressed() {
        super.onBackPressed()
    }

    // While the remote page shows, the phone's volume keys go to it (it observes keyEvent), as on Home
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Volume keys are taken only while a fragment tagged displayRemoteFragment exists; any
        // other key, or no remote fragment, gets the default handling.
        if (keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN ||
            supportFragmentManager.findFragmentByTag("displayRemoteFragment") == null) return super.onKeyDown(keyCode, event)
        // Writing keyCode to the shared keyEvent hands the press to the remote page, and returning
        // true keeps the system volume unchanged.
        remoteViewModel.appRepository.keyEvent.value = keyCode
        return true
    }


 /**
  * Makes the view a square: on a 1080 px wide screen, 1080 × 0.18 = 194.4, truncated to 194 px for
  * both height and width. A null view or layoutParams leaves it unchanged.
  */
 fun resizeView(view: View?) {
        val displayMetrics = DisplayMetrics()
        val windowManager = windowManager
        if (windowManager != null) {
            val display = windowManager.defaultDisplay
            display?.getMetrics(displayMetrics)
        }
        // Size the view to 18% of the screen width
        val params = view?.layoutParams
        if (params != null) {
            params.height = (displayMetrics.widthPixels * 0.18).toInt()
        }
        if (params != null) {
            params.width = (displayMetrics.widthPixels * 0.18).toInt()
        }
        view?.layoutParams = params
    }
 /**
  * Same square sizing at a smaller ratio: on a 1080 px wide screen, 1080 × 0.12 = 129.6, truncated
  * to 129 px per side.
  */
 fun resizeViewNumpad(view: View?) {
        val displayMetrics = DisplayMetrics()
        val windowManager = windowManager
        if (windowManager != null) {
            val display = windowManager.defaultDisplay
            display?.getMetrics(displayMetrics)
        }
        // Size the view to 12% of the screen width
        val params = view?.layoutParams
        if (params != null) {
            params.height = (displayMetrics.widthPixels * 0.12).toInt()
        }
        if (params != null) {
            params.width = (displayMetrics.widthPixels * 0.12).toInt()
        }
        view?.layoutParams = params
    }


    /**
     * Turns the view from 0 to 180 degrees about its own centre (pivot 0.5, 0.5) over 1000 ms at
     * constant speed.
     */
    fun rotateAnimation(view: View) {
        val rotateAnimation = RotateAnimation(
            0f,
            180f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        ).apply {
            this.duration = 1000
            this.interpolator = LinearInterpolator()
        }
        view.startAnimation(rotateAnimation)
    }

    /**
     * A field initializer registers the launcher while the activity is being constructed, meeting
     * the rule that registerForActivityResult must be called before the activity is STARTED.
     */
    private val enableBtLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            refreshDevices()
            Toast.makeText(this, getString(R.string.bluetooth_is_enabled), Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(this, getString(R.string.enable_bluetooth), Toast.LENGTH_SHORT).show()
        }
    }
    /**
     * Granting refreshes the list at once; refusing sends the user to app settings tagged with
     * permissionRequestCode.
     */
    private fun requestBluetoothPermissions() {
        permissionHelper?.let {
            it.requestBluetoothPermission { granted ->
                if (granted) refreshDevices() else {
                    it.openAppSettings(permissionRequestCode)
                }
            }
        }
    }

    /**
     * Acts only when the connect permission is now held and the request code matches
     * permissionRequestCode; the helper then refreshes on full grant or shows a toast on any
     * denial.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val hasPerm = BluetoothUtils.hasConnectPermission(this@BtDashBoardActivity)
        if(hasPerm) {
            if (requestCode == permissionRequestCode) {
                permissionHelper?.handleResult(
                    requestCode,
                    permissions,
                    grantResults,
                    onAllGranted = { refreshDevices() },
                    onAnyDenied = { Toast.makeText(this, getString(R.string.enable_bluetooth_to_get_devices), Toast.LENGTH_SHORT).show() }
                )
            }
        }
    }

    // Show interstitial ad if available, else run callback
    private fun showInterstitialAd(c: () -> Unit) {
        // Runs the continuation once: right away when no interstitial is cached, or from the
        // dismissed or failed callback when one is.
        lifecycleScope.launch(Dispatchers.Main) {
            DebugLog.log("showInterstitialAd")
            remoteViewModel.appRepository.interstitialAdHome?.apply {
                // Both the dismiss and the failure path run the continuation first, then clear the
                // cached ad and call setAdsEnabled(false); clearing lets loadAds request a fresh
                // interstitial later, since an interstitial is shown only once.
                this.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        AnalyticsEvents.registerTagEvent("BTRemoteScr_Int_Dismissed")
                        c.invoke()
                        remoteViewModel.appRepository.interstitialAdHome = null
                        remoteViewModel.appRepository.setAdsEnabled(false)
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        AnalyticsEvents.registerTagEvent("BTRemoteScr_Int_FailedShow")
                        c.invoke()
                        remoteViewModel.appRepository.interstitialAdHome = null
                        remoteViewModel.appRepository.setAdsEnabled(false)
                    }

                    override fun onAdShowedFullScreenContent() {
                        AnalyticsEvents.registerTagEvent("BTRemoteScr_Int_Shown")
                    }

                    override fun onAdClicked() {
                        super.onAdClicked()
                        AnalyticsEvents.registerTagEvent("BTRemoteScr_Int_ClK")
                    }
                }
                // The app-open flag is cleared while the loading dialog shows; the dialog callback
                // dismisses the dialog if the activity is still active, shows the ad and sets the
                // flag again.
                AppOpenManager.setAdShowing(false)
                this@BtDashBoardActivity.showLoadingDialog() { loadingAdDialog ->
                    runIfActive {
                        (loadingAdDialog as AlertDialog?)?.dismiss()
                    }
                    show(this@BtDashBoardActivity)
                    AppOpenManager.setAdShowing(true)
                }
            } ?: c()
            // Runs in both branches, after the continuation when no ad is cached.
            AppOpenManager.setAdShowing(true)
        }

    }

    // endregion
}
