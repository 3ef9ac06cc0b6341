/*
 * One remote button with its id, name, frequency and emit string, compared by value.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.domain.models.remote

import androidx.annotation.Keep

@Keep
data class RemoteButtonInfo(

    val id: Long,
    val controlBtnName: String,
    val btnFrequency: Long,
    val frameEmitString: String,
)
