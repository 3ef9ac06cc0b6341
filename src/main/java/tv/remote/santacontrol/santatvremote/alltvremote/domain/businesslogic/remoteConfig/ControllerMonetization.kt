/*
 * Monetization switch mapped from JSON: a show flag and a numeric strategy read from keys toShow
 * and Strategy.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.domain.businesslogic.remoteConfig

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ControllerMonetization(
    @SerializedName("toShow")
    val toShow: Boolean = true,

    @SerializedName("Strategy")
    val strategy: Int = 0
)
