/*
 * Connects to a TV device, keeps its capability objects on the shared CastingRepository, and casts
 * local images, local videos or a live channel URL to it. castMedia picks the path. Local files go
 * through the CastManager created by initWebServer, which turns a file path into MediaInfo for the
 * device's MediaPlayer. A successful launch stores the session's controls in the repository; then
 * a play-state subscription and a one-second main-thread poll loop push position and duration text
 * to the connection listener. startConnection must finish first, because until then mediaPlayer
 * and castManager are unset and casts produce nothing.
 */
package casting

import android.app.Activity
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.connectsdk.core.MediaInfo
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.service.DeviceService
import com.connectsdk.service.capability.ExternalInputControl
import com.connectsdk.service.capability.KeyControl
import com.connectsdk.service.capability.Launcher
import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.capability.MediaControl.DurationListener
import com.connectsdk.service.capability.MediaControl.PlayStateListener
import com.connectsdk.service.capability.MediaControl.PlayStateStatus
import com.connectsdk.service.capability.MediaControl.PositionListener
import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.capability.MediaPlayer.LaunchListener
import com.connectsdk.service.capability.MediaPlayer.MediaLaunchObject
import com.connectsdk.service.capability.MouseControl
import com.connectsdk.service.capability.PowerControl
import com.connectsdk.service.capability.TVControl
import com.connectsdk.service.capability.TextInputControl
import com.connectsdk.service.capability.ToastControl
import com.connectsdk.service.capability.VolumeControl
import com.connectsdk.service.capability.VolumeControl.VolumeListener
import com.connectsdk.service.capability.VolumeControl.VolumeStatus
import com.connectsdk.service.capability.WebAppLauncher
import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError
import com.connectsdk.service.command.ServiceSubscription
import app.remote.MediaType2
import app.remote2.ConnectionManager
import firetv.FireTvManager
import app.util.DurationFormatter
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.DeviceListener
import listeners.FireTvConnectionListener
import listeners.ImageCastStateListener
import listeners.VideoCastStateListener
import logging.AppLogger
import models.Album
import repositories.CastingRepository
import app.firetv2.IptvRepository
import cast.server.CastManager
import utils.FileUtils

/**
 * castingRepository holds the device, its controls, the listeners and the flags that most methods
 * here read and write, so state changes made here are visible to any other holder of the same
 * repository.
 */
class CastingViewModel(val castingRepository: CastingRepository, val iptvRepository: IptvRepository) : ViewModel() {
    /**
     * Items are read at currentIndex by the cast and name methods, so callers must keep
     * currentIndex inside the list; only castVideo checks the upper bound before reading.
     */
    var mediaList: Album? = null
    private var currentIndex = 0 // Current index, starting at the beginning
    private var mediaLoading: Boolean = false
    /**
     * True from the start of a playMedia or displayImage request until its callback; while it is
     * set, playVideoNow returns early and castImage gives up.
     */
    private var isLaunching: Boolean = false

    var liveState = MutableLiveData<Boolean>()
        private set
    /**
     * Last duration reported by durationListener, in milliseconds as formatTime treats it; read
     * only through getDuration.
     */
    private var duration = 0L
    /**
     * Used only by loadDeviceCapabilities to log the current volume when the device reports
     * VolumeControl.Get.
     */
    private var volumeListener: VolumeListener = object : VolumeListener {
        override fun onSuccess(volume: Float) {
            Log.d("TAG", "onSuccessCurrentVol: $volume")
        }

        override fun onError(error: ServiceCommandError) {
            Log.d("LG", "Error getting Volume: $error")
        }
    }
    /**
     * Handles replies to volumeUp and volumeDown: only a VolumeStatus result is forwarded, as its
     * mute flag; other results and errors are ignored.
     */
    private val volumeStatusListener: ResponseListener<Any?> = object : ResponseListener<Any?> {
        override fun onSuccess(`object`: Any?) {
            if (`object` is VolumeStatus) {
                castingRepository.connectionListener?.onMuteStateChanged((`object` as VolumeStatus).isMute)
            }
        }

        override fun onError(error: ServiceCommandError?) {}
    }
    /**
     * Requested by playVideoNow before each launch. It stores the value, then sends its text form,
     * e.g. 3723000 ms becomes "1:02:03"; exceptions are swallowed so a failing listener never
     * escapes the SDK callback.
     */
    private val durationListener: DurationListener = object : DurationListener {
        override fun onSuccess(duration: Long) {
            try {
                setDuration(duration)
                castingRepository.connectionListener?.onTimeStringHidden(formatTime(getDuration()))
            } catch (ignored: Exception) {
            }
        }

        override fun onError(error: ServiceCommandError) {}
    }

    /**
     * Answer to each poll tick's getPosition: the listener gets the formatted text (65000 ms gives
     * "1:05") and the raw millisecond value for the seekbar. Also handed out by
     * getPositionListener.
     */
    private val positionListener: PositionListener = object : PositionListener {
        override fun onSuccess(position: Long) {
            try {
                castingRepository.connectionListener?.onTimeTextChanged(
                    formatTime(
                        position.toInt().toLong()
                    )
                )
                castingRepository.connectionListener?.onSeekbarProgressChange(position)
            } catch (ignored: Exception) {
            }
        }

        override fun onError(error: ServiceCommandError) {
        }
    }
    /**
     * One second, i.e. 1000 ms, between poll ticks.
     */
    private val pollIntervalMs = TimeUnit.SECONDS.toMillis(1).toInt()
    /**
     * Every post and removal of pollRunnable goes through this single main-looper handler, so
     * removeCallbacks in stopPolling cancels any pending tick.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Each tick runs only while playlistEnabled is true: it asks for the position when enabled is
     * set and a mediaControl exists, then reposts itself one interval later. A tick that finds the
     * flag false neither queries nor reposts, so the loop ends and needs a fresh post to restart.
     */
    private val pollRunnable: Runnable = object : Runnable {
        override fun run() {
            AppLogger.d("playVideoNow run: " + castingRepository.playlistEnabled)
            if (castingRepository.playlistEnabled) {
                println("playVideoNow isPlaying : ")
                if (castingRepository.enabled && castingRepository.mediaControl != null) {
                    castingRepository.mediaControl?.getPosition(positionListener)
                }
                handler.postDelayed(this, pollIntervalMs.toLong())
            }
        }
    }
    /**
     * Last status delivered by the play-state subscription; Idle until the first update.
     */
    private var playState: PlayStateStatus = PlayStateStatus.Idle
    /**
     * Kept so registerStateListener can cancel the previous subscription before making a new one;
     * without that each startPolling would add another listener.
     */
    private var playStateSubscription: ServiceSubscription<PlayStateListener>? = null
    /**
     * Common launch path for local videos and live channels. It must not overlap another launch,
     * and on success it leaves the repository holding the new session's controls with polling
     * running.
     */
    private fun playVideoNow(info: MediaInfo?, isReloadMedia: Boolean) {
        val videoOnTV = castingRepository

        if (isLaunching) {
            return
        }
        // Null MediaInfo only shows a toast on the main thread and returns without touching
        // isLaunching.
        if (info == null) {
            viewModelScope.launch(Dispatchers.Main) {
                Toast.makeText(
                    videoOnTV.application.applicationContext,
                    videoOnTV.application.getString(2131953151),
                    Toast.LENGTH_SHORT
                ).show()
            }
            return
        } else {
            AppLogger.d("playVideoNow " + info.title)
            // Set before playMedia so a second call arriving before the launch callback returns at
            // the check above. Both launch callbacks clear it, and it is cleared when there is no
            // media player.
            isLaunching = true
            // Asked of whatever mediaControl is current before the launch: the device capability
            // from loadDeviceCapabilities, or the one stored by an earlier session.
            castingRepository.mediaControl?.getDuration(durationListener)
            // enabled gates the position query inside pollRunnable; disconnectAll clears it again.
            castingRepository.enabled = true
            castingRepository.mediaPlayer?.playMedia(info, isReloadMedia, object : LaunchListener {
                override fun onSuccess(lauchObject: MediaLaunchObject) {
                    AppLogger.d("playVideoNow onSuccess: " + info.title)
                    // Replaces the repository's mediaControl with the session's one, so the
                    // subscription made by startPolling and later position queries target the
                    // launched media.
                    storeLaunchObject(lauchObject)
                    setLaunching(false)
                    // playlistEnabled is set before startPolling so the first tick finds it true
                    // and keeps the loop going.
                    viewModelScope.launch(Dispatchers.Main) {
                        updateNotification(info.title.toString(), castingRepository.device?.friendlyName.toString())
                        videoOnTV.connectionListener?.onVideoReady()
                        videoOnTV.playlistEnabled = true
                        startPolling()
                    }
                }

                override fun onError(error: ServiceCommandError) {
                    setLaunching(false)
                    AppLogger.d("playVideoNow onError: " + error.message)
                    viewModelScope.launch(Dispatchers.Main) {
                        videoOnTV.connectionListener?.onMediaError()
                    }
                }
            }) ?: setLaunching(false)
        }
    }

    /**
     * Runs after each successful connection and replaces any earlier CastManager; castImage and
     * castVideo need it to turn file paths into MediaInfo, and stopAll and disconnectAll stop its
     * server.
     */
    private fun initWebServer() {
        val context = castingRepository.application.applicationContext
        castingRepository.castManager = if (context != null) {
            CastManager(context)
        } else {
            null
        }
    }

    /**
     * The argument is cast to MediaLaunchObject, so any other type throws ClassCastException. Both
     * the video and the image success callbacks use it to copy the session, media control and
     * playlist control into the repository.
     */
    fun storeLaunchObject(it2: Any) {
        val videoOnTV = castingRepository
        val lauchObject: MediaLaunchObject = it2 as MediaLaunchObject
        videoOnTV.launchSession = lauchObject.launchSession
        videoOnTV.mediaControl = lauchObject.mediaControl
        videoOnTV.playlistControl = lauchObject.playlistControl
    }
    /**
     * Subscribes on the current mediaControl after dropping the old subscription; with no
     * mediaControl the subscription is null and no state updates arrive. Each update is first
     * stored through setPlayState.
     */
    private fun registerStateListener(){
        val videoOnTV = castingRepository
        playStateSubscription?.unsubscribe()
        playStateSubscription = castingRepository.mediaControl?.subscribePlayState(object : PlayStateListener {
            override fun onSuccess(playerStatus: PlayStateStatus) {
                AppLogger.d("registerStateListener: ${playerStatus.name}")
                setPlayState(playerStatus)
                // Play state drives the poll loop through playlistEnabled. Playing also reposts
                // pollRunnable so the loop resumes after it ended.
                // Buffering marks connecting, and Finished also notifies the connection listener.
                when (playerStatus) {
                    PlayStateStatus.Playing -> {
                        videoOnTV.playlistEnabled = true
                        // Pending ticks are removed before the post so that a loop that is already
                        // running is not doubled: exactly one tick remains queued.
                        stopPolling()
                        handler.post(pollRunnable)
                        videoOnTV.connecting=false
                    }
                    PlayStateStatus.Buffering -> {
                        videoOnTV.playlistEnabled = false
                        videoOnTV.connecting=true
                    }
                    PlayStateStatus.Finished -> {
                        videoOnTV.playlistEnabled = false
                        videoOnTV.connecting = false
                        videoOnTV.connectionListener?.onCastingStop()
                    }
                    PlayStateStatus.Unknown, PlayStateStatus.Idle -> {
                        videoOnTV.playlistEnabled = false
                        videoOnTV.connecting=false
                    }
                    // These states only end the poll loop and leave the connecting flag as it was.
                    PlayStateStatus.ERROR, PlayStateStatus.Paused, PlayStateStatus.STOPPED -> videoOnTV.playlistEnabled = false
                    else -> {
                    }
                }
            }

            override fun onError(error: ServiceCommandError) {}
        })
    }
    /**
     * Clears pending ticks, resubscribes so the subscription follows the mediaControl stored by
     * the latest launch, and queues a tick at once; the loop then continues only if
     * playlistEnabled is true when that tick runs.
     */
    private fun startPolling() {
        stopPolling()
        registerStateListener()

        AppLogger.d("mMediaControlonSuccess: startUpdating ")
        handler.post(pollRunnable)
    }

    /**
     * Stops the file server, then sends a stop to the media; polling ends only once the device
     * confirms that stop.
     */
    private fun stopAll() {
        castingRepository.castManager?.stopServer()
        stopMedia()
    }

    /**
     * Removes only the queued tick and leaves playlistEnabled alone, so any later post of
     * pollRunnable resumes the loop.
     */
    fun stopPolling() {
        handler.removeCallbacks(pollRunnable)
    }
    /**
     * Without a device, all twelve control fields are cleared so that controls of a previous
     * device are not reused. With a device, each field gets whatever the device returns for that
     * capability, and callers reach them through safe calls.
     */
    fun loadDeviceCapabilities() {
        val videoOnTV = castingRepository
        val connectableDevice = videoOnTV.device
        if (connectableDevice == null) {
            videoOnTV.launcher = null
            videoOnTV.mediaPlayer = null
            videoOnTV.mediaControl = null
            videoOnTV.tvControl = null
            videoOnTV.volumeControl = null
            videoOnTV.toastControl = null
            videoOnTV.textInputControl = null
            videoOnTV.mouseControl = null
            videoOnTV.externalInputControl = null
            videoOnTV.powerControl = null
            videoOnTV.keyControl = null
            videoOnTV.webAppLauncher = null
        }
        else {
            Log.d("TAG", "setTvCalled: ")
            // The volume is only read and logged here; it does not update any UI.
            if (videoOnTV.device?.hasCapability("VolumeControl.Get")!!) {
                videoOnTV.device?.getCapability(VolumeControl::class.java)?.getVolume(volumeListener)
            }
            videoOnTV.launcher = videoOnTV.device!!.getCapability(Launcher::class.java)
            videoOnTV.mediaPlayer = videoOnTV.device!!.getCapability(
                MediaPlayer::class.java
            )
            videoOnTV.mediaControl = videoOnTV.device!!.getCapability(
                MediaControl::class.java
            )

            videoOnTV.tvControl = videoOnTV.device!!.getCapability(TVControl::class.java)
            videoOnTV.volumeControl = videoOnTV.device!!.getCapability(
                VolumeControl::class.java
            )
            videoOnTV.toastControl = videoOnTV.device!!.getCapability(ToastControl::class.java)
            videoOnTV.textInputControl = videoOnTV.device!!.getCapability(
                TextInputControl::class.java
            )
            videoOnTV.mouseControl = videoOnTV.device!!.getCapability(MouseControl::class.java)
            videoOnTV.externalInputControl = videoOnTV.device!!.getCapability(
                ExternalInputControl::class.java
            )
            videoOnTV.powerControl = videoOnTV.device!!.getCapability(PowerControl::class.java)
            videoOnTV.keyControl = videoOnTV.device!!.getCapability(KeyControl::class.java)
            videoOnTV.webAppLauncher = videoOnTV.device!!.getCapability(
               WebAppLauncher::class.java
            )
        }
    }

    /**
     * Result handler for displayImage. On success it stores the launch object, then on the main
     * thread updates the notification, asks for an auto-slide refresh and only after that clears
     * isLaunching, so a new image cast cannot start before the refresh is queued. On error the
     * flag is cleared at once and onMediaStopped is reported.
     */
    inner class ImageLaunchListener(private val info: MediaInfo?, private val fv: CastingRepository) : LaunchListener{
        override fun onSuccess(objectMedia: MediaLaunchObject) {
            storeLaunchObject(objectMedia)
            viewModelScope.launch(Dispatchers.Main) {
                updateNotification(info?.title.toString(), castingRepository.device?.friendlyName.toString())
                fv.imageCastStateListener?.refreshAutoSlide()
                setLaunching(false)
            }
        }

        override fun onError(error: ServiceCommandError) {
            setLaunching(false)
            println("displayMediaCalledNowww:Error: " + error.message)
            viewModelScope.launch(Dispatchers.Main) {
                fv.imageCastStateListener?.onMediaStopped()
            }
        }

    }
    /**
     * Runs on the IO dispatcher. The current item's URI is resolved to a file, and its absolute
     * path goes to castManager.castMedia as IMAGE to build the MediaInfo passed to displayImage.
     */
    private fun castImage(activity: Activity?) {
        viewModelScope.launch(Dispatchers.IO) {
            val videoOnTV = castingRepository
            // The check and the set happen under one lock on the ViewModel, so two calls running
            // on different IO threads cannot both get past the isLaunching check.
            synchronized(this@CastingViewModel) {
                if (isLaunching()) {
                    return@launch
                }
                setLaunching(true)
            }
            val mediaItem = mediaList?.items?.get(getCurrentIndex())
            println("castImage: $mediaItem")
            // The flag taken above is released here; otherwise every later image cast would return
            // at the check.
            if (videoOnTV.device == null) {
                setLaunching(false)
                return@launch
            }
            val info: MediaInfo? = if (activity == null) {
                null
            } else {
                val absolutePath = FileUtils.getFile(activity, Uri.parse(mediaItem?.uri)).absolutePath
                if (absolutePath != null) {
                    println("displayMediaCalledNowww: uriAfterGetFile: $absolutePath")
                    videoOnTV.castManager?.castMedia(absolutePath, MediaType2.IMAGE)
                } else {
                    null
                }
            }
            // The overlay is shown before the display request, whether or not MediaInfo could be
            // built.
            videoOnTV.imageCastStateListener?.showOverlay()
            setLaunching(true)
            println("displayMediaCalledNowww imageCastStateListener ${info?.url}")
            videoOnTV.mediaPlayer?.displayImage(info, ImageLaunchListener(info, videoOnTV))
        }
    }
    /**
     * Runs on IO and quietly returns when there is no device or the index is past the end; with
     * three items, index 3 returns and index 2 proceeds. A null list throws at mediaCount!!, and a
     * null MediaInfo throws at info!!; both end in the catch, which only prints the trace.
     */
    private fun castVideo(activity: Activity?) {
        viewModelScope.launch(Dispatchers.IO) {
            val videoOnTV = castingRepository
            if (videoOnTV.device == null) {
                return@launch
            }
            try {
                AppLogger.d("playVideoNow: castVideo")
                val index = getCurrentIndex()
                val mediaCount = mediaList?.items?.size
                if (index >= mediaCount!!) {
                    return@launch
                }
                val mediaUri = mediaList?.items?.get(getCurrentIndex())?.uri
                // The MediaInfo comes from castManager using the repository's mediaType; with no
                // castManager, info stays null.
                val info = videoOnTV.castManager?.let { controller ->
                    val filePath = activity?.let { FileUtils.getFile(it, Uri.parse(mediaUri)).absolutePath }
                    controller.castMedia(filePath.toString(), videoOnTV.mediaType)
                }
                playVideoNow(info!!, false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun getPlayState(): PlayStateStatus {
        return playState
    }
    fun setCurrentIndex(index: Int) {
        currentIndex = index
    }

    fun setPlayState(status: PlayStateStatus) {
        playState = status
    }

    /**
     * This listener receives showOverlay, refreshAutoSlide and onMediaStopped from the image path.
     */
    fun setImageCastStateListener(imageCastStateListener: ImageCastStateListener) {
        castingRepository.imageCastStateListener = imageCastStateListener
    }

    fun setLaunching(launching: Boolean) {
        isLaunching = launching
    }

    fun setMediaLoading(loading: Boolean) {
        mediaLoading = loading
    }

    /**
     * Stored as the repository's connectionListener, which receives time text, seekbar, mute,
     * video-ready, media-error and casting-stop callbacks from this class.
     */
    fun setVideoCastStateListener(videoCastStateListener: VideoCastStateListener) {
        castingRepository.connectionListener = videoCastStateListener
    }

    /**
     * Runs on the main thread and does nothing when the device is already connected. Fire TV
     * devices go through FireTvManager first and then ConnectionManager; others go straight to
     * ConnectionManager. On both ConnectionManager routes, onDeviceConnected loads capabilities
     * and creates the CastManager before telling castingState, so casting can start from that
     * callback.
     */
    fun startConnection(activity: Activity?, castingState: DeviceListener) {
        viewModelScope.launch(Dispatchers.Main) {
            if (isDeviceConnected()) {
                return@launch
            }
            Log.d("TAG", "startConnection: " + isFireTv())
            if (isFireTv()) {
                FireTvManager.getInstance()?.connect(activity, object : FireTvConnectionListener {
                    override fun onScanStarted() {}

                    override fun onScanFinished() {}

                    override fun onPairingChanged(state: Boolean) {}

                    override fun onDeviceDisconnected() {
                        // postValue is used because LiveData accepts it from any thread, unlike
                        // setValue.
                        castingRepository.deviceLost.postValue(true)
                        castingState.onDeviceDisconnected(castingRepository.device)
                    }

                    override fun onConnectionFailed() {
                        castingState.onConnectionFailed()
                    }

                    override fun onDeviceReady(device: ConnectableDevice?) {
                        castingState.onDeviceConnected(castingRepository.device)
                    }

                    override fun onConnectionCancelled() {
                        castingState.onConnectionFailed()
                    }

                    override fun onPinRequested(onEnterSecret: Function2<*, *, *>) {}

                    override fun onLoading(visible: Boolean) {}
                }, castingRepository.device) { ipAddress: String ->
                    Log.d("TAG", "startConnection: $ipAddress")
                    castingRepository.device?.setIpAddress(ipAddress)
                    ConnectionManager.getInstance()?.connectDevice(castingRepository.device, object : DeviceListener {
                        override fun onConnectStarted() {
                            castingState.onConnectStarted()
                        }

                        override fun onDeviceDisconnected(device: ConnectableDevice?) {
                            castingRepository.deviceLost.postValue(true)
                            castingState.onDeviceDisconnected(device)
                        }

                        override fun onPairingRequired(pairingType: DeviceService.PairingType, onEnterSecret: (Boolean, String) -> Unit) {
                            Log.d("TAG", "onPinRequested: ")
                            castingState.onPairingRequired(pairingType, onEnterSecret)
                        }

                        override fun onConnectionFailed() {
                            castingState.onConnectionFailed()
                        }

                        override fun onDeviceConnected(device: ConnectableDevice?) {
                            Log.d("TAG", "connected: ")
                            loadDeviceCapabilities()
                            initWebServer()
                            castingState.onDeviceConnected(device)
                        }
                    })
                }
                // Returning here keeps the generic path below from connecting the same device a
                // second time.
                return@launch
            }
            ConnectionManager.getInstance()?.connectDevice(castingRepository.device, object : DeviceListener {
                override fun onConnectStarted() {
                    castingState.onConnectStarted()
                }

                override fun onDeviceDisconnected(device: ConnectableDevice?) {
                    castingRepository.deviceLost.postValue(true)
                    castingState.onDeviceDisconnected(device)
                }

                override fun onPairingRequired(pairingType: DeviceService.PairingType, onEnterSecret: (Boolean, String) -> Unit) {
                    Log.d("TAG", "onPinRequested: ")
                    castingState.onPairingRequired(pairingType, onEnterSecret)
                }

                override fun onConnectionFailed() {
                    castingState.onConnectionFailed()
                }

                override fun onDeviceConnected(device: ConnectableDevice?) {
                    Log.d("TAG", "connected: ")
                    loadDeviceCapabilities()
                    initWebServer()
                    castingState.onDeviceConnected(device)
                }
            })
        }
    }

    /**
     * Polling stops and playlistEnabled is cleared only after the device confirms the stop; on
     * error, or with no mediaControl, nothing changes.
     */
    fun stopMedia() {
        val videoOnTV = castingRepository
        videoOnTV.mediaControl?.stop(object : ResponseListener<Any?> {
            override fun onSuccess(`object`: Any?) {
                stopPolling()
                videoOnTV.playlistEnabled = false
            }

            override fun onError(error: ServiceCommandError) {}
        })
    }
    /**
     * Any running Fire TV discovery is stopped before a new one starts. Each non-null device list
     * reaches the callback whole, on an IO thread, so UI work there must switch to the main
     * thread; collection lasts until the flow ends or viewModelScope is cancelled.
     */
    fun discoverDevices(activity: Activity, allDiscoveredDevices: (ArrayList<ConnectableDevice>) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            FireTvManager.getInstance()?.stopDiscovery()
            val manager = FireTvManager.getInstance() ?: return@launch
            val devicesFlow = manager.discoverDevices(activity, false) ?: return@launch
            devicesFlow.collect { devices ->
                if (devices != null) {
                    allDiscoveredDevices(devices)
                }
            }
        }
    }

    fun getCurrentIndex(): Int {
        return currentIndex
    }

    /**
     * Returns the file name of the current item, or an empty string when activity is null or any
     * step throws, such as an index outside the list.
     */
    suspend fun getCurrentMediaName(activity: Activity?): String {
        if (activity == null) return ""
        try {
            val items = mediaList?.items
            val item = items?.get(currentIndex)
            val uri = item?.uri
            val file = FileUtils.getFile(activity, Uri.parse(uri)) // File object
            return file.name
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }


    /**
     * Returns the current item's duration formatted by DurationFormatter, or an empty string when
     * there is no list.
     */
    fun getCurrentItemName(): String {
        if (mediaList != null && mediaList?.items != null){
            val mList = mediaList?.items
            return DurationFormatter().format(mList?.get(currentIndex)?.duration?.toLong())
        }
            return ""
    }

    /**
     * Returns the current item's raw duration, or 0 without a list; a missing item or duration
     * throws at the !!.
     */
    fun getCurrentItemDuration(): Int {
        if (mediaList != null && mediaList?.items != null) {
            val mList = mediaList?.items
            val mediaItem = mList?.get(currentIndex)
            return mediaItem?.duration!!
        }
        return 0
    }

    /**
     * While isCasting is set, the cast session's name is used; otherwise the device's friendly
     * name is used. toString turns a missing value into the text "null".
     */
    fun getDeviceName(): String {
        return if (castingRepository.isCasting){
            castingRepository.castSession?.name.toString()
        } else castingRepository.device?.friendlyName.toString()
    }

    fun getPositionListener(): PositionListener {
        return positionListener
    }

    fun isDeviceConnected(): Boolean {
        return castingRepository.device?.isConnected ?: false
    }
    /**
     * Always false while isCasting is set. Otherwise it does a case-insensitive search for
     * "firetv" in the connected service names, so "FireTV, DLNA" matches. Any exception gives
     * false.
     */
    fun isFireTv(): Boolean {
        return try {
            if (castingRepository.isCasting){
                return false
            }
            castingRepository.device?.connectedServiceNames?.lowercase(Locale.getDefault())?.contains("firetv") ?: false
        }catch (e : Exception){
            false
        }
    }

    fun isLaunching(): Boolean {
        return isLaunching
    }

    /**
     * The listener hears the new mute state only after the device confirms it, so the UI follows
     * the command's real outcome.
     */
    fun setMute(mute: Boolean) {
        castingRepository.volumeControl?.setMute(mute, object : ResponseListener<Any?> {
            override fun onSuccess(`object`: Any?) {
                castingRepository.connectionListener?.onMuteStateChanged(mute)
            }

            override fun onError(error: ServiceCommandError?) {}
        })
    }

    fun pause(){
        val videoOnTV = castingRepository
        // The poll loop ends at its next tick. play() sets the flag back and reposts the
        // runnable.
        videoOnTV.playlistEnabled = false
        if (videoOnTV.mediaControl != null) {
            videoOnTV.mediaControl?.pause(null)
        }
    }

    /**
     * The flag is set before the tick is posted so that the tick keeps the loop alive. stopPolling
     * first keeps a loop that is still running from being doubled.
     */
    fun play(){
        val videoOnTV = castingRepository
        videoOnTV.playlistEnabled = true
        stopPolling()
        handler.post(pollRunnable)
        if (videoOnTV.mediaControl != null) {
            videoOnTV.mediaControl?.play(null)
        }
    }

    /**
     * Builds MediaInfo from the repository's channelsData with a fixed video/mp4 type; without a
     * URL it shows the same toast as playVideoNow and stops. The launch starts on IO, and
     * playVideoNow moves its UI work to the main thread.
     */
    fun playLiveChannel(activity: Activity?) {
        val videoOnTV = castingRepository
        println("playLiveChannel: ${videoOnTV.channelsData?.url}")
        println("playLiveChannel: ${videoOnTV.channelsData?.name}")
        println("playLiveChannel: ${videoOnTV.channelsData?.logo}")
        if (videoOnTV.channelsData?.url == null) {
            viewModelScope.launch(Dispatchers.Main) {
                Toast.makeText(
                    videoOnTV.application.applicationContext,
                    videoOnTV.application.getString(2131953151),
                    Toast.LENGTH_SHORT
                ).show()
            }
            return
        }

        val url = videoOnTV.channelsData?.url ?: ""
        val name = videoOnTV.channelsData?.name ?: ""
        val logo = videoOnTV.channelsData?.logo ?: ""
        viewModelScope.launch(Dispatchers.IO) {
            val info = MediaInfo.Builder(url, "video/mp4")
                .setTitle(name)
                .setDescription(activity?.getString(2131953021).toString())
                .setIcon(logo)
                .build()
            playVideoNow(info, false)
        }
    }

    fun seek(position: Long) {
        val videoOnTV = castingRepository
        if (videoOnTV.mediaControl == null) {
            return
        }
        // The !! requires a device whenever a mediaControl exists.
        if (videoOnTV.device?.hasCapability("MediaControl.Seek")!!) {
            // Polling stops at its next tick while the seek is in flight. It is re-enabled and
            // restarted once the seek succeeds or fails.
            videoOnTV.playlistEnabled = false
            videoOnTV.mediaControl?.seek(position, object : ResponseListener<Any?> {
                override fun onSuccess(o: Any?) {
                    AppLogger.d("playVideoNow mMediaControlonSuccess: ")
                    videoOnTV.playlistEnabled = true
                    startPolling()
                }

                override fun onError(serviceCommandError: ServiceCommandError?) {
                    videoOnTV.playlistEnabled = true
                    startPolling()
                }
            })
        }
    }

    /**
     * Both directions share volumeStatusListener, so the mute state is refreshed after every step.
     */
    fun changeVolume(increase: Boolean) {
        val videoOnTV = castingRepository
        if (increase) {
            videoOnTV.volumeControl?.volumeUp(volumeStatusListener)
        } else {
            videoOnTV.volumeControl?.volumeDown(volumeStatusListener)
        }
    }
    /**
     * Drops milliseconds and shows hours only when there are any: 3723000 ms is 3723 s, giving
     * "1:02:03", while 65000 ms gives "1:05". Locale.US keeps the digits ASCII.
     */
    private fun formatTime(durationMs: Long): String {
        val totalSeconds = (durationMs / 1000).toInt()
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60

        return if (hours > 0) {
            String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.US, "%d:%02d", minutes, seconds)
        }
    }
    private fun getDuration(): Long {
        return duration
    }
    /**
     * Does nothing when either the CastManager or its service is missing at send time.
     */
    private fun sendNotificationUpdate(fileNameDisplayed: String, tvName: String){
        castingRepository.castManager?.service?.updateNotification(fileNameDisplayed, tvName)
    }
    private fun setDuration(durationMs: Long) {
        duration = durationMs
    }

    /**
     * The order matters. Polling is cancelled, and enabled and playlistEnabled are cleared so that
     * any tick already queued ends. Then the server and media are stopped, the device is
     * disconnected and both discovery managers are cleared. An exception skips every remaining
     * step, and the exception is swallowed.
     */
    fun disconnectAll() {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                stopPolling()

                AppLogger.d("disconnectAll")
                castingRepository.enabled = false
                castingRepository.playlistEnabled = false
                castingRepository.castManager?.stopServer()
                stopAll()
                castingRepository.device?.disconnect()
                ConnectionManager.getInstance()?.clearDiscovery()
                DiscoveryManager.getInstance().allDevices.clear()
                DiscoveryManager.getInstance().clear()
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * The service is read here only for logging. The update is sent 500 ms later, and
     * sendNotificationUpdate looks up the service again at that time.
     */
    fun updateNotification(fileNameDisplayed: String, tvName: String) {
        AppLogger.d("updateNotificationChekckk: $fileNameDisplayed")
        AppLogger.d("updateNotificationChekckk: $tvName")
        AppLogger.d("updateNotificationChekckk webServerController : ${castingRepository.castManager}")
        val castServerService = castingRepository.castManager?.service
        AppLogger.d("updateNotificationChekckk castServerService : ${castServerService}")
        Handler(Looper.getMainLooper()).postDelayed({
            sendNotificationUpdate(fileNameDisplayed,tvName)
        }, 500)
    }


    /**
     * Entry point for casting. The index is stored first so that castImage and castVideo read the
     * chosen item. IMAGE goes to castImage. VIDEO goes to playLiveChannel while the repository is
     * busy, and to castVideo otherwise; for example, castMedia(activity, VIDEO, 2) with busy false
     * casts items[2]. Other types only change the index.
     */
    fun castMedia(activity: Activity?, mediaTypeToCast: MediaType2, index: Int) {
        println("playVideoNow castMediaNow: ${mediaTypeToCast.name}")
        setCurrentIndex(index)
        if (mediaTypeToCast == MediaType2.IMAGE) {
            castImage(activity)
        } else if (mediaTypeToCast == MediaType2.VIDEO) {

            if (castingRepository.busy){
                playLiveChannel(activity)
            }else castVideo(activity)
        }
    }
}
