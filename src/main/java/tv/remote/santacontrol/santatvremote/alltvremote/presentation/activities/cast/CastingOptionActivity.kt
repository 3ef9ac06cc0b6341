/*
 * Shows the casting menu and sends the user to audio, image or video browsing, IPTV, web cast, the
 * premium screen or the system cast settings. The click listeners are set once in onCreate. Each
 * media choice first asks for permission, then writes the chosen type to the casting repository
 * shared through the view model, and only then opens the matching browser. If a device is
 * connected, pressing back asks for confirmation and then closes down the connection, the casting
 * flag and the cast server service before the screen finishes. Ad loading in onCreate and onResume
 * is skipped once ads are marked removed, and premium users also lose the premium entry views.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.cast

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import app.analytics2.AnalyticsEvents
import app.binding.CastingOptionBinding
import casting.CastingViewModel
import app.casting.RemoteViewModel
import app.dialog2.DeviceNameDialog
import app.files.disableTemporarily
import app.files.isServiceRunning
import app.layout.setDefaultDialogSize
import app.layout.setDialogSize
import permissions.PermissionRequester
import app.remote.MediaType2
import activityutil.runIfActive
import ads.showNativeAd
import ads.PremiumChecker
import com.google.android.gms.ads.nativead.NativeAd
import org.koin.android.viewmodel.ext.android.viewModel
import tv.remote.santacontrol.santatvremote.alltvremote.R
import tv.remote.santacontrol.santatvremote.alltvremote.core.webcast.WebCastActivity
import tv.remote.santacontrol.santatvremote.alltvremote.data.services.CastServerService
import tv.remote.santacontrol.santatvremote.alltvremote.domain.businesslogic.remoteConfig.AdConfiguration
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.createPulseAnimation
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.loadNativeAd
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.cast.gallery.AudiosBrowseActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.cast.gallery.ImageBrowseActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.cast.gallery.VideoBrowseActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.iptv.IPTVDashboardActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.paywall.PremiumActivity

class CastingOptionActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate. Every helper that reads it returns early or uses a safe call when it
     * is null.
     */
    private var binding: CastingOptionBinding? = null
    /**
     * Both view models are obtained through Koin. Several handlers use the repositories they
     * expose as shared state.
     */
    private val castingViewModel by viewModel<CastingViewModel>()
    private val remoteViewModel by viewModel<RemoteViewModel>()

    private fun onAudiosClick(activity: CastingOptionActivity, view: View) {
        AnalyticsEvents.registerTagEvent("CastingOptionScr_Audios_Clicked")
        PermissionRequester.requestMediaPermission(activity, MediaType2.AUDIO) { granted: Boolean ->
            onAudioPermissionResult(
                activity,
                granted
            )
        }
    }

    /**
     * If permission is denied, nothing happens and no message is shown. If it is granted, the
     * audio type is stored on the repository before AudiosBrowseActivity starts.
     */
    private fun onAudioPermissionResult(activity: CastingOptionActivity, z: Boolean) {
        if (z) {
            activity.castingViewModel.castingRepository.mediaType = MediaType2.AUDIO
            activity.startActivity(Intent(activity, AudiosBrowseActivity::class.java))
        }
    }

    private fun onIptvClick(activity: CastingOptionActivity, view: View) {
        // The tapped view goes through disableTemporarily before navigating, as in onPremiumClick.
        // The media, mirror and web cast handlers do not do this.
        view.disableTemporarily()
        AnalyticsEvents.registerTagEvent("CastingOptionScr_IPTV_Clicked")
        activity.startActivity(Intent(activity, IPTVDashboardActivity::class.java))
    }

    private fun onBackClick(activity: CastingOptionActivity, view: View) {
        activity.onBackPressed()
    }

    private fun onPremiumClick(activity: CastingOptionActivity, view: View) {
        view.disableTemporarily()
        AnalyticsEvents.registerTagEvent("CastingOptionScr_Premium_Clicked")
        val intent = Intent(activity, PremiumActivity::class.java)
        // Passes a boolean extra under the key isFromMainScreen for PremiumActivity to read.
        intent.putExtra("isFromMainScreen", true)
        activity.startActivity(intent)
    }

    private fun loadNativeAd() {
        // With no binding there is nowhere to put the ad, so nothing is requested.
        val b = binding ?: return
        val config = remoteViewModel.appRepository.adConfiguration
        // A native ad is requested only when the remote castHomeNative flag allows it. The
        // callback's ad is cast to a nullable NativeAd, so a null ad is still handed to the panel
        // view.
        if (config.castHomeNative.toShow) {
            this.showNativeAd(config.castHomeNative, "CastingOptionSrc") { ad ->
                bindNativeAd(this, b, ad as NativeAd?)
            }
        }
    }

    private fun bindNativeAd(activity: CastingOptionActivity, b: CastingOptionBinding, ad: NativeAd?) {
        activity.loadNativeAd(ad, b.panelSwitch.nativeAdView)
    }

    /**
     * A false answer from the dialog leaves the screen open with the connection untouched.
     */
    private fun onExitConfirmed(activity: CastingOptionActivity, z: Boolean) {
        if (z) {
            activity.castingViewModel.disconnectAll()
            // Also disconnect the device via ConnectableDevice
            val connectedDevice = activity.castingViewModel.castingRepository.device
            connectedDevice?.disconnect()

            activity.remoteViewModel.appRepository.setCastingActive(false)
            activity.castingViewModel.castingRepository.device = null

            // The stop request is sent only when the service is currently running.
            if (activity.isServiceRunning(CastServerService::class.java)) {
                activity.stopService(Intent(activity, CastServerService::class.java))
            }
            activity.finish()
        }
    }

    /**
     * Receives the result of loadAdConfiguration in onCreate and ignores both the flag and the
     * configuration.
     */
    private fun ignoreConfigurationOnCreate(z: Boolean, configuration: AdConfiguration) {
        // Ad configuration callback - no-op
    }

    private fun ignoreConfigurationOnResume(z: Boolean, configuration: AdConfiguration) {
        // Ad configuration callback - no-op
    }

    private fun openCastSettings() {
        try {
            // The background is made transparent before the system screen opens. If no activity
            // handles ACTION_CAST_SETTINGS, the exception is caught and a not-supported toast is
            // shown.
            binding?.root?.setBackgroundResource(R.drawable.back_ground_transperent)
            startActivity(Intent(Settings.ACTION_CAST_SETTINGS))
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(this, getString(R.string.screen_mirroring_not_supported), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Sizes the three dividers and the icon, then starts a 1400 ms pulse on each divider in turn:
     * the first at once, the second after 100 ms and the third after 300 ms.
     */
    private fun animateEntrance() {
        val b = binding ?: return
        setDialogSize(b.dividerOne)
        setDialogSize(b.dividerTwo)
        setDialogSize(b.dividerThree)
        b.imageRowIcon.isVisible = true
        setDefaultDialogSize(b.imageRowIcon)
        b.dividerOne.startAnimation(createPulseAnimation(1400L))
        b.dividerOne.isVisible = true
        // Both delays count from this same moment, so the third row starts 200 ms after the
        // second. Each delayed step is routed through runIfActive.
        android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({
            scheduleSecondRow(this, b)
        }, 100)
        android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({
            scheduleThirdRow(this, b)
        }, 300)
    }

    private fun scheduleSecondRow(activity: CastingOptionActivity, b: CastingOptionBinding) {
        // The it passed to animateSecondRow is the activity handed back by runIfActive, and that
        // method does not use it.
        activity.runIfActive { animateSecondRow(b, it) }
    }

    private fun animateSecondRow(b: CastingOptionBinding, it: android.app.Activity) {
        b.dividerTwo.startAnimation(createPulseAnimation(1400L))
        b.dividerTwo.isVisible = true
    }

    private fun scheduleThirdRow(activity: CastingOptionActivity, b: CastingOptionBinding) {
        activity.runIfActive { animateThirdRow(b, it) }
    }

    private fun animateThirdRow(b: CastingOptionBinding, it: android.app.Activity) {
        b.dividerThree.startAnimation(createPulseAnimation(1400L))
        b.dividerThree.isVisible = true
    }

    /**
     * The view names do not match their actions. imageBadge is back, layoutRow opens premium,
     * frameBottom opens mirroring, and cardFirst to cardFifth open IPTV, audio, photos, videos and
     * web cast.
     */
    private fun setupClickListeners() {
        val b = binding ?: return
        b.cardFirst.setOnClickListener { view: View -> onIptvClick(this, view) }
        b.imageBadge.setOnClickListener { view: View -> onBackClick(this, view) }
        b.layoutRow.setOnClickListener { view: View -> onPremiumClick(this, view) }
        b.frameBottom.setOnClickListener { view: View -> onMirrorClick(this, view) }
        b.cardFifth.setOnClickListener { view: View -> onWebCastClick(this, view) }
        b.cardThird.setOnClickListener { view: View -> onPhotosClick(this, view) }
        b.cardFourth.setOnClickListener { view: View -> onVideosClick(this, view) }
        b.cardSecond.setOnClickListener { view: View -> onAudiosClick(this, view) }
    }

    private fun onMirrorClick(activity: CastingOptionActivity, view: View) {
        AnalyticsEvents.registerTagEvent("CastingOptionScr_Mirror_Clicked")
        activity.openCastSettings()
    }

    private fun onWebCastClick(activity: CastingOptionActivity, view: View) {
        AnalyticsEvents.registerTagEvent("CastingOptionScr_WebCast_Clicked")
        activity.startActivity(Intent(activity, WebCastActivity::class.java))
    }

    private fun onPhotosClick(activity: CastingOptionActivity, view: View) {
        AnalyticsEvents.registerTagEvent("CastingOptionScr_Photos_Clicked")
        PermissionRequester.requestMediaPermission(activity, MediaType2.IMAGE) { granted: Boolean ->
            onImagePermissionResult(
                activity,
                granted
            )
        }
    }

    private fun onImagePermissionResult(activity: CastingOptionActivity, z: Boolean) {
        if (z) {
            activity.castingViewModel.castingRepository.mediaType = MediaType2.IMAGE
            activity.startActivity(Intent(activity, ImageBrowseActivity::class.java))
        }
    }

    private fun onVideosClick(activity: CastingOptionActivity, view: View) {
        AnalyticsEvents.registerTagEvent("CastingOptionScr_Videos_Clicked")
        PermissionRequester.requestMediaPermission(activity, MediaType2.VIDEO) { granted: Boolean ->
            onVideoPermissionResult(
                activity,
                granted
            )
        }
    }

    private fun onVideoPermissionResult(activity: CastingOptionActivity, z: Boolean) {
        if (z) {
            activity.castingViewModel.castingRepository.mediaType = MediaType2.VIDEO
            activity.startActivity(Intent(activity, VideoBrowseActivity::class.java))
        }
    }

    /**
     * When a device is connected, leaving goes through a dialog showing the device name, and
     * onExitConfirmed runs with the user's answer. Otherwise the default back behaviour applies.
     */
    override fun onBackPressed() {
        if (castingViewModel.isDeviceConnected()) {
            val dialog = DeviceNameDialog(this)
            dialog.show(castingViewModel.getDeviceName()) { z: Boolean ->
                onExitConfirmed(this, z)
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same binding instance is assigned inside also and again by the outer assignment. Its
        // root becomes the content view before the listeners and animations, which need the
        // binding, are set up.
        binding = CastingOptionBinding.inflate(layoutInflater).also { b ->
            binding = b
            setContentView(b.root)
        }
        AnalyticsEvents.registerTagEvent("CastingOptionScr_Shown")
        setupClickListeners()
        animateEntrance()
        // The ad configuration is loaded only while ads are not removed. loadNativeAd below is
        // called either way and is gated only by its own toShow flag.
        if (!remoteViewModel.appRepository.isAdsRemoved()) {
            remoteViewModel.appRepository.loadAdConfiguration(this) { z, configuration ->
                ignoreConfigurationOnCreate(
                    z,
                    configuration
                )
            }
        }
        // This runs directly after the configuration load has been requested, not from its
        // callback, so it reads whatever adConfiguration the repository holds at that moment.
        loadNativeAd()
    }

    override fun onResume() {
        super.onResume()
        if (!remoteViewModel.appRepository.isAdsRemoved()) {
            // An ad is requested on every resume, including the first one after onCreate, until
            // ads are marked removed.
            remoteViewModel.showAd(this) { z, configuration ->
                ignoreConfigurationOnResume(
                    z,
                    configuration
                )
            }
        }
        // For premium users this hides frameTop and layoutRow, which is the premium entry. It also
        // marks ads removed, so later onCreate and onResume calls skip their ad steps.
        if (PremiumChecker.isPremium(this)) {
            binding?.frameTop?.setVisibility(View.GONE)
            remoteViewModel.appRepository.markAdsRemoved()
            binding?.layoutRow?.setVisibility(View.GONE)
        }
    }
}
