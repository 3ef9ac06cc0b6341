/*
 * Lists saved remotes in a tabbed pager, with one RecyclerView per tab, and reopens the remote the
 * user taps. setupTabs builds the pages from createRemoteTabs and then observes the view model's
 * device list, giving every tab's adapter the new list and that tab's filter value on each change.
 * A tap on an IR entry goes through showInterstitialAd straight to the IR or AC remote screen. Any
 * other entry first runs the network checks and connection callbacks in observeDeviceConnection,
 * and then moveToController opens the Wi-Fi remote. Ads are requested once, when a non-empty list
 * first arrives, and the cached interstitialAd is shown at the next screen change or back press.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities

import unnamed.AppOpenManager
import activityutil.runIfActive
import app.remote.ui.ConnectedDevicesAdapter
import ads.loadNativeAds
import ads.showInterstitialAd
import ads.showLoadingDialog
import ads.PremiumChecker
import app.analytics2.AnalyticsEvents
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.discovery.DiscoveryManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.android.material.tabs.TabLayout
import app.binding.MainTabsBinding
import entities.CastSession
import app.dialog2.DeleteTvDialog
import app.dialog2.PairingDialog
import app.dialog2.DeniedDialog
import app.dialog2.TvAuthDialog
import app.input.KeyboardUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.callbacks.CastingCallbacks
import app.listener.RecentDeviceClickListener
import app.remote.ui2.DebugLog
import metalurgus.github.com.lib.views.LocaleTextTextView
import app.features.NetworkUtils
import org.koin.android.viewmodel.ext.android.viewModel
import app.remote.ConnectionState
import app.remote.RemoteType
import app.remote.Transmitter
import app.remote.TvPlatform
import model.TabItemData
import tv.remote.santacontrol.santatvremote.alltvremote.R
import tv.remote.santacontrol.santatvremote.alltvremote.domain.models.remote.SelectedIRBrandModel
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.help.TroubleshootActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.infarred.ACRemoteActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.infarred.IRRemoteControllerActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.wifi.WifiTVRemoteActivity
import app.util.isWifiConnected
import casting.CastingViewModel
import app.casting.ControllerViewModel
import app.casting.RemoteViewModel

class RecentRemotesActivity : AppCompatActivity() {

    /**
     * Its repository holds the selected IR brand, the connection status and the Samsung flag that
     * the connection callbacks and moveToController read and write.
     */
    private val deviceViewModel: RemoteViewModel by viewModel()
    /**
     * Its repository runs connectDevice and renameRecentDevice, and it receives the tapped recent
     * device before a connection starts.
     */
    private val remoteViewModel: ControllerViewModel by viewModel()
    private val adViewModel: CastingViewModel by viewModel()

    var binding: MainTabsBinding? = null
        private set
    /**
     * Set by loadNativeAd's load callback and set back to null once the ad is dismissed or fails
     * to show, so each loaded ad is shown at most once. While it is null, showInterstitialAd runs
     * its continuation at once.
     */
    var interstitialAd: InterstitialAd? = null
    /**
     * Set the first time loadNativeAd requests ads. Later non-empty list emissions then request
     * nothing more for this activity instance.
     */
    var interstitialShown = false
    /**
     * Holds the dialog returned by TvAuthDialog.show when the TV asks for Samsung authorization.
     */
    var samsungAuthDialog: AlertDialog? = null
    var connectionInProgress = false
    /**
     * True between onResume and onPause. While it is false, moveToController does nothing, so a
     * connection that completes while the screen is paused opens no remote.
     */
    private var resumed = false
    /**
     * Replaced by every list the observer receives, and passed to each tab adapter's setFilter.
     */
    private var recentDevices: ArrayList<CastSession> = ArrayList()

    /**
     * Path for IR entries: any cached interstitial is shown first, and the remote opens after it
     * closes, fails, or at once if no ad is cached.
     */
    private fun handleConnectedDevice(connectedDevices: CastSession) {
        showInterstitialAd {
            openRemoteForDevice(connectedDevices)
        }
    }
    /**
     * Restores the saved brand selection from the session's JSON into the shared repository before
     * starting the screen, because the intents below carry no extras. A remoteType equal to the AC
     * code picks ACRemoteActivity, and every other code goes to the generic IR controller.
     */
    private fun openRemoteForDevice(connectedDevices: CastSession) {
        deviceViewModel.appRepository.selectedIrBrand = Gson().fromJson(connectedDevices.json, SelectedIRBrandModel::class.java)
        if (connectedDevices.remoteType == RemoteType.AC.code) {
            startActivity(Intent(this@RecentRemotesActivity, ACRemoteActivity::class.java))
        } else {
            startActivity(
                Intent(
                    this@RecentRemotesActivity,
                    IRRemoteControllerActivity::class.java
                )
            )
        }
    }

    /**
     * Shows the cached interstitial and runs onFinished only after it is dismissed or fails to
     * show. With no cached ad, onFinished runs immediately. App-open ads are switched off while
     * the loading dialog is up and switched back on right after show is called, so the app-open ad
     * does not appear during this sequence.
     */
    private fun showInterstitialAd(onFinished: () -> Unit) {

        DebugLog.log("showInterstitialAd")
        // Runs on the main coroutine because it sets callbacks, shows a dialog and shows the ad,
        // all from the activity.
        lifecycleScope.launch(Dispatchers.Main) {
            val ad = interstitialAd
            if (ad != null) {

                ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        AnalyticsEvents.registerTagEvent("RecentRemoteScr_Int_Dismiss")
                        onFinished()
                        interstitialAd = null
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        AnalyticsEvents.registerTagEvent("RecentRemoteScr_Int_FailedShow")
                        onFinished()
                        interstitialAd = null
                    }

                    // Only logs the event. The continuation waits for dismissal, so navigation
                    // happens after the user closes the ad.
                    override fun onAdShowedFullScreenContent() {
                        AnalyticsEvents.registerTagEvent("RecentRemoteScr_Int_Shown")

                    }

                    override fun onAdClicked() {
                        super.onAdClicked()
                        AnalyticsEvents.registerTagEvent("RecentRemoteScr_Int_Clk")
                    }
                })
                AppOpenManager.setCanShowAd(false)
                // When the loading dialog is ready, it is dismissed only if the activity is still
                // active, but the ad is shown either way.
                this@RecentRemotesActivity.showLoadingDialog() { dialog ->
                    runIfActive {
                        (dialog as AlertDialog?)?.dismiss()
                    }
                    ad.show(this@RecentRemotesActivity)
                    AppOpenManager.setCanShowAd(true)
                }
            } else {
                onFinished()
            }
        }
    }

    /**
     * Starts a connection to the device the repository currently holds (onConnect stores the
     * tapped entry in recentDevice first). It requires both a network and Wi-Fi, and either
     * missing one shows the same connection_failed toast and stops before connectDevice.
     */
    private fun observeDeviceConnection() {
        if(!NetworkUtils.isNetworkConnected(this)){
            Toast.makeText(this, getString(R.string.connection_failed), Toast.LENGTH_SHORT).show()
            return
        }
        if (!isWifiConnected(this)) {
            Toast.makeText(this, getString(R.string.connection_failed), Toast.LENGTH_SHORT).show()
            return
        }
        // The callbacks for pairing failure, secret requests, rejection and disconnects are empty,
        // so those events produce no UI from this screen.
        remoteViewModel.appRepository.connectDevice(this, object : CastingCallbacks {
            // The authorization result goes to onAuthDialogResult. That path reaches the remote
            // only if the repository already reports a Samsung connection in progress.
            override fun onSamsungAuthRequired(needsPairing: Boolean) {
                samsungAuthDialog = TvAuthDialog(this@RecentRemotesActivity)
                    .show(0) { confirmed -> onAuthDialogResult(confirmed) }
            }
            override fun onPairingFailed() {
            }
            // Posted to the main coroutine, then shows a snackbar on the root view if the binding
            // still exists, followed by the pairing dialog call with false.
            override fun onConnectionFailed() {
                lifecycleScope.launch(Dispatchers.Main) {
                    binding?.root?.let {
                        Snackbar.make(
                            it,
                            getString(R.string.pairing_failed_i_n),
                            Snackbar.LENGTH_LONG
                        ).show()
                    }
                    PairingDialog.show(this@RecentRemotesActivity,false)
                }
            }

            // Sets the Samsung flag and the Connected state before moveToController, which
            // navigates only while the activity is resumed. Unlike onConnecting and
            // onConnectionFailed, this callback is not posted through lifecycleScope.
            override fun onConnected(device: ConnectableDevice?) {
                deviceViewModel.appRepository.isSamsungConnecting = true
                deviceViewModel.appRepository.connectionStatus.value = ConnectionState.Connected
                PairingDialog.show(this@RecentRemotesActivity, false)
                moveToController()
            }

            // Shows the pairing dialog in its in-progress form on the main thread while the
            // connection is being made.
            override fun onConnecting() {
                lifecycleScope.launch(Dispatchers.Main) {

                    DebugLog.log("RecentRemote: connecting ")
                    PairingDialog.show(this@RecentRemotesActivity,true, true)
                }

            }

            override fun onSecretRequested(onEnterSecret: (Boolean, String) -> Unit) {
            }

            override fun onSamsungAccessDenied(failed: Boolean) {
                // Only the first denial shows the dialog. Nothing in this class clears the
                // flag, so later denials during this activity's life are ignored.
                if (connectionInProgress) return

                connectionInProgress = true

                runIfActive {
                        lifecycleScope.launch(Dispatchers.Main) {
                            DeniedDialog(this@RecentRemotesActivity).show { openTroubleshoot(it) }
                        }
                }
            }

            override fun onConnectionRejected() {
            }
            override fun onDisconnected() {
            }
        })
    }

    private fun onAuthDialogResult(confirmed: Boolean) {

        runIfActive {
            checkSamsungAuth(it)
        }
    }

    /**
     * The decision rests on isSamsungConnecting alone, which onConnected sets. Once that flag is
     * set, the user's choice in the authorization dialog still leads to moveToController.
     */
    private fun checkSamsungAuth(it: Activity) {
        if (deviceViewModel.appRepository.isSamsungConnecting) {
            Log.d("TAG", "oShowSamsungAuthDialog: callconnected")
            moveToController()
        }
    }

    /**
     * Only a positive answer from DeniedDialog opens the troubleshooting screen.
     */
    private fun openTroubleshoot(confirmed: Boolean) {
        if (confirmed) startActivity(
            Intent(
                this@RecentRemotesActivity,
                TroubleshootActivity::class.java
            )
        )
    }

    /**
     * Deletes by bluetoothAddress, so that field identifies the stored entry. The isIRType value
     * from DeleteTvDialog is passed in here.
     */
    private fun removeDevice(rv: CastSession, isIRType: Boolean) {
        deviceViewModel.removeItem(rv.bluetoothAddress)
    }

    /**
     * Builds one RecyclerView and adapter per tab label, in label order. Tab positions index
     * straight into rvs, and the list observer pairs rvs[i] with createRemoteTabs()[i], so both
     * must come from the same ordering. This does nothing while binding is null, so it must run
     * after inflation.
     */
    private fun setupTabs() {
        binding?.let { v ->
            val rvs: ArrayList<RecyclerView> = ArrayList()
            val tabLabels = createRemoteTabs()
            v.tabItem.populateTabs(tabLabels)
            for (i in tabLabels) {
                val rv = RecyclerView(this)
                val verticalLayoutManager = LinearLayoutManager(this)
                rv.layoutManager = verticalLayoutManager
                val adapter = ConnectedDevicesAdapter(object : RecentDeviceClickListener {
                    override fun onConnect(connectedDevices: CastSession) {

                        // The discovery manager is initialized on every tap, before either path
                        // runs.
                        DiscoveryManager.init(this@RecentRemotesActivity)
                        remoteViewModel.appRepository.recentDevice = connectedDevices
                        // onResume sets this back to false, so it stays true only for the flow
                        // started by this tap until the activity resumes again.
                        remoteViewModel.appRepository.isFromRecent = true
                        // transmitterCode picks the path. IR entries skip the network checks and
                        // open their remote after the interstitial, while every other transmitter
                        // goes through observeDeviceConnection.
                        if (Transmitter.fromCode(connectedDevices.transmitterCode) == Transmitter.IR) {
                            handleConnectedDevice(connectedDevices)
                        } else {
                            observeDeviceConnection()
                        }
                    }

                    override fun onEdit(connectedDevices: CastSession) {
                        // The new name replaces the row's name, which is what the list shows.
                        val input = EditText(this@RecentRemotesActivity).apply { setText(connectedDevices.name) }
                        AlertDialog.Builder(this@RecentRemotesActivity)
                            .setTitle(R.string.rename_remote)
                            .setView(input)
                            .setPositiveButton(android.R.string.ok) { _, _ ->
                                val name = input.text.toString().trim()
                                // A name that is blank after trimming is ignored, so the entry
                                // keeps its old name.
                                if (name.isNotEmpty()) remoteViewModel.appRepository.renameRecentDevice(connectedDevices, name)
                            }
                            .setNegativeButton(android.R.string.cancel, null)
                            .show()
                    }

                    override fun onRemove(connectedDevices: CastSession, position: Int) {
                        DeleteTvDialog(this@RecentRemotesActivity).show(connectedDevices) { isIRType ->
                            removeDevice(
                                connectedDevices,
                                isIRType
                            )
                        }
                    }
                })
                rv.adapter = adapter
                rvs.add(rv)
            }
            v.pager.isNestedScrollingEnabled = true
            val pagerAdapter = RecentRemotesPagerAdapter(rvs, tabLabels)
            v.pager.adapter = pagerAdapter

            // With the limit equal to the page count (3 pages from createRemoteTabs), every page
            // stays attached while the user switches tabs.
            v.pager.offscreenPageLimit = tabLabels.size
            v.tabItem.setupWithViewPager(v.pager)

            val tabCount: Int = v.tabItem.tabCount
            // setupWithViewPager creates the tabs from getPageTitle. Each tab is then given the
            // layout_tab custom view, with its label copied from tabLabels by the same index. The
            // !! throws if that layout has no R.id.label.
            for (index in 0 until tabCount) {
                val tab = v.tabItem.getTabAt(index)
                tab?.setCustomView(R.layout.layout_tab)
                val tabView = v.tabItem.getTabAt(index)?.customView
                var label: LocaleTextTextView? = null
                if (tab != null && tabView != null) {
                    label = tabView.findViewById(R.id.label)
                }
                label!!.text = "" + tabLabels[index].title
            }

            // The listener is added only below, so the first tab's selected colour and background
            // are applied here by hand rather than through onTabSelected.
            v.tabItem.selectTab(v.tabItem.getTabAt(0))
            val firstTab = v.tabItem.getTabAt(0)
            val tabView = firstTab!!.customView
            tabView!!.findViewById<LocaleTextTextView>(R.id.label)!!
                .setTextColor(ContextCompat.getColor(this, R.color.orange))
            tabView.findViewById<ConstraintLayout>(R.id.tab)!!.background =
                ContextCompat.getDrawable(this, R.drawable.tab_background_selected)


            v.tabItem.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    try {
                        // The position goes to the view model. Cases 0 to 2 match createRemoteTabs
                        // order: ALL, WIFI, IR.
                        deviceViewModel.setPosition(tab?.position!!)
                        when (tab?.position) {
                            0 -> deviceViewModel.setPendingValue("ALL")
                            1 -> deviceViewModel.setPendingValue(Transmitter.WIFI)
                            2 -> deviceViewModel.setPendingValue(Transmitter.IR)
                            3 -> deviceViewModel.setPendingValue(Transmitter.CAST)

                            4 -> deviceViewModel.setPendingValue(RemoteType.TV)
                            5 -> deviceViewModel.setPendingValue(RemoteType.AC)
                            6 -> deviceViewModel.setPendingValue(RemoteType.Projector)
                            7 -> deviceViewModel.setPendingValue(RemoteType.SetTopBox)
                            8 -> deviceViewModel.setPendingValue(RemoteType.DVDPlayer)
                            9 -> deviceViewModel.setPendingValue(RemoteType.BlueRayPlayer)
                            10 -> deviceViewModel.setPendingValue(RemoteType.AVReceiver)
                            11 -> deviceViewModel.setPendingValue(RemoteType.SoundBar)
                            12 -> deviceViewModel.setPendingValue(RemoteType.HomeTheater)
                            13 -> deviceViewModel.setPendingValue(RemoteType.HDMISwitch)

                            14 -> deviceViewModel.setPendingValue(TvPlatform.ANDROID_TV_NEW)
                            15 -> deviceViewModel.setPendingValue(TvPlatform.ANDROID_TV_OLD)
                            16 -> deviceViewModel.setPendingValue(TvPlatform.SAMSUNG_TV)
                            17 -> deviceViewModel.setPendingValue(TvPlatform.FIRE_TV)
                            18 -> deviceViewModel.setPendingValue(TvPlatform.ROKU_TV)
                        }
                        val tabView = tab?.customView
                        if (tabView != null) {
                            tabView.findViewById<LocaleTextTextView>(R.id.label)?.setTextColor(
                                ContextCompat.getColor(
                                    this@RecentRemotesActivity,
                                    R.color.orange
                                )
                            )
                        }
                        if (tabView != null) {
                            tabView.findViewById<ConstraintLayout>(R.id.tab)?.background =
                                ContextCompat.getDrawable(this@RecentRemotesActivity, R.drawable.tab_background_selected)
                        }
                        // The footer follows the selected tab's own adapter, not the whole list.
                        // For example, if there are IR entries but none on Wi-Fi, selecting the
                        // Wi-Fi tab shows the footer. Any exception in this handler is swallowed,
                        // which leaves styling and footer unchanged.
                        val adapter = rvs[tab?.position!!].adapter as ConnectedDevicesAdapter?
                        if (adapter!!.getDevices().isEmpty()) {
                            v.footer.visibility = View.VISIBLE
                        } else {
                            v.footer.visibility = View.GONE
                        }
                    } catch (ignore: Exception) {
                    }
                }

                // Restores the unselected look: text_black label and plain tab_background.
                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    try {
                        val tabView = tab!!.customView
                        if (tabView != null) tabView.findViewById<LocaleTextTextView>(R.id.label)?.setTextColor(
                            ContextCompat.getColor(this@RecentRemotesActivity, R.color.text_black)
                        )
                        if (tabView != null) tabView.findViewById<ConstraintLayout>(R.id.tab)?.background =
                            ContextCompat.getDrawable(this@RecentRemotesActivity, R.drawable.tab_background)
                    } catch (ignore: Exception) {
                    }
                }

                // Repeats the selected styling and the footer check from onTabSelected for the
                // current tab.
                override fun onTabReselected(tab: TabLayout.Tab?) {
                    try {
                        val tabView = tab?.customView
                        if (tabView != null) tabView.findViewById<LocaleTextTextView>(R.id.label)?.setTextColor(
                            ContextCompat.getColor(
                                this@RecentRemotesActivity,
                                R.color.orange
                            )
                        )
                        if (tabView != null) tabView.findViewById<ConstraintLayout>(R.id.tab)?.background =
                            ContextCompat.getDrawable(this@RecentRemotesActivity, R.drawable.tab_background_selected)
                        val adapter = rvs[tab?.position!!].adapter as ConnectedDevicesAdapter
                        if (adapter.getDevices().isEmpty()) {

                            v.footer.visibility = View.VISIBLE
                        } else {
                            v.footer.visibility = View.GONE
                        }
                    } catch (ignore: Exception) {
                    }

                }
            })

            // Runs for each list the view model emits, for as long as this activity's lifecycle is
            // active.
            deviceViewModel.observeState().observe(this) { list: List<CastSession> ->
                DebugLog.log("RecentRemotesActivity size: " + list.size)

                val tabs = createRemoteTabs()
                // An empty list hides the tabs and pager and leaves only the footer. A non-empty
                // one reverses that and calls loadNativeAd, which does its work only on its first
                // call.
                if (list.isEmpty()) {
                    v.tabItem.visibility = View.INVISIBLE
                    v.pager.visibility = View.INVISIBLE
                    v.footer.visibility = View.VISIBLE
                } else {

                    loadNativeAd()
                    v.tabItem.visibility = View.VISIBLE
                    v.pager.visibility = View.VISIBLE
                    v.footer.visibility = View.GONE
                }
                // The same list is pushed to the repository before the tabs are filtered, so other
                // screens read the current set.
                deviceViewModel.appRepository.setRemoteList(list)
                recentDevices = list as ArrayList<CastSession>
                // The tabs are rebuilt here only for their filter values. Index i must line up
                // with rvs, which setupTabs built from the same function, so any change to tab
                // order has to keep both in step.
                for ((i, tabItem) in tabs.withIndex()) {
                    val adapter = rvs[i].adapter as ConnectedDevicesAdapter
                    adapter.setFilter(recentDevices, tabItem.value)
                }
            }
        }
    }


    /**
     * Returns a new list on each call, in the order ALL, WIFI, IR. The pager, the tab listener and
     * the list observer all rely on that order as position indexes.
     */
    fun createRemoteTabs(): ArrayList<TabItemData> {
        val tabLabels: ArrayList<TabItemData> = ArrayList()
        tabLabels.clear()
        tabLabels.add(TabItemData(getString(R.string.all_remotes), "ALL"))
        tabLabels.add(TabItemData(getString(R.string.wifi_tv), Transmitter.WIFI))
        tabLabels.add(TabItemData(getString(R.string.ir_devices), Transmitter.IR))
        return tabLabels
    }

    /**
     * The binding is inflated and set as content before setupTabs, because setupTabs does nothing
     * without it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainTabsBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        AnalyticsEvents.registerTagEvent("RecentRemoteScr_Shown")
        binding?.let { v ->
            val root=v.root
            if (root != null) {
                KeyboardUtils.hideKeyboard(view = root)
            }
            val actionBar = supportActionBar
            actionBar?.setDisplayHomeAsUpEnabled(true)
            setupTabs()
            // The header icon finishes the activity directly, without the interstitial that back
            // press shows first.
            v.icon.setOnClickListener{finishActivity() }
        }
    }

    private fun finishActivity() {
        finish()
    }

    /**
     * Back navigation waits for any cached interstitial to be dismissed or fail; with none cached,
     * it happens at once.
     */
    override fun onBackPressed() {
        showInterstitialAd {
            super.onBackPressed()
        }
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    /**
     * The ad configuration is requested here when it has not loaded yet. The empty callback
     * ignores the result.
     */
    override fun onResume() {
        super.onResume()
        if (!deviceViewModel.appRepository.isAdConfigurationLoaded) {
            deviceViewModel.showAd(this) { _, _ -> }
        }
        resumed = true
        deviceViewModel.appRepository.isFromRecent = false
    }


    /**
     * Premium users return before the flag is set, so no ads are requested for them. For the
     * others, the imported showInterstitialAd overload (not the private one above) loads the
     * interstitial described by the configuration, and its callback stores the loaded ad for later
     * display. Native ads go into the header content view.
     */
    fun loadNativeAd() {
        if (PremiumChecker.isPremium(this))
            return
        lifecycleScope.launch(Dispatchers.Main) {
            // Ads are requested only once per screen
            if (!interstitialShown) {
                interstitialShown = true
                with(deviceViewModel) {
                    with(appRepository) {
                        if (adConfiguration.recentRemoteOpenedInt.toShow) {
                            this@RecentRemotesActivity.showInterstitialAd(
                                adConfiguration.recentRemoteOpenedInt,
                                "RecentRemote"
                            ) {
                                DebugLog.log("AdsLoading controllerOpenedIntAdLoaded")
                                interstitialAd = it as InterstitialAd?
                            }
                        }
                        if (adConfiguration.recentRemotesNative.toShow) {
                            this@RecentRemotesActivity.loadNativeAds(
                                adConfiguration.recentRemotesNative,
                                binding?.root,
                                binding?.header?.content,
                                "RecentRemoteSrc"
                            ) { _, _ -> }

                        }
                    }
                }
            }
        }
    }

    /**
     * Navigation happens only while resumed. A connection completing while paused is dropped here
     * rather than queued. The Samsung flag is set again before the Wi-Fi remote opens with the
     * alreadyConnectedRemote extra.
     */
    fun moveToController() {
        if (resumed) {
            println("moveToCOntroller: ")
            showInterstitialAd {
                deviceViewModel.appRepository.isSamsungConnecting = true
                val intent = Intent(this@RecentRemotesActivity, WifiTVRemoteActivity::class.java)
                intent.putExtra("alreadyConnectedRemote", true)
                startActivity(intent)
            }
        }
    }


    /**
     * Serves the prebuilt RecyclerViews as pages. Each page's object is the view itself, which is
     * why isViewFromObject compares by identity.
     */
    internal class RecentRemotesPagerAdapter(
        private val views: ArrayList<RecyclerView>,
        private val tabs: ArrayList<TabItemData>
    ) : PagerAdapter() {
        override fun getItemPosition(`object`: Any): Int {
            return super.getItemPosition(`object`)
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

        override fun getPageTitle(position: Int): CharSequence {
            return tabs[position].title
        }


        /**
         * addView throws if the view already has a parent. In that case the error is printed and
         * the same view is still returned as the page object.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Add the newly created View to the ViewPager
            try {
                container.addView(views[position])
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Return the View
            return views[position]
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            (container as ViewPager).removeView(`object` as View)
            container.removeView(views[position])
        }

        /**
         * One page per prebuilt RecyclerView, which is one per entry from createRemoteTabs.
         */
        override fun getCount(): Int {
            return views.size
        }
    }

}
