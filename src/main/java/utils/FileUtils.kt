package utils

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import java.io.File

/**
 * Turns the URIs the app gets from MediaStore and the document picker into file-system paths.
 */
object FileUtils {

    /**
     * The file behind uri. When no path can be found the File is built from the URI's own path,
     * which then does not exist.
     */
    fun getFile(context: Context, uri: Uri): File {
        return File(getPath(context, uri) ?: uri.path ?: "")
    }

    /**
     * The absolute path of a file:// URI, a MediaStore content URI or a local document URI, or null
     * when the provider does not expose one.
     */
    fun getPath(context: Context, uri: Uri): String? {
        if ("file".equals(uri.scheme, ignoreCase = true)) return uri.path
        if (DocumentsContract.isDocumentUri(context, uri)) {
            val docId = DocumentsContract.getDocumentId(uri)
            val type = docId.substringBefore(':')
            val id = docId.substringAfter(':', "")
            when (uri.authority) {
                "com.android.externalstorage.documents" -> {
                    if ("primary".equals(type, ignoreCase = true)) {
                        @Suppress("DEPRECATION")
                        return Environment.getExternalStorageDirectory().toString() + "/" + id
                    }
                    return null
                }
                "com.android.providers.downloads.documents" -> {
                    if (type == "raw") return id
                    val rowId = docId.toLongOrNull() ?: id.toLongOrNull() ?: return null
                    val contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), rowId
                    )
                    return queryData(context, contentUri, null, null)
                }
                "com.android.providers.media.documents" -> {
                    val contentUri = when (type) {
                        "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        else -> MediaStore.Files.getContentUri("external")
                    }
                    return queryData(context, contentUri, "_id=?", arrayOf(id))
                }
            }
            return null
        }
        if ("content".equals(uri.scheme, ignoreCase = true)) {
            return queryData(context, uri, null, null)
        }
        return null
    }

    private fun queryData(context: Context, uri: Uri, selection: String?, args: Array<String>?): String? {
        var cursor: Cursor? = null
        return try {
            cursor = context.contentResolver.query(
                uri, arrayOf(MediaStore.MediaColumns.DATA), selection, args, null
            )
            if (cursor != null && cursor.moveToFirst()) {
                val column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                if (column >= 0) cursor.getString(column) else null
            } else {
                null
            }
        } catch (e: Exception) {
            null
        } finally {
            cursor?.close()
        }
    }
}
