/*
 * Holds the app's remotely supplied ad and monetization settings as one immutable data class that
 * Gson fills by reflection, matching each JSON key given in @SerializedName to a Kotlin property.
 * Every property has a default, so Kotlin also generates a no-argument constructor; Gson can use
 * it, which leaves a key absent from the JSON at its default value instead of null. Most entries
 * are per-screen placements typed as native, banner, interstitial, app-open or rewarded metadata,
 * and two entries configure native-versus-banner experiments. Callers read values through the
 * properties, and changing a setting means building a new instance, for example with copy.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.domain.businesslogic.remoteConfig

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep
import ads.AdType

@Keep
data class AdConfiguration(
    @SerializedName("FCM_Notification_Enable")
    val isFcmNotificationEnabled: Boolean = true,
    @SerializedName("subsConfigMetaData")
    val subsConfigMetaData: SubsConfigMetaData = SubsConfigMetaData(),
    @SerializedName("AppOpen")
    val appOpenAdMetaData: AdConfigMetaDataAppOpen = AdConfigMetaDataAppOpen(),
    @SerializedName("AppOpenSplash")
    val splashAppOpen: AdConfigMetaDataAppOpen = AdConfigMetaDataAppOpen(),
    @SerializedName("ControllerMonetization")
    val controllerMonetization: ControllerMonetization = ControllerMonetization(),
    @SerializedName("SplashBottomBannerAd")
    val splashBottomBannerAd: AdConfigMetaDataBanner = AdConfigMetaDataBanner(),
    @SerializedName("Language_Selection_Native")
    val languageSelectionNative: AdConfigMetaDataNative = AdConfigMetaDataNative(),
    @SerializedName("Home_Native")
    val homeNative: AdConfigMetaDataNative = AdConfigMetaDataNative(),
    @SerializedName("Remote_Home_Native")
    val remoteHomeNative: AdConfigMetaDataNative = AdConfigMetaDataNative(),
    @SerializedName("Exit_Native")
    val exitNative: AdConfigMetaDataNative = AdConfigMetaDataNative(),
    @SerializedName("onBoardingConfig")
    val onBoardingConfig: OnBoardingConfigMetaData = OnBoardingConfigMetaData(),
    @SerializedName("RewardedController")
    val rewardedController: AdConfigMetaDataRewarded = AdConfigMetaDataRewarded(),
    @SerializedName("TroubleShootNative")
    val troubleShootNative: AdConfigMetaDataNative = AdConfigMetaDataNative(),
    @SerializedName("TVSelectionNative")
    val tvSelectionNative: AdConfigMetaDataNative = AdConfigMetaDataNative(),
    @SerializedName("BTRemoteHomeNative")
    val btRemoteHomeNative: AdConfigMetaDataNative = AdConfigMetaDataNative(),
    @SerializedName("RecentRemotesNative")
    val recentRemotesNative: AdConfigMetaDataNative = AdConfigMetaDataNative(),
    @SerializedName("IRCategoryNative")
    val irCategoryNative: AdConfigMetaDataNative = AdConfigMetaDataNative(),
    @SerializedName("BTRemoteControllerNative")
    val btRemoteControllerNative: AdConfigMetaDataNative = AdConfigMetaDataNative(),
    @SerializedName("IRControllerBanner")
    val irControllerBanner: AdConfigMetaDataBanner = AdConfigMetaDataBanner(),
    @SerializedName("WifiControllerNative")
    val wifiControllerNative: AdConfigMetaDataNative = AdConfigMetaDataNative(),
    @SerializedName("IRSelectionNative")
    val irSelectionNative: AdConfigMetaDataNative = AdConfigMetaDataNative(),
    @SerializedName("ACRemoteNative")
    val acRemoteNative: AdConfigMetaDataNative = AdConfigMetaDataNative(),
    @SerializedName("CastHomeNative")
    val castHomeNative: AdConfigMetaDataNative = AdConfigMetaDataNative(),
    @SerializedName("GalleryNative")
    val galleryNative: AdConfigMetaDataNative = AdConfigMetaDataNative(),
    @SerializedName("AlbumPreviewNative")
    val albumPreviewNative: AdConfigMetaDataNative = AdConfigMetaDataNative(),
    @SerializedName("ImageCastControllerNative")
    val imageCastControllerNative: AdConfigMetaDataNative = AdConfigMetaDataNative(),
    @SerializedName("VideoCastControllerBanner")
    val videoCastControllerNative: AdConfigMetaDataNative = AdConfigMetaDataNative(),
    @SerializedName("SplashInt")
    val splashInt: AdConfigMetaDataInt = AdConfigMetaDataInt(),
    @SerializedName("Home_Int")
    val homeInt: AdConfigMetaDataInt = AdConfigMetaDataInt(),
    @SerializedName("BTRemoteInt")
    val btRemoteInt: AdConfigMetaDataInt = AdConfigMetaDataInt(),
    @SerializedName("TvSelectionInt")
    val tvSelectionInt: AdConfigMetaDataInt = AdConfigMetaDataInt(),
    @SerializedName("IRSelectionInt")
    val irSelectionInt: AdConfigMetaDataInt = AdConfigMetaDataInt(),
    @SerializedName("ControllerOpenedInt")
    val controllerOpenedInt: AdConfigMetaDataInt = AdConfigMetaDataInt(),
    @SerializedName("CastControllerOpenedInt")
    val castControllerOpenedInt: AdConfigMetaDataInt = AdConfigMetaDataInt(),
    @SerializedName("RecentRemoteOpenedInt")
    val recentRemoteOpenedInt: AdConfigMetaDataInt = AdConfigMetaDataInt(),
    @SerializedName("SearchDeviceTVNative")
    val searchDeviceTVNative: AdConfigMetaDataNative = AdConfigMetaDataNative(),
    @SerializedName("SearchDeviceCastNative")
    val searchDeviceCastNative: AdConfigMetaDataNative = AdConfigMetaDataNative(),
    @SerializedName("UninstalledNative")
    val uninstalledNative: AdConfigMetaDataNative = AdConfigMetaDataNative(),
    @SerializedName("UninstalledDetailsNative")
    val uninstalledDetailsNative: AdConfigMetaDataNative = AdConfigMetaDataNative(),

    @SerializedName("HomeNBExperiment")
    val homeNBExperiment: NativeBannerExperiment = NativeBannerExperiment(
        false,
        AdType.BANNER,
        ExperimentConfig(
            false,
            AdConfigMetaDataBanner(),
            30
        )
    ),

    @SerializedName("RemoteNBExperiment")
    val remoteNBExperiment: NativeBannerExperiment = NativeBannerExperiment(
        false,
        AdType.NATIVE,
        ExperimentConfig(
            false,
            AdConfigMetaDataNative(),
            30
        )
    ),
)
