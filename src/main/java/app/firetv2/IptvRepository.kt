/*
 * Stores IPTV data in two places: the opened channel list goes to ChannelPreferences as a JSON
 * string and is parsed back through Gson, and imported playlist files go through the database's
 * IPTV DAO.
 */
package app.firetv2

import androidx.lifecycle.LiveData
import app.remote.ui2.DebugLog
import app.shared.ChannelPreferences
import com.google.gson.Gson
import iptv.ChannelsPayload
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import android.app.Application
import tv.remote.santacontrol.santatvremote.alltvremote.domain.local.MyAppDataBase
import tv.remote.santacontrol.santatvremote.alltvremote.domain.local.tables.IPTVFile
import tv.remote.santacontrol.santatvremote.alltvremote.domain.models.iptv.ChannelsData

class IptvRepository(
    private val application: Application,
    val appDataBase: MyAppDataBase
) {
    private var channelPreferences: ChannelPreferences? = ChannelPreferences(application.applicationContext)
    var isLoaded = false
    private var groupList: ArrayList<Any?>? = ArrayList()
    private var channelList: ArrayList<ChannelsData>? = ArrayList()
    private val extM3uTag = "#EXTM3U"
    private val extInfTag = "#EXTINF:"
    private val logoAttribute = "tvg-logo"
    private val httpPrefix = "http://"
    private var channelName = ""
    private var channelLogo = ""
    private var channelGroup = ""

    /**
     * The callback receives the repository's own channelList, which the next call clears and
     * refills, so an earlier result changes with it. If parsing fails, the error is only printed
     * and the callback is never called.
     */
    fun getChannelsDataList(callbackResult: (ArrayList<ChannelsData>) -> Unit) {
        try {
            channelList?.clear()
            DebugLog.log("getChannelsDataList ${channelPreferences?.getChannels()}")
            val array = JSONArray(channelPreferences?.getChannels())
            // Wrapping the stored array under a "data" key lets Gson map it onto ChannelsPayload's
            // data field in one pass.
            val jsonObject = JSONObject()
            jsonObject.put("data", array)
            val payload = Gson().fromJson(jsonObject.toString(), ChannelsPayload::class.java)
            payload.data?.let { channelList?.addAll(it) }
            val list = channelList
            callbackResult(list!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Keeps the opened channel list where getChannelsDataList reads it when the screen is recreated. */
    fun saveChannelsDataList(list: ArrayList<ChannelsData>) {
        channelPreferences?.setChannels(Gson().toJson(list))
    }

    fun getAllIptvFiles(): LiveData<List<IPTVFile>> {
        return appDataBase.getIPTVDao().getAll()
    }

    fun saveIptvFile(orignalFilePath: String, iptvName: String, finalPath: String) {
        CoroutineScope(Dispatchers.IO).launch {
            // The timestamp is seconds since the epoch, cut to Int. The insert runs in its own IO
            // scope, so this method returns before the row is written.
            val file = IPTVFile(0, iptvName, finalPath, orignalFilePath, (Date().time / 1000).toInt())
            appDataBase.getIPTVDao().insert(file)
        }
    }
}
