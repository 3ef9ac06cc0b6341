package tv.remote.santacontrol.santatvremote.alltvremote.domain.models.remote

import app.remote.RemoteType

/**
 * One row of the IR device-category list and the device type it stands for.
 */
data class IrCategory(
    val title: String,
    val subtitle: String,
    val iconRes: Int,
    val deviceCategory: RemoteType
)
