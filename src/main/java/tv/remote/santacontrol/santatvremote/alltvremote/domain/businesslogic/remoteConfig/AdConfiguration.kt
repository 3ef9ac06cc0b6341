package tv.remote.santacontrol.santatvremote.alltvremote.domain.businesslogic.remoteConfig

import R6.c_2
import androidx.annotation.Keep
import ads.AdType

@Keep
data class AdConfiguration(
    @c_2("FCM_Notification_Enable")
    val isFcmNotificationEnabled: Boolean = true,
    @c_2("subsConfigMetaData")
    val subsConfigMetaData: SubsConfigMetaData = SubsConfigMetaData(),
    @c_2("AppOpen")
    val appOpenAdMetaData: AdConfigMetaDataAppOpen = AdConfigMetaDataAppOpen(),
    @c_2("AppOpenSplash")
    val splashAppOpen: AdConfigMetaDataAppOpen = AdConfigMetaDataAppOpen(),
    @c_2("ControllerMonetization")
    val controllerMonetization: ControllerMonetization = ControllerMonetization(),
    @c_2("SplashBottomBannerAd")
    val splashBottomBannerAd: AdConfigMetaDataBanner = AdConfigMetaDataBanner(),
    @c_2("Language_Selection_Native")
    val languageSelectionNative: AdConfigMetaDataNative = AdConfigMetaDataNative(),
    @c_2("Home_Native")
    val homeNative: AdConfigMetaDataNative = AdConfigMetaDataNative(),
    @c_2("Remote_Home_Native")
    val remoteHomeNative: AdConfigMetaDataNative = AdConfigMetaDataNative(),
    @c_2("Exit_Native")
    val exitNative: AdConfigMetaDataNative = AdConfigMetaDataNative(),
    @c_2("onBoardingConfig")
    val onBoardingConfig: OnBoardingConfigMetaData = OnBoardingConfigMetaData(),
    @c_2("RewardedController")
    val rewardedController: AdConfigMetaDataRewarded = AdConfigMetaDataRewarded(),
    @c_2("TroubleShootNative")
    val troubleShootNative: AdConfigMetaDataNative = AdConfigMetaDataNative(),
    @c_2("TVSelectionNative")
    val tvSelectionNative: AdConfigMetaDataNative = AdConfigMetaDataNative(),
    @c_2("BTRemoteHomeNative")
    val btRemoteHomeNative: AdConfigMetaDataNative = AdConfigMetaDataNative(),
    @c_2("RecentRemotesNative")
    val recentRemotesNative: AdConfigMetaDataNative = AdConfigMetaDataNative(),
    @c_2("IRCategoryNative")
    val irCategoryNative: AdConfigMetaDataNative = AdConfigMetaDataNative(),
    @c_2("BTRemoteControllerNative")
    val btRemoteControllerNative: AdConfigMetaDataNative = AdConfigMetaDataNative(),
    @c_2("IRControllerBanner")
    val irControllerBanner: AdConfigMetaDataBanner = AdConfigMetaDataBanner(),
    @c_2("WifiControllerNative")
    val wifiControllerNative: AdConfigMetaDataNative = AdConfigMetaDataNative(),
    @c_2("IRSelectionNative")
    val irSelectionNative: AdConfigMetaDataNative = AdConfigMetaDataNative(),
    @c_2("ACRemoteNative")
    val acRemoteNative: AdConfigMetaDataNative = AdConfigMetaDataNative(),
    @c_2("CastHomeNative")
    val castHomeNative: AdConfigMetaDataNative = AdConfigMetaDataNative(),
    @c_2("GalleryNative")
    val galleryNative: AdConfigMetaDataNative = AdConfigMetaDataNative(),
    @c_2("AlbumPreviewNative")
    val albumPreviewNative: AdConfigMetaDataNative = AdConfigMetaDataNative(),
    @c_2("ImageCastControllerNative")
    val imageCastControllerNative: AdConfigMetaDataNative = AdConfigMetaDataNative(),
    @c_2("VideoCastControllerBanner")
    val videoCastControllerNative: AdConfigMetaDataBanner = AdConfigMetaDataBanner(),
    @c_2("SplashInt")
    val splashInt: AdConfigMetaDataInt = AdConfigMetaDataInt(),
    @c_2("Home_Int")
    val homeInt: AdConfigMetaDataInt = AdConfigMetaDataInt(),
    @c_2("BTRemoteInt")
    val btRemoteInt: AdConfigMetaDataInt = AdConfigMetaDataInt(),
    @c_2("TvSelectionInt")
    val tvSelectionInt: AdConfigMetaDataInt = AdConfigMetaDataInt(),
    @c_2("IRSelectionInt")
    val irSelectionInt: AdConfigMetaDataInt = AdConfigMetaDataInt(),
    @c_2("ControllerOpenedInt")
    val controllerOpenedInt: AdConfigMetaDataInt = AdConfigMetaDataInt(),
    @c_2("CastControllerOpenedInt")
    val castControllerOpenedInt: AdConfigMetaDataInt = AdConfigMetaDataInt(),
    @c_2("RecentRemoteOpenedInt")
    val recentRemoteOpenedInt: AdConfigMetaDataInt = AdConfigMetaDataInt(),
    @c_2("SearchDeviceTVNative")
    val searchDeviceTVNative: AdConfigMetaDataNative = AdConfigMetaDataNative(),
    @c_2("SearchDeviceCastNative")
    val searchDeviceCastNative: AdConfigMetaDataNative = AdConfigMetaDataNative(),
    @c_2("UninstalledNative")
    val uninstalledNative: AdConfigMetaDataNative = AdConfigMetaDataNative(),
    @c_2("UninstalledDetailsNative")
    val uninstalledDetailsNative: AdConfigMetaDataNative = AdConfigMetaDataNative(),

    @c_2("HomeNBExperiment")
    val homeNBExperiment: NativeBannerExperiment = NativeBannerExperiment(
        false,
        AdType.BANNER,
        ExperimentConfig(
            false,
            AdConfigMetaDataBanner(),
            30
        )
    ),

    @c_2("RemoteNBExperiment")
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
