package tv.remote.santacontrol.santatvremote.alltvremote.domain.models.remote

import androidx.annotation.Keep

/**
 * An app the remote can open on the TV: its id on the TV, the texts of its row and its icon.
 */
@Keep
data class InstalledApp(
    val appId: String = "",
    val title: String = "",
    val subtitle: String = "",
    val iconRes: Int = 0
)
