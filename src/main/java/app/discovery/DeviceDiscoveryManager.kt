/*
 * Finds cast-capable devices on the local network and publishes each change as a copied list on a
 * shared flow. It also looks up a chosen device's host address through a separate UPnP search.
 * startDiscoveryManager resets the list, starts the library's DiscoveryManager with this object as
 * listener, and returns the flow; the listener callbacks then add, remove or clear entries and
 * emit. startCountdownDiscovery runs a 7-second countdown on the main thread that starts UPnP
 * searches on its ticks and hands the first matched host to the caller, or reports a timeout.
 * stopDiscovery stops and destroys the library manager and drops the UPnP search reference.
 */
package app.discovery

import app.callbacks.CastingCallbacks
import model.FetchResult
import android.content.Context
import android.os.CountDownTimer
import android.util.Log
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.discovery.CapabilityFilter
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.discovery.DiscoveryManagerListener
import com.connectsdk.discovery.provider.SSDPDiscoveryProvider
import com.connectsdk.discovery.provider.ZeroconfDiscoveryProvider
import com.connectsdk.service.AirPlayService
import com.connectsdk.service.DLNAService
import com.connectsdk.service.command.ServiceCommandError
import com.rine.upnpdiscovery.UPnPDevice
import com.rine.upnpdiscovery.UPnPDiscovery
import java.util.HashSet
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Obtained through getInstance; coroutines it launches run on Dispatchers.Default unless a
 * dispatcher is named.
 */
class DeviceDiscoveryManager : DiscoveryManagerListener, CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default



    /**
     * Written by listener coroutines on background threads, so every read and write is wrapped in
     * synchronized(devices).
     */
    private val devices = ArrayList<ConnectableDevice?>()

    /**
     * Built with no replay and no buffer: emit suspends until current collectors take the value,
     * and a collector that subscribes later never sees earlier lists.
     */
    private val channel = MutableSharedFlow<ArrayList<ConnectableDevice?>>()

    var timer: CountDownTimer?=null
    var shouldRun = true
    /**
     * With the 7000 ms countdown, onTick runs once at start and once near 2000 ms left, so each
     * countdown starts at most two UPnP searches.
     */
    private var tickIntervalMs = 5000L
    /**
     * Guards httpUrlToConnect so that only the first match of a countdown is passed on.
     */
    var found=false

    val discoverTag = "DiscoverDevices"
    val upnpTag = "UPnPDiscovery"

    companion object {
        private var instance: DeviceDiscoveryManager? = null

        /**
         * The unlocked first read skips the lock once an instance exists; the second read inside
         * the lock keeps two threads that both saw null from creating two managers.
         */
        fun getInstance(): DeviceDiscoveryManager {
            var i: DeviceDiscoveryManager? = instance
            if (i == null) {
                synchronized(
                    DeviceDiscoveryManager::class.java
                ) {
                    i = instance
                    if (i == null) {
                        val man = DeviceDiscoveryManager()
                        instance = man
                        i = man
                    }
                }
            }
            return i!!
        }
    }

    /**
     * Only the shared field is reset, so the next getInstance builds a new manager while existing
     * holders keep the old one.
     */
    fun clearInstance() {
        instance = null
    }

    private val capabilityFilters: MutableList<CapabilityFilter> = ArrayList()
    private var upnpDiscovery: UPnPDiscovery? = null
    private fun addAudioFilter() {
        val audioFilter = CapabilityFilter(
            "MediaPlayer.Play.Audio"
        )
        capabilityFilters.add(audioFilter)

    }

    private fun addImageFilter() {
        val imageFilter = CapabilityFilter(
            "MediaPlayer.Display.Image"
        )
        capabilityFilters.add(imageFilter)
    }

    // The playlist filter is built but not registered.
    private fun addPlaylistFilter() {
        val playlistFilter = CapabilityFilter(
            "MediaPlayer.Play.Playlist"
        )
    }

    private fun addVideoFilter() {
        val videoFilter = CapabilityFilter(
            "MediaPlayer.Play.Video",
            "MediaControl.Any",
            "VolumeControl.UpDown"
        )
        capabilityFilters.add(videoFilter)
    }

    /**
     * Clearing first keeps repeated starts from stacking duplicate filters; the services are
     * registered before the filters are handed to the library.
     */
    private fun initDiscovery(context: Context) {
        capabilityFilters.clear()
        addAudioFilter()
        addImageFilter()
        addPlaylistFilter()
        addVideoFilter()





        // A registration failure is printed and setup goes on, so the filters are still applied.
        try {
            DiscoveryManager.getInstance()?.registerDeviceService(
                AirPlayService::class.java,
                ZeroconfDiscoveryProvider::class.java
            )
            DiscoveryManager.getInstance()?.registerDeviceService(
                DLNAService::class.java,
                SSDPDiscoveryProvider::class.java
            )

        } catch (e: Exception) {
            e.printStackTrace()
        }
        DiscoveryManager.getInstance()?.setCapabilityFilters(capabilityFilters)
    }

    var stopped = false
    /**
     * Any exception from a library call is swallowed, which skips the steps after it, including
     * clearUpnpDiscovery.
     */
    fun stopDiscovery() {
        try {
            stopped = true
            DiscoveryManager.getInstance()?.stop()
            DiscoveryManager.destroy()
            clearUpnpDiscovery()
        }catch (_:Exception){

        }


    }

    fun requireActivity(activity: Context) {

    }

    /**
     * Each call builds a new UPnPDiscovery and replaces the stored one. A found device matches
     * only when its friendly name equals the target's, so a null target never matches.
     */
    private fun discoverUpnp(
        context: Context, remoteState: CastingCallbacks, device: ConnectableDevice?,
        callback: (String) -> Unit
    ) {
        launch(Dispatchers.Default) {
            try {
                upnpDiscovery = UPnPDiscovery(context,
                    object : UPnPDiscovery.OnDiscoveryListener {
                        override fun OnError(e: Exception?) {

                            remoteState.onDiscoveryError()


                        }

                        override fun OnFinish(hashSet: HashSet<UPnPDevice>?) {

                        }

                        override fun OnFoundNewDevice(uPnPDevice: UPnPDevice?) {
                            try {


                                if (device != null && uPnPDevice?.friendlyName != null &&
                                    uPnPDevice.friendlyName == device.friendlyName)
                                {
                                    // Host part of the device location URL
                                    val host =uPnPDevice.location.substringAfter("http://").substringBefore(":")
                                    remoteState.onDeviceFound()
                                    Log.d(upnpTag,"OnFoundNewDevicetemp2: $host")
                                    callback(host)
                                    clearUpnpDiscovery()
                                }



                            }catch (_:Exception){}

                        }
                        override fun OnStart() {
                            Log.d(upnpTag,"OnStart: ")
                        }
                    })
                // The search runs on this coroutine's thread; failures reported through OnError
                // reach the callbacks, and exceptions thrown here are dropped.
                upnpDiscovery?.doInBackground()
            } catch (e2: Exception) {
                e2.message
            }
        }


    }

    fun clearUpnpDiscovery() {
        try {
            upnpDiscovery = null
        }catch (_:Exception){}

    }

    /**
     * With a null context nothing starts, not even a timeout, but found and shouldRun are still
     * reset.
     */
    fun startCountdownDiscovery(
        context: Context?,
        remoteState: CastingCallbacks, device: ConnectableDevice?, httpUrlToConnect: (String) -> Unit
    ) {
         found = false
        shouldRun = true

        // The timer is built on Main: a CountDownTimer needs a Looper, which IO threads lack.
        if (context != null) launch(Dispatchers.Main) {
            // Cancelling the previous countdown leaves only one countdown searching at a time.
            timer?.cancel()
            timer = object : CountDownTimer(7000, tickIntervalMs) {
                override fun onTick(millisUntilFinished: Long) {
                    Log.d(discoverTag,"onTickCheckShouldRun: $shouldRun")
                    // A match sets shouldRun to false; each countdown sets it back at its start.
                    if (shouldRun) {
                        try {
                            discoverUpnp(context, remoteState, device) {
                                // Both ticks' searches can match; found lets only the first reach
                                // the caller.
                                if (!found)
                                {
                                    found =true
                                    shouldRun = false
                                    timer?.cancel()
                                    timer=null
                                    httpUrlToConnect(it)
                                }

                            }
                        }catch (_:Exception){}
                    }
                }

                // Runs only if the countdown was not cancelled by a match, and reports a timeout
                // even while a started search may still be running.
                override fun onFinish() {
                    remoteState.onTimeout()
                    Log.d(discoverTag,"onFinishCalledCountdown: ")

                }
            }.start()
        }

    }


    /**
     * Forwards the fetch result to the caller unchanged.
     */
    fun fetchDevicesFor(activity: Context, result: (FetchResult) -> Unit) {
        DeviceFetcher(activity).fetch {
            result(it)
        }
    }


    /**
     * An entry counts as a duplicate when IP, name, model and first service ID all equal the new
     * device's. A missing service ID compares as empty, so two devices that both lack services are
     * duplicates. A device that differs only in service ID is added as a second entry.
     */
    override fun onDeviceAdded(manager: DiscoveryManager?, device: ConnectableDevice?) {
        launch {
            Log.d(discoverTag,"onDeviceAdded: $device")
            synchronized(devices) {
                devices.let {

                    // Skip a device already listed with the same address, name, model and first service
                    if(it.isNotEmpty()){
                        it.forEach { device1 ->
                            if (device1?.lastKnownIPAddress == device?.lastKnownIPAddress && device1?.friendlyName == device?.friendlyName &&
                                device1?.modelName == device?.modelName){
                                val isCheck = device1?.services?.firstOrNull()?.serviceDescription?.serviceID.orEmpty()==device?.services?.firstOrNull()?.serviceDescription?.serviceID.orEmpty()
                                if(isCheck){
                                    // Leaves only the let block, so the emit below still runs and
                                    // every callback publishes a list.
                                    return@let
                                }
                            }
                        }
                        devices.add(device)
                    }else{
                        devices.add(device)
                    }
                }

            }

            // A copy is emitted so collectors never see later changes to the shared list.
            channel.emit(synchronized(devices) { ArrayList(devices.toList()) })
        }

    }

    override fun onDeviceRemoved(manager: DiscoveryManager?, device: ConnectableDevice?) {
        launch {
            // Removes the first entry equal to the device; if none is found, the unchanged list is
            // emitted anyway.
            synchronized(devices) { devices.remove(device) }
            channel.emit(synchronized(devices) { ArrayList(devices.toList()) })
        }
    }

    // A device that gained a service is listed once and the list emitted again.
    override fun onDeviceUpdated(manager: DiscoveryManager?, device: ConnectableDevice?) {
        onDeviceAdded(manager, device)
    }

    override fun onDiscoveryFailed(manager: DiscoveryManager?, error: ServiceCommandError?) {
       launch {
           // An empty list signals the failure to collectors; the stored list is left as it was.
           channel.emit(ArrayList())

        }

    }

    /**
     * Starts discovery for the given context (startDiscovery_old) and returns the shared flow.
     */
    fun startDiscoveryManager(context: Context?, isLowDeviceDetected: Boolean): MutableSharedFlow<ArrayList<ConnectableDevice?>> {
        return context.startDiscovery_old(isLowDeviceDetected)
    }

    /**
     * Returns the flow at once while setup runs later on IO, so collectors attach before the
     * library begins reporting. When isLowDeviceDetected is true, filters and the AirPlay and DLNA
     * registration are skipped and the flag goes to registerDefaultDeviceTypes.
     */
    fun Context?.startDiscovery_old(isLowDeviceDetected: Boolean): MutableSharedFlow<ArrayList<ConnectableDevice?>> {
        val context = this
        try {
           context?.let { requireActivity(it) }
            launch(Dispatchers.IO) {

                try {

                    // The empty list tells current collectors that a new search began; with no
                    // collector it is dropped.
                    channel.emit(ArrayList())
                    synchronized(devices) { devices.clear() }
                    DiscoveryManager.init(context)

                    if (!isLowDeviceDetected) {
                        context?.let { initDiscovery(it) }
                    }

                    // Cleared before the library restarts so state reads as running again after a
                    // previous stopDiscovery.
                    stopped = false
                    DiscoveryManager.getInstance().setPairingLevel(DiscoveryManager.PairingLevel.ON)
                    DiscoveryManager.getInstance()?.registerDefaultDeviceTypes(
                        isLowDeviceDetected
                    )

                    DiscoveryManager.getInstance()?.addListener(this@DeviceDiscoveryManager)
                    DiscoveryManager.getInstance()?.start(true)
                }catch (e:Exception){
                    e.printStackTrace()
                }

            }
        }catch (e:Exception){
            e.printStackTrace()
        }

        return channel
    }
}
