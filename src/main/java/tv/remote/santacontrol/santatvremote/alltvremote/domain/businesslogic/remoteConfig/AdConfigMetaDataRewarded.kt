/*
 * Holds one rewarded-ad entry from remote config that Gson maps from JSON: a show flag plus five
 * ad unit IDs read from keys ADID_1 to ADID_5.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.domain.businesslogic.remoteConfig

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import config.DefaultValues

/**
 * Every property has a default, so a key missing from the JSON keeps its default, and toShow
 * starts as true.
 */
@Keep
data class AdConfigMetaDataRewarded(
    @SerializedName("toShow")
    val toShow: Boolean = true,

    @SerializedName("ADID_1")
    val adUniID_1: String = DefaultValues.defaultString(),

    @SerializedName("ADID_2")
    val adUniID_2: String = DefaultValues.defaultString(),

    @SerializedName("ADID_3")
    val adUniID_3: String = DefaultValues.defaultString(),

    @SerializedName("ADID_4")
    val adUniID_4: String = DefaultValues.defaultString(),

    @SerializedName("ADID_5")
    val adUniID_5: String = DefaultValues.defaultString()
)
