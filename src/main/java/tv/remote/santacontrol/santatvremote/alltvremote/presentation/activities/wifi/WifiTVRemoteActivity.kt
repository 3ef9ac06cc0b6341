/*
 * Runs the main remote-control screen once a TV is chosen: it shows the device's name and
 * connection state, hosts three remote pages in a pager that only the bottom navigation and Back
 * can move, and receives the device layer's connection events through CastingCallbacks. Those
 * events write viewModel.appRepository.connectionStatus, and the observer set up in
 * observeConnection redraws the header or calls reconnect. On resume, a connected screen checks
 * notification and overlay permission and binds CalneDexService; an unconnected one offers the
 * no-device dialog and starts a connect. Ads fill the controller slot, and checkMonetization picks
 * a paywall, interstitial or rewarded-offer flow, with isAdInProgress allowing one full-screen
 * flow at a time.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.wifi

import app.adapters.FragmentTabPagerAdapter
import ads.getFirstSessionCount
import ads.loadBannerAd
import ads.loadRewardedAd
import ads.showInterstitialAd
import ads.showLoadingDialog
import ads.showNativeAd
import ads.PremiumChecker
import ads.AdType
import app.analytics2.AnalyticsEvents
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.provider.Settings
import android.util.DisplayMetrics
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import banner.BannerType
import app.callbacks.CastingCallbacks
import com.connectsdk.device.ConnectableDevice
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import app.remote.ConnectionState
import app.binding.MainScreenBinding2
import app.device.DeviceManager
import app.dialog.PairingDialogFragment
import app.dialog2.AkFloatyDeniedDialog
import app.dialog2.ConfirmDialog
import app.dialog2.DisconnectDialog
import app.dialog2.ExitConfirmDialog
import app.dialog2.NotificationPermissionDialog
import app.dialog2.TvAuthDialog
import app.dialog2.DeniedDialog
import app.calnedex.isCalneDexEnabled
import app.calnedex.setCalneDexEnabled
import activityutil.runIfActive
import activityutil.StreamingAppsFragment
import activityutil.RemoteControlFragment3
import activityutil.RemoteControlFragment2
import activityutil.WifiRemoteFragment
import activityutil.RemoteControlFragment
import activityutil.RemoteTouchPadFragment
import app.input.KeyboardUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.remote.ui2.DebugLog
import app.features.NetworkUtils
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.notifications.firebase.utils.TinyDB
import app.firetv2.RemoteConnectionManager
import app.util.bindFloatyService
import tv.remote.santacontrol.santatvremote.alltvremote.R
import tv.remote.santacontrol.santatvremote.alltvremote.data.services.CalneDexService
import tv.remote.santacontrol.santatvremote.alltvremote.domain.businesslogic.remoteConfig.AdConfigMetaDataBanner
import tv.remote.santacontrol.santatvremote.alltvremote.domain.businesslogic.remoteConfig.AdConfigMetaDataNative
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.HomeActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.OverlayPermissionActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.hasNotificationPermission
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.loadNativeAd
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.SettingsActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.paywall.PremiumActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.paywall.PremiumActivityDiscount
import app.casting.ControllerViewModel
import unnamed.AppOpenManager

/**
 * Passed as both context and CastingCallbacks to connectDevice and reconnectDevice, so the device
 * layer reports connect, pairing and Samsung results back to the methods at the end of this class.
 */
class WifiTVRemoteActivity : AppCompatActivity(), CastingCallbacks {

    /**
     * Set in onCreate; every method reaches views through a null check or safe call, so one that
     * runs while it is null does nothing.
     */
    private var binding: MainScreenBinding2? = null
    var adShown: Boolean = false

    /**
     * Set by the reward listener in showRewardedAd or after an earned callback, and never set back
     * to false in this class, so once true checkMonetization stops offering anything for the life
     * of this activity.
     */
    private var rewardEarned=false
    fun getRewardEarned() = rewardEarned

    /**
     * Guards showInterstitial and showRewardedDialog. Each sets it before its flow; resetAdState
     * clears it a second after the flow ends, and the offer dialog's dismiss listener clears it
     * when the offer is turned down.
     */
    private var isAdInProgress = false

    /**
     * Holds the interstitial or rewarded ad being shown; resetAdState drops it with the
     * in-progress flag.
     */
    private var pendingAppInterstitial: Any? = null
    /**
     * Read from the launching intent; when true, Back and a confirmed disconnect both open
     * HomeActivity and finish instead of their normal paths.
     */
    private var fromOnBoarding: Boolean = false
    /**
     * The last overlay dialog handed back by AkFloatyDeniedDialog, dismissed before a new one is
     * shown so that repeated resumes do not stack them.
     */
    private var overlayDialog: AlertDialog? = null
    private var serviceConnected: Boolean = false
    /**
     * Kept so showRewardedDialog can tell whether the offer is already on screen.
     */
    private var confirmDialog: ConfirmDialog? = null
    private var showAdOnClose = false

    /**
     * False between onPause and the next onResume; onServiceConnected uses it to decide whether
     * the floating view starts expanded.
     */
    fun isActive() = active

    // Set while the voice search streams the microphone to the TV; the voice handlers and the
    // remote pages read it, and it stops the streaming loop when cleared.
    private var voiceActive = false
    fun isVoiceActive() = voiceActive
    fun setVoiceActive(active: Boolean) {
        voiceActive = active
    }

    /**
     * True while the TV's keyboard is held by another remote, so this screen must not open its
     * own keyboard.
     */
    fun isUsingAnotherRemote() = viewModel.appRepository.isMouseMode()

    /**
     * Set by openPremium and read in onPremiumResult when the paywall returns: 3 shows an
     * interstitial, 4 shows the rewarded offer, and any other value only clears isWaiting.
     */
    private var adStrategy: Int = 0

    /**
     * When true, onResume reloads the controller ad.
     */
    private var needsAdRefresh = false
    /**
     * Created in setupTabs just before addFragments; addFragments uses safe calls, so with no
     * adapter no pages are added.
     */
    private var pagerAdapter: FragmentTabPagerAdapter? = null
    private var disconnectDialog: DisconnectDialog? = null
    private var resumedOnce: Boolean = false
    /**
     * Each Samsung dialog shows at most once per activity instance; the analytics event is still
     * logged on every call.
     */
    private var samsungAuthShown = false
    private var samsungDeniedShown = false
    /**
     * True from onCreate or onResume until onPause; the experiment ad path and the floating view's
     * state depend on it.
     */
    private var active = true

    private val deviceManager: DeviceManager by inject()
    private val viewModel: ControllerViewModel by viewModel()
    /**
     * Handed to NotificationPermissionDialog in onCreate, which launches it. A grant binds the
     * floating service; a denial on API 33 and later shows the dialog again, flagged as permanent
     * when no rationale is offered.
     */
    private val permissionRequester = registerForActivityResult(
        RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            // Same binding as after an overlay grant, sharing serviceConnection.
            viewModel.appRepository.bindFloatyService(this, serviceConnection, true)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Rationale no longer offered means the user denied the permission for good
            val permanentlyDenied = !ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                "android.permission.POST_NOTIFICATIONS"
            )
            NotificationPermissionDialog.getInstance().showDialog(permanentlyDenied)
        }
    }

    /**
     * Shared by every bindFloatyService call in this class. The connected service is stored on the
     * repository so onResume and onPause can collapse, show or expand it.
     */
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            val repository = viewModel.appRepository
            repository.calneDexService = (service as CalneDexService.LocalBinder).getService()
            // Matches the screen's state when the bind completes: collapsed if this screen is in
            // front (as onResume sets it), expanded if paused (as onPause sets it).
            repository.calneDexService?.setExpanded(!isActive())
            serviceConnected = true
        }

        override fun onServiceDisconnected(arg0: ComponentName) {
            // Only the local flag changes; the service reference stays on the repository.
            serviceConnected = false
        }
    }

    /**
     * The floaty preference follows what the user chose in settings, and the floaty hears it. The
     * service is bound only if overlay drawing was actually granted.
     */
    private val overlayLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        DebugLog.log("onActivityResultoverlayPermissionLauncher: " + Settings.canDrawOverlays(this))
        // Written from the actual grant, so returning from settings without granting turns the
        // preference off.
        setCalneDexEnabled(Settings.canDrawOverlays(this))
        if (Settings.canDrawOverlays(this)) {
            AnalyticsEvents.registerTagEvent("CalneDex_Shown")
            viewModel.appRepository.bindFloatyService(this, serviceConnection, true)
        }
    }

    /**
     * Launches either paywall; every result code goes to onPremiumResult, so a purchase and a
     * plain close take the same path.
     */
    private val activityResult =
        registerForActivityResult(StartActivityForResult()) { result ->
            onPremiumResult(result)
        }

    /**
     * onPause removes refreshRunnable from this handler.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val refreshRunnable = Runnable { showControllerAd() }

    /**
     * Picks the follow-up to the paywall from adStrategy. Example: checkMonetization strategy 3
     * calls openPremium(true, 3); on return the interstitial runs and isWaiting is cleared when it
     * ends. With 4 isWaiting is cleared only if a reward is earned; with 0 or any other value it
     * is cleared at once.
     */
    private fun onPremiumResult(result: ActivityResult) {
        try {
            when (adStrategy) {
                3 -> showInterstitial { viewModel.appRepository.isWaiting = false }
                4 -> showRewardedDialog()
                else -> {
                    DebugLog.log("PremiumOnBackPress in result setting wait to false")
                    viewModel.appRepository.isWaiting = false
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The binding must exist before initViews and setupTabs, which skip their work without it.
     * Observers are registered before the Connected value is written below, so the header redraw
     * comes from the observer once the activity starts.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainScreenBinding2.inflate(layoutInflater)
        setContentView(binding?.root)
        AnalyticsEvents.registerTagEvent("WifiTVRemoteScr_Shown")
        active = true
        binding?.root?.let { KeyboardUtils.setupHideKeyboard(it) }
        initViews()
        observeConnection()
        setupTabs()

        fromOnBoarding = intent.getBooleanExtra("fromOnBoarding", false)
        val repository = viewModel.appRepository
        // A true value already on the repository is kept; only when it is false does the intent
        // extra get a say, and a missing extra leaves it false.
        if (!repository.alreadyConnectedRemote) {
            repository.alreadyConnectedRemote = intent.getBooleanExtra("alreadyConnectedRemote", false)
        }
        if (repository.alreadyConnectedRemote) {
            repository.connectionStatus.value = ConnectionState.Connected
        }
        // The controller ad is loaded only for a screen that opens already connected.
        if (repository.alreadyConnectedRemote) {
            loadAd()
        }
        println("AlreadyConnectedStatus: " + viewModel.appRepository.alreadyConnectedRemote)

        // Stops swiping, so pages change only through handleItem or the Back handling that returns
        // to page 0.
        binding?.viewPager?.canScroll = false
        NotificationPermissionDialog.getInstance().initialize(this, deviceManager, permissionRequester)
    }

    /**
     * A connected screen checks permissions, collapses the floating view and refreshes the name.
     * An unconnected one shows the no-device dialog after 250 ms and, further down, starts a
     * connect with resume set, which skips the busy toast.
     */
    override fun onResume() {
        super.onResume()
        try {
            if (viewModel.appRepository.alreadyConnectedRemote) {
                if (!resumedOnce) {
                    resumedOnce = true
                }
                checkOverlayPermission(true)
                viewModel.appRepository.calneDexService?.setExpanded(false)
                binding?.showDeviceName()
            } else {
                // Posted on a new handler, not the field one, so onPause does not cancel it;
                // showNoDeviceDialog itself checks runIfActive and that no dialog is already open.
                Handler(Looper.getMainLooper()).postDelayed({ showNoDeviceDialog() }, 250L)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Set after the connection branch, so code reached above still sees the paused value.
        active = true
        if (needsAdRefresh) {
            showControllerAd()
        }
        try {
            if (!viewModel.appRepository.alreadyConnectedRemote) {
                // A failed connect start is only logged; the screen stays as it is.
                connectDevice(true)
            }
        } catch (e: Exception) {
            DebugLog.log("onResumeCheckkkkk: " + e.message)
            e.printStackTrace()
        }
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Keeps at most one disconnect dialog visible; choosing to search opens SearchDeviceActivity,
     * anything else just closes it.
     */
    private fun showNoDeviceDialog() {
        this.runIfActive { activity ->
            val dialog = disconnectDialog?.getDialog()
            if (dialog != null && dialog.isShowing) {
                return@runIfActive
            }
            disconnectDialog = DisconnectDialog(activity)
            disconnectDialog?.show { searchDevices ->
                if (searchDevices) {
                    showSearchingDeviceActivity()
                }
            }
        }
    }

    /**
     * On API 33 and later, missing notification permission is requested first and the overlay
     * check waits for a later resume. With the permission the floating service is bound; below API
     * 33 no bind happens here. The overlay dialog appears only when drawing over apps is not
     * granted and the stored "isAkCalneDexDenied" flag is not set.
     */
    private fun checkOverlayPermission(toShow: Boolean) {
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= Build.VERSION_CODES.TIRAMISU && !this.hasNotificationPermission()) {
            showNotificationPermission()
            return
        }
        if (sdkInt >= Build.VERSION_CODES.TIRAMISU && this.hasNotificationPermission()) {
            viewModel.appRepository.bindFloatyService(this, serviceConnection, false)
        }
        if (!Settings.canDrawOverlays(this)) {
            if (TinyDB.getInstance(this).getBoolean("isAkCalneDexDenied")) return
            overlayDialog?.dismiss()
            AnalyticsEvents.registerTagEvent("OverlayDialog_Shown")

            AkFloatyDeniedDialog(this).show { open, dlg ->
                overlayDialog = dlg
                if (open) {
                    try {
                        AnalyticsEvents.registerTagEvent("OverlayDialog_OpenSettings")
                        val intent = Intent(
                            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            "package:$packageName".toUri()
                        )
                        // The settings screen reports back through overlayLauncher, which updates
                        // the preference and binds the service on a grant.
                        overlayLauncher.launch(intent)
                        // Started right after the settings screen is launched; the controller ad
                        // is reloaded 250 ms later.
                        startActivity(Intent(this, OverlayPermissionActivity::class.java))
                        Handler(Looper.getMainLooper()).postDelayed({
                            showControllerAd()
                        }, 250)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Acts only when connected; it also rewrites the status to Connected so the header stays
     * current behind the dialog.
     */
    private fun showNotificationPermission() {
        if (viewModel.appRepository.alreadyConnectedRemote) {
            viewModel.appRepository.connectionStatus.value = ConnectionState.Connected
            NotificationPermissionDialog.getInstance().showDialog(false, true)
        }
    }

    /**
     * Wires the header buttons and fills the device name. When neither device supplies a name, the
     * header falls back to the same fixed string used on disconnect and failure, and the spinner
     * is hidden.
     */
    private fun initViews() {
        val binding = binding
        if (binding != null) {
            binding.btnSettings.setOnClickListener {
                startActivity(Intent(this, SettingsActivity::class.java))
            }
            binding.backButton.setOnClickListener {
                onBackPressed()
            }
            binding.showDeviceName()
            val text = binding.tvDeviceName.text
            if (text == "" || text?.isEmpty()!! || text?.isEmpty()!!) {
                binding.tvDeviceName.text = getString(2131952856)
                binding.progressConnecting.visibility = View.GONE
            }
            // The connection button opens the exit dialog when connected and the search screen
            // when not.
            binding.btnConnection.setOnClickListener {
                showDisconnectDialog()
            }
        }
    }

    /**
     * The connected device's friendly name is written second, so it wins over the recent device's
     * name; with neither present the text is left unchanged.
     */
    private fun MainScreenBinding2.showDeviceName() {
        if (viewModel.appRepository.recentDevice != null) {
            tvDeviceName.text = viewModel.appRepository.recentDevice?.deviceName
        }
        if (viewModel.appRepository.getConnectedDevice() != null) {
            tvDeviceName.text = viewModel.appRepository.getConnectedDevice()?.friendlyName
        }
    }

    /**
     * Called once from onCreate.
     */
    fun observeConnection() {
        // Both observers are tied to this activity, so they are removed when it is destroyed.
        viewModel.appRepository.internetAvailable.observe(this) { isAvailable ->
            onInternetChanged(isAvailable)
        }
        viewModel.appRepository.connectionStatus.observe(this) { status ->
            onConnectionStatusChanged(status)
        }
    }

    /**
     * Losing the network marks the remote as not connected and asks reconnect to recover.
     * reconnect checks the network again itself; if that check also finds none, it opens the
     * search screen. Regaining the network does nothing here.
     */
    private fun onInternetChanged(isAvailable: Boolean) {
        if (!isAvailable) {
            println("SettingAlreadyConenctedFalse 1")
            viewModel.appRepository.alreadyConnectedRemote = false
            println("SettingAlreadyConenctedFalse initInterCallbacks internetBroadcast")
        }
        if (!isAvailable) {
            Log.d("TAG", "reconnect: internetBroadcast")
            reconnect(ConnectionState.InterNetCallBack)
        }
    }

    /**
     * Redraws the header for each state: Connected shows the name and the status icon, Connecting
     * swaps the icon for the spinner, Disconnected and Failied show the fallback name with the
     * icon. Reconnect is acted on rather than drawn. Null and other states change nothing, and any
     * exception is swallowed.
     */
    private fun onConnectionStatusChanged(status: ConnectionState?) {
        try {
            when (status) {
                ConnectionState.Connected -> {
                    binding?.ivConnectionStatus?.setImageResource(2131231040)
                    binding?.showDeviceName()
                    binding?.progressConnecting?.visibility = View.GONE
                    binding?.ivConnectionStatus?.visibility = View.VISIBLE
                }
                ConnectionState.Connecting -> {
                    binding?.ivConnectionStatus?.setImageResource(2131231073)
                    binding?.ivConnectionStatus?.visibility = View.GONE
                    binding?.progressConnecting?.visibility = View.VISIBLE
                }
                ConnectionState.Disconnected -> {
                    binding?.tvDeviceName?.text = getString(2131952856)
                    binding?.progressConnecting?.visibility = View.GONE
                    binding?.ivConnectionStatus?.setImageResource(2131231073)
                    binding?.ivConnectionStatus?.visibility = View.VISIBLE
                }
                ConnectionState.Failied -> {
                    binding?.progressConnecting?.visibility = View.GONE
                    binding?.tvDeviceName?.text = getString(2131952856)
                    binding?.progressConnecting?.visibility = View.GONE
                    binding?.ivConnectionStatus?.setImageResource(2131231073)
                    binding?.ivConnectionStatus?.visibility = View.VISIBLE
                }
                ConnectionState.Reconnect -> {
                    Log.d("TAG", "reconnect: ConnectionStatus.Reconnect")
                    reconnect(ConnectionState.Reconnect)
                }
                else -> {}
            }
        } catch (e: Exception) {
        }
    }

    private fun setupTabs() {
        try {
            val binding = binding
            if (binding != null) {
                binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    }
                    override fun onPageSelected(position: Int)  {
                    }
                    override fun onPageScrollStateChanged(state: Int) {
                    }
                })

                // Icons and labels share one color state list, so the selected item is tinted the
                // same in both.
                val checkedTextColor = ContextCompat.getColorStateList(this, 2131099727)
                binding.bottomNavigation.itemIconTintList = checkedTextColor
                binding.bottomNavigation.itemTextColor = checkedTextColor

                binding.bottomNavigation.setOnItemSelectedListener { menuItem ->
                    handleItem(binding, menuItem)
                }

                // Built on the activity's fragment manager before addFragments, which needs it.
                pagerAdapter = FragmentTabPagerAdapter(supportFragmentManager)
                binding.addFragments()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Maps each menu item to a page index and writes the same index to trailLive: nav_home to 0,
     * nav_trackpad to 1, nav_extra to 2. Example: tapping nav_trackpad sets trailLive to 1 and
     * shows page 1. Returning false for any other item tells the navigation view not to select it.
     */
    private fun handleItem(binding: MainScreenBinding2, menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.nav_extra -> {
                viewModel.appRepository.trailLive.value = 2
                binding.viewPager.setCurrentItem(2)
            }
            R.id.nav_home -> {
                viewModel.appRepository.trailLive.value = 0
                binding.viewPager.setCurrentItem(0)
            }
            R.id.nav_trackpad -> {
                viewModel.appRepository.trailLive.value = 1
                binding.viewPager.setCurrentItem(1)
            }
            else -> return false
        }
        return true
    }

    /**
     * The repository's remote type picks the first two pages; every set has three pages with the
     * same three titles, and the last is always StreamingAppsFragment. The primary type is checked
     * before the alternate one, and any other type gets the WifiRemoteFragment set.
     */
    private fun MainScreenBinding2.addFragments(clearFirst: Boolean? = null) {
        DebugLog.log("addFragmentsToViewPager")
        val pager = viewPager
        if (viewModel.appRepository.isPrimaryRemoteType()) {
            pagerAdapter?.addTab(RemoteControlFragment(), getString(2131952919))
            pagerAdapter?.addTab(RemoteTouchPadFragment(), getString(2131953058))
            pagerAdapter?.addTab(StreamingAppsFragment(), getString(2131952642))
        } else if (viewModel.appRepository.isAlternateRemoteType()) {
            pagerAdapter?.addTab(RemoteControlFragment3(), getString(2131952919))
            pagerAdapter?.addTab(RemoteControlFragment2(), getString(2131953058))
            pagerAdapter?.addTab(StreamingAppsFragment(), getString(2131952642))
        } else {
            pagerAdapter?.addTab(WifiRemoteFragment(), getString(2131952919))
            pagerAdapter?.addTab(RemoteTouchPadFragment(), getString(2131953058))
            pagerAdapter?.addTab(StreamingAppsFragment(), getString(2131952642))
        }
        pager.adapter = pagerAdapter
        // A limit of 3 on each side keeps all three pages alive, so switching tabs does not
        // rebuild them.
        pager.offscreenPageLimit = 3
    }

    private fun loadAd() {
        showControllerAd()
    }

    /**
     * While the experiment runs, its ad is shown only when the screen is in front; otherwise the
     * default native ad loads. Any exception on the experiment path falls back to the default
     * native ad.
     */
    private fun showControllerAd() {
        try {
            if (viewModel.appRepository.remoteExperiment.runExperiment) {
                if (active) {
                    showExperimentAd()
                }
            } else {
                loadWifiNativeAd()
            }
        } catch (e: Exception) {
            loadWifiNativeAd()
        }
    }

    /**
     * Does nothing unless the config enables this slot. With no cached ad and no load running, it
     * marks a load and requests one; otherwise it shows the repository's ad into the slot after
     * 250 ms, so the same ad is reused on later calls.
     */
    private fun loadWifiNativeAd() {
        val binding = binding
        if (binding != null) {
            val repository = viewModel.appRepository
            if (repository.adConfiguration.wifiControllerNative.toShow) {
                if (repository.nativeAd == null && !repository.isNativeAdLoading) {
                    repository.isNativeAdLoading = true
                    this.showNativeAd(
                        repository.adConfiguration.wifiControllerNative,
                        "WifiRemoteSrc"
                    ) { ad -> showLoadedNativeAd(repository, binding, ad as NativeAd?) }
                } else {
                    Handler(Looper.getMainLooper()).postDelayed({
                        this.loadNativeAd(repository.nativeAd, binding.layoutNativeAd.nativead)
                    }, 250L)
                }
            }
        }
    }

    /**
     * The loading flag is cleared whether or not an ad arrived, so after a null result the next
     * call can request again.
     */
    private fun showLoadedNativeAd(repository: RemoteConnectionManager, binding: MainScreenBinding2, ad: NativeAd?) {
        repository.nativeAd = ad
        repository.isNativeAdLoading = false
        if (ad != null) {
            this.loadNativeAd(ad, binding.layoutNativeAd.nativead)
        }
    }

    /**
     * Both branches are gated on the wifiControllerNative switch. For native, a new load starts
     * whenever none is running, even with an ad cached; only while a load is running and an ad is
     * cached for a non-premium user does it show that ad and schedule the next refresh. The banner
     * branch takes its settings from the remoteNBExperiment config and shows a collapsible bottom
     * banner.
     */
    fun showExperimentAd() {
        val binding = binding
        if (binding != null) {
            val repository = viewModel.appRepository
            if (viewModel.appRepository.adConfiguration.wifiControllerNative.toShow) {
                if (repository.remoteExperiment.adType == AdType.NATIVE) {
                    DebugLog.log("LoadingNativeNow : ")
                    if (!repository.isNativeAdLoading) {
                        repository.isNativeAdLoading = true
                        val adConfigMetaData =
                            repository.remoteExperiment.experimentConfig.adConfigMetaData as AdConfigMetaDataNative
                        this.showNativeAd(adConfigMetaData, "WifiRemoteSrc") { ad ->
                            showLoadedNativeAd(repository, binding, ad as NativeAd?)
                        }
                    } else if (repository.nativeAd != null && !PremiumChecker.isPremium(this)) {
                        scheduleAdRefresh()
                        this.loadNativeAd(repository.nativeAd, binding.layoutNativeAd.nativead)
                    }
                } else if (viewModel.appRepository.remoteExperiment.adType == AdType.BANNER) {
                    println("showAdaptiveBannerAd")
                    val banner = repository.adConfiguration.remoteNBExperiment.experimentConfig
                        .adConfigMetaData as AdConfigMetaDataBanner
                    this.loadBannerAd(
                        banner,
                        "TVRemote",
                        this.binding?.bannerContainer,
                        BannerType.COLLAPSIBLE_BOTTOM
                    ) {}
                }
            }
        }
    }

    /**
     * The experiment's refreshTime is in seconds: 30 gives a 30000 ms delay before
     * showControllerAd runs again. The post goes to a new handler, so the field handler's
     * removeCallbacks in onPause does not reach it.
     */
    private fun scheduleAdRefresh() {
        this.runIfActive { _ ->
            Handler(Looper.getMainLooper()).postDelayed(
                { showControllerAd() },
                (viewModel.appRepository.remoteExperiment.experimentConfig.refreshTime * 1000).toLong()
            )
        }
    }

    /**
     * Order matters: onboarding goes home first, then any page other than the first returns to
     * page 0, then a selected device or a live connection asks before leaving, and only with
     * neither does the default Back close the screen. Nothing happens while the binding is null.
     */
    override fun onBackPressed() {
        val binding = binding
        if (binding != null) {
            if (fromOnBoarding) {
                startActivity(Intent(this, HomeActivity::class.java))
                finish()
                return
            }
            if (binding.viewPager.currentItem > 0) {
                binding.viewPager.setCurrentItem(0)
                return
            }
            if (viewModel.appRepository.hasSelectedDevice()) {
                disconnectAndExit()
                return
            }
            if (viewModel.appRepository.alreadyConnectedRemote) {
                disconnectAndExit()
                return
            }
            if (!viewModel.appRepository.alreadyConnectedRemote && !viewModel.appRepository.hasSelectedDevice()) {
                super.onBackPressed()
            }
        }
    }

    /**
     * Passes navigateToHome so a confirmed exit finishes this screen instead of opening the search
     * screen.
     */
    private fun disconnectAndExit() {
        showDisconnectDialog(true)
    }

    /**
     * When connected, asks for confirmation with the recent device's name; when not, goes straight
     * to the search screen with no dialog.
     */
    private fun showDisconnectDialog(navigateToHome: Boolean = false) {
        if (viewModel.appRepository.alreadyConnectedRemote) {
            val session = viewModel.appRepository.recentDevice
            ExitConfirmDialog(this).show((session?.deviceName).toString(), true) { confirmed ->
                onDisconnectResult(navigateToHome, confirmed)
            }
        } else {
            showSearchingDeviceActivity()
        }
    }

    /**
     * Only a confirmed dialog acts, and only it drops the connection (a screen that closes leaves
     * it to the next). The onboarding path returns before the disconnect and the icon reset.
     */
    private fun onDisconnectResult(navigateToHome: Boolean, confirmed: Boolean) {
        if (confirmed) {
            if (fromOnBoarding) {
                startActivity(Intent(this, HomeActivity::class.java))
                finish()
                return
            }
            if (navigateToHome) {
                finish()
            } else {
                println("startActivityCheck:: discordDialog 1")
                showSearchingDeviceActivity()
            }
            // finish() and startActivity only queue the change, so these lines still run on this
            // instance after either call.
            viewModel.onActivityStopped(this)
            binding?.ivConnectionStatus?.setImageResource(2131231073)
        }
    }

    private fun showSearchingDeviceActivity() {
        println("startActivityCheck:: showSearchingDeviceActivity ")
        startActivity(Intent(this, SearchDeviceActivity::class.java))
    }

    /**
     * Input is unlocked whenever this screen is destroyed; a failure is only printed.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            viewModel.setInputLocked(false)
            DebugLog.log("onDestroyTVRemoteActivity")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }

    /**
     * Clearing active stops the experiment ad path. The floating view is shown and expanded only
     * when a connection exists and the user has the preference on.
     */
    override fun onPause() {
        super.onPause()
        active = false
        handler.removeCallbacks(refreshRunnable)
        if (viewModel.appRepository.alreadyConnectedRemote && isCalneDexEnabled()) {
            viewModel.appRepository.calneDexService?.show()
            viewModel.appRepository.calneDexService?.setExpanded(true)
        }
    }

    /**
     * Makes the view a square 12% of the screen width: a 1080 px wide screen gives 1080 × 0.12 =
     * 129.6, truncated to 129 px per side. A null view leaves nothing changed.
     */
    fun resizeViewNumpad(view: View?) {
        val metrics = DisplayMetrics()
        windowManager?.defaultDisplay?.getMetrics(metrics)
        val layoutParams = view?.layoutParams
        layoutParams?.height = (metrics.widthPixels * 0.12).toInt()
        layoutParams?.width = (metrics.widthPixels * 0.12).toInt()
        view?.layoutParams = layoutParams
    }

    /**
     * Three outcomes: with a selected device, a network and no connect in progress, the header
     * switches to Connecting and the reconnect starts; if a connect is already in progress only a
     * toast appears; with no device or no network the search screen opens.
     */
    fun reconnect(connectionStatus: ConnectionState) {
        Log.d("TAG", "REconnectCheckkk: $connectionStatus")
        val internetAvailable = NetworkUtils.isNetworkConnected(this)
        Log.d("TAG", "REconnectCheckkk internetavailable: $internetAvailable")
        Log.d("TAG", "REconnectCheckkk connectionStatus: $connectionStatus")
        if (viewModel.appRepository.hasSelectedDevice()) {
            if (internetAvailable) {
                Log.d(
                    "TAG",
                    "REconnectCheckkk connectionStatus.value: " + viewModel.appRepository.connectionStatus.value
                )
                if (viewModel.appRepository.connectionStatus.value != ConnectionState.Connecting) {
                    // Sets the header to Connecting before the reconnect starts, using the same
                    // posted update as the device layer's callback.
                    onConnecting()
                    viewModel.appRepository.reconnectDevice(this, this)
                } else {
                    Toast.makeText(this, getString(2131952678), Toast.LENGTH_SHORT).show()
                }
            } else {
                showSearchingDeviceActivity()
            }
        } else {
            showSearchingDeviceActivity()
        }
    }

    /**
     * resume set to true skips the busy check, which onResume relies on; without it, a connect
     * already in progress only shows a toast. A new connect starts only when no remote is marked
     * connected.
     */
    fun connectDevice(resume: Boolean = false) {
        if (viewModel.appRepository.isConnectingNow && !resume) {
            Toast.makeText(this, getString(2131952678), Toast.LENGTH_SHORT).show()
            return
        }
        DebugLog.log("connectDeviceNowCheckkkk:alreadyConnectedRemote  " + viewModel.appRepository.alreadyConnectedRemote)
        if (!viewModel.appRepository.alreadyConnectedRemote) {
            viewModel.appRepository.connectDevice(this, this)
        }
    }

    /**
     * Exits first for premium users, for monetization switched off, and once a reward has been
     * earned. Strategy 1 opens the paywall alone, 2 shows an interstitial, 3 and 4 open the
     * paywall and run the interstitial or rewarded offer when it returns, 5 shows the rewarded
     * offer; any other value does nothing.
     */
    fun checkMonetization() {
        lifecycleScope.launch(Dispatchers.Main) {
            val configuration = viewModel.appRepository.adConfiguration
            val activity = this@WifiTVRemoteActivity
            if (PremiumChecker.isPremium(activity)) {
                return@launch
            }
            if (!configuration.controllerMonetization.toShow) {
                return@launch
            }
            if (activity.getRewardEarned()) {
                return@launch
            }
            when (configuration.controllerMonetization.strategy) {
                1 -> activity.openPremium(false)
                2 -> activity.showInterstitial { viewModel.appRepository.isWaiting = false }
                3 -> activity.openPremium(true, 3)
                4 -> activity.openPremium(true, 4)
                5 -> activity.showRewardedDialog()
            }
        }
    }

    /**
     * The strategy is stored even when the method returns early. A first-session count of 0 opens
     * the discount paywall, any other count the normal one; premium users get neither, so
     * onPremiumResult never runs for them.
     */
    fun openPremium(showAdOnClose: Boolean = false, strategy: Int = 0) {
        this.showAdOnClose = showAdOnClose
        adStrategy = strategy
        if (!viewModel.appRepository.adConfiguration.controllerMonetization.toShow) {
            return
        }
        if (!PremiumChecker.isPremium(this)) {
            if (this.getFirstSessionCount() == 0) {
                val intent = Intent(this, PremiumActivityDiscount::class.java)
                intent.putExtra("isFromWifiController", true)
                activityResult.launch(intent)
            } else {
                val intent = Intent(this, PremiumActivity::class.java)
                intent.putExtra("isFromWifiController", true)
                activityResult.launch(intent)
            }
        }
    }

    private fun showInterstitial(callback: () -> Unit) {
        // isAdInProgress keeps a second full-screen flow from starting. resetAdState clears it a
        // second after the ad closes, fails to show or does not arrive.
        if (isAdInProgress) return
        isAdInProgress = true

        // App-open ads are held off while the loading dialog and this ad are up, and allowed again
        // once the ad has been told to show or has failed to arrive.
        AppOpenManager.setCanShowAd(false)

        this.showLoadingDialog(false) { loadingDialog ->
            this.showInterstitialAd(
                viewModel.appRepository.adConfiguration.controllerOpenedInt,
                "ControllerInts"
            ) { loaded ->
                val ad = loaded as InterstitialAd?
                pendingAppInterstitial = ad
                // With no ad the caller's callback still runs at once, so any waiting state it
                // clears is cleared anyway.
                if (ad == null) {
                    (loadingDialog as AlertDialog?)?.dismiss()
                    resetAdState()
                    AppOpenManager.setCanShowAd(true)
                    callback.invoke()
                } else {
                    // Set before show so that both a close and a failed show end the flow and run
                    // the callback.
                    ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            resetAdState()
                            callback.invoke()
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            resetAdState()
                            callback.invoke()
                        }
                    }
                    (loadingDialog as AlertDialog?)?.dismiss()
                    ad.show(this)
                    AppOpenManager.setCanShowAd(true)
                }
            }
        }
    }

    /**
     * Leaves at once if the offer is on screen or another full-screen flow holds the flag.
     * offerTaken lets the dismiss listener below tell a declined offer from an accepted one.
     */
    private fun showRewardedDialog() {
        val dialog = confirmDialog?.getDialog()
        if (dialog != null && dialog.isShowing) {
            return
        }
        if (isAdInProgress) {
            return
        }
        isAdInProgress = true
        confirmDialog = ConfirmDialog(this)
        var offerTaken = false
        confirmDialog?.show { confirmed ->
            offerTaken = confirmed
            if (confirmed) {
                AppOpenManager.setCanShowAd(false)
                this.showLoadingDialog(false) { loadingDialog ->
                    isAdInProgress = true
                    this.loadRewardedAd(
                        viewModel.appRepository.adConfiguration.rewardedController,
                        "RemoteController"
                    ) { loaded, _ ->
                        val ad = loaded as? RewardedInterstitialAd
                        (loadingDialog as AlertDialog?)?.dismiss()
                        pendingAppInterstitial = ad
                        // Any ending ends the flow; only an earned reward marks it earned and
                        // clears isWaiting.
                        showRewardedAd(ad) { earned ->
                            resetAdState()
                            if (earned) {
                                rewardEarned = true
                                viewModel.appRepository.isWaiting = false
                            }
                        }
                        // Runs right after the ad has been told to show, not when it closes.
                        AppOpenManager.setCanShowAd(true)
                    }
                }
            }
        }
        // The icon, Back and a touch outside close the offer without calling back.
        confirmDialog?.getDialog()?.setOnDismissListener { if (!offerTaken) isAdInProgress = false }
    }

    /**
     * The reward listener sets rewardEarned before dismissal is reported. A dismissal without a
     * reward shows a toast and reports false.
     */
    fun showRewardedAd(rewardedInterstitialAd: RewardedInterstitialAd?, callBack: (Boolean) -> Unit) {
        if (rewardedInterstitialAd != null) {
            rewardedInterstitialAd.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdClicked() {}

                override fun onAdDismissedFullScreenContent() {
                    if (getRewardEarned()) {
                        callBack.invoke(true)
                    } else {
                        Toast.makeText(
                            this@WifiTVRemoteActivity,
                            resources.getString(2131953164),
                            Toast.LENGTH_LONG
                        ).show()
                        callBack.invoke(false)
                    }
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    // A failed show reports true, so the caller treats it like an earned reward; a
                    // null ad below does the same.
                    callBack.invoke(true)
                }

                override fun onAdImpression() {}

                override fun onAdShowedFullScreenContent() {}
            }
            // The reward listener is what sets rewardEarned; the dismissal callback above only
            // reads it.
            rewardedInterstitialAd.show(this) { rewardItem ->
                rewardEarned = true
            }
        } else {
            callBack.invoke(true)
        }
    }

    // Lets a new ad flow start a second after the current one ends
    private fun resetAdState() {
        // Example: an ad closed at time t lets the next flow start at t plus 1000 ms.
        Handler(Looper.getMainLooper()).postDelayed({
            isAdInProgress = false
            pendingAppInterstitial = null
        }, 1000L)
    }

    override fun onConnectionRejected() {}

    // The Fire TV wants its PIN again: the Fire TV page asks for a reconnect.
    override fun onReconnecting() {
        sendBroadcast(Intent("reconnectFireTV").setPackage(packageName))
    }

    /**
     * Retries through the normal connect path, so a connect already in progress only shows the
     * busy toast.
     */
    override fun onPairingFailed() {
        connectDevice()
    }

    /**
     * The parameter is not read; the dialog is shown once, on the main thread, only while
     * runIfActive allows.
     */
    override fun onSamsungAuthRequired(show: Boolean) {
        AnalyticsEvents.registerTagEvent("SamsungAuthDialog_Shown")
        if (samsungAuthShown) {
            return
        }
        samsungAuthShown = true
        this.runIfActive { _ ->
            lifecycleScope.launch(Dispatchers.Main) {
                TvAuthDialog(this@WifiTVRemoteActivity).show()
            }
        }
    }

    /**
     * Only the status changes, and the observer redraws the header; alreadyConnectedRemote is left
     * as it is.
     */
    override fun onDisconnected() {
        viewModel.appRepository.connectionStatus.value = ConnectionState.Disconnected
    }

    override fun onConnectionFailed() {
        // Switches to the main thread for the toast and state change. runIfActive skips both once
        // the activity is gone.
        lifecycleScope.launch(Dispatchers.Main) {
            this@WifiTVRemoteActivity.runIfActive { _ ->
                Toast.makeText(this@WifiTVRemoteActivity, getString(2131952679), Toast.LENGTH_SHORT).show()
                viewModel.appRepository.connectionStatus.value = ConnectionState.Failied
            }
        }
    }

    /**
     * The flag is set before the status, so anything the observer triggers already sees the remote
     * as connected. The device is registered only when auto-reconnect is on.
     */
    override fun onConnected(connectableDevice: ConnectableDevice?) {
        viewModel.appRepository.alreadyConnectedRemote = true
        viewModel.appRepository.connectionStatus.value = ConnectionState.Connected
        if (viewModel.appRepository.isAutoReconnect) {
            viewModel.registerCurrentDevice()

        }
    }

    // Also called from the connect's IO thread, so the state is posted.
    override fun onConnecting() {
        viewModel.appRepository.connectionStatus.postValue(ConnectionState.Connecting)
    }

    // A TV that asks to pair again gets its PIN from the same dialog as on the search screen.
    override fun onSecretRequested(onEnterSecret: (Boolean, String) -> Unit) {
        this.runIfActive { _ ->
            lifecycleScope.launch(Dispatchers.Main) {
                val dialog = PairingDialogFragment.get()
                dialog.setCallback(onEnterSecret)
                // The isAdded check stops a second show while the dialog is already up; the
                // callback is replaced on every request.
                if (!dialog.isAdded) dialog.show(supportFragmentManager, "")
            }
        }
    }

    /**
     * The parameter is not read; the dialog is shown once per activity instance and only while
     * runIfActive allows.
     */
    override fun onSamsungAccessDenied(show: Boolean) {
        AnalyticsEvents.registerTagEvent("SamsungDeniedDialog_Shown")
        if (samsungDeniedShown) {
            return
        }
        samsungDeniedShown = true
        this.runIfActive { _ ->
            lifecycleScope.launch(Dispatchers.Main) {
                DeniedDialog(this@WifiTVRemoteActivity).show()
            }
        }
    }
}
