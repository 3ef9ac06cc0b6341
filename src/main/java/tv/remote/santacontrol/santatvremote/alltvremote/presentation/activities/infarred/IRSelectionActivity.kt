/*
 * Lets the user pick a remote model for the current brand and device type, then saves it and opens
 * a remote screen. onCreate shows the loading UI and calls loadAds, which loads any native and
 * interstitial ads and then calls observeStateAndLoadDevice. That method reads the device type and
 * calls fetchPowerList, which fills brandModelList and binds the pager. onPowerSelected loads the
 * chosen remote, passes through showInterstitialThen, and prepareRemoteAndSend saves buttons and a
 * session before starting the next activity. brandLoaded stops repeated loads, and interstitialAd
 * holds the loaded ad until it is dismissed.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.infarred

import activityutil.runIfActive
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.hardware.ConsumerIrManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import ads.showLoadingDialog
import ads.showInterstitialAd
import ads.showNativeAd
import ads.PremiumChecker
import app.analytics2.AnalyticsEvents.registerTagEvent
import unnamed.AppOpenManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import app.binding.CardSliderBinding
import app.dialog2.IrNotFoundDialog
import app.dialog2.PreparingDialog
import entities.IrRemoteEntity
import entities.CastSession
import app.remote.RemoteType
import app.remote.Transmitter
import app.input.KeyboardUtils
import app.features.NetworkUtils
import org.koin.android.viewmodel.ext.android.viewModel
import tv.remote.santacontrol.santatvremote.alltvremote.domain.firebasedatabse.models.Power
import tv.remote.santacontrol.santatvremote.alltvremote.domain.models.remote.SelectedIRBrandModel
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.loadNativeAd
import app.remote.ui2.DebugLog
import app.remote.ui2.IrButtonAdapter
import app.remote.ui2.isActivityAlive
import app.casting.ControllerViewModel
import java.util.ArrayList
import java.util.Date

class IRSelectionActivity : AppCompatActivity() {

    /**
     * Supplied lazily by Koin; its appRepository holds the current brand, the selected IR brand,
     * the ad configuration and the internet state used throughout.
     */
    private val viewModel by viewModel<ControllerViewModel>()

    /**
     * Null until onCreate gets the system service; while null, sendIR's safe call transmits
     * nothing.
     */
    private var irManager: ConsumerIrManager? = null
    private var binding: CardSliderBinding? = null
    /**
     * Set to true once a non-empty model list is shown or a remote is loaded; fetchPowerList
     * returns at once while it is true, so later internet or retry events do not reload.
     */
    private var brandLoaded = false
    /**
     * Only ever set to true, in onResume; it gates the internet observer below.
     */
    private var resumed = false
    /**
     * Passed to loadIrRemote as isPremiumOnly.
     */
    private var isSaved = false
    private var selectedPower: Power? = null
    /**
     * Filled by the interstitial load callback in loadAds and cleared when the ad is dismissed;
     * null means showInterstitialThen runs its action directly.
     */
    private var interstitialAd: InterstitialAd? = null
    /**
     * True while loadAds waits for the interstitial load callback, false after it or after
     * dismissal.
     */
    private var adShowing = false
    /**
     * Defaults to TV and is replaced from the "selectedIrDevice" intent extra before the first
     * load.
     */
    private var selectedDevice: RemoteType = RemoteType.TV
    /**
     * Backing list for the pager; it is cleared and refilled on each successful load and exposed
     * through getBrandModelList.
     */
    private val brandModelList = ArrayList<Power>()

    private fun observeStateAndLoadDevice() {

        // Values that arrive before onResume are ignored because resumed is still false; the
        // direct fetchPowerList call below covers the first load.
        viewModel.appRepository.internetAvailable.observe(this) { canShowAds ->
            if (canShowAds && resumed) {
                runIfActive { fetchPowerList() }
            }
        }
        if (binding != null) {
            viewModel.run {
                // A missing extra falls back to the TV code, so fromCode then yields TV.
                this@IRSelectionActivity.selectedDevice = RemoteType.fromCode(
                    intent.getIntExtra(
                        "selectedIrDevice",
                        RemoteType.TV.code
                    )
                )
            }
            DebugLog.log("checkIRCategoryIRSelection: ${selectedDevice.name}")
            fetchPowerList()
        }
    }

    private fun setupToolbar() {
        supportActionBar?.hide()
        // The default title is replaced below when a selected IR brand with a name exists, giving
        // "<brandName> Test".
        binding?.titleText?.setText(getString(2131953040))
        viewModel.appRepository.selectedIrBrand?.brandName?.let { name ->
            binding?.titleText?.setText("$name Test")
        }
    }

    private fun bindBrandList() {

        binding?.let { binding ->

            DebugLog.log("bindVH selectedIRBrandModelList: $brandModelList")

            // A new adapter is built on each call, so a reload replaces the pager contents instead
            // of appending.
            val adapter = IrButtonAdapter()

            adapter.setItems(brandModelList)

            binding.indicator.setIndicatorsToShow(brandModelList.size)
            binding.viewPager.setNestedScrollingEnabled(true)

            binding.viewPager.setAdapter(adapter)

            // The indicator count and the offscreen limit both equal the list size; with 5 models
            // the indicator shows 5 dots and all 5 pages stay alive.
            binding.viewPager.setOffscreenPageLimit(brandModelList.size)
        }
    }

    private fun fetchPowerList() {
        try {


            // Guard that makes repeated calls from the observer, the retry button and onCreate's
            // path harmless once a list is shown.
            if (brandLoaded) return
            binding?.let { binding ->
                if (!isActivityAlive()) {
                    binding.noInternetLayout.visibility = View.VISIBLE
                    binding.loadingLayout.visibility = View.GONE
                    binding.contentLayout.visibility = View.GONE
                    Toast.makeText(this, getString(2131952846), Toast.LENGTH_SHORT).show()
                    return
                }

                val vm = viewModel

                // Show loading UI
                binding.noInternetLayout.visibility = View.GONE
                binding.loadingLayout.visibility = View.VISIBLE
                binding.loadingProgress.visibility = View.VISIBLE
                binding.loadingText.text = getString(2131953161)
                binding.retryButton.visibility = View.INVISIBLE

                // A null current brand makes the !! throw; the outer catch only prints the trace.
                vm.loadBrandRemotes(
                    activity = this,
                    brand = vm.appRepository.currentBrand?.name!!,
                    remoteSelection = selectedDevice
                ) { remote ->
                    try {
                        // An empty result shows the not-found dialog and the retry button instead
                        // of the delayed UI update. brandLoaded stays false, so a retry can load again.
                        if (remote.isNullOrEmpty()) {
                            IrNotFoundDialog(this).show {
                            }
                            binding.retryButton.visibility = View.VISIBLE
                            binding.loadingText.text = getString(2131951926)
                            binding.loadingProgress.visibility = View.INVISIBLE
                            return@loadBrandRemotes
                        }

                        // The list is applied after a 1000 ms delay on the main looper, and
                        // runIfActive drops it if the screen is no longer active by then.
                        Handler(Looper.getMainLooper()).postDelayed({
                            try {
                                runIfActive {

                                    binding.noInternetLayout.visibility = View.GONE
                                    binding.loadingLayout.visibility = View.GONE

                                    if (remote.isNotEmpty()) {
                                        // Set only here, on a non-empty result, so failed loads
                                        // leave retry possible.
                                        brandLoaded = true

                                        binding.titleText.text =
                                            viewModel.appRepository.currentBrand?.name + " Test"

                                        brandModelList.clear()
                                        // Entries that are not Power are dropped; a result of 4
                                        // items with 3 Power objects gives a 3-page pager.
                                        brandModelList.addAll(remote.filterIsInstance<Power>())

                                        bindBrandList()

                                        binding.loadingLayout.visibility = View.INVISIBLE

                                    } else {
                                        binding.retryButton.visibility = View.VISIBLE
                                        binding.loadingText.text = getString(2131951926)
                                        binding.loadingProgress.visibility = View.INVISIBLE
                                    }
                                }

                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }, 1000)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // The listener is set again on each call; a tap calls fetchPowerList, which does
                // nothing once brandLoaded is true.
                binding.retryButton.setOnClickListener {
                    fetchPowerList()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Loads the full IR remote for the model named by power.fragment, waits 2000 ms, then shows
     * the interstitial if one is loaded before saving the remote; a null remote shows an error
     * toast instead.
     */
    fun onPowerSelected(power: Power) {
        binding?.let { binding ->
            selectedPower = power
            var dialog: AlertDialog? = null
            val vm = viewModel
            // The dialog reference arrives through this callback so the delayed block can dismiss
            // it; if it never arrives, dismiss is skipped.
            PreparingDialog(this).show { dialog = it }
            vm.loadIrRemote(
                activity = this,
                brand = vm.appRepository.currentBrand?.name!!,
                remoteSelection = selectedDevice,
                isPremiumOnly = isSaved,
                modelName = power.fragment,
                loadCallBack = { remote ->
                    Handler(Looper.getMainLooper()).postDelayed({
                        runIfActive {
                            dialog?.dismiss()
                            brandLoaded = true
                            binding.titleText.text = viewModel.appRepository.currentBrand?.name + " Test"
                            if (remote != null) {
                                showInterstitialThen {
                                    prepareRemoteAndSend(remote, power)
                                }
                            } else {
                                Toast.makeText(
                                    applicationContext,
                                    "An Error Occurred while preparing remote",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }, 2000)
                },
                onShowAd = {
                }
            )
        }
    }

    /**
     * Stores the loaded model in the repository and builds a session named
     * "<brandName>-<brandModelName>", so brand "A" with model "M1" gives "A-M1". It records one
     * IrRemoteEntity per button, then records the session and opens the matching remote screen in
     * its callback.
     */
    private fun prepareRemoteAndSend(irModelFirebase: SelectedIRBrandModel, power: Power) {
        val vm = viewModel
        vm.appRepository.selectedIrBrand = irModelFirebase
        // Reads the model back through the repository and stops if it comes back null.
        val irModel = vm.appRepository.selectedIrBrand ?: return
        val remoteName = irModel.brandName + "-" + irModel.brandModelName
        val irCastSession = CastSession(
            remoteName,
            irModel.brandName,
            false,
            irModel.brandModelName,
            irModel.brandModelName,
            null,
            null,
            null,
            Transmitter.IR.code,
            selectedDevice.code,
            CastSession.SeriesType.fromModel(irModel),
            Date().time
        )
        // Each button record is started without waiting for its callback, and
        // recordDeviceAndInsert is called right after the loop; the order in which these finish
        // depends on the view model.
        irModelFirebase.buttons.forEachIndexed { index, info ->
            val castButton = IrRemoteEntity(
                irId = createButtonId(index),
                brand = power.fragment,
                code = info.controlBtnName,
                model = RemoteType.getDisplayName(selectedDevice),
                manufacturer = irModelFirebase.brandName,
                keyCode = info.btnFrequency.toInt(),
                label = info.frameEmitString,

                )
            vm.recordIrRemoteEntity(
                castButton
            ) {
            }
        }
        vm.recordDeviceAndInsert(
            irCastSession
        ) {
            // Open the matching remote screen once the device is saved
            runIfActive {
                // AC devices open ACRemoteActivity and keep this screen on the back stack; every
                // other type opens IRRemoteControllerActivity and finishes this one.
                if (selectedDevice.code == RemoteType.AC.code) {
                    startActivity(Intent(this, ACRemoteActivity::class.java))
                } else {
                    startActivity(Intent(this, IRRemoteControllerActivity::class.java))
                    finish()
                }
                Toast.makeText(this, getString(2131952923), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /** Shows the loaded interstitial, if any, and runs [action] afterwards. */
    private fun showInterstitialThen(action: () -> Unit) {
        // Any exception thrown while setting up or showing the ad falls through to the catch,
        // which still runs action so the flow goes on.
        try {
            if (interstitialAd != null) {
                // Attach FullScreen callback for logging & next action
                interstitialAd?.apply {
                    // The callback decides when action runs: on dismissal it clears the stored ad
                    // and then runs action, and on a failed show it runs action but keeps the
                    // stored ad.
                    fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdClicked() {
                            super.onAdClicked()
                            registerTagEvent("IRSelectionScr_Int_Clk")
                        }

                        override fun onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent()
                            registerTagEvent("IRSelectionScr_Int_Dismissed")
                            setAdShowing(false)
                            setInterstitialAd(null)
                            action.invoke()
                        }

                        override fun onAdFailedToShowFullScreenContent(p0: AdError) {
                            super.onAdFailedToShowFullScreenContent(p0)
                            action.invoke()
                            registerTagEvent("IRSelectionScr_Int_FailedShow")
                        }

                        override fun onAdImpression() {
                            super.onAdImpression()

                        }

                        override fun onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent()
                            registerTagEvent("IRSelectionScr_Int_Shown")
                        }
                    }
                }
                // App-open ads are turned off while the loading dialog and interstitial take over,
                // and turned back on after show() is called or after action runs.
                AppOpenManager.setCanShowAd(false)
                showLoadingDialog(false) { dialog ->
                    runIfActive { (dialog as AlertDialog?)?.dismiss() }
                    // The ad is read again inside the callback, so if it became null while the
                    // dialog was up, action runs directly.
                    val ad = interstitialAd
                    // Now actually show ad
                    if (ad != null) {
                        ad.show(this)
                        AppOpenManager.setCanShowAd(true)
                    } else {
                        action.invoke()
                        AppOpenManager.setCanShowAd(true)
                    }
                }
            } else {
                action.invoke()
            }
        } catch (_: Exception) {
            action.invoke()
        }
    }

    override fun onBackPressed() {
        // With an ad loaded, going back waits until the ad is dismissed; since dismissal clears
        // the ad, a second back press leaves at once.
        if (interstitialAd != null) showInterstitialThen { super.onBackPressed() }
        else super.onBackPressed()
    }

    // ------------------ Lifecycle ------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setupToolbar and the listeners below, all of which use it.
        binding = CardSliderBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        registerTagEvent("IRSelectionScr_Shown")
        setupToolbar()
        binding?.root?.let { KeyboardUtils.hideKeyboard(it) }

        binding?.backButton?.setOnClickListener { onBackPressed() }

        binding?.settingsButton?.setOnClickListener { NetworkUtils.openWifiSettings(this) }
        binding?.let { binding ->
            if (!isActivityAlive()) {
                binding.noInternetLayout.visibility = View.VISIBLE
                binding.loadingLayout.visibility = View.GONE
                binding.contentLayout.visibility = View.GONE
                Toast.makeText(this, getString(2131952846), Toast.LENGTH_SHORT).show()
                // This return exits onCreate itself, so loadAds and the IR manager lookup are
                // skipped in this case.
                return
            }

            // Show loading UI
            binding.noInternetLayout.visibility = View.GONE
            binding.loadingLayout.visibility = View.VISIBLE
            binding.loadingProgress.visibility = View.VISIBLE
            binding.loadingText.text = getString(2131953161)
            binding.retryButton.visibility = View.INVISIBLE
        }

        loadAds()


        try {
            // If the service is absent, the cast of null throws, the catch ignores it and
            // irManager stays null.
            irManager =
                getSystemService(Context.CONSUMER_IR_SERVICE) as ConsumerIrManager
        } catch (_: Exception) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        resumed = true
    }

    /**
     * The current time modulo Int.MAX_VALUE plus the index; a remainder of 1000 with index 3 gives
     * 1003. Ids from one loop share the same base within a millisecond and differ by index, and a
     * remainder within index of Int.MAX_VALUE wraps to a negative Int.
     */
    fun createButtonId(index: Int): Int =
        (System.currentTimeMillis() % Int.MAX_VALUE).toInt() + index

    @SuppressLint("MissingPermission")
    fun sendIR(frequency: Long?, patternArray: String?) {
        var pattern: IntArray? = null

        try {
            DebugLog.log("sendIR: $frequency")
            DebugLog.log("sendIR: $patternArray")

            pattern = patternArray?.split(",")
                ?.map { it.trim() }
                ?.mapNotNull { it.toIntOrNull() }
                ?.toIntArray()

            irManager?.transmit(frequency!!.toInt(), pattern)
            DebugLog.log("sendIR:sucess command:$pattern")

        } catch (e: Exception) {
            Toast.makeText(this, "Error Occurred ${e.message}", Toast.LENGTH_SHORT).show()
            e.printStackTrace()
        }
    }

    fun setBrandLoaded(loaded: Boolean) {
        // Lets code outside this class change the reload guard used by fetchPowerList.
        brandLoaded = loaded
    }

    fun setInterstitialAd(interstitialAd: InterstitialAd?) {
        // Called with null from the dismissal callback so the same ad is not shown twice.
        this.interstitialAd = interstitialAd
    }

    fun setAdShowing(showing: Boolean) {
        adShowing = showing
    }

    fun updateSlider() {
        // Turns swiping on the pager back on.
        binding?.viewPager?.setUserInputEnabled(true)
    }

    fun getBinding(): CardSliderBinding? {
        return binding
    }

    fun getBrandModelList(): ArrayList<Power> {
        // Returns the backing list itself, not a copy.
        return brandModelList
    }


    private fun loadAds() {
        binding?.let { binding ->

            val repo = viewModel.appRepository

            // Premium users and inactive screens skip all ads and go straight to loading the
            // device list.
            if (!isActivityAlive() || PremiumChecker.isPremium(this)) {
                observeStateAndLoadDevice()
                return
            }

            // Native ad
            if (repo.adConfiguration.irSelectionNative.toShow) {
                // The native ad loads on its own; the container becomes visible only when a
                // non-null ad arrives, and the device list load does not wait for it.
                this.showNativeAd(
                    repo.adConfiguration.irSelectionNative,
                    "IRSelection"
                ) { nativeAd ->
                    if (nativeAd != null) {
                        val adView = binding.nativeAdLayout.adContainer
                        this.loadNativeAd(nativeAd as NativeAd, adView)
                        binding.nativeAdContainer.visibility = View.VISIBLE
                    }
                }
            }

            // Interstitial ad
            if (repo.adConfiguration.irSelectionInt.toShow) {
                // When an interstitial is configured, loading the device list waits for its load
                // callback, which passes either an ad or null.
                adShowing = true
                this.showInterstitialAd(
                    repo.adConfiguration.irSelectionInt,
                    "IRSelection"
                ) { interstitialAd ->
                    adShowing = false
                    // A null result leaves interstitialAd null, so later showInterstitialThen
                    // calls run their action right away.
                    this@IRSelectionActivity.interstitialAd = interstitialAd as InterstitialAd?
                    observeStateAndLoadDevice()
                }
            } else {
                observeStateAndLoadDevice()
            }
        }
    }

}
