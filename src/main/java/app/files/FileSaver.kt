/*
 * Copies the content behind a content Uri into the app's private files directory, naming the file
 * after the provider's display name. copyUriToFile resolves the name, checks that the target sits
 * directly in filesDir, then streams the bytes through copyToFile on the IO dispatcher. In both
 * functions, failures are logged and rethrown to the caller.
 */
package app.files

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Log
import java.io.File
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun copyToFile(input: InputStream, dst: File) {
  try {
    withContext(Dispatchers.IO) {
      // Opening the output stream creates or truncates dst, so an existing file with the same
      // display name is overwritten.
      dst.outputStream().use { out ->
        val buf = ByteArray(4096)
        while (true) {
          val n = input.read(buf)
          // A return of -1 marks end of stream; a 0 also ends the loop.
          if (n <= 0) break
          out.write(buf, 0, n)
        }
        out.flush()
      }
    }
  } catch (ex: Exception) {
    Log.e("Save File", ex.message ?: ex.toString())
    ex.printStackTrace()
    throw ex
  }
}

suspend fun copyUriToFile(context: Context, uri: Uri): File {
  println("displayMediaCalledNowww: $uri")
  val file =
      File(context.filesDir.path + File.separatorChar + File(getDisplayName(context, uri)).name)
  // File(...).name keeps only the last path segment. This check also rejects a name such as ".."
  // whose canonical path leaves filesDir, throwing IllegalArgumentException before any stream is
  // opened.
  require(file.canonicalFile.parentFile == context.filesDir.canonicalFile) {
    "Invalid display name for $uri"
  }
  try {
    context.contentResolver
        .openInputStream(uri)!!.use { inputStream -> copyToFile(inputStream, file) }
  } catch (ex: Exception) {
    Log.e("Save File", ex.message ?: ex.toString())
    ex.printStackTrace()
    throw ex
  }
  // Returned only when the copy completed.
  return file
}

@SuppressLint("Range")
private fun getDisplayName(context: Context, uri: Uri): String {
  val cursor =
      context.contentResolver.query(uri, null, null, null, null)!!
  val name = cursor.use {
    // The cursor is read at its first row only.
    val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
    cursor.moveToFirst()
    cursor.getString(nameIndex)
  }
  return name!!
}
