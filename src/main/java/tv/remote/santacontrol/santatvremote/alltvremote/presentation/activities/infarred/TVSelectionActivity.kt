/*
 * Lets the user pick a TV brand from a list loaded for either infrared or Wi-Fi, then opens the
 * matching remote screen. onCreate wires the views and reads the device type and transmitter from
 * the intent extras. It then loads brands through RemoteViewModel into a BrandListAdapter and
 * requests native and interstitial ads from the shared repository. The search box switches the
 * list between a three-column grid and a plain list and filters it as the user types. Every path
 * to the next screen passes the cached interstitial to ViewFader.showThen first, and
 * openRemoteScreen chooses the destination from remoteCategory and the presence of an IR emitter.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.infarred

import activityutil.runIfActive
import app.remote.ui.BrandListAdapter
import ads.showInterstitialAd
import ads.showNativeAd
import ads.PremiumChecker
import ads.ViewFader
import app.analytics2.AnalyticsEvents.registerTagEvent
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import listeners.BrandClickListener
import app.binding.AppBarContentBinding
import app.remote.ui2.DebugLog
import app.remote.ui2.isActivityAlive
import app.dialog.SearchDialogFragment
import app.features.IrBlaster
import app.input.KeyboardUtils
import logging.AppLogger
import models.BrandModel
import org.koin.android.viewmodel.ext.android.viewModel
import app.remote.RemoteType
import app.remote.Transmitter
import tv.remote.santacontrol.santatvremote.alltvremote.domain.businesslogic.remoteConfig.AdConfiguration
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.loadNativeAd
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.IRNotFoundActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.wifi.WifiTVRemoteActivity
import app.files.disableTemporarily
import app.casting.ControllerViewModel
import app.casting.RemoteViewModel
import viewutil.hide
import viewutil.show
import app.widget.TextWatcherAdapter
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd

class TVSelectionActivity : AppCompatActivity() {

    private var binding: AppBarContentBinding? = null
    private var brandAdapter: BrandListAdapter? = null
    private var gridManager: GridLayoutManager? = null
    /**
     * True only while onBackPressed clears the search field, so focus events fired by that
     * clearing take the grid branch of the focus listener instead of reopening search.
     */
    private var searchClearing = false

    private var lastSearchText: CharSequence? = null

    /**
     * Both fields hold defaults until setupBrandList overwrites them from the intent extras
     * "selectedIrDevice" and "remoteCategory".
     */
    private var selectedDevice: RemoteType = RemoteType.TV
    private var remoteCategory: Transmitter = Transmitter.WIFI

    private val wifiViewModel: RemoteViewModel by viewModel()
    private val adViewModel: ControllerViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AppBarContentBinding.inflate(layoutInflater).also { setContentView(it.root) }

        supportActionBar?.hide()

        // The same loaded-check runs again in onResume, so the ad configuration is requested on
        // every resume until the repository reports it loaded.
        if (!wifiViewModel.appRepository.isAdConfigurationLoaded) {
            wifiViewModel.appRepository.loadAdConfiguration(this) { show, config -> onWifiAdConfig(show, config) }
        }

        bindClickListeners()
        setupSearch()
        setupBackNavigation()
        // setupBrandList must run before the block below, because it reads remoteCategory from the
        // intent. The continue button's visibility depends on that value.
        setupBrandList()
        loadNativeAd()

        // Premium users never see the native ad container, whatever loadNativeAd did with it just
        // before.
        if (PremiumChecker.isPremium(this)) {
            binding?.toolbarLayout?.nativeAdContainer?.visibility = View.GONE
        }

        binding?.toolbarLayout?.let { appBar ->
            if (remoteCategory != Transmitter.WIFI) appBar.continueRemotelButton.visibility = View.GONE
            appBar.continueRemotelButton.setOnClickListener { view -> onContinueClicked(this, view) }
        }
    }

    override fun onResume() {
        // Resets shared repository state each time the screen returns to the front. The recent
        // device and the current and IR brands are cleared, so a brand picked before the user came
        // back is not carried into the next screen.
        if (!wifiViewModel.appRepository.isAdConfigurationLoaded) {
            wifiViewModel.showAd(this) { show, config -> onWifiAdConfig(show, config) }
        }
        binding?.toolbarLayout?.search?.visibility = View.GONE
        adViewModel.appRepository.recentDevice = null
        binding?.footerLayout?.searchEditText?.clearFocus()
        // brandAdapter is created in onCreate, so it is set by the time onResume runs. The header
        // search view stays hidden when the filtered list has entries.
        val hasItems = brandAdapter?.filteredBrands?.isNotEmpty()!!
        if (hasItems) binding?.toolbarLayout?.search?.visibility = View.GONE
        wifiViewModel.appRepository.currentBrand = null
        wifiViewModel.appRepository.selectedIrBrand = null
        super.onResume()
    }

    override fun onStart() { super.onStart() }
    override fun onDestroy() { super.onDestroy() }
    override fun onPause() { super.onPause() }

    /**
     * Back first closes search mode if it is open. Only when search is closed does it pass the
     * cached interstitial to ViewFader.showThen and finish the screen in the callback, if the
     * activity is still active.
     */
    override fun onBackPressed() {
        binding?.let { _ ->
            this.runIfActive {
                val hasAdapter = brandAdapter?.isSearchOpen == true
                if (hasAdapter) {
                    // Leave search mode instead of leaving the screen
                    brandAdapter?.setSearchOpen(false)
                    // The flag brackets the clearFocus and clear calls, so the focus listener sees
                    // it set while they run.
                    searchClearing = true
                    KeyboardUtils.hideKeyboard(binding?.footerLayout?.searchEditText!!)
                    binding?.footerLayout?.searchEditText?.clearFocus()
                    binding?.footerLayout?.searchEditText?.text?.clear()
                    searchClearing = false
                    return@runIfActive
                }

                ViewFader.showThen(this, wifiViewModel.appRepository.interstitialAd) {
                    this.runIfActive { super.onBackPressed() }
                }
            }
        }
    }

    /**
     * Sets up the toolbar icon, which opens the search dialog, and the header's next button, which
     * opens the remote screen after ViewFader.showThen.
     */
    private fun bindClickListeners() {
        binding?.let { b ->
            b.toolbarIcon.setOnClickListener { view ->
                view.disableTemporarily()
                try {
                    // Pending transactions are flushed first, so a dialog whose show is still
                    // queued is found by its tag. Without this, quick repeated taps could add a
                    // second copy.
                    supportFragmentManager.executePendingTransactions()
                    val tag = "BottomSheetCantFind"
                    if (supportFragmentManager.findFragmentByTag(tag) == null) {
                        SearchDialogFragment.get().show(supportFragmentManager, tag)
                    }
                } catch (e: Exception) { e.printStackTrace() }
            }

            b.toolbarLayout?.nextButton?.setOnClickListener {
                try {
                    ViewFader.showThen(this, wifiViewModel.appRepository.interstitialAd) { openRemoteScreen() }
                } catch (e: Exception) { e.printStackTrace() }
            }
        }
    }

    /**
     * The LinearLayoutManager is made once and reused on every focus gain. gridManager is read
     * inside the listener at event time, because it is only created later in setupBrandList.
     */
    private fun setupSearch() {
        val layoutManager = LinearLayoutManager(this)
        binding?.let { b ->
            val hdr = b.toolbarLayout
            val ftr = b.footerLayout

            ftr.searchIcon.setOnClickListener { ftr.searchEditText.requestFocus() }

            // Focused search shows a plain list, otherwise the brand grid
            ftr.searchEditText.setOnFocusChangeListener { _, isFocused ->
                if (isFocused && !searchClearing) {
                    hdr.searchBrandList.layoutManager = layoutManager
                    brandAdapter?.setSearchOpen(true)
                } else {
                    hdr.searchBrandList.layoutManager = gridManager
                    hdr.search.visibility = View.GONE
                    brandAdapter?.setSearchOpen(false)
                }
            }

            ftr.searchEditText.setOnEditorActionListener { _, _, _ ->
                updateEmptyState(); true
            }

            // On each text change the clear icon tracks whether the field is empty. When the text
            // differs from lastSearchText, the adapter filters the brands. The header search view
            // then appears only for non-empty text with no matches; for example, typing "zzz" with
            // no matching brand shows it, and clearing the text hides it.
            ftr.searchEditText.addTextChangedListener(object : TextWatcherAdapter() {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (!TextUtils.isEmpty(s)) ftr.clearIcon.visibility = View.VISIBLE
                    else ftr.clearIcon.visibility = View.GONE

                    if (TextUtils.equals(s, lastSearchText).not()) {
                        try {
                            brandAdapter?.performSearch(s.toString())
                            val ready = brandAdapter?.filteredBrands?.isNotEmpty()!!
                            if (ready) hdr.search.visibility = View.GONE
                            else if (s != "" && s.isEmpty().not() && !s.equals("")) hdr.search.visibility = View.VISIBLE
                            else hdr.search.visibility = View.GONE
                        } catch (e: Exception) { }
                    }
                }
            })

            // Setting null text fires the watcher above, which hides the clear icon and filters
            // again with the empty string.
            ftr.clearIcon.setOnClickListener { ftr.searchEditText.setText(null) }
        }
    }

    private fun setupBrandList() {
        binding?.let { b ->
            val hdr = b.toolbarLayout ?: return

            selectedDevice = RemoteType.fromCode(intent.getIntExtra("selectedIrDevice", RemoteType.TV.code))
            remoteCategory = Transmitter.fromCode(intent.getIntExtra("remoteCategory", Transmitter.WIFI.code))

            hdr.search.visibility = View.GONE

            // The grid has 3 spans, so a span size of 3 fills a whole row. With search closed and
            // viewTypeLimit at 10, positions 0 to 9 sit three to a row and position 10 onward each
            // take a full row. While search is open, every item gets span 1.
            gridManager = GridLayoutManager(this, 3)
            // One span per item while searching; items from viewTypeLimit on take the whole row
            gridManager?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    DebugLog.log("getSpanSize: ${brandAdapter?.isSearchOpen}")
                    return if (brandAdapter?.isSearchOpen == true) 1
                    else if (position >= BrandListAdapter.getViewTypeLimit()) 3
                    else 1
                }
            }

            hdr.searchBrandList.layoutManager = gridManager

            brandAdapter = BrandListAdapter(object : BrandClickListener {
                override fun onBrandClick(brandModel: BrandModel) {
                    try {
                        registerTagEvent("TVSelectionSrc_BrandSel_${brandModel.name}")
                        wifiViewModel.appRepository.currentBrand = brandModel
                        // Stores the chosen brand in the shared repository before moving on, so
                        // the next screen can read it from there; onResume clears it again on
                        // return.
                        ViewFader.showThen(this@TVSelectionActivity, wifiViewModel.appRepository.interstitialAd) {
                            openRemoteScreen()
                        }
                    } catch (e: Exception) {
                        registerTagEvent("TVSelectionSrc_Exception_")
                        e.printStackTrace()
                    }
                }
            })
            hdr.searchBrandList.adapter = brandAdapter

            // The two branches differ only in the analytics tag and the isInfrared flag passed to
            // loadList, which picks the IR or Wi-Fi brand list for the selected device.
            if (remoteCategory == Transmitter.IR) {
                val isInfrared = true
                registerTagEvent("TVSelectionScr_Shown_IR")
                wifiViewModel.loadList(isInfrared, selectedDevice) { brands -> onBrandsLoaded(this, brands) }
            } else {
                val isInfrared = false
                registerTagEvent("TVSelectionScr_Shown_Wifi")
                wifiViewModel.loadList(isInfrared, selectedDevice) { brands -> onBrandsLoaded(this, brands) }
            }
        }
    }

    private fun onBrandsLoaded(activity: TVSelectionActivity, list: List<BrandModel>) {
        // The adapter gets its own copy of the loaded list as an ArrayList.
        activity.brandAdapter?.setBrands(ArrayList(list))
        Handler(Looper.getMainLooper()).postDelayed({
            activity.runIfActive { }
        }, 1000L)
    }

    /**
     * Requests the native ad only when the tvSelectionNative config enables it, showing a shimmer
     * placeholder meanwhile for non-premium users while the activity is alive. The callback stores
     * the ad in the repository, hides the shimmer, and then renders the ad or hides the container
     * when none arrived.
     */
    private fun loadNativeAd() {
        binding?.let { b ->
            val repo = adViewModel.appRepository
            val cfg = repo.adConfiguration.tvSelectionNative

            if (cfg.toShow) {
                if (isActivityAlive() && !PremiumChecker.isPremium(this)) {
                    b.toolbarLayout.shimmerLayout.root.show()
                }

                this.showNativeAd(cfg, "TVSelectionSrc") { ad ->
                    repo.nativeAdRemoteSecondary = ad as NativeAd?
                    repo.isAppVisible = false
                    b.toolbarLayout.shimmerLayout.root.hide()

                    if (ad != null) {
                        val view = b.toolbarLayout.nativeAdLayout.nativeAdView
                        // With two arguments, this calls the imported loadNativeAd extension that
                        // renders the ad into the view. It does not call this private method.
                        this.loadNativeAd(ad, view)
                    } else {
                        b.toolbarLayout.nativeAdContainer.hide()
                    }
                }
            } else {
                binding?.toolbarLayout?.nativeAdContainer?.let { it.hide() }
            }

            // Interstitial pre-fetch
            val intCfg = repo.adConfiguration.tvSelectionInt
            // The interstitial is fetched only if enabled, none is already cached, and settings
            // are not open. The result lands in repo.interstitialAd, which every
            // ViewFader.showThen call on this screen reads.
            if (intCfg.toShow && repo.interstitialAd == null && !repo.isSettingsOpen) {
                this.showInterstitialAd(intCfg, "TVBrandSelect") { ad ->
                    repo.isAppVisible = false
                    repo.interstitialAd = ad as InterstitialAd?
                }
            }
        }
    }

    private fun setupBackNavigation() {
        binding?.let { b ->
            b.footerLayout.backButton.setOnClickListener { onBackPressed() }
        }
    }

    private fun onContinueClicked(activity: TVSelectionActivity, view: View) {
        ViewFader.showThen(activity, activity.wifiViewModel.appRepository.interstitialAd) { continueFromHeader(activity) }
    }

    private fun continueFromHeader(activity: TVSelectionActivity) {
        activity.openRemoteScreen()
    }

    /**
     * Runs on the keyboard's editor action. Text that trims to nothing, such as "   ", leaves the
     * list and the keyboard alone. Otherwise it filters, hides the keyboard, and shows the header
     * search view only when nothing matched.
     */
    private fun updateEmptyState() {
        try {
            val text = binding?.footerLayout?.searchEditText?.text
            if (text != null && TextUtils.getTrimmedLength(text) > 0) {
                brandAdapter?.performSearch(text.toString())
                KeyboardUtils.hideKeyboard(binding?.root!!)
                val hasResults = brandAdapter?.filteredBrands?.isNotEmpty()!!
                if (hasResults) {
                    binding?.toolbarLayout?.search?.visibility = View.GONE
                } else if (text.toString() == "") {
                    binding?.toolbarLayout?.search?.visibility = View.GONE
                } else {
                    binding?.toolbarLayout?.search?.visibility = View.VISIBLE
                }
            }
        } catch (e: Exception) { }
    }

    /**
     * Wi-Fi opens WifiTVRemoteActivity and finishes this screen. IR with an emitter opens
     * IRSelectionActivity and keeps this screen on the back stack. IR without an emitter opens
     * IRNotFoundActivity and finishes.
     */
    private fun openRemoteScreen() {
        if (remoteCategory == Transmitter.WIFI) {
            registerTagEvent("TVSelectionScr_SlKDevice_Wifi")
            AppLogger.tag("Remote_Mode").i("Wifi_Selected")
            val intent = Intent(this, WifiTVRemoteActivity::class.java)
            startActivity(intent)
            finish()
        } else {
            if (IrBlaster(this).hasIrEmitter()) {
                // AC and other devices open the same screen with the same extras; only the
                // analytics tag differs.
                if (selectedDevice.code == RemoteType.AC.code) {
                    registerTagEvent("TVSelectionScr_SlKDevice_IR_AC")
                    AppLogger.tag("Remote_Mode").i("IR_Selected")
                    val intent = Intent(this, IRSelectionActivity::class.java)
                    intent.putExtra("selectedIrDevice", selectedDevice.code)
                    intent.putExtra("remoteCategory", remoteCategory)
                    startActivity(intent)
                } else {
                    AppLogger.tag("Remote_Mode").i("IR_Selected")
                    registerTagEvent("TVSelectionScr_SlKDevice_IR_TV")
                    val intent = Intent(this, IRSelectionActivity::class.java)
                    intent.putExtra("selectedIrDevice", selectedDevice.code)
                    intent.putExtra("remoteCategory", remoteCategory)
                    startActivity(intent)
                }
            } else {
                registerTagEvent("TVSelectionScr_SlKDevice_IR_NF")
                startActivity(Intent(this, IRNotFoundActivity::class.java))
                finish()
            }
        }
    }

    private fun onWifiAdConfig(show: Boolean, config: AdConfiguration) { }
}
