/*
 * Serves an in-memory SQLite database as the "media" content provider. install() builds one table
 * per media kind, inserts a row for each path with a known extension, and then registers the
 * provider with Robolectric. query() turns the URI into a table and an optional row id. openFile()
 * reads the row's _data path through query() and opens that file read-only. The database is held
 * in the companion object, so any provider instance reads what the last install() built, and
 * install() has to run before the first query.
 */
package host

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.File
import org.robolectric.Robolectric

/**
 * Stand-in for the phone's MediaStore (the media provider, authority "media"): install(paths)
 * puts the named files in it as a gallery holds them, images, videos and audio by their
 * extension, each folder an album, the later files the newer. It answers queries of
 * content://media/external/{images,video,audio}/media[/id] with the columns the gallery screens
 * read, and opens the files. Videos and audio are listed at 60 s (the host does not decode media).
 */
class MediaStoreFiles : ContentProvider() {
    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sortOrder: String?): Cursor? {
        val table = table(uri) ?: return null
        val id = uri.pathSegments.getOrNull(3)
        // The caller's selection is wrapped in parentheses before "and" is added, so an "or"
        // inside it cannot get past the _id filter.
        val where = listOfNotNull(selection?.let { "($it)" }, id?.let { "_id = ?" }).joinToString(" and ").ifEmpty { null }
        // The id goes after the caller's arguments because its "?" is the last one in where.
        val whereArgs = ((args?.toList() ?: emptyList()) + listOfNotNull(id)).toTypedArray()
        return db.query(table, projection, where, whereArgs, null, null, sortOrder)
    }

    /**
     * The mode is ignored and the file is always opened read-only. This returns null for an
     * unknown table or a missing row.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
        val path = query(uri, arrayOf("_data"), null, null, null)?.use { if (it.moveToFirst()) it.getString(0) else null }
        return path?.let { ParcelFileDescriptor.open(File(it), ParcelFileDescriptor.MODE_READ_ONLY) }
    }

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

    /**
     * Only the three table names are accepted, and any other second segment makes query() return
     * null.
     */
    private fun table(uri: Uri): String? = uri.pathSegments.getOrNull(1)?.takeIf { it in TABLES }

    companion object {
        private val TABLES = listOf("images", "video", "audio")
        /**
         * Extensions are looked up in lowercase, so "Clip.MP4" goes to video; files with any other
         * extension are skipped.
         */
        private val TYPES = mapOf(
            "jpg" to "images", "jpeg" to "images", "png" to "images",
            "mp4" to "video", "mkv" to "video", "3gp" to "video", "webm" to "video",
            "mp3" to "audio", "m4a" to "audio", "wav" to "audio", "ogg" to "audio", "aac" to "audio",
        )
        private lateinit var db: SQLiteDatabase

        fun install(paths: List<String>) {
            // The earlier database is closed, so each install() starts with empty tables; the
            // isInitialized check covers the first call.
            if (::db.isInitialized) db.close()
            db = SQLiteDatabase.create(null)
            for (table in TABLES) {
                db.execSQL(
                    "create table $table (_id integer primary key, _data text, _display_name text, title text, " +
                        "date_added integer, duration integer, album_id integer, artist text, mime_type text, _size integer)"
                )
            }
            // n counts every path, skipped ones included, so date_added can have gaps, but a later
            // path always gets the larger value.
            paths.map { File(it).absoluteFile }.forEachIndexed { n, file ->
                val table = TYPES[file.extension.lowercase()] ?: return@forEachIndexed
                db.insert(table, null, ContentValues().apply {
                    put("_data", file.path)
                    put("_display_name", file.name)
                    put("title", file.nameWithoutExtension)
                    // For example, the third path gets the base plus 2, which makes it newer than
                    // the first path.
                    put("date_added", 1_700_000_000L + n)
                    // The duration is in milliseconds and is null only for images.
                    put("duration", if (table == "images") null else 60_000)
                    // Files in folders with the same name share an album id, kept to 16 bits. A
                    // file with no parent hashes null, which gives 0.
                    put("album_id", file.parentFile?.name.hashCode().toLong() and 0xffff)
                    put("artist", "<unknown>")
                    // File.length() gives 0 for a path that does not exist.
                    put("_size", file.length())
                })
                println("[host] MediaStore $table: $file")
            }
            Robolectric.setupContentProvider(MediaStoreFiles::class.java, "media")
        }
    }
}
