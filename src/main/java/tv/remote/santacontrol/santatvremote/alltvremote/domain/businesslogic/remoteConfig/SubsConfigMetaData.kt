package tv.remote.santacontrol.santatvremote.alltvremote.domain.businesslogic.remoteConfig

import R6.c_2

import androidx.annotation.Keep

/**
 * Each property falls back to its Kotlin default, such as 4 clicks, when constructed without that
 * argument.
 */
@Keep
data class SubsConfigMetaData (

    @c_2("toShow")
    val toShow: Boolean= true,

    @c_2("ShowSubsAfterClicks")
    val clicksCounter: Int=4,

    @c_2("showSubsAfterSplash")
    val showSubInEarlyFlow:Boolean=true,

    @c_2("VideoGifUrl")
    val videoGifUrl:String="https://cdn.example:5000/file/67af32c23eb8cdd50f41ddc6/premium-gif.gif",

)
