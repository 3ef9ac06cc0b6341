package repositories

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.remote.MediaType2
import cast.server.CastManager
import listeners.ImageCastStateListener
import listeners.VideoCastStateListener
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.service.capability.ExternalInputControl
import com.connectsdk.service.capability.KeyControl
import com.connectsdk.service.capability.Launcher
import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.capability.MouseControl
import com.connectsdk.service.capability.PlaylistControl
import com.connectsdk.service.capability.PowerControl
import com.connectsdk.service.capability.TVControl
import com.connectsdk.service.capability.TextInputControl
import com.connectsdk.service.capability.ToastControl
import com.connectsdk.service.capability.VolumeControl
import com.connectsdk.service.capability.WebAppLauncher
import com.connectsdk.service.sessions.LaunchSession
import entities.CastSession
import models.Album
import tv.remote.santacontrol.santatvremote.alltvremote.domain.models.iptv.ChannelsData

/**
 * Cast state kept in plain vars with no synchronisation. Write them from one thread only.
 */
class CastingRepository(val application: Application) {
    var device: ConnectableDevice? = null
    var castSession: CastSession? = null
        private set
    var album: Album? = null
    var isFirstCast = true
    /** The IPTV channel to play or cast. */
    var channelsData: ChannelsData? = null
    /** The channels of the opened playlist, in list order. */
    var channels: ArrayList<ChannelsData> = ArrayList()
    /** Name of the opened playlist. */
    var title: String = "Not Found"
    private val tag = "CastingViewModel"
    var mediaPlayer: MediaPlayer? = null
    var castManager: CastManager? = null
    var mediaType: MediaType2 = MediaType2.IMAGE
    /** True while the recent IPTV list has files. */
    var loadingState = MutableLiveData<Boolean>()
        private set
    /** The channel group picked in the IPTV dashboard. */
    val selectedGroup = MutableLiveData<Int>()
    /**
     * Starts false. Only this class can change it.
     */
    var isConnected = false
        private set
    var launcher: Launcher? = null
    var playbackState = MutableLiveData<Any>()
        private set
    var mediaControl: MediaControl? = null
    var tvControl: TVControl? = null
    var volumeControl: VolumeControl? = null
    var toastControl: ToastControl? = null
    var mouseControl: MouseControl? = null
    var textInputControl: TextInputControl? = null
    var powerControl: PowerControl? = null
    var externalInputControl: ExternalInputControl? = null
    var keyControl: KeyControl? = null
    var webAppLauncher: WebAppLauncher? = null
    var playlistControl: PlaylistControl? = null
    /** True while media plays on the TV; the position poll runs only then. */
    var playlistEnabled = false
    /** True from the first play request until everything is disconnected. */
    var enabled = false
    /** True while the TV buffers. */
    var connecting = false
    /** True when an IPTV channel is cast instead of a local file. */
    var busy = false
    var isPaused = false
    var launchSession: LaunchSession? = null
    var isMuted = false
    /** Shuffle: the control screen's toggle writes it, the end of an item reads it as shuffleEnabled. */
    var sessionActive = false
    var repeat = false
    var shuffleEnabled
        get() = sessionActive
        set(value) {
            sessionActive = value
        }
    var seekBackRequested = false
    var subtitleEnabled = false
    var isCasting = false
    /** Seek-bar position saved when the control screen pauses. */
    var position = 0
    var isVideoCast = false
    /**
     * LiveData of Any, like castState and playbackState, so observers must check the type of each
     * value.
     */
    var connectionState = MutableLiveData<Any>()
        private set
    /** Posted when the connected TV goes away; the cast screens then open the device search. */
    val deviceLost = MutableLiveData<Boolean>()
    /**
     * Listeners are optional. Callers must null-check them before notifying.
     */
    var connectionListener: VideoCastStateListener? = null
    var imageCastStateListener: ImageCastStateListener? = null
}
