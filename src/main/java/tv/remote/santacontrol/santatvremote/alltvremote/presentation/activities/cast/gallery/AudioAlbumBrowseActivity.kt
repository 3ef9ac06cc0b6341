/*
 * Shows the tracks of the album held in the casting repository as a three-column grid and lets the
 * user pick one to cast, while keeping the cast button icon in line with the device connection.
 * onCreate inflates the binding, requests the native ad, fills the grid through reloadAlbum, and
 * wires the back, cast and more buttons plus an observer on the repository's deviceLost signal.
 * Picking a tile sets the media type to audio and goes through navigateToPlayer, which opens the
 * cast controller when a device is connected and the device search screen otherwise. onResume and
 * onPause toggle isResumed, which gates the deviceLost redirect, and onResume also restarts the
 * connection with this activity as the DeviceListener.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.cast.gallery

import activityutil.runIfActive
import ads.showLoadingDialog
import ads.showNativeAd
import ads.PremiumChecker.isPremium
import app.analytics2.AnalyticsEvents.registerTagEvent
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import casting.CastingViewModel
import app.casting.RemoteViewModel
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.service.DeviceService
import com.google.android.gms.ads.nativead.NativeAd
import app.binding.ActivityAudioAlbumBinding
import app.dialog2.DeviceNameDialog
import app.gallery.PhotoAdapter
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
import app.remote.ui2.DebugLog
import app.remote.ui2.isActivityAlive
import viewutil.hide
import viewutil.show

class AudioAlbumBrowseActivity : AppCompatActivity(), DeviceListener {
    lateinit var gridLayoutManager: LinearLayoutManager
    /**
     * Null until onCreate inflates it; every access goes through a safe call, so any use before
     * then does nothing.
     */
    private var binding: ActivityAudioAlbumBinding? = null

    val settingsViewModel: RemoteViewModel by viewModel()
    val castViewModel: CastingViewModel by viewModel()
    /**
     * Both lists are emptied at the start of reloadAlbum.
     */
    private var mediaItems = ArrayList<Any>()
    private val pendingItems = ArrayList<Any>()

    /**
     * True only between onResume and onPause; a deviceLost signal that arrives while this is false
     * is logged instead of opening the search screen.
     */
    private var isResumed: Boolean = false
    private var startIndex=1


    /**
     * Does nothing when the album-preview placement is switched off in the ad configuration. The
     * placeholder and frame are shown only for non-premium users with a live activity, but
     * showNativeAd is called whenever the placement is on, and its callback hands the result to
     * handleNativeAd. Returns null when binding is null.
     */
    private fun loadPreviewNativeAd() = binding?.run {
        val repository = settingsViewModel.appRepository
        if (repository.adConfiguration.albumPreviewNative.toShow) {
            if (!isPremium(this@AudioAlbumBrowseActivity)
                && this@AudioAlbumBrowseActivity.isActivityAlive()
            ) {
                adLayout.root.visibility = View.VISIBLE
                frameLayout.show()
            }
            this@AudioAlbumBrowseActivity.showNativeAd(
                repository.adConfiguration.albumPreviewNative,
                "ImageAlbumSrc"
            ) { ad ->
                handleNativeAd(this, ad as NativeAd?)
            }
        }
    }
    /**
     * Once the callback runs, the placeholder layout is always hidden. A null ad also hides the
     * frame, but loadNativeAd is still called with it.
     */
    private fun handleNativeAd(viewBinding: ActivityAudioAlbumBinding, ad: NativeAd?) = viewBinding.run {
        runIfActive {
            if (ad == null) {
                frameLayout.hide()
            }
            this@AudioAlbumBrowseActivity.loadNativeAd(ad, nativeAdLayout.nativeAdView)
            adLayout.root.visibility = View.GONE
        }
    }
    private fun configureRecyclerView() {
        gridLayoutManager = GridLayoutManager(this, 3)

        // With no item animator, the grid is redrawn without change animations.
        binding?.recyclerView?.itemAnimator = null

    }
    private fun loadAlbumList() {
        // A new GridLayoutManager with three columns is attached on every load.
        binding?.recyclerView?.layoutManager = GridLayoutManager(this, 3)
        val mImageAdapter = PhotoAdapter(object : AlbumItemListener {
            override fun onItemSelected(uri: String, index: Int) {
                // The media type is set to AUDIO before navigating, so the screen that opens next
                // sees it.
                castViewModel.castingRepository.mediaType = MediaType2.AUDIO
                navigateToPlayer(index, uri)
            }
        })
        binding?.recyclerView?.adapter = mImageAdapter
        // If the repository has no album, or the album has no items, the adapter stays attached
        // with no data. The adapter receives startIndex, which is 1, as its spanCount.
        val recyclerViewDataModel = castViewModel.castingRepository.album
        if (recyclerViewDataModel != null) {
            recyclerViewDataModel.items?.let { items ->
                mImageAdapter.setData(
                    this,
                    items,
                    spanCount = startIndex
                )
            }
        }
    }
    /**
     * Clears both lists, then sets up and refills the grid; it is called once from onCreate.
     */
    fun reloadAlbum() {
        mediaItems.clear()
        pendingItems.clear()
        configureRecyclerView()
        loadAlbumList()
    }
    override fun onBackPressed() {
        super.onBackPressed()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAudioAlbumBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        registerTagEvent("AudioAlbumBrowseScr_Shown")
        loadPreviewNativeAd()
        reloadAlbum()
        // With no album in the repository, the title text is set to null.
        binding?.titleText?.text=castViewModel.castingRepository.album?.name
        KeyboardUtils.hideKeyboard(this)
        binding?.backButton?.setOnClickListener {
            onBackPressed()
        }
        // When a device is connected, the name dialog asks whether to disconnect. On confirmation,
        // the icon goes back to the idle image, all devices are disconnected and the search screen
        // opens. A false result leaves the connection as it is. Without a device, the search
        // screen opens directly.
        binding?.castButton?.setOnClickListener {
            if (castViewModel.isDeviceConnected()){
                DeviceNameDialog(this).show(castViewModel.getDeviceName()) {
                    if (it) {
                        binding?.castButton?.setImageResource(R.drawable.bx_cast_status_bar)
                        castViewModel.disconnectAll()
                        startActivity(
                            Intent(
                                this@AudioAlbumBrowseActivity,
                                SearchDeviceCastActivity::class.java
                            )
                        )
                    }
                }
            }else{
                startActivity(Intent(this@AudioAlbumBrowseActivity,SearchDeviceCastActivity::class.java))
            }

        }
        binding?.moreButton?.setOnClickListener {
            // The more button only shows the loading dialog, and its callback dismisses the dialog
            // when it receives a Dialog.
            showLoadingDialog { (it as? Dialog)?.dismiss() }
        }

        // The emitted value is only logged. The redirect depends on isResumed and on the
        // repository's connecting flag, and any exception raised while handling the signal is
        // dropped.
        castViewModel.castingRepository.deviceLost.observe(this) { isOnline ->
            try {
                AppLogger.d("ChooseDevice isOnline: " + isOnline)
                if (isResumed && settingsViewModel.appRepository.isSamsungConnecting) {
                    startActivity(
                        Intent(
                            this@AudioAlbumBrowseActivity,
                            SearchDeviceCastActivity::class.java
                        )
                    )
                } else {
                    AppLogger.d("ChooseDevice isResume failed")
                }
            } catch (ex: Exception) {
                // Errors while reacting to the connection change are ignored
            }
        }

    }
    /**
     * The connect and disconnect callbacks come from the listener registered in onResume. They
     * switch the icon between the connected and idle drawables.
     */
    override fun onDeviceConnected(connectableDevice: ConnectableDevice?) {
        binding?.castButton?.setImageResource(R.drawable.bx_cast_status_bar_connected)
    }
    override fun onDeviceDisconnected(connectableDevice: ConnectableDevice?) {
        binding?.castButton?.setImageResource(R.drawable.bx_cast_status_bar)

    }
    /**
     * A connect start, a failure or a pairing request leaves the screen unchanged, and the pairing
     * callback onEnterSecret is never invoked here.
     */
    override fun onConnectStarted() {

    }
    override fun onConnectionFailed() {}
    override fun onPairingRequired(
        pairingType: DeviceService.PairingType,
        onEnterSecret: (Boolean, String) -> Unit
    ) {

    }
    override fun onPause() {
        super.onPause()
        isResumed = false
    }
    override fun onResume() {
        super.onResume()
        isResumed = true
        // The media type is reset to AUDIO on every resume, not only when a tile is picked.
        castViewModel.castingRepository.mediaType = MediaType2.AUDIO
        // This activity is passed as both the context and the DeviceListener.
        castViewModel.startConnection(this,this)
        // The icon is set again on each resume, so a connection change made on another screen
        // shows up here.
        if(castViewModel.isDeviceConnected()){
            binding?.castButton?.setImageResource(R.drawable.bx_cast_status_bar_connected)
        }else{
            binding?.castButton?.setImageResource(R.drawable.bx_cast_status_bar)
        }

    }
    /**
     * Navigates to the cast controller with the selected media index and URI,
     * or to the device search screen when no device is connected.
     * @param selectedPositionInAlbum Index of the selected media item in the album.
     * @param currentUriMedia URI of the selected media item.
     */
    fun navigateToPlayer(selectedPositionInAlbum: Int, currentUriMedia: String) {
        // With a device connected, the controller gets the picked position and URI as
        // currentIndexMedia and currentUriMedia, for example 2 and that tile's URI. Otherwise the
        // search screen gets the same two extras plus navigateToController set to true.
        if (castViewModel.isDeviceConnected()) {
            DebugLog.log("playVideoNow startActivity CastControlActivity")
            startActivity(Intent(this, CastControlActivity::class.java).apply {
                putExtra("currentIndexMedia", selectedPositionInAlbum)
                putExtra("currentUriMedia", currentUriMedia)
            })
        }
        else if(castViewModel.isDeviceConnected()){
            DeviceNameDialog(this).show(castViewModel.getDeviceName()) {
                if (it) {
                    binding?.castButton?.setImageResource(R.drawable.bx_cast_status_bar)
                    castViewModel.disconnectAll()
                }
            }
        }
        else {
            DebugLog.log(" SearchDeviceCastActivityCheck showNextScreen")
            startActivity(Intent(this, SearchDeviceCastActivity::class.java).apply {
                putExtra("navigateToController", true)
                putExtra("currentIndexMedia", selectedPositionInAlbum)
                putExtra("currentUriMedia", currentUriMedia)
            })
        }
    }

}
