/*
 * Routes remote-control actions from the UI to the TV type that the RemoteConnectionManager
 * reports as connected. Each public method tests isAndroidTv, isRokuTv, isSamsungTv, isFireTv and,
 * in some methods, isLgTv in a fixed order, then calls the matching client singleton, so one
 * device type per call gets the action. Text entry, key codes, bytes, touches and app lists all
 * take this kind of branch. Much of the work is launched on Dispatchers.IO in viewModelScope, and
 * results for the UI come back on Dispatchers.Main through callbacks or the remoteFlow state flow.
 * The Roku text path keeps typedText between edits to work out what changed, and IR remote data is
 * taken from local entities, then a saved record, then a download.
 */
package app.casting

import ads.PremiumChecker
import android.app.Activity
import android.util.Log
import android.view.KeyEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import entities.CastSession
import entities.IrRemoteEntity
import com.jaku.model.Channel
import com.jaku.model.Device
import app.discovery.DeviceDiscoveryManager
import app.firetv2.RemoteConnectionManager
import app.link.FireTvConnectionManager
import app.link.RemoteConnection
import app.link.SamsungTvClient
import app.link.DeepLinkHandler
import app.remote.RemoteType
import app.remote.Transmitter
import app.remote.TvPlatform
import app.remote.ui2.DebugLog
import app.remote2.RemoteController
import com.connectsdk.core.AppInfo
import com.connectsdk.service.capability.Launcher
import com.connectsdk.service.capability.TextInputControl
import com.connectsdk.service.command.ServiceCommandError
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import tv.remote.santacontrol.santatvremote.alltvremote.domain.firebasedatabse.models.Power
import tv.remote.santacontrol.santatvremote.alltvremote.domain.models.remote.RemoteButtonInfo
import tv.remote.santacontrol.santatvremote.alltvremote.domain.models.remote.SelectedIRBrandModel

/**
 * appRepository's type flags are read at the moment of each call, not cached, so a change of
 * connected device takes effect on the next call.
 */
class ControllerViewModel(val appRepository: RemoteConnectionManager) : ViewModel() {
    /**
     * Stays -1 until the insert callback in registerCurrentDevice, or setRecordedAt, stores the
     * Long that insertRecentDevice hands back.
     */
    private var recordedAt: Long = -1
    val tag = "ControllerViewModel"
    private var inputLocked = false
    /**
     * Holds the channel list read from RemoteController; refreshAppList replaces the whole list on
     * the main dispatcher.
     */
    val remoteFlow = MutableStateFlow<ArrayList<Channel>>(ArrayList())
    /**
     * Last full text seen by sendRokuText; each new text is compared against it to choose between
     * deletes, a single character or the whole string, and it is reassigned before anything is
     * sent.
     */
    private var typedText = ""
    private fun sendAndroidTvText(
        activity: Activity?,
        str: String,
        previousText: CharSequence,
        start: Int,
        before: Int,
        count: Int,
        length: Int
    ) {
        // The work runs in a new IO coroutine, and sendKeyCode launches yet another coroutine, so
        // the delete is queued rather than sent inline.
        viewModelScope.launch(Dispatchers.IO) {
            val position = start + before
            // Key code 67 is KeyEvent.KEYCODE_DEL. When the previous text is no longer than
            // length, the edit is treated as a deletion; for example, previousText "ab" with
            // length 3 sends one delete.
            if (previousText.length <= length) {
                sendKeyCode(activity, 67)
            } else {
                // The character at start + before is taken from previousText. For previousText
                // "abc" with start 1 and before 0 this is "b", sent with str as the second
                // argument to RemoteConnection.sendText.
                sendAndroidText(activity, previousText[position].toString(), str.toString())
            }
        }
    }
    /**
     * Sends str unchanged; totalText is only logged, so no local diffing happens for Fire TV. The
     * coroutine scope itself is passed on as the third argument.
     */
    private fun sendFireTvText(
        activity: Activity?,
        str: String,
        totalText: CharSequence
    ) {
        DebugLog.log("processFireTvTextAndSend charSequence : $str")
        DebugLog.log("processFireTvTextAndSend totalText: $totalText")
        viewModelScope.launch(Dispatchers.IO) {
            // A null activity is passed through as-is; any check for it is left to
            // sendFireTvKeyboardInput.
            appRepository.sendFireTvKeyboardInput(
                activity,
                str.toString(),
                this
            )
        }
    }
    private fun sendRokuText(
        activity: Activity?,
        previousText: String,
        totalText: CharSequence,
        start: Int,
        before: Int,
        count: Int
    ) {
        // Only totalText and typedText decide the outcome. The three cases are a cleared field, a
        // jump of two or more characters, and everything else.
        viewModelScope.launch(Dispatchers.IO) {
            val totalTextStr = totalText.toString()
            val lengthDiff = totalTextStr.length - typedText.length
            // A cleared field sends one delete per character that was typed before; typedText
            // "abc" becoming "" sends three deletes and resets typedText to "".
            if (totalTextStr.isEmpty()) {
                val diff = typedText.length - totalTextStr.length
                repeat(diff) { sendKeyCode(activity, 67) }
                typedText = totalTextStr
            } else {
                // A growth of more than one character, such as a paste turning "ab" into "abcd"
                // (lengthDiff 2), sends the whole new string "abcd" rather than only the added
                // "cd".
                if (lengthDiff > 1) {
                    totalTextStr.replace(
                        typedText,
                        ""
                    )
                    // typedText is updated before sending, so the next edit is compared with the
                    // text just sent.
                    typedText = totalTextStr
                    sendRemoteText(
                        totalTextStr
                    )
                } else {
                    // For a one-character change, the candidate to send is the last character of
                    // the new text. Typing "c" after "ab" gives "c".
                    var lastChar =
                        if (totalTextStr.isNotEmpty()) totalTextStr.substring(totalTextStr.length - 1) else null
                    // Any shrink marks the edit as a deletion. "abc" becoming "ab" sends one
                    // delete, and a shrink of several characters that leaves text behind also
                    // sends a single delete.
                    if (typedText.length > totalTextStr.length) lastChar =
                        "BACKSPACE"
                    typedText = totalTextStr
                    when {
                        lastChar == "BACKSPACE" -> sendKeyCode(
                            activity,
                            67
                        )

                        lastChar != null -> {
                            // A space goes out as the percent-encoded "%20"; every other character
                            // is sent unchanged.
                            val finalChar = if (lastChar == " ") "%20" else lastChar
                            sendRemoteText(
                                finalChar
                            )
                        }
                    }
                }
            }
        }
    }
    /**
     * Needs the connected device to expose TextInputControl, because the cast is non-nullable and
     * throws when getCapability yields nothing. LG receives the whole current text on each call.
     */
    private fun sendLgText(str: String) {
        if (appRepository.getConnectedDevice() != null) {
            val textInput = appRepository.getConnectedDevice()?.getCapability(
                TextInputControl::class.java
            ) as TextInputControl
            textInput.sendText(str)
        }
    }
    private fun sendRemoteText(str: String) {
        // Does nothing when RemoteController has no instance.
        RemoteController.getInstance()?.sendText(str)
    }
    private fun sendAndroidText(activity: Activity?, str: String, newAdditions: String) {
        // getOrCreate supplies the Android TV connection for the activity; when it yields null,
        // nothing is sent.
        RemoteConnection.getOrCreate(activity)?.sendText(str, newAdditions.toString())
    }
    private fun isAndroidTvConnectionLost(activity: Activity?): String? =
        if (RemoteConnection.getOrCreate(activity)?.isNewProtocol!!) {
            RemoteConnection.getOrCreate(activity)?.textValue
        } else {
            ""
        }
    /**
     * Reads cursorStart from the Android TV connection; getDevicePort is its only caller and
     * unwraps it with !!.
     */
    private fun getAndroidTvPort(activity: Activity?) =
        RemoteConnection.getOrCreate(activity)?.cursorStart
    /**
     * Returns the port reported by the Android TV connection; every other device type yields 0.
     */
    fun getDevicePort(activity: Activity?): Int = when {
        // Branch order matters: the first true flag wins, so Android TV is chosen before any other
        // type. A null from getAndroidTvPort throws at the !!.
        appRepository.isAndroidTv -> {
            getAndroidTvPort(activity)!!
        }

        appRepository.isRokuTv -> {
            rokuPort()
        }

        appRepository.isSamsungTv -> {
            samsungPort()
        }

        appRepository.isFireTv -> {
            firePort()
        }

        else -> {
            0
        }
    }
    /**
     * The Roku, Samsung and Fire TV helpers are fixed at 0, so every branch except Android TV ends
     * in 0.
     */
    private fun rokuPort() = 0
    private fun samsungPort() = 0
    private fun firePort() = 0
    /**
     * Calls insertRecentDevice on the caller's thread. recordDeviceAndInsert does the same insert
     * but moves it to IO and posts the callback to Main.
     */
    fun saveConnectedDevice(connectedDevice: CastSession, recordInserted: (Long) -> Unit) {
        appRepository.insertRecentDevice(connectedDevice, recordInserted)
    }
    /**
     * Determines if the remote connection to the TV is open.
     *
     * - Android TV: checks if the connection socket is open.
     * - Fire TV: checks the Fire TV connection state.
     * - Roku and Samsung TVs: always false.
     *
     * @return A boolean indicating whether the remote connection to the TV is open.
     */
    fun isRemoteConnected(activity: Activity?): Boolean = when {
        appRepository.isAndroidTv -> {
            val client = RemoteConnection.getOrCreate(activity)
            // Comparing with true makes a missing client count as not connected instead of
            // throwing; Fire TV uses the same pattern below.
            client?.isConnected == true
        }

        appRepository.isRokuTv -> {
            false
        }

        appRepository.isSamsungTv -> {
            false
        }

        appRepository.isFireTv -> {
            val client = FireTvConnectionManager.getInstance()
            client?.isConnected() == true
        }

        else -> {
            false
        }
    }
    /**
     * Whether the Android TV connection uses the newer protocol.
     */
    fun isAndroidTvReady(activity: Activity?): Boolean {
        // The !! throws when getOrCreate returns null, because the safe call then yields null.
        return RemoteConnection.getOrCreate(activity)?.isNewProtocol!!
    }
    fun refreshAppList() {
        viewModelScope.launch(Dispatchers.IO) {
            // Read on IO and cast to a nullable ArrayList<Channel>. The emit runs in a child
            // coroutine on Main, and a null list leaves remoteFlow unchanged.
            val items = RemoteController.getInstance()?.devices as ArrayList<Channel>?
            launch(Dispatchers.Main) {
                if (items != null) {
                    remoteFlow.emit(items)
                }
            }
        }
    }
    fun loadAd(activity: Activity?, callback: (Any?) -> Unit) {
        // Asks the Fire TV connection manager to fetch its apps and deliver them to callback,
        // without checking which type is connected; without a manager instance nothing is called.
        viewModelScope.launch(Dispatchers.IO) {
            val client = FireTvConnectionManager.getInstance()
            client?.fetchApps(activity, callback)
        }
    }
    /**
     * Fetches the list of applications from the connected TV through its launcher capability
     * and hands the received list to the callback. An error from the TV hands null to the callback.
     *
     * @param callback Receives the application list reported by the TV.
     */
    fun loadAppListFromDevice(callback: (List<AppInfo>?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // A missing connected device skips the request silently, so callback is never invoked
            // in that case.
            val connectedDevConnectionDevice = appRepository.getConnectedDevice()
            try {
                if (connectedDevConnectionDevice != null) {
                    // The non-nullable cast throws when the device has no Launcher capability; the
                    // outer catch only prints the stack trace, and callback is not called.
                    val cap = connectedDevConnectionDevice.getCapability(
                        Launcher::class.java
                    ) as Launcher
                    cap.apply {
                        getAppList(object : Launcher.AppListListener {
                            override fun onSuccess(appList: List<AppInfo>?) {
                                try {
                                    if (appList != null) {
                                        // Each entry is copied into a new AppInfo holding only
                                        // name and id, and the copy is only logged; callback
                                        // receives the original appList, which may be null.
                                        for (info in appList) {
                                            val appInfo = AppInfo()
                                            appInfo.name = info.name
                                            appInfo.id = info.id
                                            DebugLog.log("parseAppUrls name : " + appInfo.name)
                                            DebugLog.log("parseAppUrls id : " + appInfo.id)
                                            DebugLog.log("parseAppUrls icon : " + appInfo.iconUrl)
                                            DebugLog.log(
                                                "parseAppUrls iconBgColor : " + appInfo.iconBgColor
                                            )
                                            DebugLog.log("parseAppUrls////////////////////////")
                                        }
                                    }
                                    // An exception thrown by the caller's callback is swallowed
                                    // here, so it never reaches the Launcher listener.
                                    callback(appList)
                                } catch (e: Exception) {
                                }
                            }
                            // An error from the TV hands null to the callback.
                            override fun onError(error: ServiceCommandError?) {
                                try {
                                    callback(null)
                                } catch (e: Exception) {
                                }
                            }
                        })
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    fun getDeviceState(): LiveData<*>? {
        // Returns null when there is no Samsung client instance; the element type of the LiveData
        // is not fixed here.
        return SamsungTvClient.getInstance()?.getAppsLiveData()
    }
    fun sendKeyInput(
        activity: Activity?,
        totalText: String,
        charSequence: CharSequence,
        start: Int,
        before: Int,
        count: Int,
        length: Int
    ) {
        // Unmatched types drop text input. LG and Samsung receive the whole text on every call,
        // while Android TV and Roku send per-edit changes.
        when {
            // For Android TV, charSequence is the text indexed for the changed character and
            // totalText is passed along as the second argument.
            appRepository.isAndroidTv -> {
                sendAndroidTvText(activity, totalText, charSequence, start, before, count, length)
            }

            appRepository.isLgTv -> {
                sendLgText(totalText)
            }

            // For Roku the arguments swap roles: charSequence is the text diffed against
            // typedText, and totalText lands in an argument sendRokuText does not read.
            appRepository.isRokuTv -> {
                sendRokuText(activity, totalText, charSequence, start, before, count)
            }

            appRepository.isSamsungTv -> {
                SamsungTvClient.getInstance()?.sendText(totalText)
            }

            // For Fire TV, totalText is sent and charSequence is only logged.
            appRepository.isFireTv -> {
                sendFireTvText(activity, totalText, charSequence)
            }
        }
    }
    /**
     * Builds a CastSession from the connected device (identifier, names, IP address, port,
     * platform, transmitter and remote type, timestamp), stores it as the recent device
     * and inserts the stored record.
     */
    fun registerCurrentDevice() {
        try {
            // Samsung always gets port 0. Every other type reads the port from the "AndroidTV"
            // service for old-protocol devices or "AndroidTV2" for new ones, and a missing device
            // or service throws at the !!, which the inner catch turns into 0.
            val port: Int = if(!appRepository.isSamsungTv)
            {
                try{
                    if(!appRepository.isAndroidTvNew(appRepository.getConnectedDevice())) {
                        val portNumber =
                            appRepository.getConnectedDevice()?.getServiceByName("AndroidTV")
                                ?.serviceDescription?.port!!
                        portNumber
                    }
                    else {
                        val portNumber =
                            appRepository.getConnectedDevice()?.getServiceByName("AndroidTV2")
                                ?.serviceDescription?.port!!
                        portNumber
                    }
                }
                catch(e:Exception)
                {
                    0
                }
            }
            else
            {
                0
            }

            // Each type takes its identifier from a different source. Because null.toString()
            // yields "null", a missing device gives the text "null" for Fire TV and LG instead of
            // an empty value, while a thrown exception gives "".
            val uuid = try {
                when {
                    appRepository.isSamsungTv -> {
                        appRepository.getServiceUuid()
                    }

                    appRepository.isFireTv -> {
                        appRepository.getConnectedDevice()?.getLastKnownIPAddress().toString()
                    }

                    appRepository.isLgTv -> {
                        appRepository.getConnectedDevice()?.getId().toString()
                    }

                    else -> {
                        appRepository.getServiceUuid().toString()
                    }
                }
            }
            catch (e:Exception)
            {
                ""
            }
            // Stays ANDROID_TV_NEW when no type flag matches.
            var pf = TvPlatform.ANDROID_TV_NEW

            // recentDevice is null when no device is connected; the !! on the next read then
            // throws, and the outer catch only logs, so nothing is inserted.
            val recentDevice = appRepository.let { provider ->
                provider.getConnectedDevice()?.let { device ->
                    val ip = device.ipAddress
                    when {
                        provider.isAndroidTv -> pf =
                            if (provider.isAndroidTvNew(device)) TvPlatform.ANDROID_TV_NEW else TvPlatform.ANDROID_TV_OLD
                        provider.isRokuTv -> pf = TvPlatform.ROKU_TV
                        provider.isSamsungTv -> pf = TvPlatform.SAMSUNG_TV
                        provider.isFireTv -> pf = TvPlatform.FIRE_TV
                        provider.isLgTv -> pf = TvPlatform.LG_TV
                    }

                    // friendlyName fills address, name and alias alike. The !! here makes a device
                    // without a friendly name end in the outer catch with nothing saved.
                    val address = device.friendlyName!!
                    val name = device.friendlyName
                    val alias = device.friendlyName

                    // The arguments are positional: uuid, the friendly name as address, false,
                    // name, alias, IP, port, platform code, WIFI transmitter code, TV remote type
                    // code, an empty string, and the current time in milliseconds.
                    CastSession(
                        uuid,
                        address,
                        false,
                        name,
                        alias,
                        ip,
                        port,
                        pf.code,
                        Transmitter.WIFI.code,
                        RemoteType.TV.code,
                        "",
                        System.currentTimeMillis(),
                    )
                }
            }
            // The session is stored on the repository first and then read back for the insert, so
            // the repository keeps it even when the later insert throws.
            appRepository.recentDevice = recentDevice
            val record = appRepository.recentDevice!!
            // The Long handed to the callback is kept in recordedAt, replacing its initial -1.
            appRepository.insertRecentDevice(record) {
                recordedAt = it
            }
        }
        catch (e: Exception) {
            // Any failure in building or inserting ends here with only a debug log; no error
            // reaches the caller.
            Log.d(tag, "showRemoteFragment: ")
        }
    }
    fun recordDeviceAndInsert(connectedDevice: CastSession, recordInserted: (Long) -> Unit) {
        // The insert runs on IO, and the callback is posted to Main, so callers can touch views
        // inside recordInserted.
        viewModelScope.launch(Dispatchers.IO) {
            appRepository.insertRecentDevice(connectedDevice) { lastInsertedItemPosition ->
                viewModelScope.launch(Dispatchers.Main) {
                    recordInserted(lastInsertedItemPosition)
                }
            }
        }
    }
    fun recordIrRemoteEntity(irRemoteEntity: IrRemoteEntity, recordInserted: (Long) -> Unit) {
        // Same IO-then-Main pattern as recordDeviceAndInsert, applied to IR remote entities.
        viewModelScope.launch(Dispatchers.IO) {
            appRepository.insertIrRemoteEntity(irRemoteEntity) { lastInsertedItemPosition ->
                viewModelScope.launch(Dispatchers.Main) {
                    recordInserted(lastInsertedItemPosition)
                }
            }
        }
    }
    /**
     * Sends a key code to the connected device.
     * Android TV and Roku TV receive any key code, Fire TV only handles delete,
     * LG TV handles enter and delete, and Samsung TV enter.
     *
     * @param keyCode The key code to be sent to the device.
     */
    fun sendKeyCode(activity: Activity?, keyCode: Int) {
        // Every key is sent from a new IO coroutine, so the call returns before the key leaves,
        // and several calls in quick succession may be in flight together.
        viewModelScope.launch(Dispatchers.IO) {
            when {
                appRepository.isAndroidTv -> {
                    RemoteConnection.getOrCreate(activity)?.sendKeyPress(keyCode)
                }

                appRepository.isRokuTv -> {
                    RemoteController.getInstance()?.sendKeyCode(keyCode)
                }

                appRepository.isSamsungTv -> {
                    // Only KEYCODE_ENTER is translated, to the "KEY_ENTER" string sent through
                    // DeepLinkHandler; every other key is dropped for Samsung.
                    if (keyCode == KeyEvent.KEYCODE_ENTER) DeepLinkHandler.get(activity)?.sendKeyCode("KEY_ENTER")
                }

                appRepository.isFireTv -> {
                    when (keyCode) {
                        KeyEvent.KEYCODE_DEL -> {
                            // A null activity skips the Fire TV backspace, because sendBackspace
                            // takes a non-null Activity.
                            if (activity != null) {
                                FireTvConnectionManager.getInstance()?.sendBackspace(activity)
                            }
                        }
                    }
                }

                appRepository.isLgTv -> {
                    when (keyCode) {
                        KeyEvent.KEYCODE_ENTER -> {
                            (appRepository.getConnectedDevice()?.getCapability(TextInputControl::class.java) as TextInputControl).sendEnter()
                        }

                        KeyEvent.KEYCODE_DEL -> {
                            (appRepository.getConnectedDevice()?.getCapability(TextInputControl::class.java) as TextInputControl).sendDelete()
                        }
                    }
                }

                else -> {}
            }
        }
    }
    fun sendBytes(activity: Activity?, bytes: ByteArray) {
        // Runs on the caller's thread. Android TV unwraps the connection with !!, which throws
        // when none can be obtained, and Fire TV passes the bytes to sendVoiceBytes.
        when {
            appRepository.isAndroidTv -> {
                RemoteConnection.getOrCreate(activity)!!.sendBytes(bytes)
            }

            appRepository.isRokuTv -> {
            }

            appRepository.isSamsungTv -> {
            }

            appRepository.isFireTv -> {
                FireTvConnectionManager.getInstance()?.sendVoiceBytes(bytes)
            }

            else -> {}
        }
    }
    fun sendTouch(activity: Activity?, x: Int, y: Int, sensitivity: Int) {
        when {
            appRepository.isAndroidTv -> {
                // Only old-protocol Android TV connections get pointer events; new-protocol
                // connections and every other type ignore the touch.
                if (!RemoteConnection.getOrCreate(activity)?.isNewProtocol!!
                ) {
                    RemoteConnection.getOrCreate(
                        activity
                    )!!.sendPointerEvent(x, y, sensitivity)
                }
            }

            appRepository.isRokuTv -> {
            }

            appRepository.isSamsungTv -> {
            }

            appRepository.isFireTv -> {
            }

            else -> {}
        }
    }
    fun setInputLocked(inputLockedPre: Boolean) {
        inputLocked = inputLockedPre
    }
    /**
     * Overrides the value that registerCurrentDevice stores after its insert.
     */
    fun setRecordedAt(recordedAtPre: Long) {
        recordedAt = recordedAtPre
    }
    fun prepareAd(activity: Activity?, callback: (Any?) -> Unit) {
        when {
            appRepository.isAndroidTv -> {
                // callback is used only by the Fire TV branch. Android TV gets startStatusRequest,
                // and the remaining types do nothing.
                RemoteConnection.getOrCreate(activity)?.startStatusRequest()
            }

            appRepository.isRokuTv -> {
            }

            appRepository.isSamsungTv -> {
            }

            appRepository.isFireTv -> {
                // A null activity skips startVoice, and callback is never called in that case.
                if (activity != null) {
                    FireTvConnectionManager.getInstance()
                        ?.startVoice(activity, callback)
                }
            }

            else -> {}
        }
    }
    fun refreshTvCache() {
        viewModelScope.launch(Dispatchers.IO) {
            // Only stops discovery on the DeviceDiscoveryManager instance; nothing is cleared
            // here.
            val client = DeviceDiscoveryManager.getInstance()
            client?.stopDiscovery()
        }
    }
    fun showAd(activity: Activity?, callback: (Any?) -> Unit) {
        when {
            appRepository.isAndroidTv -> {
                // Mirrors prepareAd's branches, calling requestImeStatus for Android TV and
                // stopVoice for Fire TV.
                RemoteConnection.getOrCreate(activity)?.requestImeStatus()
            }

            appRepository.isRokuTv -> {
            }

            appRepository.isSamsungTv -> {
            }

            appRepository.isFireTv -> {
                if (activity != null) {
                    FireTvConnectionManager.getInstance()
                        ?.stopVoice(activity, callback)
                }
            }

            else -> {}
        }
    }
    fun disconnectAndroidTv(activity: Activity?) {
        viewModelScope.launch(Dispatchers.IO) {
            // Calls cancelPairing without checking the connected type, so it reaches the Android
            // TV connection even when another type is active.
            RemoteConnection.getOrCreate(activity)?.cancelPairing()
        }
    }
    // The remote screen's disconnect was confirmed: the connection to the TV is dropped.
    fun onActivityStopped(activity: Activity?) {
        appRepository.disconnect()
        // Cleared right after disconnect on the caller's thread, so the flag is false as soon as
        // this method returns.
        appRepository.alreadyConnectedRemote = false
    }
    /**
     * Loads IR remote data for a given brand and model name.
     *
     * Entities stored locally are grouped into a SelectedIRBrandModel. Without local entities,
     * a saved record for "brand-modelName" is used, otherwise the remote is downloaded; when
     * the data is premium-only and the premium check fails, onShowAd is called instead.
     *
     * @param brand The brand of the remote control.
     * @param modelName The name of the remote control model.
     * @param remoteSelection The selected remote type.
     * @param isPremiumOnly Whether the download requires the premium check to pass.
     * @param loadCallBack Receives the loaded IR remote data.
     * @param onShowAd Called when the premium check fails.
     */
    fun loadIrRemote(
        activity: Activity?,
        brand: String,
        modelName: String,
        remoteSelection: RemoteType,
        isPremiumOnly: Boolean,
        loadCallBack: (SelectedIRBrandModel?) -> Unit,
        onShowAd: () -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // A null result skips both fallbacks and goes to the else branch, where the callback
            // receives a model with an empty button list.
            val offlineRemotes = appRepository.getRemoteEntities2(brand, modelName, remoteSelection)
            if (offlineRemotes != null && offlineRemotes.isEmpty()) {
                // Saved records are keyed by brand and model joined with a hyphen: brand "X" and
                // model "Y" look up "X-Y".
                val recordinConnectedDevices:CastSession? = appRepository.getRecordByAddress(
                    brand + "-" + modelName
                )
                if (recordinConnectedDevices != null) {
                    DebugLog.log("getCurrentIRDeviceRemotes  Power returning from recordinConnectedDevices...")
                    viewModelScope.launch(Dispatchers.Main) {
                        // The record's json field is parsed with Gson into a SelectedIRBrandModel
                        // and delivered on Main.
                        loadCallBack(
                            Gson().fromJson(
                                recordinConnectedDevices.json,
                                SelectedIRBrandModel::class.java
                            )
                        )
                    }
                } else {
                    viewModelScope.launch(Dispatchers.Main) {
                        // The premium check runs on Main. When isPremiumOnly is false the download
                        // always goes ahead, and the remote type is passed in its plural form.
                        if (!isPremiumOnly || PremiumChecker.isPremium(activity)) {
                            DebugLog.log("getCurrentIRDeviceRemotes  Remote Downloading...")
                            appRepository.signInAndRetrieveIr(
                                activity,
                                brand,
                                modelName,
                                RemoteType.getPluralName(remoteSelection)
                            ) { selectedIrRemote ->
                                viewModelScope.launch(Dispatchers.Main) {
                                    loadCallBack(selectedIrRemote)
                                }
                            }
                        } else {
                            onShowAd()
                        }
                    }
                }
            } else {
                DebugLog.log("getCurrentIRDeviceRemotesPower DataFound")
                val remote = ArrayList<SelectedIRBrandModel>()
                val currentBrandRemote = ArrayList<String?>()
                var remoteButtonList = ArrayList<RemoteButtonInfo>()
                offlineRemotes?.let {
                    it.forEach { powerData ->
                        val powerBrand = powerData?.brand!!
                        if (currentBrandRemote.isEmpty()) {
                            currentBrandRemote.add(powerBrand)
                        }
                        if (!currentBrandRemote.contains(powerBrand)) {
                            remote.add(
                                SelectedIRBrandModel(
                                    brand,
                                    currentBrandRemote[currentBrandRemote.size - 1].toString(),
                                    remoteButtonList
                                )
                            )
                            currentBrandRemote.add(powerBrand)
                            remoteButtonList = ArrayList<RemoteButtonInfo>()
                        }
                        // Each entity becomes one RemoteButtonInfo built from irId and keyCode as
                        // Long, code as text, and label.
                        remoteButtonList.add(
                            RemoteButtonInfo(
                                powerData.irId!!.toLong(),
                                powerData.code.toString(),
                                powerData.keyCode!!.toLong(),
                                powerData.label!!
                            )
                        )
                    }
                }
                // The model is labelled with the requested brand and modelName and carries the
                // button list being filled when the loop ends; with entries of a single brand, all
                // of them end up in it.
                val str = SelectedIRBrandModel(brand, modelName, remoteButtonList)
                viewModelScope.launch(Dispatchers.Main) {
                    loadCallBack(str)
                }
            }
        }
    }
    /**
     * Loads remote power data for a given brand, either from the local database or,
     * when nothing is stored locally, by downloading it.
     *
     * @param brand The name of the brand for which remote power data is being loaded.
     * @param remoteSelection The selected remote type.
     * @param loadCallBack Receives the loaded remote power data.
     */
    fun loadBrandRemotes(activity: Activity?, brand: String, remoteSelection: RemoteType, loadCallBack: (List<*>?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val offlineRemotes = appRepository.getRemotePowers(brand, remoteSelection)
            // An empty local list triggers the download. A null list takes the else branch and
            // delivers an empty list.
            if (offlineRemotes != null && offlineRemotes.isEmpty()) {
                DebugLog.log("getCurrentIRDeviceRemotes  Power Downloading...")
                appRepository.signInAndRetrieveRemotePower(
                    activity,brand, RemoteType.getPluralName(remoteSelection)
                ) {
                    // The downloaded list is posted to Main; its element type is left to
                    // signInAndRetrieveRemotePower.
                    viewModelScope.launch(Dispatchers.Main) { loadCallBack(it) }
                }
            } else {
                DebugLog.log("getCurrentIRDeviceRemotes  Power returning from offlineRemotes...")
                val newRemoteList = ArrayList<Power>()
                val currentBrandRemote = ArrayList<String?>()
                // Only the first entry for each brand is kept. Entries with brands A, A, B give
                // two Power items: A's first entry and B's.
                offlineRemotes?.forEach { powerData ->
                    val powerBrand = powerData?.brand!!
                    if (!currentBrandRemote.contains(powerBrand)) {
                        newRemoteList.add(
                            Power(
                                powerData.brand.toString(),
                                powerData.keyCode.toString(),
                                powerData.label!!,
                            )
                        )
                        currentBrandRemote.add(powerBrand)
                    }
                }
                viewModelScope.launch(Dispatchers.Main) { loadCallBack(newRemoteList) }
            }
        }
    }
    fun getDeviceInfo(): Device? {
        // Returns the device held by RemoteController, or null when no instance exists.
        return RemoteController.getInstance()?.device
    }
    fun getDeviceIdentifier(activity: Activity?): String? {
        // Android TV and unmatched types both return textValue under the new protocol and "" under
        // the old one, while Roku, Samsung and Fire TV get "" from their fixed helpers.
        return when {
            appRepository.isAndroidTv -> {
                isAndroidTvConnectionLost(activity)
            }

            appRepository.isRokuTv -> {
                rokuToken()
            }

            appRepository.isSamsungTv -> {
                samsungToken()
            }

            appRepository.isFireTv -> {
                fireTvToken()
            }

            else -> {
                isAndroidTvConnectionLost(activity)
            }
        }
    }
    /**
     * The Roku, Samsung and Fire TV helpers each return a fixed empty string.
     */
    private fun rokuToken(): String {
        return ""
    }
    private fun samsungToken(): String {
        return ""
    }
    private fun fireTvToken(): String {
        return ""
    }
    fun requestAdCallback(activity: Activity?, callback: (Any?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // Requests keyboard info from the Fire TV manager on IO, whatever type is connected,
            // and hands callback on to getKeyboardInfo.
            FireTvConnectionManager.getInstance()
                ?.getKeyboardInfo(activity, callback)
        }
    }
    fun getAndroidTvDeviceId(activity: Activity?): String? = when {
        appRepository.isAndroidTv -> {
            // Under the new protocol this returns the connection's textLabel, and otherwise "".
            // The !! throws when getOrCreate returns null, and every non-Android TV type yields
            // "".
            if (RemoteConnection.getOrCreate(activity)?.isNewProtocol!!) {
                RemoteConnection.getOrCreate(activity)?.textLabel
            } else {
                ""
            }
        }

        appRepository.isRokuTv -> {
            ""
        }

        appRepository.isSamsungTv -> {
            ""
        }

        appRepository.isFireTv -> {
            ""
        }

        else -> {
            ""
        }
    }
}
