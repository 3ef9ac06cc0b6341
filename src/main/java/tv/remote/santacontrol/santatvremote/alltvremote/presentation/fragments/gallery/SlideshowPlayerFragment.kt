/*
 * Shows an album's photos in a swipeable pager with a thumbnail strip and casts whichever slide is
 * selected to a connected device, with controls for next and previous, auto-slide, stopping the
 * cast and picking a device. onCreate works out the starting index from the "currentUriMedia"
 * extra, then builds the pager, which leads to the first cast. Every page selection goes through
 * showSlideAt, which syncs the thumbnail strip, pauses the pager's own advancing and casts the
 * image at that index. The ImageCastStateListener callbacks turn auto-slide back on from
 * isAutoSlideOn. The connectionState LiveData drives the cast icon and title, and a native ad
 * fills the left container unless the user is premium or the config turns it off.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.presentation.fragments.gallery

import app.gallery.AlbumPhotoAdapter
import app.dialog2.DeviceNameDialog
import activityutil.runIfActive
import app.remote.ConnectionState
import app.remote.MediaType2
import listeners.ImageCastStateListener
import casting.CastingViewModel
import app.casting.RemoteViewModel
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.Toast
import com.github.islamkhsh.viewpager2.ViewPager2
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import app.binding.FragmentSlideshowBinding
import app.files.isServiceRunning
import org.koin.android.viewmodel.ext.android.viewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import viewutil.hide
import viewutil.show
import ads.PremiumChecker.isPremium
import ads.showNativeAd
import tv.remote.santacontrol.santatvremote.alltvremote.R
import tv.remote.santacontrol.santatvremote.alltvremote.core.webcast.service.ForegroundService
import tv.remote.santacontrol.santatvremote.alltvremote.data.services.CastServerService
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.adapters.CustomRecyclerViewAdapter
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.fragments.SearchDeviceCastActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.loadNativeAd
import app.analytics2.AnalyticsEvents
import logging.AppLogger
import app.remote.ui2.DebugLog
import app.remote.ui2.isActivityAlive

class SlideshowPlayerFragment : AppCompatActivity(), ImageCastStateListener {

    /**
     * Null until onCreate inflates it, and every method either returns early or uses safe calls
     * when it is null.
     */
    var binding: FragmentSlideshowBinding? = null
        private set
    val castViewModel by viewModel<CastingViewModel>()
    val slideViewModel by viewModel<RemoteViewModel>()
    /**
     * Set true in onResume, and onDeviceOnlineChanged opens the device search screen only when it
     * is true.
     */
    private var isResumed: Boolean = false
    /**
     * True for the 2000 ms after a first back press, so a second press within that window closes
     * the screen.
     */
    private var isExitPending = false
    /**
     * currentIndex is the index that gets cast and that the strip starts on, and currentPosition
     * is the latest selected slide; onPause copies currentPosition into currentIndex.
     */
    private var currentIndex = 0
    private var currentPosition = 0
    private var isAutoSlideOn = false // false = do NOT auto-slide
    /**
     * Passed straight to sliderPager.setAutoSlideTime, while -1 is the value the code passes to
     * turn advancing off.
     */
    private var autoSlideTime = 3 // default 3 sec
    private var isConnecting: Boolean = false

    /**
     * Premium users get the container hidden at once. Otherwise, when the config allows it, the
     * placeholder card is shown, the view model's ad state is set to enabled while the request
     * runs, and the result callback stores the ad and clears that state. A null ad leaves the
     * placeholder card showing.
     */
    private fun loadNativeAd() {
        val b=binding?:return
        val viewModel = slideViewModel
        val repository = viewModel.appRepository
        if (isPremium(this)) {

            b.leftContainer.visibility =
                View.GONE
            return
        }
        if (repository.adConfiguration.imageCastControllerNative.toShow) {

            if (!isPremium(this) && this.isActivityAlive()) {
                    b.leftContainer.show()
                    b.cardItem.root.show()
            }

            viewModel.setAdStateEnabled(true)
            showNativeAd(
                repository.adConfiguration.imageCastControllerNative,
                "SlideShowSrc"
            ) { result ->
                    val nativeAd = result as NativeAd?

                    viewModel.setNativeAd(nativeAd)
                    viewModel.setAdStateEnabled(false)

                    nativeAd?.let { ad ->
                        val nativeAdView: NativeAdView = b.navItem.nativeAdView
                        // This two-argument call goes to the imported loadNativeAd, not back into
                        // this method.
                        loadNativeAd(ad, nativeAdView)

                        b.leftContainer.visibility = View.VISIBLE
                        b.cardItem.root.hide()
                    }

            }
        }else{
            b.leftContainer.visibility = View.GONE
        }
    }

    private fun handleBackPress() {
        if (isExitPending) {
            stopAutoSlide()
            finish()
        } else {
            isExitPending = true
            Toast.makeText(this, getString(R.string.press_back_again_to_exit), Toast.LENGTH_SHORT)
                .show()
            // Clears the pending flag after 2000 ms, so a press after that counts as a first press
            // again.
            Handler().postDelayed({ isExitPending = false }, 2000)
        }
    }

    /**
     * Marks secondIconView as selected, which its click listener reads to decide between starting
     * and stopping.
     */
    private fun startAutoSlide() {
        val b=binding?:return
        isAutoSlideOn = true
        b.secondIconView.isSelected = true
        b.secondIconView.setImageResource(R.drawable.ic_slide_control_stop)
        b.sliderPager.setAutoSlideTime(autoSlideTime)
        Toast.makeText(this, getString(R.string.auto_slide_enabled), Toast.LENGTH_SHORT).show()
    }

    /**
     * Turns off the pager's advancing by passing -1. It shows a toast on every call, including
     * calls from onPause, drags and each control button, even when auto-slide was already off.
     */
    fun stopAutoSlide() {
        val b=binding?:return
        isAutoSlideOn = false
        b.secondIconView.isSelected = false
        b.secondIconView.setImageResource(R.drawable.ic_slide_control_play)
        b.sliderPager.setAutoSlideTime(-1)
        Toast.makeText(this, getString(R.string.auto_slide_disable), Toast.LENGTH_SHORT).show()
    }

    /**
     * Runs from onPageSelected. It updates the title, highlights the thumbnail, syncs the strip,
     * copies the position into currentIndex and then casts that index. Any exception, such as a
     * failed adapter cast, is printed and ignored, so the slide is then not cast.
     */
    private fun showSlideAt(position: Int) {
        val b=binding?:return
        try {
            updateSlideInfo(position)
            (b.tabLayout.adapter as CustomRecyclerViewAdapter).setSelectedIndex(position)

            currentPosition = position
            // sync TabLayout selection to same index
            b.tabLayout?.setCurrentItem(position, true)
            currentIndex = currentPosition
            // The pager stops advancing here even if isAutoSlideOn is true. The next advance waits
            // until refreshAutoSlide or onMediaStopped calls startAutoSlide again.
            b.sliderPager?.setAutoSlideTime(-1)
            DebugLog.log("castMediaNow:pos $currentPosition")
            castViewModel.castMedia(this, MediaType2.IMAGE, currentIndex)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The position argument is not used. The title comes from the cast view model's current media
     * name, fetched on the IO dispatcher.
     */
    fun updateSlideInfo(position: Int = 0) {
        lifecycleScope.launch(Dispatchers.IO) {
            val mediaName = castViewModel.getCurrentMediaName(this@SlideshowPlayerFragment)
            launch(Dispatchers.Main) {
                try {
                    binding?.titleView?.text = mediaName
                } catch (e: Exception) {

                }
            }
        }
        // Runs before the launched coroutine reaches the main thread, so the album name usually
        // shows first and the media name replaces it.
        binding?.titleView?.text = castViewModel.castingRepository.album?.name

        // Each call registers another observer on connectionState for this activity.
        castViewModel.castingRepository.connectionState.observe(this) { state ->
            handleConnectionState(state as? ConnectionState)
        }

    }

    /**
     * Connecting changes only the icon. Disconnected and Failied also reset the title to no_name.
     * Connected also stops the foreground service. Reconnect goes to an empty handler, and null or
     * any other value does nothing.
     */
    private fun handleConnectionState(state: ConnectionState?) {
        when (state) {
            ConnectionState.Connected -> {
                isConnecting = false
                binding?.thirdIconView?.setImageResource(R.drawable.ic_slide_cast)
                stopForegroundAndReset()
            }

            ConnectionState.Connecting -> {
                binding?.thirdIconView?.setImageResource(R.drawable.ic_slide_connected)
            }

            ConnectionState.Disconnected -> {
                isConnecting = false
                binding?.titleView?.text = getString(R.string.no_name)
                binding?.thirdIconView?.setImageResource(R.drawable.ic_slide_connected)
            }

            ConnectionState.Failied -> {
                isConnecting = false
                binding?.titleView?.text = getString(R.string.no_name)
                binding?.thirdIconView?.setImageResource(R.drawable.ic_slide_disconnected)
            }

            ConnectionState.Reconnect -> {
                onReconnect(ConnectionState.Reconnect)
            }

            else -> {}
        }
    }

    /**
     * Shows the progress bar. refreshAutoSlide or onMediaStopped hides it again, but only while
     * the activity is active.
     */
    override fun showOverlay() {
        lifecycleScope.launch(Dispatchers.Main) {
            runIfActive {
                binding?.progressBar?.visibility = View.VISIBLE


            }
        }

    }

    /**
     * Re-applies the saved auto-slide setting, which brings back the advancing that showSlideAt
     * paused, then hides the progress bar.
     */
    override fun refreshAutoSlide() {
        if (isAutoSlideOn) {
            startAutoSlide()
        } else {
            stopAutoSlide()
        }
        lifecycleScope.launch(Dispatchers.Main) {
            runIfActive {
                binding?.progressBar?.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Runs on the main dispatcher and skips everything once binding is null.
     */
    override fun onMediaStopped() {
        lifecycleScope.launch(Dispatchers.Main) {
            runIfActive {
                if(binding!=null) {
                    if (isAutoSlideOnValue()) {
                        startAutoSlide()
                    } else {
                        stopAutoSlide()
                    }
                    binding?.progressBar?.visibility = View.INVISIBLE
                }
            }
        }
    }

    override fun onBackPressed() {
        handleBackPress()
    }

    private fun setupClickListeners() {
        val b=binding?:return
        // Manual next or previous always stops auto-slide first, so pressing a button ends a
        // running slideshow.
        b.iconView.setOnClickListener { view ->
            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            stopAutoSlide()
            b.sliderPager.setCurrentItem(
                b.sliderPager.currentItem + 1,
                true
            )
        }

        b.secondCard.setOnClickListener { view ->
            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            stopAutoSlide()
            b.sliderPager.setCurrentItem(
                b.sliderPager.currentItem - 1,
                true
            )

        }

        // Sets expanded on the remote view model before closing.
        b.firstCard.setOnClickListener { view ->
            slideViewModel.expanded = true
            stopAutoSlide()
            finish()
        }

        // The selected state of the icon is the toggle: unselected starts auto-slide and selected
        // stops it.
        b.secondIconView.setOnClickListener { view ->
            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            if (!view.isSelected) {
                val currentIndex = b.sliderPager.currentItem
                // Throws if mediaList or its items are null. With 5 items, lastIndex is 4, and
                // pressing play on slide 4 jumps to slide 0 before starting.
                val lastIndex = castViewModel.mediaList?.items?.size!! - 1

                // restart from the first slide when the last one is shown
                if (currentIndex == lastIndex) {
                    b.sliderPager.setCurrentItem(0)
                }
                startAutoSlide()
            } else {
                b.sliderPager.setAutoSlideTime(-1)
                stopAutoSlide()
            }
        }

        b.thirdCard.setOnClickListener { view ->
            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            stopAutoSlide()
            // Stops the cast on the device but leaves the connection and the screen as they are.
            castViewModel.stopMedia()
        }
        b.thirdIconView.setOnClickListener { view ->
            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            // When connected, the dialog shows the device name, and its Boolean result goes to
            // onDeviceOnlineCastStopped. Otherwise the device search screen opens.
            if (castViewModel.isDeviceConnected()) {
                DeviceNameDialog(this@SlideshowPlayerFragment).show(
                    castViewModel.getDeviceName()
                ) { isOnline ->
                    onDeviceOnlineCastStopped(isOnline)
                }
            } else {
                startActivity(
                    Intent(
                        this@SlideshowPlayerFragment,
                        SearchDeviceCastActivity::class.java
                    )
                )
            }
        }

    }

    /**
     * Acts only on true: it disconnects all devices, stops auto-slide, stops CastServerService if
     * it is running and closes the screen.
     */
    private fun onDeviceOnlineCastStopped(isOnline: Boolean) {
        if (isOnline) {
            binding?.thirdIconView?.setImageResource(R.drawable.ic_slide_connected)
            castViewModel.disconnectAll()
            try {
                stopAutoSlide()
                if (this.isServiceRunning(CastServerService::class.java)) {
                    stopService(Intent(this, CastServerService::class.java))
                }
                finish()

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * A null album leaves the photo adapter without photos. Tapping a thumbnail stops auto-slide,
     * moves the pager and records the position, and the resulting page selection does the casting.
     */
    private fun setupViewPager() {
        val b=binding?:return
        val adapter = AlbumPhotoAdapter()

        val album = castViewModel.castingRepository.album
        album?.items?.let { photos ->
            adapter.setPhotos(photos)
        }

        b.sliderPager.setAdapter(adapter)
        b.sliderPager.registerOnPageChangeCallback(PageChangeListener())
        b.tabLayout.setUpWithViewPager(b.sliderPager)

        val tabAdapter = CustomRecyclerViewAdapter(
            b.sliderPager,
            object : CustomRecyclerViewAdapter.OnItemClickListener {
                override fun onItemSelected(index: Int) {
                    stopAutoSlide()
                    binding?.sliderPager?.setCurrentItem(index)
                    setCurrentPosition(index)
                }
            }
        )

        b.tabLayout.setCurrentItem(currentIndex, true)
        b.tabLayout.setUpWithAdapter(tabAdapter)
        tabAdapter.setItems(castViewModel.castingRepository.album?.items)
        (b.tabLayout.adapter as CustomRecyclerViewAdapter).setSelectedIndex(currentIndex)
        (b.tabLayout.adapter as CustomRecyclerViewAdapter).notifyDataSetChanged()
        // Opens the pager on that slide; its onPageSelected casts it.
        b.sliderPager.setCurrentItem(currentIndex, false)
    }

    /**
     * Every later method depends on the binding being inflated here first.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentSlideshowBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        AnalyticsEvents.registerTagEvent("PhotoSlider_Shown")
        castViewModel.mediaList = castViewModel.castingRepository.album
        slideViewModel.expanded = true
        // A missing extra becomes "", which matches no uri. A uri not found, or a null list or
        // items, falls back to index 0.
        val currentUriMedia = intent.getStringExtra("currentUriMedia") ?: ""
        castViewModel.mediaList = castViewModel.castingRepository.album
        DebugLog.log("CastControlActivitycurrentIndexMedia: onCreate $currentUriMedia")
        currentIndex =
            castViewModel.mediaList?.items?.indexOfFirst { it.uri == currentUriMedia }
                ?.takeIf { it >= 0 } ?: 0
        // Hands the starting index to the cast view model before any page is selected.
        castViewModel.setCurrentIndex(currentIndex)
        currentPosition = currentIndex
        DebugLog.log("CastControlActivitycurrentIndexMedia: onCreate $currentIndex")
        updateSlideInfo()
        loadNativeAd()
        // Registered before setupViewPager, whose final setCurrentItem leads to the first cast and
        // its callbacks.
        castViewModel.setImageCastStateListener(this)
        setupViewPager()
        setupClickListeners()
        // Any value that comes through, including false or null, opens the device search once the
        // activity has resumed.
        castViewModel.castingRepository.deviceLost.observe(this) {
            onDeviceOnlineChanged(it)
        }

    }

    /**
     * Saves the latest slide into currentIndex and stops auto-slide, which also shows the disable
     * toast.
     */
    override fun onPause() {
        super.onPause()
        currentIndex = currentPosition
        stopAutoSlide()
    }

    fun setCurrentPosition(position: Int) {
        currentPosition = position
    }

    /**
     * Pushes a fresh state into connectionState, so the observer from updateSlideInfo updates the
     * icon and title, and on Connected also stops ForegroundService.
     */
    override fun onResume() {
        super.onResume()
        isResumed = true
        if (castViewModel.isDeviceConnected()) {
            castViewModel.castingRepository.connectionState
                .setValue(ConnectionState.Connected)
        } else {
            castViewModel.castingRepository.connectionState
                .setValue(ConnectionState.Disconnected)
        }

    }


    /**
     * Does nothing, so the Reconnect state has no effect.
     */
    private fun onReconnect(reconnect: ConnectionState?) {
    }

    /**
     * Moves currentPosition back to currentIndex and sets the cast icon. Any exception is printed
     * and ignored.
     */
    fun stopForegroundAndReset() {
        try {
            if (this.isServiceRunning(ForegroundService::class.java)) {
                stopService(Intent(this, ForegroundService::class.java))
            }
            currentPosition = currentIndex
            binding?.thirdIconView?.setImageResource(R.drawable.ic_slide_cast)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Exceptions are ignored, and nothing happens when the activity has not resumed.
     */
    private fun onDeviceOnlineChanged(isOnline: Boolean?) {
        try {
            AppLogger.d("ChooseDevice isOnline: $isOnline")
            if (isResumed) {
                val intent = Intent(this, SearchDeviceCastActivity::class.java)
                startActivity(intent)
            } else {
                AppLogger.d("ChooseDevice isResume failed")
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Read by onMediaStopped to choose between starting and stopping auto-slide.
     */
    fun isAutoSlideOnValue(): Boolean {
        return isAutoSlideOn
    }

    /**
     * A drag stops auto-slide at once. The userScrolling flag only decides which message is
     * printed when scrolling goes idle, then it is reset.
     */
    private inner class PageChangeListener : ViewPager2.OnPageChangeCallback() {
        private var userScrolling: Boolean = false
        override fun onPageScrollStateChanged(i: Int) {
            super.onPageScrollStateChanged(i)
            runIfActive {
                when (i) {
                    ViewPager2.SCROLL_STATE_DRAGGING -> {
                        userScrolling = true
                        (this@SlideshowPlayerFragment).stopAutoSlide()
                    }

                    ViewPager2.SCROLL_STATE_IDLE -> {
                        if (userScrolling) {
                            println("Page change by user input")
                        } else {
                            println("Page change programmatically")
                        }
                        userScrolling = false
                    }
                }
            }
        }

        override fun onPageScrolled(i: Int, v: Float, i1: Int) {
            super.onPageScrolled(i, v, i1)
        }

        override fun onPageSelected(i: Int) {
            super.onPageSelected(i)
            // Each selected page is cast through showSlideAt, whether the user swiped, a button
            // was pressed or the pager advanced on its own.
            showSlideAt(i)
        }

    }

}
