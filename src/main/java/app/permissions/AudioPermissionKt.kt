package app.permissions

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import app.remote.MediaAccess

fun Context.getAudioAccess(): MediaAccess {
    // Full access is only checked on API 34 and above; a user-selected grant covers only images and video
    if (Build.VERSION.SDK_INT >= 34) {
        // Full access is checked first, so it wins when both grants are present.
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_AUDIO") == PackageManager.PERMISSION_GRANTED)
            return MediaAccess.FULL
        else if (ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") == PackageManager.PERMISSION_GRANTED)
            return MediaAccess.NONE
    }

    // Below API 34 this always reports no access, whatever has been granted.
    return MediaAccess.NONE
}
