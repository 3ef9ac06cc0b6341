/*
 * Runs the remote-control screen for media cast to a TV. It finishes at once when no device is
 * connected; otherwise it inflates CardGridBinding, picks a start index by matching the
 * "currentUriMedia" extra against the repository album, and starts playback through castViewModel.
 * Button handlers read and write flags on castViewModel.castingRepository, and several of them
 * return with a "please wait" toast while busy is true. Progress, time text, mute state,
 * readiness, end of media and errors arrive through the VideoCastStateListener callbacks
 * registered in onCreate. currentIndex is the shared cursor: playlist taps, previous/next and the
 * end-of-media handler move it, and playSelectedMedia casts the item at that index.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.cast

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.transition.Slide
import android.transition.TransitionManager
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.SeekBar
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager

import app.adapters.MediaListAdapter
import ads.showNativeAd
import app.analytics2.AnalyticsEvents
import app.binding.CardGridBinding
import app.binding.SectionBinding
import app.dialog2.DeviceNameDialog
import activityutil.runIfActive
import app.util.DurationFormatter
import app.files.isServiceRunning
import app.files.setStatusBarColor2
import listeners.AlbumItemListener
import listeners.VideoCastStateListener
import app.remote.ui2.DebugLog
import app.remote.MediaType2
import casting.CastingViewModel
import app.casting.RemoteViewModel

import com.connectsdk.service.capability.MediaControl
import com.google.android.gms.ads.nativead.NativeAd

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.android.viewmodel.ext.android.viewModel

import java.util.Random

import tv.remote.santacontrol.santatvremote.alltvremote.R
import tv.remote.santacontrol.santatvremote.alltvremote.core.webcast.service.ForegroundService
import tv.remote.santacontrol.santatvremote.alltvremote.data.services.CastServerService
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.loadNativeAd
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.fragments.SearchDeviceCastActivity

/**
 * Receives playback callbacks from castViewModel once onCreate passes this instance to
 * setVideoCastStateListener.
 */
class CastControlActivity : AppCompatActivity(), VideoCastStateListener {

    /**
     * Null until onCreate inflates it, and it stays null when onCreate finishes early because no
     * device is connected. Most reads go through ?., but rewind, fast forward and onPause use !!
     * on the seek bar progress.
     */
    private var binding: CardGridBinding? = null
    /**
     * Created in setupPlaylist. Its selectedIndex is what play/pause restarts from once playback
     * is Idle or Finished.
     */
    private var adapter: MediaListAdapter? = null
    /**
     * Set in onResume. onReconnectResult opens the device search screen only when it is true.
     */
    private var resumed = false

    /**
     * Position in the cast media list. The RepearAll path wraps it to the first item after the last, and
     * playCurrentMedia treats any index >= list size as the end of the playlist.
     */
    private var currentIndex: Int = 0
    /**
     * Mirrors the TV mute state reported through onMuteStateChanged. onShuffleToggleClick reads it
     * to decide whether to mute or unmute, but does not write it.
     */
    private var muted: Boolean = false

    /**
     * Koin resolves both view models lazily on first access. This one supplies the expanded flag
     * and the ad configuration in appRepository.
     */
    val mainViewModel: RemoteViewModel by viewModel()
    val castViewModel: CastingViewModel by viewModel()


    /**
     * Starts as RepearAll, which matches the label and icon that setupLayoutSizes sets.
     * onRepeatClick cycles NotRepeat -> RepeatOne -> RepearAll -> NotRepeat, and onMediaFinished
     * branches on the current value.
     */
    private var repeatMode = RepeatMode.RepearAll
    /**
     * Read from the intent in onCreate and used only there, to find the starting item by uri.
     */
    private var currentUri: String = ""

    /**
     * RepeatOne replays the same index, RepearAll moves on through the list, and NotRepeat only
     * resets the play icon when the media ends.
     */
    enum class RepeatMode {
        RepeatOne,
        RepearAll,
        NotRepeat
    }


    /**
     * Each view gets a lambda that passes the binding and this activity into its handler
     * explicitly. The previous and next buttons use listener properties instead; property
     * initializers run at construction, so those are already set when onCreate calls this.
     */
    private fun setupClickListeners() {
        binding?.apply {
            imageHeader?.setOnClickListener { it1 -> onBackClick(this@CastControlActivity, it1) }
            imageMedia.setOnClickListener { it1 -> onCastButtonClick(this@apply, this@CastControlActivity, it1) }
            cardGridFive.setOnClickListener { it1 -> onMuteClick(this@apply, this@CastControlActivity, it1) }
            cardGridSix.setOnClickListener { it1 -> onRepeatClick(this@apply, this@CastControlActivity, it1) }
            cardGridOne.setOnClickListener { it1 -> onStopClick(this@apply, this@CastControlActivity, it1) }
            cardPreview.setOnClickListener { it1 -> onShuffleToggleClick(this@apply, this@CastControlActivity, it1) }
            adapter?.updateSelectedIndex(currentIndex)
            cardBannerTwo.setOnClickListener { it1 -> onPlaylistClick(this@apply, this@CastControlActivity, it1) }
            controlBar.containerLayout.setOnClickListener { it1 -> onPlaylistCloseClick(this@CastControlActivity, it1) }
            viewBorder.setOnClickListener { it1 -> onVolumeUpClick(this@apply, this@CastControlActivity, it1) }
            viewSpacer.setOnClickListener { it1 -> onVolumeDownClick(this@apply, this@CastControlActivity, it1) }
            // Play/pause starts disabled; enableCastButton enables it once the media is ready on
            // the TV (onVideoReady) or after an error (onMediaError).
            imageBanner.isEnabled = false
            imageBanner.setOnClickListener { it1 -> onPlayPauseClick(this@apply, this@CastControlActivity, it1) }
            cardGridTwo.setOnClickListener { it1 -> onRewindClick(this@apply, this@CastControlActivity, it1) }
            cardBannerOne.setOnClickListener(previousClickListener)
            cardHeader.setOnClickListener(nextClickListener)
            cardGridThree.setOnClickListener { it1 -> onFastForwardClick(this@apply, this@CastControlActivity, it1) }
            cardGridFour.setOnClickListener { it1 -> onSubtitleToggleClick(this@CastControlActivity, this@apply, it1) }
        }
    }

    /**
     * When connected, shows the device's friendly name in a dialog and disconnects only if the
     * user confirms. When not connected, opens SearchDeviceCastActivity and closes this screen, so
     * going back does not return here.
     */
    private fun onCastButtonClick(binding: CardGridBinding, activity: CastControlActivity, view: View) {
        binding.imageMedia.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        if (activity.castViewModel.isDeviceConnected()) {
            val dialog = DeviceNameDialog(activity)
            val deviceName =
                activity.castViewModel.castingRepository.device?.friendlyName.toString()
            dialog.show(deviceName, true) { isConfirmed ->
                onDisconnectConfirmed(activity, binding, isConfirmed)
            }
        } else {
            activity.startActivity(Intent(activity, SearchDeviceCastActivity::class.java))
            activity.finish()
        }
    }

    /**
     * Does nothing when the dialog is cancelled. On confirm it disconnects, restores the idle cast
     * icon, stops CastServerService if it is running, and leaves the screen. Any exception from
     * these steps still ends in onBackPressed before its stack trace is printed.
     */
    private fun onDisconnectConfirmed(
        activity: CastControlActivity,
        binding: CardGridBinding,
        isConfirmed: Boolean
    ) {
        if (isConfirmed) {
            try {
                activity.castViewModel.disconnectAll()
                binding.imageMedia.setImageResource(R.drawable.ic_cast_cast_control)
                activity.mainViewModel.expanded = true
                if (activity.isServiceRunning(CastServerService::class.java)) {
                    activity.stopService(Intent(activity, CastServerService::class.java))
                }
                activity.onBackPressed()
            } catch (e: Exception) {
                activity.onBackPressed()
                e.printStackTrace()
            }
        }
    }

    private fun onBackClick(activity: CastControlActivity, view: View) {
        activity.onBackPressed()
    }

    /**
     * Unlike most handlers here, there is no busy check, so stop is sent even while the repository
     * is busy.
     */
    private fun onStopClick(binding: CardGridBinding, activity: CastControlActivity, view: View) {
        binding.cardGridOne.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        activity.castViewModel.stopMedia()
    }

    /**
     * The view's selected state is the only record of the toggle. Tapping an unselected view sets
     * repository.sessionActive to true and shows ic_previous. Tapping it again sets the flag to
     * false and shows ic_previous_dark. setupPlaylist hides this view with INVISIBLE.
     */
    private fun onMuteClick(binding: CardGridBinding, activity: CastControlActivity, view: View) {
        binding.cardGridFive.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        val busy = activity.castViewModel.castingRepository.busy
        if (busy) {
            Toast.makeText(
                activity, activity.getString(R.string.please_wait), Toast.LENGTH_SHORT
            ).show()
            return
        }
        if (!view.isSelected) {
            activity.binding?.buttonPrevious?.setImageResource(R.drawable.ic_previous)

            activity.castViewModel.castingRepository.sessionActive = true
            view.isSelected = true
        } else {
            activity.castViewModel.castingRepository.sessionActive = (false)
            view.isSelected = (false)
            activity.binding?.buttonPrevious?.setImageResource(R.drawable.ic_previous_dark)

        }
    }

    /**
     * Advances one step through the repeat cycle and updates the label and icon to match. The
     * repository only gets a boolean: RepeatOne and RepearAll both store repeat = true, and only
     * NotRepeat stores false.
     */
    private fun onRepeatClick(binding: CardGridBinding, activity: CastControlActivity, view: View) {
        binding.cardGridSix.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        val busy = activity.castViewModel.castingRepository.busy
        if (busy) {
            Toast.makeText(
                activity, activity.getString(R.string.please_wait), Toast.LENGTH_SHORT
            ).show()
            return
        }
        if (activity.repeatMode == RepeatMode.NotRepeat) {
            activity.binding?.buttonPause?.setImageResource(R.drawable.ic_loop)
            activity.repeatMode = RepeatMode.RepeatOne
            activity.binding?.textDetailFive?.text = getString(R.string.repeat_one)
        } else if (activity.repeatMode == RepeatMode.RepeatOne) {
            activity.binding?.textDetailFive?.text = getString(R.string.repeat_all)
            activity.binding?.buttonPause?.setImageResource(R.drawable.ic_loop_dark)
            activity.repeatMode = RepeatMode.RepearAll
        } else if (activity.repeatMode == RepeatMode.RepearAll) {
            activity.binding?.textDetailFive?.text = getString(R.string.not_repeat)
            activity.binding?.buttonPause?.setImageResource(R.drawable.ic_loop_off)
            activity.repeatMode = RepeatMode.NotRepeat
        }
        activity.castViewModel.castingRepository.repeat = activity.repeatMode != RepeatMode.NotRepeat

    }

    /**
     * Sends setMute(true) when muted is false and setMute(false) otherwise, and swaps the
     * buttonPlay icon at once. muted itself changes only when the TV reports back through
     * onMuteStateChanged.
     */
    private fun onShuffleToggleClick(
        binding: CardGridBinding,
        activity: CastControlActivity,
        view: View
    ) {
        binding.cardPreview.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        if (!activity.muted) {

            activity.castViewModel.setMute(true)

            activity.binding?.buttonPlay?.setImageResource(R.drawable.ic_volume_outline)
        } else {
            activity.castViewModel.setMute(false)
            activity.binding?.buttonPlay?.setImageResource(R.drawable.ic_volume)
        }
    }

    /**
     * Highlights the current item before the panel slides in, so the list opens on what is
     * playing.
     */
    private fun onPlaylistClick(binding: CardGridBinding, activity: CastControlActivity, view: View) {
        binding.cardBannerTwo.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        val busy = activity.castViewModel.castingRepository.busy
        if (busy) {
            Toast.makeText(activity, activity.getString(R.string.please_wait), Toast.LENGTH_SHORT)
                .show()
            return
        }
        activity.adapter?.updateSelectedIndex(activity.currentIndex)
        activity.setControlsVisible(true)
    }

    /**
     * Only hides the panel. Selection and playback are unchanged.
     */
    private fun onPlaylistCloseClick(activity: CastControlActivity, view: View) {
        activity.setControlsVisible(false)
    }

    /**
     * No busy check. Each tap asks the view model for one volume step up, and the next handler
     * does the same for a step down.
     */
    private fun onVolumeUpClick(binding: CardGridBinding, activity: CastControlActivity, view: View) {
        binding.viewBorder.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        activity.castViewModel.changeVolume(true)
    }

    private fun onVolumeDownClick(binding: CardGridBinding, activity: CastControlActivity, view: View) {
        binding.viewSpacer.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        activity.castViewModel.changeVolume(false)
    }

    /**
     * A selected view means playback was started from here. If the TV reports Idle or Finished,
     * the tap restarts at the adapter's selected item. Otherwise it pauses and deselects. An
     * unselected view sends play and becomes selected. playCurrentMedia's end-of-list branch sets
     * the view to selected with the play icon, so the next tap takes the restart path.
     */
    private fun onPlayPauseClick(binding: CardGridBinding, activity: CastControlActivity, view: View) {
        binding.imageBanner.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        if (view.isSelected) {
            if (activity.castViewModel.getPlayState() == MediaControl.PlayStateStatus.Idle || activity.castViewModel.getPlayState() == MediaControl.PlayStateStatus.Finished) {
                // For example, with item 3 highlighted in the list, playback restarts at index 3.
                // With no adapter it restarts at 0.
                activity.currentIndex = (activity.adapter?.selectedIndex) ?: 0
                activity.binding?.imageBanner?.setImageResource(R.drawable.ic_pause_cast_control)
                activity.playSelectedMedia()
            } else {
                view.isSelected = (false)
                activity.binding?.imageBanner?.setImageResource(R.drawable.ic_play_cast_control)
                activity.castViewModel.pause()
            }
        } else {
            activity.binding?.imageBanner?.setImageResource(R.drawable.ic_pause_cast_control)
            activity.castViewModel.play()
            view.isSelected = (true)
        }
    }

    private fun onRewindClick(binding: CardGridBinding, activity: CastControlActivity, view: View) {
        binding.cardGridTwo.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        val busy = activity.castViewModel.castingRepository.busy
        if (busy) {
            Toast.makeText(
                activity, activity.getString(R.string.please_wait), Toast.LENGTH_SHORT
            ).show()
            return
        }
        // Only rewind sets seekBackRequested, and it is set before the seek is issued. The
        // position is clamped at 0: progress 5000 gives seekTo(0). The !! throws if binding or
        // seekBar is null.
        activity.castViewModel.castingRepository.seekBackRequested = (true)
        // Jump back by a fixed offset from the current seek bar position
        activity.castViewModel.seek(activity.binding?.seekBar?.progress?.toLong()!!.minus(10604).coerceAtLeast(0L))
    }

    /**
     * The target is not clamped to the seek bar max. For example, progress 20000 gives
     * seek(30604). Unlike rewind, this does not set seekBackRequested.
     */
    private fun onFastForwardClick(
        binding: CardGridBinding,
        activity: CastControlActivity,
        view: View
    ) {
        binding.cardGridThree.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        val busy = activity.castViewModel.castingRepository.busy
        if (busy) {
            Toast.makeText(
                activity, activity.getString(R.string.please_wait), Toast.LENGTH_SHORT
            ).show()
            return
        }
        // Jump forward by a fixed offset from the current seek bar position
        activity.castViewModel.seek(activity.binding?.seekBar?.progress?.toLong()!!.plus(10604))
    }

    /**
     * Unlike the other toggles, there is no haptic feedback. The view's selected state decides the
     * direction, and repository.subtitleEnabled is written to match it. Each branch sets the
     * caption text and the buttonNext icon as a pair.
     */
    private fun onSubtitleToggleClick(
        activity: CastControlActivity,
        binding: CardGridBinding,
        view: View
    ) {
        val busy = activity.castViewModel.castingRepository.busy
        if (busy) {
            Toast.makeText(
                activity, activity.getString(R.string.please_wait), Toast.LENGTH_SHORT
            ).show()
            return
        }
        if (!view.isSelected) {
            activity.castViewModel.castingRepository.subtitleEnabled = (true)
            view.isSelected = (true)
            binding.textCaption.text = (activity.getString(R.string.subtitle_off))
            binding.buttonNext.setImageResource(R.drawable.ic_subtitle_off)
        } else {
            activity.castViewModel.castingRepository.subtitleEnabled = (false)
            view.isSelected = (false)
            binding.textCaption.text = (activity.getString(R.string.subtitle_on))
            binding.buttonNext.setImageResource(R.drawable.ic_subtitle_none)
        }
    }

    /**
     * Called last in onCreate, after the listener is registered, so callbacks from the playback it
     * may start reach this activity.
     */
    private fun initDeviceForCast() {
        println("initDeviceForCast: ")
        runIfActive { activity -> onCastDeviceReady(this@CastControlActivity, activity) }
    }

    /**
     * While the repository is busy, it only calls playLiveChannel and returns, skipping the
     * service stop and the connection check. Otherwise it stops ForegroundService if it is
     * running. When connected with a non-null album item list, it shows the connected icon and
     * casts the item at the currentIndex chosen in onCreate.
     */
    private fun onCastDeviceReady(activity: CastControlActivity, it: Activity) {
        if (activity.castViewModel.castingRepository.busy) {
            activity.castViewModel.playLiveChannel(activity)
            return
        }
        if (activity.isServiceRunning(ForegroundService::class.java)) {
            activity.stopService(Intent(activity, ForegroundService::class.java))
        }
        if (activity.castViewModel.isDeviceConnected()) {
            activity.binding?.imageMedia?.setImageResource(R.drawable.ic_success_crcle)
            val audioLinkMedia = activity.castViewModel.castingRepository.album
            if (audioLinkMedia != null && audioLinkMedia.items != null) {
                activity.playSelectedMedia()
            }
        }
    }

    fun getBinding() = binding
    /**
     * Only stores the index. Callers must call playSelectedMedia themselves to cast it.
     */
    fun setCurrentIndex(i: Int) {
        this.currentIndex = i
    }

    /**
     * Moves the seek bar as playback reports position. onPause later saves this progress into
     * repository.position.
     */
    override fun onSeekbarProgressChange(position: Long) {
        Log.d("TAG", "onSeekbarProgressChange: $position")
        binding?.seekBar?.progress = position.toInt()
    }

    /**
     * playCurrentMedia resets this same view to "00:00" before each new item.
     */
    override fun onTimeTextChanged(timeString: String) {
        binding?.textDetailOne?.text = timeString
    }

    /**
     * Every end-of-media report goes through the repeat-mode logic in onMediaFinished.
     */
    override fun onCastingStop() {
        runIfActive { onMediaFinished(this, it) }
    }

    /**
     * The single entry point for casting the item at currentIndex. Callers set currentIndex before
     * calling it.
     */
    fun playSelectedMedia() {
        runIfActive { playCurrentMedia(this, it) }
    }

    /**
     * Hides the loading spinner shown by playCurrentMedia and enables play/pause, which
     * setupClickListeners left disabled.
     */
    override fun onVideoReady() {
        runIfActive { hideVideoOverlay(this, it) }
        enableCastButton()
    }

    /**
     * The only place muted is updated, so the stored value and the icon follow what the TV
     * reports, not what was requested.
     */
    override fun onMuteStateChanged(isMute: Boolean) {
        muted = isMute
        if (isMute) {
            binding?.apply {
                buttonPlay.setImageResource(R.drawable.ic_volume_outline)
            }
        } else {
            binding?.apply {
                buttonPlay.setImageResource(R.drawable.ic_volume)
            }
        }

    }

    /**
     * Both directions run a 250 slide transition on the control bar and only change visibility
     * when it is in the opposite state, so repeated calls do not animate twice. Showing returns
     * early if the activity is finishing. Hiding first makes the status bar and background
     * translucent, and only then checks isFinishing.
     */
    fun setControlsVisible(visible: Boolean) {
        if (visible) {
            if (isFinishing) return
            val slide = Slide(Gravity.BOTTOM).apply {
                addTarget(binding?.controlBar?.root)
                duration = 250
            }

            TransitionManager.beginDelayedTransition(binding?.root, slide)
            if (binding?.controlBar?.root?.visibility == View.GONE) {
                binding?.controlBar?.root?.visibility = View.VISIBLE
            }
            // The delay matches the slide duration, so the opaque background and status bar colour
            // are applied after the panel has slid in.
            Handler(Looper.getMainLooper()).postDelayed({
                resetBackground(this)
            }, 250)
        } else {
            setStatusBarColor2(R.color.black_opacity_16)
            binding?.controlBar?.root?.setBackgroundColor(
                ContextCompat.getColor(
                    this, android.R.color.transparent
                )
            )
            if (isFinishing) return
            val slide = Slide(Gravity.BOTTOM).apply {
                addTarget(binding?.controlBar?.root)
                duration = 250
            }
            TransitionManager.beginDelayedTransition(binding?.root, slide)
            if (binding?.controlBar?.root?.visibility == View.VISIBLE) {
                binding?.controlBar?.root?.visibility = View.GONE
            }
        }

    }

    /**
     * Besides the toast, it deselects play/pause so the next tap sends play(), sets the progress
     * to 100, enables the button, sets playlistEnabled so onResume restores the saved position,
     * and hides the spinner.
     */
    override fun onMediaError() {
        Toast.makeText(this, getString(R.string.video_not_supported), Toast.LENGTH_SHORT).show()

        binding?.imageBanner?.isSelected = false
        binding?.imageBanner?.setImageResource(R.drawable.ic_pause_cast_control)
        binding?.seekBar?.progress = 100
        enableCastButton()

        castViewModel.castingRepository.playlistEnabled = true
        runIfActive { hideVideoOverlay(this, it) }
        binding?.imageBanner?.isSelected = false
    }

    /**
     * Both the header back button and the disconnect path leave the screen through here.
     */
    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Order matters here. The connection check comes before inflation, mediaList is copied from
     * the album before the index lookup, and the listener is registered before initDeviceForCast
     * may start playback. Example: with album uris [a, b, c] and extra "b", currentIndex becomes
     * 1; with "x" it becomes 0.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!castViewModel.isDeviceConnected()) {
            finish()
            return
        }
        AnalyticsEvents.registerTagEvent("VideoConSrc_Shown")
        binding = CardGridBinding.inflate(layoutInflater)
        mainViewModel.expanded = true
        setContentView(binding?.root)
        AnalyticsEvents.registerTagEvent("CastControlScr_Shown")
        currentUri = intent.getStringExtra("currentUriMedia") ?: ""
        // The media list must be set before mediaList is read on the next lines.
        castViewModel.mediaList = castViewModel.castingRepository.album
        DebugLog.log("CastControlActivitycurrentIndexMedia: onCreate $currentUri")
        // Falls back to the first item when no media list is available
        val index = castViewModel.mediaList?.items?.indexOfFirst { it.uri == currentUri }?.takeIf { it >= 0 } ?: 0
        // indexOfFirst gives -1 when no item's uri equals currentUri. The 0 fallback applies then
        // and also when the list or its items are null.
        currentIndex = index
        // Keeps the view model's index in step with the activity's before any playback starts.
        castViewModel.setCurrentIndex(currentIndex)
        DebugLog.log("CastControlActivitycurrentIndexMedia: onCreate $currentIndex")
        showCastOptionsIfNeeded()
        setupLayoutSizes()
        setupClickListeners()
        setupPlaylist()
        setupSeekBar()
        // Any emitted value, true or false, leads to onReconnectResult.
        castViewModel.castingRepository.deviceLost.observe(this) { onReconnectResult(this@CastControlActivity, it) }
        castViewModel.setVideoCastStateListener(this)
        initDeviceForCast()
    }


    override fun onDestroy() {
        // Runs on every destroy, and disconnectAll is called whenever this activity instance goes
        // away for a reason other than a configuration change.
        if (!isChangingConfigurations) castViewModel.disconnectAll()
        super.onDestroy()
    }

    /**
     * Saves the seek bar progress so onDeviceResumed can restore it. If the !! throws, the
     * exception is caught and the status bar change and panel hide are skipped.
     */
    override fun onPause() {
        super.onPause()
        try {
            castViewModel.castingRepository.position = binding?.seekBar?.progress!!
            setStatusBarColor2(R.color.black_opacity_16)
            if (!isFinishing) {
                setControlsVisible(false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * runIfActive receives the activity instance, which onDeviceResumed ignores in favour of its
     * explicit parameter.
     */
    override fun onResume() {
        super.onResume()
        resumed = true
        runIfActive { onDeviceResumed(this, it) }
    }

    /**
     * Builds a 2-column grid. The adapter's second argument is true for every mediaType except
     * AUDIO. A tap on an item stores its position, casts it and closes the panel. Items are loaded
     * only when both the album and its items are non-null. INVISIBLE, not GONE, keeps the space of
     * the two hidden views in the layout.
     */
    private fun setupPlaylist() {
        binding?.apply {
            controlBar.recyclerView.layoutManager = GridLayoutManager(this@CastControlActivity, 2)
            adapter = MediaListAdapter(
                currentIndex,
                castViewModel.castingRepository.mediaType != MediaType2.AUDIO,
                object : AlbumItemListener {
                    override fun onItemSelected(uri: String, position: Int) {
                        setCurrentIndex(position)
                        currentIndex = position
                        playSelectedMedia()
                        setControlsVisible(false)
                    }
                })
            controlBar.recyclerView.adapter = adapter
            val audioLinkMedia = castViewModel.castingRepository.album
            if (audioLinkMedia != null && audioLinkMedia.items != null) {
                adapter?.setAudioList(this@CastControlActivity, audioLinkMedia.items!!)
            }
            cardGridFive?.visibility = View.INVISIBLE
            textDetailTwo?.visibility = View.INVISIBLE
        }

    }

    /**
     * Dragging never seeks. onProgressChanged is empty, the start of a touch marks loading and
     * stops polling, and only the release seeks to the final progress.
     */
    private fun setupSeekBar() {
        binding?.apply {
            val onSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {

                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    castViewModel.setMediaLoading(true)
                    castViewModel.stopPolling()
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    castViewModel.setMediaLoading(false)
                    castViewModel.seek(seekBar.progress.toLong())
                }

            }



            seekBar.setOnSeekBarChangeListener(onSeekBarChangeListener)

        }

    }

    /**
     * Sizes the header from the screen. For example, a 2000 by 1080 display gives a height of 400
     * and a width of 151 (1080 * 0.14 = 151.2, truncated). It then sets the repeat label and icon
     * to match the initial RepearAll.
     */
    private fun setupLayoutSizes() {
        val displayMetrics = DisplayMetrics()
        windowManager?.defaultDisplay?.getMetrics(displayMetrics)

        val params = binding?.layoutHeader?.layoutParams
        params?.height = (displayMetrics.heightPixels * 0.2).toInt()

        params?.width = (displayMetrics.widthPixels * 0.14).toInt()

        binding?.layoutHeader?.layoutParams = params


        binding?.textDetailFive?.text = getString(R.string.repeat_all)
        binding?.buttonPause?.setImageResource(R.drawable.ic_loop_dark)
    }


    /**
     * Refreshes the cast icon from the current connection. It restores the progress saved in
     * onPause only while playlistEnabled is true, which playCurrentMedia clears at the end of the
     * list and onMediaError sets again.
     */
    private fun onDeviceResumed(activity: CastControlActivity, it: Activity) {
        if (activity.castViewModel.isDeviceConnected()) {
            activity.binding?.imageMedia?.setImageResource(R.drawable.ic_success_crcle)
        } else {
            activity.binding?.imageMedia?.setImageResource(R.drawable.ic_cast_cast_control)
        }

        DebugLog.log("playVideoNow: onResume")
        val repository = activity.castViewModel.castingRepository

        if (repository.playlistEnabled) {
            activity.binding?.seekBar?.progress = repository.position
        }
    }


    /**
     * Runs inside the IO coroutine started by playCurrentMedia, so getCurrentMediaName runs off
     * the main thread. The text is then set in a child coroutine on Main. Any exception there is
     * swallowed.
     */
    private suspend fun updateMediaTitle(scope: CoroutineScope) {
        val name = castViewModel.getCurrentMediaName(this)
        scope.launch(Dispatchers.Main) {
            try {
                binding?.textDetailThree?.text = name
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Does nothing unless videoCastControllerNative.toShow is set. When an ad arrives,
     * SectionBinding is inflated and attached to frameOverlay and filled with the ad. A null ad
     * adds nothing.
     */
    private fun showCastOptionsIfNeeded() {
        binding?.apply {
            val repository = mainViewModel.appRepository
            if (repository.adConfiguration.videoCastControllerNative.toShow) {
                this@CastControlActivity.showNativeAd(repository.adConfiguration.videoCastControllerNative, "CastOptionSrc") { ad ->
                    (ad as NativeAd?)?.let {
                        val card = SectionBinding.inflate(layoutInflater, frameOverlay, true)
                        loadNativeAd(it, card.nativeAdView)
                    }
                }
            }
        }
    }

    /**
     * Kept as properties so setupClickListeners can pass ready listener objects for the previous
     * and next buttons.
     */
    private val previousClickListener = View.OnClickListener {
        this.onPreviousClick(this@CastControlActivity, it)
    }

    private val nextClickListener = View.OnClickListener {
        this.onNextTrackClick(this@CastControlActivity, it)
    }


    /**
     * RepeatOne replays the same index. RepearAll picks a random index with shuffle on, otherwise
     * it advances by one and wraps to the first item after the last.
     */
    private fun onMediaFinished(activity: CastControlActivity, it: Activity) {
        when (activity.repeatMode) {
            RepeatMode.RepeatOne -> {
                activity.binding?.seekBar?.progress = 0
                activity.playSelectedMedia()
            }

            RepeatMode.RepearAll -> {

                // The shuffle branch sizes the pick from the album items, while the other branch
                // uses mediaList. onCreate sets both from the same album.
                if (activity.castViewModel.castingRepository.shuffleEnabled) {
                    val audioLinkMedia = activity.castViewModel.castingRepository.album
                    val items = audioLinkMedia?.items
                    var newIndex = 0
                    if (items != null) {
                        // Pick a random item of the current list
                        val count = items.size
                        val rand = Random()
                        while (true) {
                            newIndex = rand.nextInt(count)
                            if (newIndex < count) break
                        }
                    }
                    activity.currentIndex = newIndex
                } else {
                    // For example, with 5 items, index 4 wraps to 0 and index 2 moves to 3. With
                    // no list, count is 0 and the index becomes 0, which playCurrentMedia then
                    // treats as the end of the playlist.
                    val count = activity.castViewModel.mediaList?.items?.size ?: 0
                    activity.currentIndex = if (activity.currentIndex + 1 >= count) 0 else activity.currentIndex + 1
                }

                // Resets the seek bar before the next item is cast, so the old position does not
                // show during loading.
                activity.binding?.seekBar?.progress = 0
                activity.playSelectedMedia()
            }

            // Leaves currentIndex unchanged and casts nothing. Only the play icon is restored.
            RepeatMode.NotRepeat -> {
                activity.binding?.imageBanner?.setImageResource(R.drawable.ic_play_cast_control)
            }
        }
    }

    private fun showVideoOverlay(activity: CastControlActivity, it: Activity) {
        activity.binding?.progressBar?.visibility = View.VISIBLE
    }

    /**
     * Called on ready and on error, which undoes the spinner that showOverlay turns on when a cast
     * starts.
     */
    private fun hideVideoOverlay(activity: CastControlActivity, it: Activity) {
        activity.binding?.progressBar?.visibility = View.GONE
    }

    /**
     * The result value is not read, and any failure to start the search screen is swallowed.
     */
    private fun onReconnectResult(activity: CastControlActivity, result: Boolean) {
        try {
            if (activity.resumed) {
                activity.startActivity(Intent(activity, SearchDeviceCastActivity::class.java))
            }
        } catch (ex: Exception) {}
    }

    /**
     * An index at or past the list size ends the playlist. For example, with 3 items and
     * currentIndex 3, it keeps the adapter's highlight, clears playlistEnabled, stops polling and
     * shows play. Otherwise it highlights the item, syncs the view model's index, fetches the
     * title on IO, shows the spinner, resets the time and seek range, and casts the item as VIDEO.
     * Any exception is logged and playback is not started.
     */
    private fun playCurrentMedia(activity: CastControlActivity, it: Activity) {
        try {
            activity.binding?.textDetailOne?.text = "00:00"

            val total = activity.castViewModel.mediaList?.items?.size ?: 0
            if (activity.currentIndex >= total) {
                activity.adapter?.updateSelectedIndex(activity.adapter?.selectedIndex ?: 0)
                activity.castViewModel.castingRepository.playlistEnabled = false
                activity.castViewModel.stopPolling()
                activity.binding?.imageBanner?.setImageResource(R.drawable.ic_play_cast_control)
                activity.binding?.imageBanner?.isSelected = true
                return
            }

            activity.adapter?.updateSelectedIndex(activity.currentIndex)
            activity.castViewModel.setCurrentIndex(activity.currentIndex)

            DebugLog.log("playVideoNow: playSelectedMediaNow ")
            val scope = activity.lifecycleScope
            scope.launch(Dispatchers.IO) {
                activity.updateMediaTitle(this)
            }

            activity.adapter?.updateSelectedIndex(activity.currentIndex)
            activity.runIfActive { activity.showOverlay(activity, it) }
            activity.binding?.textTitle?.text = activity.castViewModel.getCurrentItemName()
            activity.binding?.textDetailOne?.setText(DurationFormatter().format(0L))
            // The seek bar maximum comes from the item duration, so progress, rewind and fast
            // forward all use the duration's scale.
            activity.binding?.seekBar?.setMax(activity.castViewModel.getCurrentItemDuration())
            activity.castViewModel.castMedia(activity, MediaType2.VIDEO, activity.currentIndex)
        } catch (e: Exception) {
            DebugLog.log("playVideoNow: Exception " + e.message)
            e.printStackTrace()
        }
    }

    /**
     * The spinner stays visible until onVideoReady or onMediaError hides it.
     */
    private fun showOverlay(activity: CastControlActivity, it: Activity) {
        activity.binding?.progressBar?.visibility = View.VISIBLE
    }

    /**
     * Stops at the first item and does not wrap. For example, from index 2 it moves to 1 and casts
     * that item; at 0 the tap does nothing after the busy check.
     */
    private fun onPreviousClick(activity: CastControlActivity, view: View) {
        activity.binding?.cardBannerOne?.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)

        val busy = activity.castViewModel.castingRepository.busy
        if (busy) {
            Toast.makeText(activity, activity.getString(R.string.please_wait), Toast.LENGTH_SHORT)
                .show()
            return
        }
        if (activity.currentIndex <= 0) return
        activity.currentIndex -= 1
        activity.playSelectedMedia()
    }

    /**
     * Runs 250 after the panel is shown, and sets an opaque panel background with the toolbar
     * status bar colour.
     */
    private fun resetBackground(activity: CastControlActivity) {
        activity.setStatusBarColor2(R.color.toolbar_back_color)
        activity.binding?.controlBar?.root?.setBackgroundColor(
            ContextCompat.getColor(
                activity,
                R.color.black_opacity_96
            )
        )
    }

    /**
     * Bounds are taken from the album, while onMediaFinished's non-shuffle path counts mediaList.
     * For example, with 4 items, index 2 moves to 3, and at index 3 the tap does nothing.
     */
    private fun onNextTrackClick(activity: CastControlActivity, view: View) {
        activity.binding?.cardHeader?.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)

        val busy = activity.castViewModel.castingRepository.busy
        if (busy) {
            Toast.makeText(activity, activity.getString(R.string.please_wait), Toast.LENGTH_SHORT)
                .show()
            return
        }
        val size = activity.castViewModel.castingRepository.album?.items?.size
        // Stops at the last item. Does nothing when there is no source list or it has no items.
        if (size == null || activity.currentIndex + 1 >= size) return
        activity.currentIndex += 1
        activity.playSelectedMedia()
    }

    /**
     * Writes to textTitle, the same view that playCurrentMedia fills with the item name.
     */
    override fun onTimeStringHidden(timeString: String) {
        binding?.textTitle?.text = timeString
    }

    /**
     * The only place play/pause is enabled, reached from onVideoReady and onMediaError.
     */
    private fun enableCastButton() {
        binding?.apply {
            imageBanner.isEnabled = true
        }
    }
}
