package app.firetv2

import kotlinx.coroutines.Dispatchers
import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ads.PremiumChecker
import ads.showNativeAd
import app.adapters.DeviceMenuAdapter
import app.features.NetworkUtils
import app.files.RemoteCommand
import app.link.FireTvConnectionManager
import app.link.SamsungTvClient
import app.model.ListItems
import app.remote.ConnectionState
import app.remote.RemoteType
import app.remote.TvPlatform
import app.remote.ui2.DebugLog
import app.remote2.RemoteController
import callback.Callback2
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.service.DeviceService
import com.connectsdk.service.capability.ExternalInputControl
import com.connectsdk.service.capability.KeyControl
import com.connectsdk.service.capability.Launcher
import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.capability.MouseControl
import com.connectsdk.service.capability.VolumeControl
import com.connectsdk.service.command.ServiceCommandError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.jaku.core.KeypressKeyValues
import com.jaku.model.Channel
import entities.CastSession
import entities.IrRemoteEntity
import logging.AppLogger
import app.callbacks.CastingCallbacks
import listeners.DeviceListener
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import models.BrandModel
import com.notifications.firebase.utils.TinyDB
import tv.remote.santacontrol.santatvremote.alltvremote.MyApplication
import tv.remote.santacontrol.santatvremote.alltvremote.R
import tv.remote.santacontrol.santatvremote.alltvremote.data.services.CalneDexService
import tv.remote.santacontrol.santatvremote.alltvremote.domain.businesslogic.remoteConfig.AdConfigMetaDataAppOpen
import tv.remote.santacontrol.santatvremote.alltvremote.domain.businesslogic.remoteConfig.AdConfiguration
import tv.remote.santacontrol.santatvremote.alltvremote.domain.businesslogic.remoteConfig.NativeBannerExperiment
import tv.remote.santacontrol.santatvremote.alltvremote.domain.firebasedatabse.models.Power
import tv.remote.santacontrol.santatvremote.alltvremote.domain.local.MyAppDataBase
import tv.remote.santacontrol.santatvremote.alltvremote.domain.local.MyExternalAppDataBase
import tv.remote.santacontrol.santatvremote.alltvremote.domain.models.remote.RemoteButtonInfo
import tv.remote.santacontrol.santatvremote.alltvremote.domain.models.remote.SelectedIRBrandModel
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.wifi.WifiTVRemoteActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.wifi.connected_device_id
import ac.ConnectionListener
import app.discovery.DeviceDiscoveryManager
import app.link.RemoteConnection
import app.link.DeepLinkHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import unnamed.AppOpenManager

/**
 * The app's one connection and ad state holder (a Koin single): the TV being controlled and how to
 * reach it, the ad configuration from Remote Config with the ads loaded for later screens, and the
 * saved remotes in Room.
 */
class RemoteConnectionManager(
    val application: MyApplication,
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
    private val appDatabase: MyAppDataBase,
    private val externalDatabase: MyExternalAppDataBase
) {


    class IrBrandValueListener(
        private val brandName: String,
        private val modelName: String,
        private val onResult: (SelectedIRBrandModel?) -> Unit
    ) : ValueEventListener {
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            try {
                val clickEventListeners = ArrayList<RemoteButtonInfo>()
                // Each child is deserialized; a failure falls through to the catch block.
                for (snapshot in dataSnapshot.children) {
                    snapshot.getValue(RemoteButtonInfo::class.java)?.let { clickEventListeners.add(it) }
                }
                // A snapshot with no children still yields a non-null result.
                val selectedBrandModel = SelectedIRBrandModel(brandName, modelName, clickEventListeners)
                onResult(selectedBrandModel)
            } catch (e: Exception) {
                // A deserialization failure logs the brand and model, then reports null so the
                // caller still gets a result.
                AppLogger.tag("IRRemoteNotFound").d("Exception::$brandName/$modelName")
                onResult(null)
                e.printStackTrace()
            }

        }

        /**
         * A cancelled read answers null, as a failed one does.
         */
        override fun onCancelled(databaseError: DatabaseError) {
            DebugLog.log("Failed to read value: ${databaseError.message}")
            onResult(null)
        }
    }

    private fun sendKeyCommand(activity: Activity?, key: String) {
        // With no network, the toast is shown and nothing is sent. A null activity also sends
        // nothing.
        if (!NetworkUtils.isNetworkConnected(activity)) {
            showErrorToast(activity)
            return
        }
        activity?.let {
            FireTvConnectionManager.getInstance()?.sendKeyboardText(it, key)
        }
    }

    private fun showErrorToast(context: Context?) {
        Toast.makeText(context, context?.getString(R.string.failedToCommunicateRoku), Toast.LENGTH_SHORT).show()
    }

    private fun sendMediaKey(activity: Context?, key: String) {
        if (!NetworkUtils.isNetworkConnected(activity)) {
            showErrorToast(activity)
            return
        }
        activity?.let {
            // Volume keys go through sendText, rewind, forward and play as media actions, and any
            // other key as a generic action. An empty key sends nothing and asks for the current
            // app instead.
            when (key) {
                "volume_up", "volume_down" -> FireTvConnectionManager.getInstance()?.sendText(it, key, true)
                "rewind", "forward", "play" -> FireTvConnectionManager.getInstance()?.sendMediaAction(it, key)
                "" -> FireTvConnectionManager.getInstance()?.getCurrentApp(it)
                else -> FireTvConnectionManager.getInstance()?.sendAction(it, key)
            }
        }
    }

    class MuteToggleListener(private val volumeControl: VolumeControl) :
        VolumeControl.MuteListener {
        override fun onSuccess(muted: Boolean?) {
            // Toggles mute by reading the current state and setting the opposite: true unmutes,
            // while false or null mutes.
            if (muted == true) volumeControl.setMute(false, null)
            else volumeControl.setMute(true, null)
        }

        override fun onError(error: ServiceCommandError?) {

        }

    }

    class LgReconnectListener(
        private val callbacks: CastingCallbacks?,
        private val remoteManager: RemoteConnectionManager
    ) : DeviceListener {
        override fun onPairingRequired(
            pairingType: DeviceService.PairingType,
            onEnterSecret: (Boolean, String) -> Unit
        ) {

        }

        override fun onConnectStarted() {
            callbacks?.onConnecting()
            // connectingNow stays true until connect, disconnect or failure clears it.
            remoteManager.isConnectingNow = true
        }

        override fun onDeviceConnected(device: ConnectableDevice?) {
            DebugLog.log("reconnectLG:connected: ")
            // Stores the device id under the connected-device key. A null device stores null.
            TinyDB.getInstance(remoteManager.application.applicationContext)
                .putString(connected_device_id, device?.id)
            remoteManager.isConnectingNow = false
            // The mouse connection and the onConnected callback run in a coroutine, so this method
            // returns before they finish. The device id is saved and connectingNow is cleared
            // first.
            GlobalScope.launch(Dispatchers.Main) {
                DebugLog.log("ConnectionManagerLG connected")
                DebugLog.log("connectMouseWebOs connected")
                remoteManager.connectMouse(remoteManager.connectedDevice, null)
                callbacks?.onConnected(device)
            }
        }

        override fun onDeviceDisconnected(device: ConnectableDevice?) {
            callbacks?.onDisconnected()
            DebugLog.log("reconnectLG:disconnected: ")
            remoteManager.isConnectingNow = false
        }

        override fun onConnectionFailed() {
            DebugLog.log("reconnectLG:failedToConnect: ")
            callbacks?.onConnectionFailed()
            remoteManager.isConnectingNow = false
        }

    }

    private suspend fun routeConnection(context: Context, command: RemoteCommand) {
        DebugLog.log("HangIssueFinder: isFromRecent: ${isFromRecent}")
        // isFromRecent decides between the recent-device and new-device send paths.
        if (isFromRecent) {
            sendKeyPressRecent(context, command)
        } else {
            sendKeyPressNewDevice(context, command)
        }
    }

    private fun refreshWifiRemote(context: Context?) {
        // Only a WifiTVRemoteActivity is refreshed. Other contexts are ignored.
        if (context is WifiTVRemoteActivity) {
            context.checkMonetization()
        }
    }


    fun resetWifiRemote(context: Context?) {
        if (context is WifiTVRemoteActivity) {
            context.checkMonetization()
        }
    }

    fun showMuteErrorToast(context: Context?) {
        Toast.makeText(
            context,
            context?.getString(R.string.failedToCommunicateRoku),
            Toast.LENGTH_SHORT
        ).show()
    }

    private var connectedDevice: ConnectableDevice? = null
    private var searchJob: Job? = null

    var isSamsungConnecting: Boolean = false
    var isConnectingNow: Boolean = false

    /**
     * Set while the remote screen shows a connected TV; SearchDeviceActivity and
     * WifiTVRemoteActivity set it when a connect is reported and clear it on disconnect.
     */
    var alreadyConnectedRemote: Boolean = false

    /**
     * A recent remote is being reconnected: connect and key presses then follow [recentDevice]
     * instead of the connected device.
     */
    var isFromRecent: Boolean = false

    /**
     * The saved remote last picked or registered. Its platform code and address drive a
     * reconnect from the recent list.
     */
    var recentDevice: CastSession? = null

    var currentBrand: BrandModel? = null
    var selectedIrBrand: SelectedIRBrandModel? = null

    /**
     * The Wi-Fi remote reconnects on its own (reconnectDevice) rather than from a tap on the
     * search screen, so a connect reported afterwards re-syncs the device data.
     */
    var isAutoReconnect: Boolean = false

    /**
     * The bound floating-remote service, kept here so every screen reaches the same instance.
     */
    var calneDexService: CalneDexService? = null

    /**
     * The help topic picked in HelpBottomSheet and shown by HelpActivity.
     */
    var menuType: DeviceMenuAdapter.MenuType = DeviceMenuAdapter.MenuType.None

    /**
     * A TV connected by typed IP address has no discovered services, so the platform picked in
     * the IP dialog stands for them.
     */
    private var manualDevice: ConnectableDevice? = null
    private var manualPlatform: TvPlatform = TvPlatform.NONE

    // The Roku connect retries until a tick sees isSkipAds, which the connect outcome sets.
    var isSkipAds: Boolean = false
    var countDownTimer: CountDownTimer? = null

    // Controller monetization: key presses counted against the clicks threshold from config.
    var clickThreshold: Int = 0
    var controllerClickCount: Int = 0
    var monetizationCounter: Int = 0
    var isWaiting: Boolean = false

    /**
     * Connection state of the Wi-Fi remote. The remote screens post Reconnect here to ask
     * WifiTVRemoteActivity to reconnect.
     */
    val connectionStatus = MutableLiveData<ConnectionState>()

    /**
     * Whether the network is up, posted by NetworkChangeReceiver.
     */
    val internetAvailable = MutableLiveData<Boolean>()

    /**
     * The selected tab of the Wi-Fi remote: 0 remote, 1 touchpad, 2 apps.
     */
    val trailLive = MutableLiveData<Int>()

    /**
     * Hardware volume keys forwarded from HomeActivity (KeyEvent.KEYCODE_VOLUME_UP or _DOWN); the
     * remote screens click their volume buttons for them.
     */
    val keyEvent = MutableLiveData<Int>()

    val premiumStateLive = MutableLiveData<Boolean>()

    /**
     * Posted once the exit native ad has loaded.
     */
    val tvLiveData = MutableLiveData<Boolean>()

    private val touchReleasedLive = MutableLiveData<Boolean>()
    private val adsEnabledLive = MutableLiveData<Boolean>()
    private var airMouseOn = false
    private var castingActive = false
    private var remoteLoaded = false
    private var adsRemoved = false
    private var returningFromAd = false
    private var remoteList: List<CastSession> = emptyList()
    private var appOpenManager: AppOpenManager? = null

    /**
     * Remote Config's ad settings. Until loadAdConfiguration has read them (and for any key Remote
     * Config does not hold) the defaults of AdConfiguration apply.
     */
    var adConfiguration: AdConfiguration = AdConfiguration()
        private set
    var isAdConfigurationLoaded: Boolean = false
        private set

    val remoteExperiment: NativeBannerExperiment
        get() = adConfiguration.remoteNBExperiment

    // Ads loaded ahead for a later screen. Each is shown once, then cleared for a fresh load.
    var interstitialAd: InterstitialAd? = null
    var isInterstitialLoading: Boolean = false
    var interstitialAdHome: InterstitialAd? = null
    var remoteAdSlot: InterstitialAd? = null
    var isRemoteActive: Boolean = false
    var nativeAd: NativeAd? = null
    var isNativeAdLoading: Boolean = false
    var homeNativeAd: NativeAd? = null
    var isHomeNativeLoading: Boolean = false
    var nativeAdHome: NativeAd? = null
    var isNativeBannerShown: Boolean = false
    var exitNativeAd: NativeAd? = null
    var nativeAdSetup: NativeAd? = null
    var isBackPressed: Boolean = false
    var nativeAdRemote: NativeAd? = null
    var isTvSelected: Boolean = false
    var nativeAdTvList: NativeAd? = null
    var isSubsEnabled: Boolean = false
    var nativeAdFullScreenLoaded: NativeAd? = null
    var nativeAdBanner: NativeAd? = null
    var nativeAdRemoteSecondary: NativeAd? = null
    var isAppVisible: Boolean = false
    var isSettingsOpen: Boolean = false
    var galleryNativeAd: NativeAd? = null
    var isGalleryAdLoading: Boolean = false
    var nativeAdOnboarding: NativeAd? = null
    var isBackground: Boolean = false

    fun getConnectedDevice(): ConnectableDevice? {
        return this.connectedDevice
    }

    fun setConnectedDevice(device: ConnectableDevice) {
        this.connectedDevice = device
    }

    fun sendText(context: Context, text: String, callbacks: CastingCallbacks) {
        CoroutineScope(Dispatchers.IO).launch { // this: CoroutineScope
            // The listener is set before connect so pairing-state events from this connect reach
            // the given callbacks.
            RemoteConnection.getOrCreate(context).setConnectionCallback(PairingStateCallbacks(this@RemoteConnectionManager, callbacks))
            // The trimmed text is the connect target, always on port 6466; if the factory returns
            // null, nothing connects and no callback fires.
            RemoteConnection.getOrCreate(context).connect(text.toString().trim(), 6466, true)
        }
    }

    fun startConnect(context: Context, callbacks: CastingCallbacks) {

        CoroutineScope(Dispatchers.IO).launch { // this: CoroutineScope
            withContext(Dispatchers.Main) { callbacks.onConnecting() }
            // Set before discovery starts, so the flag already reads true during the countdown.
            isConnectingNow = true
            DeviceDiscoveryManager.getInstance()?.startCountdownDiscovery(context, callbacks, getConnectedDevice()) { ip ->
                DeviceDiscoveryManager.getInstance().shouldRun = false
                val connectingFireTV = getConnectedDevice()
                // With no connected device set, the address update is skipped but the connection
                // to ip still goes ahead.
                connectingFireTV?.setIpAddress(ip)
                CoroutineScope(Dispatchers.IO).launch {

                    connectFireTvDevice(context, ip, fireTvListener(context, callbacks))
                }

            }

        }
    }

    /**
     * Reads the ad settings Remote Config holds, one JSON value per AdConfiguration key, over the
     * defaults. The callback gets whether ads may show (not premium) and the configuration.
     */
    fun loadAdConfiguration(activity: Activity?, callback: (Boolean, AdConfiguration) -> Unit) {
        try {
            val values = JsonObject()
            for (key in firebaseRemoteConfig.getKeysByPrefix("")) {
                val value = firebaseRemoteConfig.getString(key)
                // A value that is not JSON is kept as a plain string.
                values.add(key, try { JsonParser.parseString(value) } catch (e: Exception) { JsonPrimitive(value) })
            }
            adConfiguration = Gson().fromJson(values, AdConfiguration::class.java) ?: AdConfiguration()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        isAdConfigurationLoaded = true
        callback(!PremiumChecker.isPremium(activity ?: application), adConfiguration)
    }

    fun getNativeBannerExperiment(): NativeBannerExperiment = adConfiguration.homeNBExperiment

    /**
     * The home native/banner experiment, read once the configuration is loaded: whether it runs,
     * and its settings.
     */
    fun fetchNativeExperiment(activity: Activity?, callback: (Boolean, NativeBannerExperiment) -> Unit) {
        if (!isAdConfigurationLoaded) {
            loadAdConfiguration(activity) { _, _ -> }
        }
        val experiment = getNativeBannerExperiment()
        callback(experiment.runExperiment, experiment)
    }

    /**
     * Starts app-open ads (shown on each return to the foreground) once per process; a second
     * AppOpenManager would handle every event twice.
     */
    fun showAppOpenAd(adConfigMetaDataAppOpen: AdConfigMetaDataAppOpen) {
        if (appOpenManager == null && adConfigMetaDataAppOpen.toShow) {
            appOpenManager = AppOpenManager(application, adConfigMetaDataAppOpen)
        }
    }

    /**
     * Loads the onboarding full-screen native ad into nativeAdFullScreenLoaded, which the
     * onboarding shows as its own page; onLoaded runs whether or not an ad came.
     */
    fun showFullScreenAd(onLoaded: () -> Unit) {
        application.showNativeAd(adConfiguration.onBoardingConfig.onBoardingFullNative, "onBoardingFullNative") { ad ->
            nativeAdFullScreenLoaded = ad as NativeAd?
            onLoaded()
        }
    }

    /**
     * Drops every ad held for later screens, e.g. once the user is premium.
     */
    fun clearAds() {
        interstitialAd = null
        interstitialAdHome = null
        remoteAdSlot = null
        nativeAd = null
        homeNativeAd = null
        nativeAdHome = null
        exitNativeAd = null
        nativeAdSetup = null
        nativeAdRemote = null
        nativeAdTvList = null
        nativeAdFullScreenLoaded = null
        nativeAdBanner = null
        nativeAdRemoteSecondary = null
        galleryNativeAd = null
        nativeAdOnboarding = null
    }

    /**
     * Set once the user is premium, so the cast screens stop asking for ads.
     */
    fun isAdsRemoved(): Boolean = adsRemoved

    fun markAdsRemoved() {
        adsRemoved = true
    }

    fun getAdsEnabledLive(): LiveData<Boolean> = adsEnabledLive

    fun isAdsEnabled(): Boolean = adsEnabledLive.value ?: false

    fun setAdsEnabled(enabled: Boolean) {
        adsEnabledLive.postValue(enabled)
    }

    fun setRemoteLoaded(loaded: Boolean) {
        remoteLoaded = loaded
    }

    fun setReturningFromAd(returning: Boolean) {
        returningFromAd = returning
    }

    fun setCastingActive(active: Boolean) {
        castingActive = active
    }

    fun setAirMouseOn(on: Boolean) {
        airMouseOn = on
    }

    fun isMouseMode(): Boolean = airMouseOn

    fun setRemoteList(list: List<CastSession>) {
        remoteList = list
    }

    /**
     * Whether the remote's touch area is released (true) or held (false).
     */
    fun touchReleased(): MutableLiveData<Boolean> = touchReleasedLive

    fun beginTouch() {
        touchReleasedLive.postValue(false)
    }

    fun endTouch() {
        touchReleasedLive.postValue(true)
    }

    /**
     * The troubleshooting pages' picture links; none are configured, so every group is empty.
     */
    fun loadItems(): ListItems = ListItems()

    /**
     * The delete key was already sent to the TV, so the text field does not handle it again.
     */
    fun handleKey(): Boolean = true

    // TV kind of the TV in use: the saved record's platform when reconnecting a recent remote,
    // otherwise the connected device's services and name.
    val isAndroidTv: Boolean
        get() = currentPlatform().let { it == TvPlatform.ANDROID_TV_NEW || it == TvPlatform.ANDROID_TV_OLD }
    val isSamsungTv: Boolean
        get() = currentPlatform() == TvPlatform.SAMSUNG_TV
    val isLgTv: Boolean
        get() = currentPlatform() == TvPlatform.LG_TV
    val isRokuTv: Boolean
        get() = currentPlatform() == TvPlatform.ROKU_TV
    val isFireTv: Boolean
        get() = currentPlatform() == TvPlatform.FIRE_TV

    // The Wi-Fi remote's page set: Fire TV's own remote, the LG (Connect SDK) pages, or the common remote.
    fun isPrimaryRemoteType(): Boolean = isFireTv

    fun isAlternateRemoteType(): Boolean = isLgTv

    fun isAndroidTvNew(device: ConnectableDevice?): Boolean = platformOf(device) == TvPlatform.ANDROID_TV_NEW

    fun isOldAndroidTv(): Boolean = currentPlatform() == TvPlatform.ANDROID_TV_OLD

    fun isAndroidTvConnected(): Boolean =
        isAndroidTv && RemoteConnection.getOrCreate(application).isConnected == true

    /**
     * The id that keys the connected TV's saved record: a TV reached by its typed address has no
     * id and is keyed by that address; empty with no device.
     */
    fun getServiceUuid(): String = getConnectedDevice()?.let { it.id ?: it.ipAddress }.orEmpty()

    fun hasSelectedDevice(): Boolean = getConnectedDevice() != null || recentDevice != null

    /**
     * The search screen stays while a connect is still in progress; the device is registered
     * once it has connected.
     */
    fun shouldStayOnSearch(): Boolean = isConnectingNow

    /**
     * A device connected while the search screen had to stay was not registered, so its recent
     * record is saved instead.
     */
    fun shouldSaveDevice(): Boolean = shouldStayOnSearch() && recentDevice != null

    private fun currentPlatform(): TvPlatform =
        if (isFromRecent) recentPlatform() else platformOf(getConnectedDevice())

    private fun recentPlatform(): TvPlatform =
        recentDevice?.tvPlatformCode?.let { TvPlatform.fromCode(it) } ?: TvPlatform.NONE

    /**
     * The TV kind from the device's service ids, friendly name and model name.
     */
    private fun platformOf(device: ConnectableDevice?): TvPlatform {
        device ?: return TvPlatform.NONE
        if (device === manualDevice) return manualPlatform
        val names = (device.services.map { it.serviceDescription?.serviceID } + device.friendlyName + device.modelName)
            .filterNotNull().joinToString(" ").lowercase()
        return when {
            "androidtv2" in names -> TvPlatform.ANDROID_TV_NEW
            "androidtv" in names || "android tv" in names -> TvPlatform.ANDROID_TV_OLD
            "samsung" in names -> TvPlatform.SAMSUNG_TV
            "roku" in names -> TvPlatform.ROKU_TV
            "firetv" in names || "fire tv" in names || "amazon" in names -> TvPlatform.FIRE_TV
            "webos" in names || "netcast" in names || Regex("\\blg\\b").containsMatchIn(names) -> TvPlatform.LG_TV
            else -> TvPlatform.NONE
        }
    }

    /**
     * Connects the picked TV: a recent remote by its saved record, otherwise the connected
     * device.
     */
    fun connectDevice(activity: Activity, callbacks: CastingCallbacks) {
        isConnectingNow = true
        CoroutineScope(Dispatchers.IO).launch {
            ConnectWithActivity(this@RemoteConnectionManager, activity, callbacks)()
        }
    }

    fun reconnectDevice(activity: Activity, callbacks: CastingCallbacks) {
        isAutoReconnect = true
        connectDevice(activity, callbacks)
    }

    /**
     * Connects a TV by the address typed in the IP dialog, on the protocol of the platform picked
     * there.
     */
    fun connectTvByIp(activity: Activity, ip: String, platform: TvPlatform, callbacks: CastingCallbacks) {
        val host = ip.trim()
        // An LG TV needs the device discovery found at that address; every other platform talks
        // to the address itself.
        val discovered = DiscoveryManager.getInstance()?.allDevices?.get(host)
        val device = if (platform == TvPlatform.LG_TV && discovered != null) discovered else ConnectableDevice()
        if (device !== discovered) {
            device.ipAddress = host
            device.friendlyName = host
        }
        manualDevice = device
        manualPlatform = platform
        isFromRecent = false
        setConnectedDevice(device)
        isConnectingNow = true
        CoroutineScope(Dispatchers.IO).launch {
            when (platform) {
                TvPlatform.ANDROID_TV_NEW, TvPlatform.ANDROID_TV_OLD ->
                    connectAndroidTv(activity, host, null, platform == TvPlatform.ANDROID_TV_NEW, callbacks)
                TvPlatform.SAMSUNG_TV -> withContext(Dispatchers.Main) {
                    ReconnectContinuation(callbacks, this@RemoteConnectionManager, activity, host)()
                }
                TvPlatform.ROKU_TV -> withContext(Dispatchers.Main) {
                    ConnectRetryLoop(activity, this@RemoteConnectionManager, host, callbacks)()
                }
                TvPlatform.FIRE_TV -> connectFireTvDevice(activity, host, fireTvListener(activity, callbacks))
                TvPlatform.LG_TV -> if (discovered != null) {
                    connectLgDevice(device, callbacks)
                } else {
                    withContext(Dispatchers.Main) { markFailed(this@RemoteConnectionManager, callbacks) }
                }
                TvPlatform.NONE -> withContext(Dispatchers.Main) { markFailed(this@RemoteConnectionManager, callbacks) }
            }
        }
    }

    /**
     * Reconnects the saved [recentDevice] on the protocol of its platform.
     */
    suspend fun connectRecentRemote(context: Context, callbacks: CastingCallbacks) {
        val session = recentDevice
        if (session == null) {
            withContext(Dispatchers.Main) { markFailed(this@RemoteConnectionManager, callbacks) }
            return
        }
        val host = session.ipAddress.orEmpty()
        when (recentPlatform()) {
            TvPlatform.ANDROID_TV_NEW -> connectAndroidTv(context, host, session.port, true, callbacks)
            TvPlatform.ANDROID_TV_OLD -> connectAndroidTv(context, host, session.port, false, callbacks)
            TvPlatform.SAMSUNG_TV -> withContext(Dispatchers.Main) {
                ReconnectContinuation(callbacks, this@RemoteConnectionManager, context, host)()
            }
            TvPlatform.ROKU_TV -> withContext(Dispatchers.Main) { ConnectRetryLoop(context, this@RemoteConnectionManager, host, callbacks)() }
            TvPlatform.FIRE_TV -> {
                // The Fire TV is looked up again by its name, since its address may have changed.
                val device = ConnectableDevice()
                device.ipAddress = host
                device.friendlyName = session.name
                setConnectedDevice(device)
                startConnect(context, callbacks)
            }
            // An LG row is saved under the device id Connect SDK gave it.
            TvPlatform.LG_TV -> reconnectLgStatic(callbacks, session.bluetoothAddress)
            TvPlatform.NONE -> withContext(Dispatchers.Main) { markFailed(this@RemoteConnectionManager, callbacks) }
        }
    }

    /**
     * Connects a TV picked on the search screen on the protocol its services show.
     */
    suspend fun connectNewTv(activity: Activity, device: ConnectableDevice?, callbacks: CastingCallbacks) {
        if (device == null) {
            withContext(Dispatchers.Main) { markFailed(this@RemoteConnectionManager, callbacks) }
            return
        }
        val host = device.ipAddress.orEmpty()
        when (platformOf(device)) {
            TvPlatform.ANDROID_TV_NEW -> connectAndroidTv(activity, host, null, true, callbacks)
            TvPlatform.ANDROID_TV_OLD -> connectAndroidTv(activity, host, null, false, callbacks)
            TvPlatform.SAMSUNG_TV -> withContext(Dispatchers.Main) {
                ReconnectContinuation(callbacks, this@RemoteConnectionManager, activity, host)()
            }
            TvPlatform.ROKU_TV -> withContext(Dispatchers.Main) { ConnectRetryLoop(activity, this@RemoteConnectionManager, host, callbacks)() }
            TvPlatform.FIRE_TV -> startConnect(activity, callbacks)
            // LG and every other device go through Connect SDK.
            TvPlatform.LG_TV, TvPlatform.NONE -> connectLgDevice(device, callbacks)
        }
    }

    /**
     * Android TV remote protocol: pairing and keys over TLS on port 6466 (PIN on 6467).
     */
    private fun connectAndroidTv(context: Context, host: String, port: Int?, newProtocol: Boolean, callbacks: CastingCallbacks) {
        if (newProtocol) {
            sendText(context, host, callbacks)
            return
        }
        val connection = RemoteConnection.getOrCreate(context)
        connection.setConnectionCallback(PairingStateCallbacks(this, callbacks))
        connection.connect(host, port ?: 6466, false)
    }

    /**
     * Samsung: DeepLinkHandler picks the client by the model's series, TvRemoteClient (TCP 55000)
     * for the series A-F, the websocket of SamsungTvClient (Tizen) for the others. Its events are
     * reported on Main; without callbacks only the flags follow them.
     */
    fun connectSamsungTv(context: Context, callbacks: CastingCallbacks?, address: String) {
        val client = DeepLinkHandler.get(context) ?: return
        client.callback = object : Callback2 {
            override fun onConnecting() {
                onMain { if (callbacks != null) markConnecting(this@RemoteConnectionManager, callbacks) }
            }

            // The TV asks its user to allow this phone.
            override fun onHandshake(sent: Boolean) {
                onMain { callbacks?.onSamsungAuthRequired(sent) }
            }

            override fun onUnauthorized(denied: Boolean) {
                isConnectingNow = false
                onMain { callbacks?.onSamsungAccessDenied(denied) }
            }

            override fun onConnected() {
                isConnectingNow = false
                isSamsungConnecting = true
                onMain { if (callbacks != null) markConnected(this@RemoteConnectionManager, callbacks) }
            }

            override fun onConnectionFailed() {
                isConnectingNow = false
                isSamsungConnecting = false
                onMain { if (callbacks != null) markFailed(this@RemoteConnectionManager, callbacks) }
            }
        }
        client.handleLink(address, "TVRemoteControlTV", getConnectedDevice()?.modelName)
    }

    private fun onMain(block: suspend CoroutineScope.() -> Unit) {
        CoroutineScope(Dispatchers.Main).launch(block = block)
    }

    /**
     * Connects the Samsung TV a network search found at host (DevicePickerJob).
     */
    fun collectStatic(host: String, callbacks: CastingCallbacks?) {
        if (callbacks != null) {
            onMain { ReconnectContinuation(callbacks, this@RemoteConnectionManager, application, host)() }
        } else {
            connectSamsungTv(application, null, host)
        }
    }

    /**
     * One Roku connect attempt (a device-info query to host); ConnectRetryLoop repeats it.
     */
    fun connectWithRemoteStateStatic(context: Context, url: String, callbacks: CastingCallbacks) {
        val connectScope = ConnectScope(url, this, callbacks)
        // The query is a blocking HTTP request, so it runs on IO.
        CoroutineScope(Dispatchers.IO).launch {
            with(connectScope) { invoke() }
        }
    }

    fun connectFireTvDevice(context: Context, ip: String, listener: ConnectionListener) {
        FireTvConnectionManager.getInstance()?.connectFireTv(context, getConnectedDevice()?.friendlyName ?: ip, ip, listener)
    }

    /**
     * LG webOS and other Connect SDK devices: the device's own connect, reported through
     * LgReconnectListener.
     */
    private fun connectLgDevice(device: ConnectableDevice, callbacks: CastingCallbacks?) {
        setConnectedDevice(device)
        isConnectingNow = true
        onMain { callbacks?.onConnecting() }
        device.addListener(DeviceConnectionListener(this, LgReconnectListener(callbacks, this)))
        device.connect()
    }

    /**
     * Reconnects the LG TV saved under deviceId, if discovery still knows it.
     */
    fun reconnectLgStatic(callbacks: CastingCallbacks?, deviceId: String?) {
        val device = DiscoveryManager.getInstance()?.allDevices?.values?.firstOrNull { it.id == deviceId }
            ?: getConnectedDevice()?.takeIf { it.id == deviceId }
        if (device != null) {
            connectLgDevice(device, callbacks)
        } else {
            onMain { if (callbacks != null) markFailed(this@RemoteConnectionManager, callbacks) }
        }
    }

    /**
     * The webOS pointer socket, used by the touchpad and the air mouse.
     */
    fun connectMouse(device: ConnectableDevice?, onConnected: (() -> Unit)?) {
        device?.getCapability(MouseControl::class.java)?.connectMouse()
        onConnected?.invoke()
    }

    /**
     * Drops the connection to the TV in use.
     */
    fun disconnect() {
        when (currentPlatform()) {
            TvPlatform.ANDROID_TV_NEW, TvPlatform.ANDROID_TV_OLD -> RemoteConnection.getOrCreate(application).disconnect()
            TvPlatform.SAMSUNG_TV -> SamsungTvClient.getInstance()?.disconnect()
            TvPlatform.LG_TV, TvPlatform.NONE -> getConnectedDevice()?.disconnect()
            // Roku and Fire TV are plain HTTP requests, with no connection to drop.
            TvPlatform.ROKU_TV, TvPlatform.FIRE_TV -> {}
        }
        isConnectingNow = false
        isSamsungConnecting = false
    }

    /**
     * Starts a network search; the callback gets each updated device list.
     */
    @Suppress("UNCHECKED_CAST")
    fun getDiscoveredDevices(context: Context, callback: (ArrayList<ConnectableDevice>) -> Unit) {
        // A search collects until the next one starts, so one collector stands at a time.
        searchJob?.cancel()
        searchJob = CoroutineScope(Dispatchers.IO).launch {
            SearchContinuation(context) { devices -> callback(devices as ArrayList<ConnectableDevice>) }()
        }
    }

    /**
     * Shows the connected device's card on the touchpad.
     */
    fun showDevice(device: ConnectableDevice?, card: View?) {
        card?.visibility = if (device != null) View.VISIBLE else View.GONE
    }

    /**
     * Sends one remote key to the TV in use.
     */
    fun sendKeyPress(context: Context?, command: RemoteCommand) {
        context ?: return
        CoroutineScope(Dispatchers.IO).launch {
            routeConnection(context, command)
        }
    }

    private suspend fun sendKeyPressRecent(context: Context, command: RemoteCommand) {
        sendPlatformKey(context, command, recentPlatform())
    }

    private suspend fun sendKeyPressNewDevice(context: Context, command: RemoteCommand) {
        sendPlatformKey(context, command, platformOf(getConnectedDevice()))
    }

    private suspend fun sendPlatformKey(context: Context, command: RemoteCommand, platform: TvPlatform) {
        when (platform) {
            TvPlatform.ANDROID_TV_NEW, TvPlatform.ANDROID_TV_OLD ->
                RemoteConnection.getOrCreate(context).sendKeyPress(mapNumberToKeyCode(command))
            // Roku takes ECP key names; Power asks the TV's power state first (queryDeviceInfo's
            // dialog), and the digits go as literal text.
            TvPlatform.ROKU_TV -> when {
                command == RemoteCommand.Power -> RemoteController.getInstance()?.queryDeviceInfo(context, getConnectedDevice())
                mapNumberToKeyCode(command) in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9 ->
                    RemoteController.getInstance()?.sendText((mapNumberToKeyCode(command) - KeyEvent.KEYCODE_0).toString())
                else -> rokuKey(command)?.let { RemoteController.getInstance()?.sendKeypress(context, it) }
            }
            TvPlatform.SAMSUNG_TV -> samsungKey(command)?.let { DeepLinkHandler.get(context)?.sendKeyCode(it) }
            TvPlatform.FIRE_TV -> fireTvKey(command)?.let { key ->
                withContext(Dispatchers.Main) { sendMediaKey(context, key) }
            }
            // Connect SDK devices; the send shows toasts, so it runs on Main.
            TvPlatform.LG_TV, TvPlatform.NONE -> withContext(Dispatchers.Main) {
                sendKeyCoroutine(context, this@RemoteConnectionManager, command)
            }
        }
    }

    /**
     * Sends a Fire TV key by its name ("select", "dpad_up", "volume_up", …).
     */
    fun sendCommand(activity: Activity?, key: String) {
        sendMediaKey(activity, key)
    }

    fun sendFireTvKeyboardInput(activity: Activity?, text: String, scope: CoroutineScope) {
        scope.launch(Dispatchers.Main) {
            sendKeyCommand(activity, text)
        }
    }

    /**
     * The Android key code of a remote command, as the Android TV protocol and Roku take it.
     */
    fun mapNumberToKeyCode(command: RemoteCommand): Int = when (command) {
        RemoteCommand.Power -> KeyEvent.KEYCODE_POWER
        RemoteCommand.Enter, RemoteCommand.OK -> KeyEvent.KEYCODE_DPAD_CENTER
        RemoteCommand.Home -> KeyEvent.KEYCODE_HOME
        RemoteCommand.Back -> KeyEvent.KEYCODE_BACK
        RemoteCommand.Mute -> KeyEvent.KEYCODE_VOLUME_MUTE
        RemoteCommand.Up -> KeyEvent.KEYCODE_DPAD_UP
        RemoteCommand.Down -> KeyEvent.KEYCODE_DPAD_DOWN
        RemoteCommand.Left -> KeyEvent.KEYCODE_DPAD_LEFT
        RemoteCommand.Right -> KeyEvent.KEYCODE_DPAD_RIGHT
        RemoteCommand.VolumeUp -> KeyEvent.KEYCODE_VOLUME_UP
        RemoteCommand.VolumeDown -> KeyEvent.KEYCODE_VOLUME_DOWN
        RemoteCommand.ChannelUp -> KeyEvent.KEYCODE_CHANNEL_UP
        RemoteCommand.ChannelDown -> KeyEvent.KEYCODE_CHANNEL_DOWN
        RemoteCommand.Previous -> KeyEvent.KEYCODE_MEDIA_PREVIOUS
        RemoteCommand.Next -> KeyEvent.KEYCODE_MEDIA_NEXT
        RemoteCommand.Rewind -> KeyEvent.KEYCODE_MEDIA_REWIND
        RemoteCommand.FastForward -> KeyEvent.KEYCODE_MEDIA_FAST_FORWARD
        RemoteCommand.Play -> KeyEvent.KEYCODE_MEDIA_PLAY
        RemoteCommand.Pause -> KeyEvent.KEYCODE_MEDIA_PAUSE
        RemoteCommand.btnPauseResume -> KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
        RemoteCommand.TvSource -> KeyEvent.KEYCODE_TV_INPUT
        RemoteCommand.LiveTv -> KeyEvent.KEYCODE_TV
        RemoteCommand.SettingsApp -> KeyEvent.KEYCODE_SETTINGS
        RemoteCommand.UserGuideApp -> KeyEvent.KEYCODE_GUIDE
        RemoteCommand.Number0 -> KeyEvent.KEYCODE_0
        RemoteCommand.Number1 -> KeyEvent.KEYCODE_1
        RemoteCommand.Number2 -> KeyEvent.KEYCODE_2
        RemoteCommand.Number3 -> KeyEvent.KEYCODE_3
        RemoteCommand.Number4 -> KeyEvent.KEYCODE_4
        RemoteCommand.Number5 -> KeyEvent.KEYCODE_5
        RemoteCommand.Number6 -> KeyEvent.KEYCODE_6
        RemoteCommand.Number7 -> KeyEvent.KEYCODE_7
        RemoteCommand.Number8 -> KeyEvent.KEYCODE_8
        RemoteCommand.Number9 -> KeyEvent.KEYCODE_9
        else -> KeyEvent.KEYCODE_UNKNOWN
    }

    /**
     * The Samsung remote-control key of a command, or null when Samsung has none.
     */
    private fun samsungKey(command: RemoteCommand): String? = when (command) {
        RemoteCommand.Power -> "KEY_POWER"
        RemoteCommand.Enter, RemoteCommand.OK -> "KEY_ENTER"
        RemoteCommand.Home -> "KEY_HOME"
        RemoteCommand.Back -> "KEY_RETURN"
        RemoteCommand.Mute -> "KEY_MUTE"
        RemoteCommand.Up -> "KEY_UP"
        RemoteCommand.Down -> "KEY_DOWN"
        RemoteCommand.Left -> "KEY_LEFT"
        RemoteCommand.Right -> "KEY_RIGHT"
        RemoteCommand.VolumeUp -> "KEY_VOLUP"
        RemoteCommand.VolumeDown -> "KEY_VOLDOWN"
        RemoteCommand.ChannelUp -> "KEY_CHUP"
        RemoteCommand.ChannelDown -> "KEY_CHDOWN"
        RemoteCommand.Rewind -> "KEY_REWIND"
        RemoteCommand.FastForward -> "KEY_FF"
        RemoteCommand.Play, RemoteCommand.btnPauseResume -> "KEY_PLAY"
        RemoteCommand.Pause -> "KEY_PAUSE"
        RemoteCommand.TvSource -> "KEY_SOURCE"
        RemoteCommand.LiveTv -> "KEY_TV"
        RemoteCommand.SettingsApp -> "KEY_MENU"
        RemoteCommand.UserGuideApp -> "KEY_GUIDE"
        else -> mapNumberToKeyCode(command).let { code ->
            if (code in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9) "KEY_" + (code - KeyEvent.KEYCODE_0) else null
        }
    }

    /**
     * The Roku ECP key of a command, or null when the Roku remote has none.
     */
    private fun rokuKey(command: RemoteCommand): KeypressKeyValues? = when (command) {
        RemoteCommand.Enter, RemoteCommand.OK -> KeypressKeyValues.SELECT
        RemoteCommand.Home -> KeypressKeyValues.HOME
        RemoteCommand.Back -> KeypressKeyValues.BACK
        RemoteCommand.Mute -> KeypressKeyValues.VOLUME_MUTE
        RemoteCommand.Up -> KeypressKeyValues.UP
        RemoteCommand.Down -> KeypressKeyValues.DOWN
        RemoteCommand.Left -> KeypressKeyValues.LEFT
        RemoteCommand.Right -> KeypressKeyValues.RIGHT
        RemoteCommand.VolumeUp -> KeypressKeyValues.VOLUME_UP
        RemoteCommand.VolumeDown -> KeypressKeyValues.VOLUME_DOWN
        RemoteCommand.ChannelUp -> KeypressKeyValues.CHANNELUP
        RemoteCommand.ChannelDown -> KeypressKeyValues.CHANNELDOWN
        RemoteCommand.Rewind, RemoteCommand.Previous -> KeypressKeyValues.REV
        RemoteCommand.FastForward, RemoteCommand.Next -> KeypressKeyValues.FWD
        RemoteCommand.Play, RemoteCommand.Pause, RemoteCommand.btnPauseResume -> KeypressKeyValues.PLAY
        RemoteCommand.TvSource, RemoteCommand.LiveTv -> KeypressKeyValues.INPUT_TUNER
        RemoteCommand.SettingsApp, RemoteCommand.UserGuideApp -> KeypressKeyValues.INFO
        else -> null
    }

    /**
     * The Fire TV key name of a command, or null when the Fire TV remote has none.
     */
    private fun fireTvKey(command: RemoteCommand): String? = when (command) {
        RemoteCommand.Power -> "sleep"
        RemoteCommand.Enter, RemoteCommand.OK -> "select"
        RemoteCommand.Home -> "home"
        RemoteCommand.Back -> "back"
        RemoteCommand.Mute -> "mute"
        RemoteCommand.Up -> "dpad_up"
        RemoteCommand.Down -> "dpad_down"
        RemoteCommand.Left -> "dpad_left"
        RemoteCommand.Right -> "dpad_right"
        RemoteCommand.VolumeUp -> "volume_up"
        RemoteCommand.VolumeDown -> "volume_down"
        RemoteCommand.Rewind -> "rewind"
        RemoteCommand.FastForward -> "forward"
        RemoteCommand.Play, RemoteCommand.Pause, RemoteCommand.btnPauseResume -> "play"
        RemoteCommand.SettingsApp -> "menu"
        else -> null
    }

    /**
     * Sends a key code to the Connect SDK device: play and OK through their controls, digits as
     * number keys.
     */
    fun sendKeyCodeStatic(keyCode: Int) {
        val device = getConnectedDevice() ?: return
        when (keyCode) {
            KeyEvent.KEYCODE_MEDIA_PLAY, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE ->
                device.getCapability(MediaControl::class.java)?.play(null)
            KeyEvent.KEYCODE_DPAD_CENTER -> device.getCapability(KeyControl::class.java)?.ok(null)
            in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9 -> device.getCapability(KeyControl::class.java)
                ?.sendKeyCode(KeyControl.KeyCode.createFromInteger(keyCode - KeyEvent.KEYCODE_0), null)
        }
    }

    fun launchInputPickerStatic() {
        getConnectedDevice()?.getCapability(ExternalInputControl::class.java)?.launchInputPicker(null)
    }

    fun launchLiveTv() = launchWebOsApp("com.webos.app.livetv")

    fun launchSettings() = launchWebOsApp("com.palm.app.settings")

    fun launchConnectionWizard() = launchWebOsApp("com.webos.app.connectionwizard")

    fun launchUserGuide() = launchWebOsApp("com.webos.app.tvuserguide")

    private fun launchWebOsApp(appId: String) {
        getConnectedDevice()?.getCapability(Launcher::class.java)?.launchApp(appId, null)
    }

    /**
     * Opens a link on the TV; only the Android TV protocol carries one.
     */
    fun openAppUrl(context: Context, url: String) {
        if (isAndroidTv) {
            CoroutineScope(Dispatchers.IO).launch {
                RemoteConnection.getOrCreate(context).openAppUrl(url)
            }
        }
    }

    fun launchChannel(channel: Channel) {
        CoroutineScope(Dispatchers.IO).launch {
            SessionReleaseJob(channel)(this)
        }
    }

    /**
     * Starts an installed app on the Samsung TV.
     */
    fun launchApp(activity: Activity?, appId: String) {
        CoroutineScope(Dispatchers.IO).launch {
            NotifyStringJob(appId)(this)
        }
    }

    /**
     * Saves a remote to the recent list on IO. A remote saved before has its row updated, since a
     * second insert of its address fails; onInserted then gets -1 instead of a new row id.
     */
    fun insertRecentDevice(record: CastSession, onInserted: (Long) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val dao = appDatabase.getTvBrandDao()
            // One save at a time: a TV reported connected twice must not be inserted twice.
            val inserted = synchronized(appDatabase) {
                if (dao.loadRecordForBtAddress(record.bluetoothAddress) != null) {
                    dao.updateRecord(record)
                    -1L
                } else {
                    dao.insert(record)
                }
            }
            onInserted(inserted)
        }
    }

    fun renameRecentDevice(record: CastSession, name: String) {
        CoroutineScope(Dispatchers.IO).launch { appDatabase.getTvBrandDao().updateRecord(record.copy(name = name)) }
    }

    fun getAllRemoteRecords(): LiveData<List<CastSession>> = appDatabase.getTvBrandDao().getAll()

    fun removeById(id: String) {
        CoroutineScope(Dispatchers.IO).launch {
            appDatabase.getTvBrandDao().delete(id)
        }
    }

    /**
     * Called off the main thread, like the two queries below.
     */
    fun getRecordByAddress(address: String): CastSession? =
        appDatabase.getTvBrandDao().loadRecordForBtAddress(address)

    /**
     * The buttons of one brand remote (modelName, e.g. "Samsung TV 1") of a device category.
     */
    fun getRemoteEntities2(brand: String, modelName: String, remoteSelection: RemoteType): List<IrRemoteEntity>? =
        externalDatabase.getExternalDBDao().getRemoteEntities(brand, RemoteType.getDisplayName(remoteSelection), modelName)

    /**
     * The power buttons of a brand's remotes of a device category, one per remote.
     */
    fun getRemotePowers(brand: String, remoteSelection: RemoteType): List<IrRemoteEntity>? =
        externalDatabase.getExternalDBDao().getRemoteEntitiesPowers(brand, RemoteType.getDisplayName(remoteSelection))

    /**
     * Stores a saved remote's button; one the offline database already holds for that remote is
     * not stored twice (-1).
     */
    fun insertIrRemoteEntity(entity: IrRemoteEntity, onInserted: (Long) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val dao = externalDatabase.getExternalDBDao()
            if (dao.getRemoteEntities(entity.manufacturer, entity.model, entity.brand!!)!!.any { it.code == entity.code }) {
                onInserted(-1)
            } else {
                onInserted(dao.insert(entity))
            }
        }
    }

    /**
     * The brands the offline IR database has remotes for in a device category, by name. The
     * database keeps no favourites, so isFav selects no subset.
     */
    fun getBrandsForRemote(isFav: Boolean, remoteSelection: RemoteType): List<BrandModel> {
        val brands = ArrayList<BrandModel>()
        externalDatabase.openHelper.readableDatabase.query(
            "SELECT DISTINCT brand_model FROM remote_new WHERE device_category LIKE ? ORDER BY brand_model",
            arrayOf<Any?>(RemoteType.getDisplayName(remoteSelection))
        ).use { cursor ->
            while (cursor.moveToNext()) {
                cursor.getString(0)?.let { brands.add(BrandModel(it)) }
            }
        }
        return brands
    }

    /**
     * Downloads an IR remote's buttons from the Realtime Database (remotePath/brand/modelName); the
     * callback gets the remote, or null when its data cannot be read.
     */
    fun signInAndRetrieveIr(
        activity: Activity?,
        brand: String,
        modelName: String,
        remotePath: String,
        onResult: (SelectedIRBrandModel?) -> Unit
    ) {
        FirebaseDatabase.getInstance().getReference(remotePath).child(brand).child(modelName)
            .addListenerForSingleValueEvent(IrBrandValueListener(brand, modelName, onResult))
    }

    /**
     * Downloads the power button of each of a brand's remotes (remotePath/brand); the callback
     * gets them, or null when the read is cancelled.
     */
    fun signInAndRetrieveRemotePower(
        activity: Activity?,
        brand: String,
        remotePath: String,
        onResult: (List<Power>?) -> Unit
    ) {
        FirebaseDatabase.getInstance().getReference(remotePath).child(brand)
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    val powers = ArrayList<Power>()
                    try {
                        for (snapshot in dataSnapshot.children) {
                            snapshot.getValue(Power::class.java)?.let { powers.add(it) }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    onResult(powers)
                }

                override fun onCancelled(databaseError: DatabaseError) {
                    DebugLog.log("Failed to read value: ${databaseError.message}")
                    onResult(null)
                }
            })
    }

    /**
     * Reports a Fire TV connect to the callbacks on Main. The PIN the TV shows is asked for through
     * onSecretRequested and sent back to the Fire TV.
     */
    private fun fireTvListener(context: Context, callbacks: CastingCallbacks): ConnectionListener =
        object : ConnectionListener {
            override fun onConnected() {
                // Callbacks are invoked on Main, while listener events may arrive on
                // another thread.
                CoroutineScope(Dispatchers.Main).launch {
                    getConnectedDevice()?.let { ConnectedStateUpdate(this@RemoteConnectionManager, callbacks, it)() }
                }
            }

            override fun onConnecting() {
                isConnectingNow = true
                isSamsungConnecting = false
                println("SettingAlreadyConenctedFalse connectingFireTV")
                CoroutineScope(Dispatchers.Main).launch {
                    callbacks.onConnecting()
                }
            }

            override fun onConnectionFailed() {
                isConnectingNow = false
                isSamsungConnecting = false
                println("SettingAlreadyConenctedFalse failedToConnectFireTV")
                CoroutineScope(Dispatchers.Main).launch {
                    callbacks.onConnectionFailed()
                }

            }

            override fun onDisconnected() {
                isConnectingNow = false
                // A disconnect clears isSamsungConnecting, as onConnecting,
                // onConnectFailed and onReconnecting do.
                isSamsungConnecting = false
                CoroutineScope(Dispatchers.Main).launch {
                    callbacks.onDisconnected()
                }
            }

            override fun onPinRequired() {
                isConnectingNow = false
                isSamsungConnecting = false
                println("SettingAlreadyConenctedFalse reconnectFireTV")
                CoroutineScope(Dispatchers.Main).launch {
                    // The PIN the TV shows is forwarded to the Fire TV, off the Main callback.
                    pairingRequest(callbacks) { _, pinData ->
                        FireTvConnectionManager.getInstance()?.sendPin(context, pinData)
                    }
                }
            }

        }
}
