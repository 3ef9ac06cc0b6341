/*
 * Plays one HLS live stream in an ExoPlayer view, taking the stream URL from the casting view
 * model's repository. onCreate inflates the binding, sets window layout flags, wires the
 * fullscreen button, then builds the player with a short custom buffer and starts playback.
 * Orientation and system-bar visibility change together: leaving portrait hides the bars, and
 * returning to portrait shows them. onPause stores the position that onResume seeks back to, and
 * onStop releases the player only when the activity is finishing.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.iptv

import app.analytics2.AnalyticsEvents
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowInsetsController
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.LoadControl
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DefaultAllocator
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import app.binding.PlayerBinding
import org.koin.android.viewmodel.ext.android.viewModel
import tv.remote.santacontrol.santatvremote.alltvremote.R
import casting.CastingViewModel
import app.casting.RemoteViewModel

class LiveTVPlayerActivity : AppCompatActivity() {
    private val playerViewModel: CastingViewModel by viewModel()
    val channelsViewModel: RemoteViewModel by viewModel()
    private var player: ExoPlayer? = null
    var binding: PlayerBinding? = null
    /**
     * Bound to the main looper, so posted runnables touch the player view on the UI thread.
     */
    private var handler = Handler(Looper.getMainLooper())

    /**
     * Posted 3000 ms after the player is set up, so the controller hides on its own after that
     * delay.
     */
    private var hideControlsRunnable = Runnable {
        binding?.playerView?.hideController()
    }

    /**
     * The player keeps between 2 s and 5 s of media buffered. It starts playback once 1.5 s is
     * buffered, and resumes after a stall once 2 s is buffered. DefaultLoadControl requires both
     * playback thresholds to be at most the minimum, which 1500 and 2000 against 2000 satisfy.
     */
    private val bufferMinMs = 2000
    private val bufferMaxMs = 5000
    private val bufferForPlaybackMs = 1500
    private val bufferForPlaybackAfterRebufferMs = 2000


    /**
     * Time over size means the 2 to 5 s duration targets decide buffering rather than a byte
     * limit.
     */
    private val loadControl: LoadControl = DefaultLoadControl.Builder()
        .setAllocator(DefaultAllocator(true, 16))
        .setBufferDurationsMs(
            bufferMinMs,
            bufferMaxMs,
            bufferForPlaybackMs,
            bufferForPlaybackAfterRebufferMs
        )
        .setTargetBufferBytes(-1)  // Automatically determined
        .setPrioritizeTimeOverSizeThresholds(true)
        .build()

    /**
     * Chooses the target from the current configuration. From portrait it hides the bars and
     * requests sensor landscape. From anything else it shows the bars and requests sensor
     * portrait.
     */
    private fun toggleOrientation() {
        val currentOrientation = resources.configuration.orientation
        val newOrientation = if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            setFullscreen(false)

            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE

        } else {
            setFullscreen(true)

            ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
        requestedOrientation = newOrientation
    }


    private fun setupViews() {
        // Failures while setting the status bar colour are swallowed, so view setup still
        // continues.
        try {
            window?.let {
                it.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimaryDark)
            }
        }catch (e:Exception){

        }

        // The fullscreen button lives inside the player view's controller layout, so it is looked
        // up through playerView.
        binding?.playerView?.findViewById<ImageView>(R.id.exo_fullscreen)?.setOnClickListener {
            toggleOrientation()
        }

        binding?.playerView?.setControllerVisibilityListener {
        }

    }

    private fun initializePlayer() {
        // Read before the player is built; the stream URL comes from its channelsData.
        val castingRepository = playerViewModel.castingRepository

        binding?.let { currentBinding ->
            try {
                // The player is built and attached before the URL is read. If channelsData or its
                // url is null, the !! throws, the catch below prints it, and the player stays
                // attached with no media and is never prepared.
                player = ExoPlayer.Builder(this)
                    .setLoadControl(loadControl)
                    .build()

                currentBinding.playerView.let { playerView ->
                    playerView.player = player
                    playerView.hideController()



                    playerView.setShowNextButton(true)
                    playerView.setShowPreviousButton(true)
                }

                // Create a DefaultHttpDataSource factory for the HLS stream
                val dataSourceFactory = DefaultHttpDataSource.Factory()

                val hlsMediaSource =
                    HlsMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(MediaItem.fromUri(castingRepository.channelsData?.url!!))

                player?.setMediaSource(hlsMediaSource)


                // Removing first keeps at most one pending hide queued.
                handler.removeCallbacks(hideControlsRunnable)
                handler.postDelayed(hideControlsRunnable, 3000)

                player?.addListener(object : Player.Listener {
                    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                        super.onPlayerStateChanged(playWhenReady, playbackState)
                        try {
                            // Buffering shows the progress bar and the ended state closes the
                            // activity. Idle and ready both hide the bar.
                            when (playbackState) {
                                Player.STATE_BUFFERING -> {
                                    binding?.progressBar?.visibility = View.VISIBLE

                                }
                                Player.STATE_ENDED -> {
                                    finish()
                                }
                                else -> {
                                    binding?.progressBar?.visibility = View.GONE
                                }
                            }
                        }catch (e:Exception){

                        }

                    }

                    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                        super.onMediaItemTransition(mediaItem, reason)
                    }
                })

                // The media source must be set before prepare, and play starts as soon as enough
                // is buffered.
                player?.prepare()
                player?.play()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun releasePlayer() {
        player?.release()
    }

    /**
     * Passing true makes the decor fit the system windows and shows the bars. Passing false lets
     * content draw under the bars and hides them, and a swipe reveals them briefly. A null binding
     * throws at binding!!, and the catch swallows it.
     */
    private fun setFullscreen(isFullscreen: Boolean) {
        try {
            window.also { WindowCompat.setDecorFitsSystemWindows(it, isFullscreen) }?.let { window ->
                WindowInsetsControllerCompat(window, binding!!.root).let { controller ->
                    if (isFullscreen) {
                        controller.show(WindowInsetsCompat.Type.systemBars())
                    } else {
                        controller.hide(WindowInsetsCompat.Type.systemBars())
                    }
                    controller.systemBarsBehavior =
                        WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

                }
            }
        } catch (e: Exception) {
        }
    }

    override fun onBackPressed() {
        // In landscape, back only rotates to portrait and keeps the activity open.
        if (resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
            toggleOrientation()
        } else {
            // Undoes the layout flags added in onCreate before the screen closes.
            window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
            window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

            // On API 30 and later this clears the light-status-bar appearance bit.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                window?.decorView?.windowInsetsController?.setSystemBarsAppearance(
                    0,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                )
            }

            setFullscreen(true)
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated before setContentView, and before setupViews and initializePlayer, since both
        // read binding.
        binding = PlayerBinding.inflate(layoutInflater)

        // Lets the layout extend past the screen and system bars, and the fullscreen visibility
        // flag hides the status bar.
        window?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
        window?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN

        setContentView(binding?.root)

        AnalyticsEvents.registerTagEvent("LiveTVPlayerScr_Shown")

        setupViews()
        initializePlayer()
    }

    override fun onPause() {
        try {
            // If the binding or player is null, the !! throws, pause is skipped, and savedPosition
            // keeps its previous value.
            savedPosition = binding?.playerView?.player?.currentPosition!!
            player?.pause()
        } catch (e: Exception) {

        }
        super.onPause()
    }


    /**
     * Starts at 0, so the onResume that follows onCreate seeks to the stream start.
     */
    private var savedPosition: Long = 0
    override fun onResume() {
        super.onResume()
        try {
            player?.playWhenReady = true
            // Seeks to the position stored by the last onPause. For example, pausing at 42000 ms
            // resumes at 42000 ms.
            player?.seekTo(savedPosition)
            player?.play()
        } catch (e: Exception) {

        }
    }

    override fun onStop() {
        super.onStop()
        // Stopping only pauses playback so a returning user reuses the same player. It is released
        // only when the activity is finishing.
        player?.playWhenReady = false
        if (isFinishing) {
            releasePlayer()
        }
    }


}
