/*
 * Gson-mapped settings for when and whether a subscription screen is shown; since every parameter
 * has a default, Gson keeps those defaults for keys missing from the JSON.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.domain.businesslogic.remoteConfig

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

@Keep
data class SubsConfigMetaData (

    @SerializedName("toShow")
    val toShow: Boolean= true,

    @SerializedName("ShowSubsAfterClicks")
    val clicksCounter: Int=4,

    @SerializedName("showSubsAfterSplash")
    val showSubInEarlyFlow:Boolean=true,

    @SerializedName("VideoGifUrl")
    val videoGifUrl:String="https://cdn.example:5000/file/67af32c23eb8cdd50f41ddc6/premium-gif.gif",

)
