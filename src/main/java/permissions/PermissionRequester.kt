package permissions

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.permission.PermissionListener
import app.remote.MediaType2

/**
 * Asks for runtime permissions and reports the outcome: the media permission for a cast type, or
 * one permission through a builder with a listener. Permissions already held are not asked for
 * again, and the answer then comes at once.
 */
object PermissionRequester {

    private const val TAG = "PermissionRequester"

    /**
     * onResult gets true when the media of that type can be read; on API 34 and above a partial
     * (user-selected) grant of photos or videos counts too.
     */
    fun requestMediaPermission(activity: FragmentActivity, mediaType: MediaType2, onResult: (Boolean) -> Unit) {
        val main = when {
            Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU -> Manifest.permission.READ_EXTERNAL_STORAGE
            mediaType == MediaType2.IMAGE -> Manifest.permission.READ_MEDIA_IMAGES
            mediaType == MediaType2.VIDEO -> Manifest.permission.READ_MEDIA_VIDEO
            else -> Manifest.permission.READ_MEDIA_AUDIO
        }
        val partial = Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
        val withPartial = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && mediaType != MediaType2.AUDIO
        val asked = if (withPartial) arrayOf(main, partial) else arrayOf(main)
        request(activity, asked) { denied ->
            onResult(main !in denied || (withPartial && partial !in denied))
        }
    }

    fun builder(activity: Activity) = Builder(activity)

    /**
     * One permission for a listener. When the system says a reason should be given first, the
     * title and message are shown before the system prompt. The activity must be a
     * FragmentActivity; with any other the request is not made.
     */
    class Builder(private val activity: Activity) {
        private var listener: PermissionListener? = null
        @StringRes
        private var title = 0
        private var message: String? = null
        private var permission: String? = null

        fun setListener(listener: PermissionListener) = apply { this.listener = listener }

        fun setTitle(@StringRes title: Int) = apply { this.title = title }

        fun setMessage(message: String) = apply { this.message = message }

        fun setPermission(permission: String) = apply { this.permission = permission }

        fun request() {
            val permission = permission ?: return
            val activity = activity as? FragmentActivity ?: return
            val ask = {
                request(activity, arrayOf(permission)) { denied ->
                    if (denied.isEmpty()) listener?.onGranted() else listener?.onDenied(denied)
                }
            }
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                val dialog = AlertDialog.Builder(activity)
                if (title != 0) dialog.setTitle(title)
                dialog.setMessage(message)
                    .setPositiveButton(android.R.string.ok) { _, _ -> ask() }
                    .setNegativeButton(android.R.string.cancel) { _, _ -> listener?.onDenied(mutableListOf(permission)) }
                    .show()
            } else {
                ask()
            }
        }
    }

    private fun request(activity: FragmentActivity, permissions: Array<String>, onDone: (MutableList<String>) -> Unit) {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            onDone(mutableListOf())
            return
        }
        val fragment = PermissionRequestFragment()
        fragment.permissions = missing.toTypedArray()
        fragment.onDone = onDone
        activity.supportFragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss()
    }
}

/**
 * A view-less fragment that runs one permission request for its activity, hands on the refused
 * permissions and removes itself. Recreated by the system, it has no one to answer and just leaves.
 */
class PermissionRequestFragment : Fragment() {
    internal var permissions: Array<String> = emptyArray()
    internal var onDone: ((MutableList<String>) -> Unit)? = null

    private val launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        val denied = permissions.filter { result[it] != true }.toMutableList()
        val onDone = onDone
        leave()
        onDone?.invoke(denied)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (onDone == null) {
            leave()
        } else {
            launcher.launch(permissions)
        }
    }

    private fun leave() {
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }
}
