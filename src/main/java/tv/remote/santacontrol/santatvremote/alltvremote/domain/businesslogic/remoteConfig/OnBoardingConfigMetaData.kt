/*
 * Groups the onboarding ad settings read from JSON: a show flag and four native ad configs, one
 * under OnBoardingFullNative and one for each of steps 1 to 3.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.domain.businesslogic.remoteConfig

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Each nested config defaults to a new AdConfigMetaDataNative, so an absent key gives that class's
 * defaults rather than null.
 */
@Keep
data class OnBoardingConfigMetaData(
    @SerializedName("toShow")
    val toShow: Boolean = true,

    @SerializedName("OnBoardingFullNative")
    val onBoardingFullNative: AdConfigMetaDataNative = AdConfigMetaDataNative(),

    @SerializedName("OnBoardingNativeStep1")
    val onBoardingNativeStep1: AdConfigMetaDataNative = AdConfigMetaDataNative(),

    @SerializedName("OnBoardingNativeStep2")
    val onBoardingNativeStep2: AdConfigMetaDataNative = AdConfigMetaDataNative(),

    @SerializedName("OnBoardingNativeStep3")
    val onBoardingNativeStep3: AdConfigMetaDataNative = AdConfigMetaDataNative()
)
