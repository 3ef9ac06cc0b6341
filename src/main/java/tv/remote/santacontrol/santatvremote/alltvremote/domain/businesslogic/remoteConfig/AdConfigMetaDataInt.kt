package tv.remote.santacontrol.santatvremote.alltvremote.domain.businesslogic.remoteConfig

import androidx.annotation.Keep
import config.DefaultValues
import json.JsonKey

/**
 * The five IDs are separate fields keyed ADID_1 to ADID_5, each defaulting to intDefault(); toShow
 * defaults to true.
 */
@Keep
data class AdConfigMetaDataInt(
    @field:JsonKey("toShow")
    val toShow: Boolean = true,
    @field:JsonKey("ADID_1")
    val adUniID_1: String = DefaultValues.intDefault(),
    @field:JsonKey("ADID_2")
    val adUniID_2: String = DefaultValues.intDefault(),
    @field:JsonKey("ADID_3")
    val adUniID_3: String = DefaultValues.intDefault(),
    @field:JsonKey("ADID_4")
    val adUniID_4: String = DefaultValues.intDefault(),
    @field:JsonKey("ADID_5")
    val adUniID_5: String = DefaultValues.intDefault()
)
