package firetv

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import app.player.PlayerDiscovery
import com.connectsdk.core.MediaInfo
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.discovery.DiscoveryManagerListener
import com.connectsdk.service.DeviceService
import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError
import com.connectsdk.service.command.ServiceSubscription
import com.connectsdk.service.config.ServiceDescription
import com.connectsdk.service.sessions.LaunchSession
import controller.Player
import java.util.Locale
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import listeners.FireTvConnectionListener
import media.PlayerStatus
import media.SeekType

/**
 * The cast screens' device search and the Fire TV step of a cast connect. Discovery is the
 * Connect SDK's: each change of the found devices is emitted as the whole current list. A Fire TV
 * plays through its WhisperLink media player (app/player).
 */
class FireTvManager private constructor() {

    /** The channel of the flow being collected, if any; the discovery listener feeds it. */
    @Volatile
    private var results: SendChannel<ArrayList<ConnectableDevice>?>? = null
    private var fireTvOnly = false
    private var listenedTo: DiscoveryManager? = null

    private val discoveryListener = object : DiscoveryManagerListener {
        override fun onDeviceAdded(manager: DiscoveryManager, device: ConnectableDevice) = publish(manager)
        override fun onDeviceUpdated(manager: DiscoveryManager, device: ConnectableDevice) = publish(manager)
        override fun onDeviceRemoved(manager: DiscoveryManager, device: ConnectableDevice) = publish(manager)
        override fun onDiscoveryFailed(manager: DiscoveryManager, error: ServiceCommandError) {}
    }

    private fun publish(manager: DiscoveryManager) {
        val found = ArrayList(manager.allDevices.values)
        val list = if (fireTvOnly) ArrayList(found.filter { isFireTv(it) }) else found
        results?.trySend(list)
    }

    private fun isFireTv(device: ConnectableDevice): Boolean {
        // Fire TV model names start with "AFT".
        if (device.modelName.orEmpty().startsWith("AFT")) return true
        val text = (device.connectedServiceNames.orEmpty() + " " + device.friendlyName.orEmpty()).lowercase(Locale.US)
        return text.contains("firetv") || text.contains("fire tv")
    }

    /**
     * Starts discovery and emits the found devices until the collector is cancelled or
     * stopDiscovery is called. With fireTvOnly, only Fire TVs are emitted. Null when the
     * context is missing.
     */
    fun discoverDevices(context: Context?, fireTvOnly: Boolean): Flow<ArrayList<ConnectableDevice>?>? {
        if (context == null) return null
        return callbackFlow {
            results?.close()
            results = channel
            this@FireTvManager.fireTvOnly = fireTvOnly
            val manager = synchronized(this@FireTvManager) {
                // Another screen's search may have destroyed the shared manager since the last run.
                if (DiscoveryManager.getInstance() == null) DiscoveryManager.init(context.applicationContext)
                val manager = DiscoveryManager.getInstance()
                if (manager !== listenedTo) {
                    manager.addListener(discoveryListener)
                    listenedTo = manager
                }
                manager
            }
            manager.start(false)
            publish(manager)
            awaitClose {
                if (results === channel) results = null
            }
        }
    }

    /** Ends the flow of a running discoverDevices and stops searching. */
    fun stopDiscovery() {
        results?.close()
        results = null
        if (listenedTo != null) {
            DiscoveryManager.getInstance()?.stop()
        }
    }

    /** The Fire TV media player of the last connect, while it is found. */
    @Volatile
    private var player: Player? = null
    private val main = Handler(Looper.getMainLooper())

    /**
     * Gets a Fire TV ready for the Connect SDK connect: its media player is found through
     * WhisperLink (app/player, PlayerDiscovery) by the TV's name and becomes the device's media
     * service, and onConnected gets the address the TV was found at. A device without an address,
     * or no WhisperLink, fails; losing the player disconnects.
     */
    fun connect(
        activity: Activity?,
        listener: FireTvConnectionListener,
        device: ConnectableDevice?,
        onConnected: (String) -> Unit
    ) {
        listener.onLoading(true)
        val ipAddress = device?.ipAddress ?: device?.lastKnownIPAddress
        if (activity == null || device == null || ipAddress.isNullOrEmpty()) {
            listener.onLoading(false)
            listener.onConnectionFailed()
            return
        }
        PlayerDiscovery.start(activity.applicationContext, object : PlayerDiscovery.PlayerDiscoveryListener {
            override fun playerDiscovered(found: Player) {
                if (found.name != device.friendlyName) return
                main.post {
                    val service = device.services.firstOrNull() ?: return@post
                    player = found
                    device.removeServiceWithId(service.serviceDescription.serviceID)
                    device.addService(FireTvPlayerService(found, service.serviceDescription, device))
                    listener.onLoading(false)
                    onConnected(ipAddress)
                }
            }

            override fun playerLost(lost: Player) {
                if (lost != player) return
                player = null
                main.post { listener.onDeviceDisconnected() }
            }

            override fun discoveryFailure() {
                main.post {
                    listener.onLoading(false)
                    listener.onConnectionFailed()
                }
            }
        })
    }

    /**
     * The Fire TV's media player as the device's media capabilities (MediaPlayer, MediaControl);
     * other commands (volume, keys) stay with the TV's service. Answers reach the listeners on the
     * main looper.
     */
    private class FireTvPlayerService(
        private val player: Player,
        description: ServiceDescription,
        device: ConnectableDevice
    ) : DeviceService(description, device) {
        private val main = Handler(Looper.getMainLooper())
        @Volatile
        private var playStateListener: MediaControl.PlayStateListener? = null
        private var statusListened = false

        private fun <T> answer(result: Player.Result, listener: ResponseListener<T>?, value: (Any?) -> T) {
            result.setDoneListener { done ->
                val outcome = runCatching { value(done.get()) }
                main.post {
                    outcome.onSuccess { listener?.onSuccess(it) }
                        .onFailure { listener?.onError(ServiceCommandError(it.cause?.message ?: it.message.toString())) }
                }
            }
        }

        private fun launch(mediaInfo: MediaInfo, listener: MediaPlayer.LaunchListener) =
            answer(player.setMediaSource(mediaInfo.url, mediaInfo.title, false, false), listener) {
                MediaPlayer.MediaLaunchObject(LaunchSession(), this, this)
            }

        override fun playMedia(mediaInfo: MediaInfo, shouldLoop: Boolean, listener: MediaPlayer.LaunchListener) =
            launch(mediaInfo, listener)

        override fun displayImage(mediaInfo: MediaInfo, listener: MediaPlayer.LaunchListener) = launch(mediaInfo, listener)

        override fun play(listener: ResponseListener<Any>?) = answer(player.play(), listener) { it ?: Unit }

        override fun pause(listener: ResponseListener<Any>?) = answer(player.pause(), listener) { it ?: Unit }

        override fun stop(listener: ResponseListener<Any>?) = answer(player.stop(), listener) { it ?: Unit }

        override fun seek(position: Long, listener: ResponseListener<Any>?) =
            answer(player.seek(SeekType.Absolute, position), listener) { it ?: Unit }

        override fun getDuration(listener: MediaControl.DurationListener) = answer(player.duration, listener) { it as Long }

        override fun getPosition(listener: MediaControl.PositionListener) = answer(player.position, listener) { it as Long }

        /** The player's status pushes, as play states, go to the latest subscriber. */
        override fun subscribePlayState(listener: MediaControl.PlayStateListener): ServiceSubscription<MediaControl.PlayStateListener> {
            if (!statusListened) {
                statusListened = true
                player.addStatusListener { status, _ ->
                    val state = when (status.state) {
                        PlayerStatus.State.NoSource -> MediaControl.PlayStateStatus.Idle
                        PlayerStatus.State.PreparingMedia, PlayerStatus.State.Seeking -> MediaControl.PlayStateStatus.Buffering
                        PlayerStatus.State.ReadyToPlay, PlayerStatus.State.Paused -> MediaControl.PlayStateStatus.Paused
                        PlayerStatus.State.Playing -> MediaControl.PlayStateStatus.Playing
                        PlayerStatus.State.Finished -> MediaControl.PlayStateStatus.Finished
                        else -> MediaControl.PlayStateStatus.ERROR
                    }
                    main.post { playStateListener?.onSuccess(state) }
                }
            }
            playStateListener = listener
            return ServiceSubscription { if (playStateListener === listener) playStateListener = null }
        }
    }

    companion object {
        @Volatile
        private var instance: FireTvManager? = null

        fun getInstance(): FireTvManager? {
            return instance ?: synchronized(this) {
                instance ?: FireTvManager().also { instance = it }
            }
        }
    }
}
