/*
 * Same shape as the other ad config classes: a toShow flag, default true, and ADID_1 to ADID_5
 * strings. Each string that is not set in the JSON gets DefaultValues.intDefault().
 */
package tv.remote.santacontrol.santatvremote.alltvremote.domain.businesslogic.remoteConfig

import androidx.annotation.Keep
import config.DefaultValues
import com.google.gson.annotations.SerializedName

@Keep
data class AdConfigMetaDataInt(
    @field:SerializedName("toShow")
    val toShow: Boolean = true,
    @field:SerializedName("ADID_1")
    val adUniID_1: String = DefaultValues.intDefault(),
    @field:SerializedName("ADID_2")
    val adUniID_2: String = DefaultValues.intDefault(),
    @field:SerializedName("ADID_3")
    val adUniID_3: String = DefaultValues.intDefault(),
    @field:SerializedName("ADID_4")
    val adUniID_4: String = DefaultValues.intDefault(),
    @field:SerializedName("ADID_5")
    val adUniID_5: String = DefaultValues.intDefault()
)
