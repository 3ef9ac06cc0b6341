/*
 * Backs the remote screens by loading brand lists on a background thread and handing them back on
 * the main thread. It exposes gallery lists and LiveData that screens read and write directly, and
 * forwards cast-record and ad calls to RemoteConnectionManager. shouldShowSubs combines a stored
 * timestamp with the remote ad configuration to decide whether the subscription screen is due
 * today.
 */
package app.casting

import android.app.Activity
import android.text.format.DateUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.features.FragmentType
import app.firetv2.RemoteConnectionManager
import app.remote.RemoteType
import entities.CastSession
import models.BrandModel
import com.google.android.gms.ads.nativead.NativeAd
import com.notifications.firebase.utils.TinyDB
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import models.Album
import models.AudioItem
import tv.remote.santacontrol.santatvremote.alltvremote.core.webcast.service.CastState
import tv.remote.santacontrol.santatvremote.alltvremote.domain.businesslogic.remoteConfig.AdConfigMetaDataAppOpen
import tv.remote.santacontrol.santatvremote.alltvremote.domain.businesslogic.remoteConfig.AdConfiguration

class RemoteViewModel(val appRepository: RemoteConnectionManager) : ViewModel() {
    private var _pendingValue: Any? = null

    /**
     * getBrandsForRemote runs on the IO dispatcher and the callback runs on Main in a child
     * coroutine; both are tied to viewModelScope, so once the view model is cleared the callback
     * may never run.
     */
    fun loadList(isFav: Boolean, remoteSelection: RemoteType, callback: (List<BrandModel>) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = appRepository.getBrandsForRemote(isFav, remoteSelection)
            launch(Dispatchers.Main) {
                callback(result)
            }
        }
    }

    private var _items = ArrayList<AudioItem>()

    private val _cache = ArrayList<Album>()
    private val _filtered = ArrayList<String>()

    private var _loading = MutableLiveData<Any>()
    private var _isConnected = MutableLiveData<Any>()
    private var _ready = MutableLiveData<Any>()
    private var _adValue = MutableLiveData<Any>()
    private var _adState = MutableLiveData<Any>()
    private var _nativeAd = MutableLiveData<Any>()
    private var _filter = MutableLiveData<Any>()
    private var _selectedFilter = MutableLiveData("All")
    private var _state = MutableLiveData<Any>()
    private var _subState = MutableLiveData(false)
    /**
     * These getters hand out the same mutable objects the view model holds, so callers can fill
     * the lists and set the LiveData values themselves.
     */
    val state get() = _state
    val items get() = _items
    val cache get() = _cache
    val filtered get() = _filtered
    val filter get() = _filter
    val subState get() = _subState
    /** True once the gallery lists above have been refilled, so the gallery grids redraw. */
    val remoteState = MutableLiveData<Boolean>()
    /** True once the audio files have been grouped into albums: the gallery grids redraw on it, as on remoteState. */
    val isAudioLoaded get() = remoteState
    /** The web-cast service's latest state. */
    val serviceState = MutableLiveData<CastState>()

    private var _position = 0
    private var _expanded = false
    private var _adsEnabled = false
    /**
     * Reflects only what setAdStateEnabled last stored, starting false; nothing here checks that
     * an ad has actually loaded.
     */
    val isAdReady get() = _adsEnabled
    private var _ad: NativeAd? = null

    fun setPosition(value: Int) {
        _position = value
    }

    var expanded: Boolean
        get() = _expanded
        set(value) {
            _expanded = value
        }

    fun setNativeAd(nativeAd: NativeAd?) {
        _ad = nativeAd
    }

    fun setAdStateEnabled(adEnabled: Boolean) {
        this._adsEnabled = adEnabled
    }


    private var _fragmentType: FragmentType = FragmentType.RemoteFragment

    private var _selectedIndex = -1

    fun removeItem(id: String) {
        appRepository.removeById(id)
    }

    /**
     * Returns the repository's LiveData of all cast sessions directly, so observers see its
     * updates without going through this view model.
     */
    fun observeState(): LiveData<List<CastSession>> {
        return appRepository.getAllRemoteRecords()
    }

    fun saveAdConfig(adConfigMetaDataAppOpen: AdConfigMetaDataAppOpen) {
        appRepository.showAppOpenAd(adConfigMetaDataAppOpen)
    }

    fun showAd(activity: Activity, callback: (Boolean, AdConfiguration) -> Unit) {
        appRepository.loadAdConfiguration(activity, callback)
    }


    fun setPendingValue(value: Any?) {
        _pendingValue = value
    }

    /**
     * True only when the spsTime timestamp read from TinyDB is not today and the subscription
     * config's toShow is set. A missing key reads as 0, which is never today, so the answer then
     * rests on the config alone.
     */
    fun shouldShowSubs(): Boolean {
        return !DateUtils.isToday(
            TinyDB.getInstance(appRepository.application.applicationContext).getLong(
                "spsTime", 0
            )
         ) && appRepository.adConfiguration.subsConfigMetaData.toShow
    }

}
