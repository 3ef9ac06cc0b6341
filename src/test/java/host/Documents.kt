package host

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Stands in for the phone's document picker (the system's ACTION_OPEN_DOCUMENT screen) and the
 * provider behind the documents it hands out, which Robolectric lacks: [pick] answers the picker a
 * screen opened with a file of this machine, as a user choosing it; the app reads the document's
 * name, type and size (from the provider) and its bytes through its ContentResolver, as on a phone.
 */
object Documents {
    private const val AUTHORITY = "host.documents"

    /** Answers the open-document picker [activity] started with [file]; false if none is pending. */
    fun pick(activity: Activity, file: File): Boolean {
        val shadow = shadowOf(activity)
        val picker = shadow.nextStartedActivityForResult ?: return false
        if (picker.intent.action != Intent.ACTION_OPEN_DOCUMENT) return false
        Robolectric.setupContentProvider(Provider::class.java, AUTHORITY)
        val document = Uri.Builder().scheme("content").authority(AUTHORITY).path(file.absolutePath).build()
        shadowOf(activity.contentResolver).registerInputStreamSupplier(document) { file.inputStream() }
        println("[documents] picked $document")
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(document))
        return true
    }

    class Provider : ContentProvider() {
        override fun onCreate() = true

        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): Cursor {
            val file = File(uri.path!!)
            return MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, "mime_type", OpenableColumns.SIZE)).apply {
                addRow(arrayOf<Any>(file.name, "audio/x-mpegurl", file.length()))
            }
        }

        override fun getType(uri: Uri) = "audio/x-mpegurl"
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }
}
