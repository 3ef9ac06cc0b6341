/*
 * Holds a show flag and five ad unit ID strings read from JSON by Gson. Any key absent from the
 * JSON keeps its default: true for the flag, and DefaultValues.adOpenDefault() for each ID.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.domain.businesslogic.remoteConfig

import androidx.annotation.Keep
import config.DefaultValues
import com.google.gson.annotations.SerializedName

@Keep
data class AdConfigMetaDataAppOpen(
    @field:SerializedName("toShow")
    val toShow: Boolean = true,
    @field:SerializedName("ADID_1")
    val adUniID_1: String = DefaultValues.adOpenDefault(),
    @field:SerializedName("ADID_2")
    val adUniID_2: String = DefaultValues.adOpenDefault(),
    @field:SerializedName("ADID_3")
    val adUniID_3: String = DefaultValues.adOpenDefault(),
    @field:SerializedName("ADID_4")
    val adUniID_4: String = DefaultValues.adOpenDefault(),
    @field:SerializedName("ADID_5")
    val adUniID_5: String = DefaultValues.adOpenDefault()
)
