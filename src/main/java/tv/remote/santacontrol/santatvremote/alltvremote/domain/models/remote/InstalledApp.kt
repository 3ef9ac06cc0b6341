package tv.remote.santacontrol.santatvremote.alltvremote.domain.models.remote

import android.graphics.Bitmap
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * An app the remote can open on the TV: its id on the TV, the texts of its row and its icon.
 */
@Keep
data class InstalledApp(
    val appId: String = "",
    @SerializedName("name") val title: String = "",
    val subtitle: String = "",
    val iconRes: Int = 0,
    // A Samsung TV's apps: the icon's path on the TV, and the icon once the TV has sent it.
    val icon: String = "",
    @Transient var iconBitmap: Bitmap? = null
)
