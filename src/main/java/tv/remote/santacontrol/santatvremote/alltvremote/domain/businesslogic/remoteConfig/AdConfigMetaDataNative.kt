package tv.remote.santacontrol.santatvremote.alltvremote.domain.businesslogic.remoteConfig

import androidx.annotation.Keep
import config.DefaultValues
import json.JsonKey

/**
 * Property names differ from JSON keys, e.g. adUniID_1 carries ADID_1, so renaming a property
 * keeps its key; IDs default to nativeDefault().
 */
@Keep
data class AdConfigMetaDataNative(
    @field:JsonKey("toShow")
    val toShow: Boolean = true,
    @field:JsonKey("ADID_1")
    val adUniID_1: String = DefaultValues.nativeDefault(),
    @field:JsonKey("ADID_2")
    val adUniID_2: String = DefaultValues.nativeDefault(),
    @field:JsonKey("ADID_3")
    val adUniID_3: String = DefaultValues.nativeDefault(),
    @field:JsonKey("ADID_4")
    val adUniID_4: String = DefaultValues.nativeDefault(),
    @field:JsonKey("ADID_5")
    val adUniID_5: String = DefaultValues.nativeDefault()
)
