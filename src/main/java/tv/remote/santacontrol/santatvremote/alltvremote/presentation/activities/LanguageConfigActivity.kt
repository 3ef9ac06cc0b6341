/*
 * Runs the language picker shown either on first launch or from the main screen. It stores the
 * chosen language code and name in TinyDB and applies them through LocaleChangeDispatcher. On
 * first launch, onCreate first stores the system language if it is in the supported list, or
 * English if not. The adapter then highlights whichever code is stored. Save and back both mark
 * the screen as displayed. When opened from the main screen they return to the caller; otherwise
 * they go on to the feature tour, the paywall or home, depending on onboarding state, premium
 * status and remote config. Ad setup runs last in onCreate.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities

import activityutil.runIfActive
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import ads.isOnBoardingDisplayed
import ads.showNativeAd
import ads.PremiumChecker
import app.analytics2.AnalyticsEvents
import app.binding.LanguageActivityBinding
import app.casting.RemoteViewModel
import app.features.LanguageSettings
import app.firetv2.RemoteConnectionManager
import app.languages.LanguageAdapter
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.notifications.firebase.utils.TinyDB
import localization.LocaleChangeDispatcher
import app.models.LanguageModel
import org.koin.android.viewmodel.ext.android.viewModel
import java.util.Locale
import tv.remote.santacontrol.santatvremote.alltvremote.R
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.paywall.PremiumActivity

class LanguageConfigActivity : AppCompatActivity() {
    private var binding: LanguageActivityBinding? = null; // Nullable binding
    private var languageAdapter: LanguageAdapter ?= null
    /**
     * Becomes true at the first supported code that equals the system language; later loop passes
     * never reset it.
     */
    private var isLanguageMatched = false
    /**
     * Read from the isFromMainScreen intent extra. When true, onCreate skips system-language
     * detection, and save and back return to the caller instead of navigating onward.
     */
    private var isFromMainScreen = false
    /**
     * Stays null until a row is tapped, so saving without a tap applies no new locale.
     */
    private var selectedLanguage: LanguageModel? = null
    private val viewModel: RemoteViewModel by viewModel()

    /**
     * Subscribes to the repository's internet-availability LiveData with this activity as
     * lifecycle owner, so delivery stops once it is destroyed. Nothing is observed if the binding
     * or the LiveData is null.
     */
    private fun observeLiveData() {
        binding?.let {
            val connectionStateLiveData = viewModel.appRepository.internetAvailable
            connectionStateLiveData?.observe(this) { connectionState ->
                onLiveDataChanged(connectionState)
            }
        }
    }

    private fun onLiveDataChanged(isConnected: Boolean?) {
    }

    /**
     * Onboarding ads are requested only on first launch, when onboarding has not yet been shown
     * and the remote onboarding config enables it. The banner native ad is bound on every call.
     * Any exception is caught and discarded, which leaves the screen without ads.
     */
    private fun setupAds() {
        try {
            val mRepository = viewModel.appRepository
            // show native if available on the basis of the onboarding flow
            if(!this.isOnBoardingDisplayed() && !isFromMainScreen && mRepository.adConfiguration.onBoardingConfig.toShow){
                // ads should be shown on onBoarding flow
                loadOnboardingNativeAd()
                if(mRepository.adConfiguration.onBoardingConfig.onBoardingFullNative.toShow){
                    // Show full native ad
                    mRepository.showFullScreenAd { unitCallback() }
                }
            }
            // refreshAdView hides the full native container first; the showNativeAd call below
            // makes it visible again only when both a banner ad and its container exist.
            this.runIfActive{
                refreshAdView(this)
            }
            showNativeAd(mRepository.nativeAdBanner,binding?.nativeAdFull?.adContainer)
        } catch (ignored: Exception) {}
    }
    private fun unitCallback() {}
    /**
     * Replays the list's layout animation and rebinds every adapter row with notifyDataSetChanged.
     */
    private fun refreshAdView(activity: LanguageConfigActivity){
        activity.binding?.nativeAdFull?.adContainer?.visibility = View.GONE
        activity.binding?.languageList?.scheduleLayoutAnimation()
        activity.languageAdapter?.notifyDataSetChanged()
    }
    /**
     * Requests the step-two onboarding native ad only when none is cached in nativeAdRemote and
     * isTvSelected is false. The flag is set before the request, so a repeat call while the
     * request is pending does nothing. saveNativeAd clears it when an ad arrives; a null result
     * leaves it set.
     */
    private fun loadOnboardingNativeAd() {
        val mRepository = viewModel.appRepository
        if(binding != null && mRepository.adConfiguration.onBoardingConfig.onBoardingNativeStep2.toShow && (
                    mRepository.nativeAdRemote == null && !(mRepository.isTvSelected))) {
            mRepository.isTvSelected = true
            this@LanguageConfigActivity.showNativeAd(
                mRepository.adConfiguration.onBoardingConfig.onBoardingNativeStep2, "onBoardingNative2") {
                saveNativeAd(mRepository, it as NativeAd?)
            }
        }
    }
    /**
     * Ignores a null ad. Otherwise it caches the ad, and with nativeAdRemote non-null,
     * loadOnboardingNativeAd no longer requests a new one.
     */
    private fun saveNativeAd(mRepository: RemoteConnectionManager, ad: NativeAd?) {
        ad?.let {
            mRepository.isTvSelected = false
            mRepository.nativeAdRemote = ad
        }
    }

    /**
     * Invoked by the adapter's click callback with the list captured in onCreate, so position must
     * index that same list. Example: tapping position 2 stores list[2] and highlights that entry's
     * code.
     */
    private fun selectLanguage(activity: LanguageConfigActivity, list: ArrayList<LanguageModel>, position: Int) {
        activity.selectedLanguage = list[position]
        activity.languageAdapter?.updateSelection(activity.selectedLanguage!!.code)
    }

    /**
     * Routing order: from the main screen, return RESULT_OK with LanguageChanged=true. Otherwise,
     * if onboarding is enabled and not yet shown, go to ExploreFeaturesActivity. Otherwise a
     * non-premium user whose subscription prompt is due and allowed early goes to PremiumActivity.
     * Everyone else goes to HomeActivity. Every branch finishes this activity.
     */
    private fun onSaveClicked(activity: LanguageConfigActivity, view: View) {
        // With no tap, the English event is logged, and the event after it is still logged with
        // the text null as its suffix.
        if(activity.selectedLanguage==null){
            AnalyticsEvents.registerTagEvent("LanguageScr_SaveClicked_English")
        }
        AnalyticsEvents.registerTagEvent("LanguageScr_SaveClicked_${activity.selectedLanguage?.name}")
        // update language
        TinyDB.getInstance(activity).putBoolean("LanguageDisplayed", true)
        // Only an explicit pick is saved and applied; otherwise the code stored earlier stays in
        // place.
        activity.selectedLanguage?.let { activity.saveLanguage(it) }
        if(activity.isFromMainScreen){
            val returnIntent = Intent()
            returnIntent.putExtra("LanguageChanged", true)
            activity.setResult(RESULT_OK, returnIntent)
            activity.finish()
        }else{
            if(!activity.isOnBoardingDisplayed() && activity.viewModel.appRepository.adConfiguration.onBoardingConfig.toShow){
                activity.startActivity(Intent(activity, ExploreFeaturesActivity::class.java))
                activity.finish()
            }else{
                if (!PremiumChecker.isPremium(activity)) {
                    if (activity.shouldShowSubscription() && activity.viewModel.appRepository.adConfiguration.subsConfigMetaData.showSubInEarlyFlow) {
                        activity.startActivity(Intent(
                            Intent(activity, PremiumActivity::class.java)))
                        activity.finish()
                        return
                    }
                }
                activity.startActivity(Intent(activity, HomeActivity::class.java))
                activity.finish()
            }
        }
    }

    /**
     * Writes the same keys that onCreate and onBackPressed write, then switches the app locale
     * with an empty country, so only the language part is applied.
     */
    private fun saveLanguage(langModel: LanguageModel) {
        TinyDB.getInstance(this).getString("isThemeEnable")
        TinyDB.getInstance(this)?.putString("selectedLanguage", langModel.code)
        TinyDB.getInstance(this)?.putString("selectedLanguageName", langModel.name)

        LocaleChangeDispatcher.setLocale(Locale(langModel.code,""), this)
    }

    /**
     * True when the time stored under spsTime is not today and subscriptions are enabled remotely.
     * The default of 0 falls on the epoch, which is not today, so a user with no stored time
     * qualifies.
     */
    private fun shouldShowSubscription(): Boolean {
        val spsTime: Long = TinyDB.getInstance(this).getLong("spsTime", 0)
        return !DateUtils.isToday(spsTime) && viewModel.appRepository.adConfiguration.subsConfigMetaData.toShow
    }

    /**
     * Takes the first entry of the configuration's locale list, the primary locale.
     */
    fun getCurrentLocale(context: Context): Locale? {
        val configuration: Configuration = context.resources.configuration
        // Get the current appCompatLocale
        return configuration.locales[0]
    }

    /**
     * Super is not called, so no default back handling runs and each branch must finish this
     * screen. Back outside the main-screen flow stores "en", overriding the detected language but
     * not the stored name.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        if (!isFromMainScreen) TinyDB.getInstance(this).putString("selectedLanguage", "en")
        TinyDB.getInstance(this).putBoolean("LanguageDisplayed", true)
        if(isFromMainScreen){
            finish()
        }else{
            // Same onboarding check as save, but back never routes to the paywall.
            if(!this.isOnBoardingDisplayed() && viewModel.appRepository.adConfiguration.onBoardingConfig.toShow){
                startActivity(Intent(this, ExploreFeaturesActivity::class.java))
                finish()
            }else{
                startActivity(Intent(this, HomeActivity::class.java))
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LanguageActivityBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        AnalyticsEvents.registerTagEvent("LanguageScr_Shown");
        // Must be read before the detection below, which runs only when this is false.
        isFromMainScreen = intent.getBooleanExtra("isFromMainScreen", false)
        // Save the system language if it is supported, else English
        if (!isFromMainScreen) try {
            val systemLanguage: String? = getCurrentLocale(this@LanguageConfigActivity)?.language

            // Compares case-insensitively. Example: system language fr matches a code FR. If
            // systemLanguage is null, the comparison is against the string null, so nothing
            // matches and English is stored.
            for (languageModel: LanguageModel in LanguageSettings.helper.getLanguages()) {
                    if (!isLanguageMatched) {
                        isLanguageMatched =
                            languageModel.code.lowercase() == systemLanguage?.lowercase().toString()
                    }
            }

            // The stored name is the system locale's display name, or the English entry's name when
            // the code falls back to "en".
            if (isLanguageMatched) {
                TinyDB.getInstance(this@LanguageConfigActivity)
                    ?.putString("selectedLanguage", systemLanguage)
                TinyDB.getInstance(this@LanguageConfigActivity)
                    ?.putString("selectedLanguageName", getCurrentLocale(this)?.displayName)
            } else {
                TinyDB.getInstance(this@LanguageConfigActivity)?.putString("selectedLanguage", "en")
                TinyDB.getInstance(this@LanguageConfigActivity)
                    ?.putString("selectedLanguageName", LanguageSettings.helper.getLanguages().firstOrNull { it.code == "en" }?.name)
            }
        } catch (ignored: Exception) {
        }

        // The !! assertions require that a code is already stored (from detection or an earlier
        // save) and that the adapter reports a selected position; otherwise they throw.
        binding?.let {
            val list = LanguageSettings.helper.getLanguages()
            binding?.languageList?.layoutManager = LinearLayoutManager(this)
            // The callback captures this list instance, which selectLanguage indexes by position.
            languageAdapter = LanguageAdapter { position -> selectLanguage(this, list, position) }
            binding?.languageList?.adapter = languageAdapter
            val language: String? = TinyDB.getInstance(this)?.getString("selectedLanguage")
            languageAdapter?.updateSelection(language!!)
            binding?.languageList?.scrollToPosition(languageAdapter?.getSelectedPosition()!!)
            observeLiveData()
            binding?.saveButton?.setOnClickListener { onSaveClicked(this, it )}
            // Stays hidden until showNativeAd binds an ad.
            binding?.nativeAdLayout?.visibility = View.GONE

        }
        // Called after the adapter exists, so the animation and notifyDataSetChanged in
        // refreshAdView act on a populated list.
        setupAds()
    }


    /**
     * Clears the banner native ad reference and resets the repository's remote-loaded state
     * whenever this screen is destroyed, including after any finish call.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel.appRepository.nativeAdBanner = null
        viewModel.appRepository.setRemoteLoaded(false)
    }


    override fun onResume() {
        super.onResume()
    }
    /**
     * Populates a [NativeAdView] object with data from a given
     * [NativeAd].
     *
     * @param nativeAdObject the object containing the ad's assets
     * @param nativeAdView          the view to be populated
     */
    fun showNativeAd(nativeAdObject: NativeAd?, nativeAdView: NativeAdView?) {
        // Returns without changing visibility, so the container that refreshAdView hid stays
        // hidden.
        if (nativeAdView == null || nativeAdObject == null) {
            return
        }
        // Asset views come from the full native layout's root; the !! throws if it is absent, and
        // when called from setupAds that exception is caught there.
        val rootView = binding?.nativeAdFull?.root!!


        /**
         * Set the media view.
         */
        nativeAdView.mediaView = rootView.findViewById(R.id.media_view)

        // Set other ad assets.
        nativeAdView.headlineView = rootView.findViewById(R.id.ad_headline)
        nativeAdView.callToActionView = rootView.findViewById(R.id.ad_call_to_action)
        nativeAdView.iconView = rootView.findViewById(R.id.ad_app_icon)
        nativeAdView.bodyView = rootView.findViewById(R.id.ad_body)

        /**
         * Add a onHierarchyChangeListener to the mediaView to set it's child [ImageView] scaleType to Center Inside
         */
        val mediaView = nativeAdView.mediaView
        mediaView?.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View?, child: View?) {
                if (child is ImageView) {
                    child.scaleType = ImageView.ScaleType.CENTER_INSIDE
                    child.adjustViewBounds = true
                }
            }

            override fun onChildViewRemoved(parent: View?, child: View?) {}
        })
        (nativeAdView.headlineView as TextView).text = nativeAdObject.headline
        (nativeAdView.bodyView as TextView).text = nativeAdObject.body
        (nativeAdView.headlineView as TextView).isSelected = true

        // A missing call-to-action or icon is made INVISIBLE rather than GONE, so the layout keeps
        // its space.
        if (nativeAdObject.callToAction==null) {
            nativeAdView.callToActionView?.visibility = (View.INVISIBLE)
        } else {
            nativeAdView.callToActionView?.visibility = (View.VISIBLE)
            (nativeAdView.callToActionView as TextView?)!!.text = nativeAdObject.callToAction
        }

        if ( nativeAdObject.icon == null) {
            nativeAdView.iconView?.visibility = View.INVISIBLE
        } else {
            (nativeAdView.iconView as ImageView).setImageDrawable(
                nativeAdObject.icon?.drawable
            )
            nativeAdView.iconView?.visibility = (View.VISIBLE)
        }
        binding?.nativeAdLayout?.visibility = (View.VISIBLE)

        // Registers the ad only after every asset view is assigned, the order the Mobile Ads SDK
        // expects.
        nativeAdView.setNativeAd(nativeAdObject)
        nativeAdView.visibility = View.VISIBLE
    }
}
