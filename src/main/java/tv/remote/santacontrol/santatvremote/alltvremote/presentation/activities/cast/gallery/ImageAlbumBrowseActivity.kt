/*
 * Shows the images of the album held in the casting repository as a three-column grid and sends
 * taps either to a slideshow player or to a device search screen, depending on whether a cast
 * device is connected. The album must be set in the repository before this screen starts, because
 * onCreate reads its name and items directly. A native ad is requested at creation and bound once
 * it arrives. While resumed, the screen tags the repository's media type as IMAGE, starts a
 * connection with itself as the DeviceListener, and keeps the cast button icon in step with the
 * connection state. A repository deviceLost LiveData is observed from onCreate to onDestroy and
 * can redirect to device search.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.cast.gallery

import activityutil.runIfActive
import app.gallery.ImageAdapter
import ads.showLoadingDialog
import ads.showNativeAd
import ads.PremiumChecker
import app.analytics2.AnalyticsEvents
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.service.DeviceService
import com.google.android.gms.ads.nativead.NativeAd
import app.binding.ActivityAudioAlbumBinding
import app.dialog2.DeviceNameDialog
import app.input.KeyboardUtils
import listeners.AlbumItemListener
import listeners.DeviceListener
import logging.AppLogger
import app.remote.MediaType2
import org.koin.android.viewmodel.ext.android.viewModel
import tv.remote.santacontrol.santatvremote.alltvremote.R
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.loadNativeAd
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.fragments.SearchDeviceCastActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.fragments.gallery.SlideshowPlayerFragment
import app.remote.ui2.isActivityAlive
import casting.CastingViewModel
import app.casting.RemoteViewModel
import viewutil.hide
import viewutil.show

class ImageAlbumBrowseActivity : AppCompatActivity(), DeviceListener {

    private val galleryViewModel by viewModel<RemoteViewModel>()
    private val deviceViewModel by viewModel<CastingViewModel>()
    private var binding: ActivityAudioAlbumBinding? = null
    /**
     * Set true in onResume and false in onPause, so onOnlineChanged only navigates while this
     * screen is in the foreground.
     */
    private var isResumed = false

    /**
     * The observer is kept in a field so that onDestroy can remove this same instance, since
     * observeForever is not tied to the lifecycle.
     */
    private val deviceLostObserver = Observer<Boolean?> { isShowAdsState ->
        this.onOnlineChanged(isShowAdsState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAudioAlbumBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        AnalyticsEvents.registerTagEvent("ImageAlbumBrowseScr_Shown")

        loadAlbumAd()

        binding?.titleText?.text = deviceViewModel.castingRepository.album?.name

        KeyboardUtils.hideKeyboard(this)
        binding?.backButton?.setOnClickListener { onBackClick() }
        binding?.castButton?.setOnClickListener { onCastClick() }
        binding?.moreButton?.setOnClickListener { onSettingsClick() }

        // With three columns, adapter position 4 falls on the second row, second column; that
        // position is what openMedia receives.
        binding?.recyclerView?.layoutManager = GridLayoutManager(this, 3)
        val imageAdapter = ImageAdapter(object : AlbumItemListener {
            override fun onItemSelected(uri: String, position: Int) {
                openMedia(position, uri)
            }
        })
        binding?.recyclerView?.adapter = imageAdapter

        // Throws if the repository has no album or the album has no items, so callers must set the
        // album first.
        val listImages = deviceViewModel.castingRepository.album?.items!!
        imageAdapter.setData(this, listImages)

        // Registered with observeForever, so it stays active outside the resumed state until
        // onDestroy removes it; onOnlineChanged applies the isResumed check itself.
        deviceViewModel.castingRepository.deviceLost.observeForever(deviceLostObserver)
    }

    private fun loadAlbumAd() {
        val binding = binding ?: return
        val repository = galleryViewModel.appRepository
        // The ad placeholder is shown only for non-premium users while the activity is alive, but
        // the ad request itself depends only on the toShow config flag.
        if (repository.adConfiguration.albumPreviewNative.toShow) {
            if (!PremiumChecker.isPremium(this) && isActivityAlive()) {
                binding.adLayout.root.visibility = View.VISIBLE
                binding.frameLayout.show()
            }

            this.showNativeAd(repository.adConfiguration.albumPreviewNative, "ImageAlbumSrc") { ad ->
                loadAdInActivity(this, binding, ad as NativeAd?)
            }
        }
    }

    private fun loadAdInActivity(activity: ImageAlbumBrowseActivity, activityBinding: ActivityAudioAlbumBinding, nativeAd: NativeAd?) {
        // Binding is routed through runIfActive, so an ad that arrives after the screen has gone
        // is not bound.
        activity.runIfActive { hostActivity ->
            bindNativeAd(nativeAd, activityBinding, activity, hostActivity)
        }
    }

    private fun bindNativeAd(nativeAd: NativeAd?, binding: ActivityAudioAlbumBinding, activity: ImageAlbumBrowseActivity, hostActivity: Activity) {
        // A null ad hides the ad frame, yet it is still passed on to loadNativeAd, and the loading
        // layout is hidden in both cases.
        if (nativeAd == null) {
            binding.frameLayout.hide()
        }
        val nativeAdView = binding.nativeAdLayout.nativeAdView
        activity.loadNativeAd(nativeAd, nativeAdView)
        binding.adLayout.root.visibility = View.GONE
    }

    private fun onBackClick() {
        onBackPressed()
    }

    private fun onCastClick() {
        if (deviceViewModel.isDeviceConnected()) {
            val dialog = DeviceNameDialog(this)
            val deviceName = deviceViewModel.getDeviceName()
            // The dialog callback receives true when the user chooses to continue; only then are
            // all devices disconnected and device search opened.
            dialog.show(deviceName) { res ->
                onDeviceConnectResult(res)
            }
        } else {
            startActivity(Intent(this, SearchDeviceCastActivity::class.java))
        }
    }

    private fun onDeviceConnectResult(isContinue: Boolean) {
        if (isContinue) {
            binding?.castButton?.setImageResource(R.drawable.ic_mcp_on)
            deviceViewModel.disconnectAll()
            startActivity(Intent(this, SearchDeviceCastActivity::class.java))
        }
    }

    private fun onSettingsClick() {
        // The callback dismisses the dialog it receives when that dialog is a Dialog; other values
        // are ignored.
        showLoadingDialog { (it as? Dialog)?.dismiss() }
    }

    override fun onDeviceConnected(device: ConnectableDevice?) {
        binding?.castButton?.setImageResource(R.drawable.ic_mcp_on)
        startActivity(Intent(this, SearchDeviceCastActivity::class.java))
    }

    /**
     * Pairing, connect-start and failure events are not acted on here; only connect and disconnect
     * update the cast button.
     */
    override fun onPairingRequired(pairingType: DeviceService.PairingType, onEnterSecret: (Boolean, String) -> Unit) {}

    override fun onConnectStarted() {}

    override fun onDeviceDisconnected(device: ConnectableDevice?) {
        binding?.castButton?.setImageResource(R.drawable.ic_mcp_off)
    }

    override fun onConnectionFailed() {}

    private fun onOnlineChanged(isOnline: Boolean?) {
        try {
            AppLogger.d("ChooseDevice isOnline: $isOnline")
            // Navigates only when both isResumed and the repository's connecting flag are true;
            // otherwise it only logs. Any exception thrown here is caught, so the observer never
            // throws.
            if (isResumed && galleryViewModel.appRepository.isSamsungConnecting) {
                startActivity(Intent(this, SearchDeviceCastActivity::class.java))
            } else {
                AppLogger.d("ChooseDevice isResume failed")
            }
        } catch (e: Exception) {
        }
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
    }

    override fun onDestroy() {
        deviceViewModel.castingRepository.deviceLost.removeObserver(deviceLostObserver)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        val repository = deviceViewModel.castingRepository
        // Set on every resume, so the repository's media type is IMAGE again after a different
        // screen has changed it.
        repository.mediaType = MediaType2.IMAGE

        // This activity is passed as the DeviceListener, so the connection callbacks above update
        // this screen's cast button.
        deviceViewModel.startConnection(this, this)
        if (deviceViewModel.isDeviceConnected()) {
            binding?.castButton?.setImageResource(R.drawable.ic_mcp_on)
        } else {
            binding?.castButton?.setImageResource(R.drawable.ic_mcp_off)
        }
    }

    /**
     * Both targets get the same URI and index extras. The search screen also gets
     * navigateToController = true, so a tap on the third cell without a device sends index 2 there
     * instead of to the slideshow.
     */
    fun openMedia(selectedPositionInAlbum: Int, currentUriMedia: String) {
        if (deviceViewModel.isDeviceConnected()) {
            val intent = Intent(this, SlideshowPlayerFragment::class.java)
            intent.putExtra("currentUriMedia", currentUriMedia)
            intent.putExtra("currentIndexMedia", selectedPositionInAlbum)
            startActivity(intent)
        } else {
            val intent = Intent(this, SearchDeviceCastActivity::class.java)
            intent.putExtra("currentUriMedia", currentUriMedia)
            intent.putExtra("currentIndexMedia", selectedPositionInAlbum)
            intent.putExtra("navigateToController", true)
            startActivity(intent)
        }
    }
}
