/*
 * Gson model for one playlist channel; each field maps to the JSON key named in its annotation and
 * stays null when that key is absent.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.domain.models.iptv

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class ChannelsData {
    @SerializedName("logo")
    @Expose
    var logo: String? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("url")
    @Expose
    var url: String? = null

    @SerializedName("nameofm3u")
    @Expose
    var nameofm3u: String? = null

    /** The playlist's group-title (or #EXTGRP) of the channel. */
    @SerializedName("group")
    @Expose
    var group: String? = null

}
