/*
 * Shows the album already chosen in castingRepository as a grid and routes taps. openMedia sends
 * the URI and index to the cast controller when a device is connected, or else to the device
 * search, flagged to go on to the controller. Each onResume marks the media type as video, starts
 * the connection with this screen as the DeviceListener and sets the cast icon; the listener
 * callbacks keep that icon in step. A deviceLost observer opens the device search while the
 * isSamsungConnecting flag is set and the screen is resumed.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.cast.gallery

import activityutil.runIfActive
import app.gallery.VideoAdapter
import ads.showLoadingDialog
import ads.showNativeAd
import ads.PremiumChecker
import app.analytics2.AnalyticsEvents
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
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
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.cast.CastControlActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.loadNativeAd
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.fragments.SearchDeviceCastActivity
import app.remote.ui2.isActivityAlive
import casting.CastingViewModel
import app.casting.RemoteViewModel
import viewutil.hide
import viewutil.show

/**
 * The videos of one album, two per row. A tapped video is cast at once when a device is
 * connected; otherwise the device search opens and goes on to the controller.
 */
class VideoAlbumBrowseActivity : AppCompatActivity(), DeviceListener {

    /**
     * Supplies appRepository, which holds the ad configuration and the isSamsungConnecting flag.
     */
    private val galleryViewModel by viewModel<RemoteViewModel>()
    /**
     * Supplies castingRepository, which holds the shared album and media type, and the device
     * connection.
     */
    private val deviceViewModel by viewModel<CastingViewModel>()
    private var binding: ActivityAudioAlbumBinding? = null
    /**
     * True only between onResume and onPause, so navigation from the ads observer starts only
     * while this screen is in the foreground.
     */
    private var isResumed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAudioAlbumBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        AnalyticsEvents.registerTagEvent("VideoAlbumBrowseScr_Shown")

        loadAlbumAd()

        // The title stays empty if no album was set.
        binding?.titleText?.text = deviceViewModel.castingRepository.album?.name

        KeyboardUtils.hideKeyboard(this)
        binding?.backButton?.setOnClickListener { onBackPressed() }
        binding?.castButton?.setOnClickListener { onCastClick() }
        // The callback dismisses what it is given only if that is a Dialog.
        binding?.moreButton?.setOnClickListener { showLoadingDialog { (it as? Dialog)?.dismiss() } }

        binding?.recyclerView?.layoutManager = GridLayoutManager(this, 2)
        val videoAdapter = VideoAdapter(object : AlbumItemListener {
            override fun onItemSelected(uri: String, position: Int) {
                openMedia(position, uri)
            }
        })
        binding?.recyclerView?.adapter = videoAdapter

        // The album is chosen on the browse screen before this one opens.
        val videos = deviceViewModel.castingRepository.album?.items ?: ArrayList()
        // With no album, the grid is empty.
        videoAdapter.setVideos(videos, spanCount = 2)

        // The observed value is passed on only for logging; whether to navigate depends on
        // isResumed and the connecting flag.
        deviceViewModel.castingRepository.deviceLost.observe(this) { isShowAdsState ->
            onOnlineChanged(isShowAdsState)
        }
    }

    /**
     * The ad area is used only when the config allows it. The loading placeholder shows only for
     * non-premium users while the activity is alive. Once the ad callback runs, it hides the
     * placeholder and hides the frame if no ad came.
     */
    private fun loadAlbumAd() {
        val binding = binding ?: return
        val repository = galleryViewModel.appRepository
        if (repository.adConfiguration.albumPreviewNative.toShow) {
            if (!PremiumChecker.isPremium(this) && isActivityAlive()) {
                binding.adLayout.root.visibility = View.VISIBLE
                binding.frameLayout.show()
            }

            this.showNativeAd(repository.adConfiguration.albumPreviewNative, "VideoAlbumSrc") { ad ->
                runIfActive {
                    if (ad == null) {
                        binding.frameLayout.hide()
                    }
                    loadNativeAd(ad as NativeAd?, binding.nativeAdLayout.nativeAdView)
                    binding.adLayout.root.visibility = View.GONE
                }
            }
        }
    }

    /**
     * When connected, confirming the device dialog sets the "on" drawable, which this screen uses
     * for "not connected", then disconnects every device and opens the search.
     */
    private fun onCastClick() {
        if (deviceViewModel.isDeviceConnected()) {
            DeviceNameDialog(this).show(deviceViewModel.getDeviceName()) { isContinue ->
                if (isContinue) {
                    binding?.castButton?.setImageResource(R.drawable.ic_mcp_on)
                    deviceViewModel.disconnectAll()
                    startActivity(Intent(this, SearchDeviceCastActivity::class.java))
                }
            }
        } else {
            startActivity(Intent(this, SearchDeviceCastActivity::class.java))
        }
    }

    override fun onDeviceConnected(device: ConnectableDevice?) {
        binding?.castButton?.setImageResource(R.drawable.ic_mcp_off)
    }

    override fun onPairingRequired(pairingType: DeviceService.PairingType, onEnterSecret: (Boolean, String) -> Unit) {}

    override fun onConnectStarted() {}

    override fun onDeviceDisconnected(device: ConnectableDevice?) {
        binding?.castButton?.setImageResource(R.drawable.ic_mcp_on)
    }

    override fun onConnectionFailed() {}

    private fun onOnlineChanged(isOnline: Boolean?) {
        try {
            AppLogger.d("ChooseDevice isOnline: $isOnline")
            // Both must hold: a paused screen, or no connection in progress, opens nothing. Any
            // exception here is swallowed.
            if (isResumed && galleryViewModel.appRepository.isSamsungConnecting) {
                startActivity(Intent(this, SearchDeviceCastActivity::class.java))
            }
        } catch (e: Exception) {
        }
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        // Video items play through the cast controller, which reads the media type.
        deviceViewModel.castingRepository.mediaType = MediaType2.VIDEO
        // Runs on every resume and registers this screen for the connection callbacks below.
        deviceViewModel.startConnection(this, this)
        // The icon shows the connection as it is now, since it may have changed while the screen
        // was away.
        if (deviceViewModel.isDeviceConnected()) {
            binding?.castButton?.setImageResource(R.drawable.ic_mcp_off)
        } else {
            binding?.castButton?.setImageResource(R.drawable.ic_mcp_on)
        }
    }

    /**
     * The controller, or the device search that goes on to it, gets the video's URI and index.
     */
    fun openMedia(selectedPositionInAlbum: Int, currentUriMedia: String) {
        // The target is chosen when the tap happens, from the current connection.
        val target = if (deviceViewModel.isDeviceConnected()) {
            CastControlActivity::class.java
        } else {
            SearchDeviceCastActivity::class.java
        }
        val intent = Intent(this, target)
        intent.putExtra("currentUriMedia", currentUriMedia)
        intent.putExtra("currentIndexMedia", selectedPositionInAlbum)
        // Only the search gets navigateToController, so after connecting it goes on to the
        // controller with the same extras.
        if (target == SearchDeviceCastActivity::class.java) {
            intent.putExtra("navigateToController", true)
        }
        startActivity(intent)
    }
}
