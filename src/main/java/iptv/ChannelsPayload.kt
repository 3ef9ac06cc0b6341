package iptv

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import tv.remote.santacontrol.santatvremote.alltvremote.domain.models.iptv.ChannelsData

/**
 * The saved channel list as Gson reads it: the stored JSON array wrapped under "data".
 */
@Keep
class ChannelsPayload {
    @SerializedName("data")
    @Expose
    var data: ArrayList<ChannelsData>? = null
}
