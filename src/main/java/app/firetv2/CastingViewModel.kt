package app.firetv2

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
import media.Album
import session.CastSession
import tv.remote.santacontrol.santatvremote.alltvremote.MyApplication
import tv.remote.santacontrol.santatvremote.alltvremote.domain.models.iptv.ChannelsData

/**
 * Cast state kept in plain vars with no synchronisation. Write them from one thread only.
 */
class CastingViewModel(val application: MyApplication) {
    var device: ConnectableDevice? = null
    var castSession: CastSession? = null
        private set
    var album: Album? = null
    var isFirstCast = true
    var channelsData: ChannelsData? = null
    /**
     * Items are typed Any?, so readers must cast each one and handle nulls.
     */
    var mediaList: ArrayList<Any?> = ArrayList()
    var title: String = "Not Found"
    private val tag = "CastingViewModel"
    var mediaPlayer: MediaPlayer? = null
    var castManager: CastManager? = null
    var mediaType: MediaType2 = MediaType2.IMAGE
    /**
     * LiveData of Any: observers must check the type of every posted value.
     */
    var castState = MutableLiveData<Any>()
        private set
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
    var isPlaying = false
    var isPaused = false
    var launchSession: LaunchSession? = null
    var isMuted = false
    var isLooping = false
    var isShuffle = false
    var isCasting = false
    var position = 0
    var isVideoCast = false
    /**
     * LiveData of Any, like castState and playbackState, so observers must check the type of each
     * value.
     */
    var connectionState = MutableLiveData<Any>()
        private set
    /**
     * Listeners are optional. Callers must null-check them before notifying.
     */
    var videoListener: VideoCastStateListener? = null
    var imageListener: ImageCastStateListener? = null
}
