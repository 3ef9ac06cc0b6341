/*
 * Lists IPTV channels and lets the user play a chosen channel on the phone or cast it to a TV. If
 * iptvRepository reports the list is already loaded, it comes from castingRepository.channels;
 * otherwise an asynchronous getChannelsDataList callback fetches it and stores it back into
 * castingRepository.channels. A long press on a row records its position in currentChannelIndex
 * and slides up a bottom control panel. The panel's two cards copy the selected channel into
 * castingRepository.channelsData and open either LiveTVPlayerActivity or a casting screen. The
 * panel hides again when it is tapped, on back, or when the activity pauses.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.iptv

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.transition.Slide
import android.transition.TransitionManager
import android.util.Log
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics2.AnalyticsEvents
import app.binding.ChannelsBinding
import casting.CastingViewModel
import app.casting.RemoteViewModel
import app.files.setStatusBarColor2
import app.remote.MediaType2
import app.shared.RecyclerTouchListener
import com.connectsdk.device.ConnectableDevice
import channellist.ChannelsAdapter
import org.koin.android.viewmodel.ext.android.viewModel
import tv.remote.santacontrol.santatvremote.alltvremote.R
import tv.remote.santacontrol.santatvremote.alltvremote.domain.models.iptv.ChannelsData
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.cast.CastControlActivity
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.fragments.SearchDeviceCastActivity

class ChannelsActivity : AppCompatActivity() {
    private var panelVisible = true

    private var adapter: ChannelsAdapter? = null

    private val iptvViewModel: CastingViewModel by viewModel()
    private val deviceViewModel: RemoteViewModel by viewModel()
    private var binding: ChannelsBinding? = null
    private var currentChannelIndex = 0
    /**
     * Runs the delayed panel colouring on the main thread; hiding the panel clears every pending
     * message on it.
     */
    private val panelHandler = Handler(Looper.getMainLooper())

    /**
     * Each long-pressed row becomes the target of both panel cards, and the panel is shown every
     * time, even if it is already visible.
     */
    private fun setCurrentChannel(channelIndex: Int) {
        currentChannelIndex = channelIndex
        showControlPanel(true)
    }

    /**
     * Keeps castingRepository.channels equal to what the adapter shows, since both panel cards
     * index into that list with currentChannelIndex.
     */
    private fun onChannelsLoaded(activity: ChannelsActivity, list: ArrayList<ChannelsData>) {
        activity.iptvViewModel.castingRepository.channels = list
        activity.adapter?.submitChannels(list)
    }

    private fun onChannelSelected(activity: ChannelsActivity, channelIndex: Int) {
        activity.setCurrentChannel(channelIndex)
    }

    private fun onBackButtonClicked(activity: ChannelsActivity, view: View) {
        activity.finish()
    }

    private fun onWatchOnTvClicked(activity: ChannelsActivity, view: View) {
        try {
            // currentChannelIndex must be a valid position in channels; any exception raised here
            // or below is caught and printed.
            activity.iptvViewModel.castingRepository.channelsData = activity.iptvViewModel.castingRepository.channels[activity.currentChannelIndex]
            activity.iptvViewModel.castingRepository.busy = true
            activity.iptvViewModel.castingRepository.mediaType = MediaType2.VIDEO
            // Casting control opens only for a device that exists and reports isConnected;
            // otherwise, including for a known but disconnected device, the device search screen
            // opens.
            if (activity.deviceViewModel.appRepository.getConnectedDevice() != null) {
                val device: ConnectableDevice? = activity.deviceViewModel.appRepository.getConnectedDevice()
                if (device != null && device.isConnected) {
                    println("btnWatchOnTV 2")
                    activity.startActivity(Intent(activity, CastControlActivity::class.java))
                    return
                }
            }
            println("btnWatchOnTV 3")
            activity.startActivity(Intent(activity, SearchDeviceCastActivity::class.java))
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun onRootClicked(activity: ChannelsActivity, view: View) {
        activity.showControlPanel(false)
    }

    private fun onWatchLiveClicked(activity: ChannelsActivity, view: View) {
        activity.iptvViewModel.castingRepository.busy = true
        activity.iptvViewModel.castingRepository.mediaType = MediaType2.VIDEO
        // Reads channels at currentChannelIndex, so the list must hold that position when the
        // first card is tapped.
        activity.iptvViewModel.castingRepository
            .channelsData = activity.iptvViewModel.castingRepository.channels[activity.currentChannelIndex]
        activity.startActivity(Intent(activity, LiveTVPlayerActivity::class.java))
    }

    /**
     * Runs only after the slide-in delay, so during the slide the panel keeps its previous
     * background, which is transparent after any earlier hide.
     */
    private fun applyPanelColor(activity: ChannelsActivity, screen: ChannelsBinding) {
        val window = activity.window
        if (window != null) {
            window.statusBarColor = ContextCompat.getColor(activity, R.color.panel)
        }
        screen.panel.root.setBackgroundColor(
            ContextCompat.getColor(
                activity,
                R.color.panel
            )
        )
    }

    /**
     * Both directions animate the panel root with a 250 ms bottom slide, and the slide is skipped
     * while the activity is finishing.
     */
    fun showControlPanel(show: Boolean) {
        val screen = binding ?: return
        if (show) {
            if (!isFinishing) {
                val slide = Slide(Gravity.BOTTOM)
                slide.addTarget(screen.panel.root)
                slide.setDuration(250)
                TransitionManager.beginDelayedTransition(binding?.root, slide)
                if (screen.panel.root.visibility == View.GONE) {
                    screen.panel.root.visibility = View.VISIBLE
                }
                val activity: ChannelsActivity = this
                // Colour the panel once the slide-in has finished
                panelHandler.postDelayed(
                    { applyPanelColor(activity, screen) },
                    250
                )
            }
        } else {
            // Cancels any colouring still queued from a recent show, which would otherwise repaint
            // the hidden panel and the status bar up to 250 ms later.
            panelHandler.removeCallbacksAndMessages(null)
            // Colours are reset even while finishing, because this runs before the isFinishing
            // check.
            this.setStatusBarColor2(R.color.transparent)
            val transparent: Int = ContextCompat.getColor(this, android.R.color.transparent)
            screen.panel.root.setBackgroundColor(transparent)
            if (!isFinishing) {
                val slide = Slide(Gravity.BOTTOM)
                slide.addTarget(screen.panel.root)
                slide.setDuration(250)
                TransitionManager.beginDelayedTransition(binding?.root, slide)
                if (screen.panel.root.visibility == View.VISIBLE) {
                    screen.panel.root.visibility = View.GONE
                }
            }
        }
    }

    override fun onBackPressed() {
        // While the panel is visible, back only hides it; a second back then leaves the screen.
        if (binding?.panel != null && binding?.panel?.root != null && binding?.panel?.root?.visibility == View.VISIBLE) {
            this.showControlPanel(false)
        } else
            super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChannelsBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        AnalyticsEvents.registerTagEvent("ChannelsScr_Shown")
        setStatusBarColor2(R.color.transparent)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

        binding?.let { binding ->
            binding.backButton.setOnClickListener { onBackButtonClicked(this, it) }
            binding.title.text = iptvViewModel.castingRepository.title
            adapter = ChannelsAdapter(this)
            val mLayoutManager = LinearLayoutManager(this)
            binding.rv.layoutManager = mLayoutManager
            binding.rv.itemAnimator = DefaultItemAnimator()
            binding.rv.adapter = adapter
            binding.rv.addOnItemTouchListener(
                RecyclerTouchListener(
                    this,
                    binding.rv,
                    object : RecyclerTouchListener.OnItemClickListener {
                        // Plain taps do nothing; only a long press selects a channel and opens the
                        // panel.
                        override fun onItemClick(view: View, position: Int) {}
                        override fun onItemLongClick(view: View, position: Int) {
                            onChannelSelected(this@ChannelsActivity, position)
                        }
                    })
            )
            adapter!!.refresh()
            if (iptvViewModel.iptvRepository.isLoaded) {
                Log.d(
                    "TAG",
                    "onViewCreatedChannelList: " + iptvViewModel.castingRepository
                        .channels.size
                )
                adapter?.submitChannels(iptvViewModel.castingRepository.channels)
                // Already-loaded channels are passed to saveChannelsDataList as well as shown in
                // the list.
                iptvViewModel.iptvRepository.saveChannelsDataList(iptvViewModel.castingRepository.channels)
            } else {
                iptvViewModel.iptvRepository
                    .getChannelsDataList { list ->
                        onChannelsLoaded(
                            this,
                            list
                        )
                    }
            }
            binding.panel.secondCard.setOnClickListener { onWatchOnTvClicked(this, it) }

            binding.panel.root.setOnClickListener {
                onRootClicked(
                    this,
                    it
                )
            }
            binding.panel.firstCard.setOnClickListener {
                onWatchLiveClicked(
                    this,
                    it
                )
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the flag makes a later onCreate that reads it fetch through getChannelsDataList
        // instead of reusing castingRepository.channels.
        iptvViewModel.iptvRepository.isLoaded = false
    }

    override fun onPause() {
        // Hiding here also cancels any pending panel colouring and sets the status bar
        // transparent, until onResume on return paints it nav_bg.
        showControlPanel(false)
        super.onPause()
    }

    override fun onResume() {
        // Runs after onCreate's transparent status bar and after onPause's reset, so on each
        // resume the status bar ends up nav_bg until the panel is shown again.
        this.getWindow()?.setStatusBarColor(
            ContextCompat.getColor(this@ChannelsActivity, R.color.nav_bg)
        )
        super.onResume()
    }
}
