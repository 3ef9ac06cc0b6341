/*
 * Groups a brand name and model name with the list of buttons for that model.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.domain.models.remote

import androidx.annotation.Keep

@Keep
data class SelectedIRBrandModel(
    val brandName: String,
    val brandModelName: String,
    val buttons: ArrayList<RemoteButtonInfo>

)
