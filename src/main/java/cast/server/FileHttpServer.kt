/*
 * Answers requests that HttpServer has already parsed. serve checks the method, maps the path to a
 * file through resolve, takes at most one byte range from the Range header, then writes its own
 * status line and headers and copies the chosen bytes from a RandomAccessFile. mimeType sets both
 * Content-Type and the DLNA transfer mode, so images are marked Interactive and all else
 * Streaming; every response says Connection: close.
 */
package cast.server

import android.util.Log
import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.io.RandomAccessFile
import java.net.URLDecoder
import java.util.Locale

/**
 * Serves the files under rootDir to the TV: GET and HEAD, with byte ranges so players can seek.
 * The request path, once URL-decoded, is the file's path relative to rootDir; an empty rootDir
 * name makes that the absolute path. Paths with a ".." segment and anything that is not a
 * readable file are answered 404. With quiet set, requests are not logged.
 */
class FileHttpServer(
    hostname: String?,
    port: Int,
    private val rootDir: File,
    private val quiet: Boolean
) : HttpServer(hostname, port) {

    @Throws(IOException::class)
    override fun serve(request: Request, output: OutputStream) {
        if (!quiet) Log.d(TAG, "${request.method} ${request.path} range=${request.headers["range"]}")
        if (request.method != "GET" && request.method != "HEAD") {
            sendStatus(output, 405, "Method Not Allowed")
            return
        }
        val file = resolve(request.path)
        if (file == null || !file.isFile || !file.canRead()) {
            sendStatus(output, 404, "Not Found")
            return
        }

        val length = file.length()
        var start = 0L
        var end = length - 1
        var partial = false
        val range = request.headers["range"]
        // Only the first range of a list is honoured, so "bytes=0-99,200-299" is served as 0-99; a
        // header without the "bytes=" unit or without a dash leaves the whole file at 200.
        if (range != null && range.startsWith("bytes=")) {
            val spec = range.removePrefix("bytes=").substringBefore(',').trim()
            val dash = spec.indexOf('-')
            if (dash >= 0) {
                val from = spec.substring(0, dash).trim()
                val to = spec.substring(dash + 1).trim()
                if (from.isEmpty()) {
                    // "bytes=-500": the last 500 bytes
                    val suffix = to.toLongOrNull() ?: 0L
                    // A suffix longer than the file clamps to the start: "bytes=-5000" on a
                    // 1,000-byte file serves 0-999. An unreadable suffix counts as 0, which puts
                    // start at length and so answers 416.
                    start = maxOf(0L, length - suffix)
                } else {
                    start = from.toLongOrNull() ?: 0L
                    // An unreadable start counts as 0, and end never passes the last byte:
                    // "bytes=100-99999" on 1,000 bytes serves 100-999.
                    if (to.isNotEmpty()) end = minOf(end, to.toLongOrNull() ?: end)
                }
                partial = true
            }
        }
        // For example "bytes=2000-" on a 1,000-byte file, or "bytes=500-100"; any range on an
        // empty file lands here, since start 0 is not below length 0.
        if (partial && (start >= length || start > end)) {
            output.write(
                ("HTTP/1.1 416 Range Not Satisfiable\r\n" +
                        "Content-Range: bytes */$length\r\n" +
                        "Content-Length: 0\r\n" +
                        "Connection: close\r\n\r\n").toByteArray(Charsets.ISO_8859_1)
            )
            return
        }

        // Start and end are both inclusive: range 100-999 gives 900 bytes.
        val count = if (length == 0L) 0L else end - start + 1
        val head = StringBuilder()
        head.append(if (partial) "HTTP/1.1 206 Partial Content\r\n" else "HTTP/1.1 200 OK\r\n")
        head.append("Content-Type: ").append(mimeType(file.name)).append("\r\n")
        head.append("Content-Length: ").append(count).append("\r\n")
        head.append("Accept-Ranges: bytes\r\n")
        if (partial) head.append("Content-Range: bytes $start-$end/$length\r\n")
        // DLNA renderers ask for these before they stream.
        head.append("transferMode.dlna.org: ").append(if (mimeType(file.name).startsWith("image/")) "Interactive" else "Streaming").append("\r\n")
        head.append("contentFeatures.dlna.org: DLNA.ORG_OP=01;DLNA.ORG_CI=0;DLNA.ORG_FLAGS=01700000000000000000000000000000\r\n")
        head.append("Connection: close\r\n\r\n")
        output.write(head.toString().toByteArray(Charsets.ISO_8859_1))
        if (request.method == "HEAD" || count == 0L) return

        RandomAccessFile(file, "r").use { source ->
            source.seek(start)
            val buffer = ByteArray(64 * 1024)
            var left = count
            while (left > 0) {
                // Reads at most 64 KiB per pass and never past count; the loop ends early if the
                // file runs out first.
                val read = source.read(buffer, 0, minOf(buffer.size.toLong(), left).toInt())
                if (read == -1) break
                output.write(buffer, 0, read)
                left -= read
            }
        }
    }

    private fun resolve(rawPath: String): File? {
        val path = try {
            // The query string is cut off, and "+" becomes "%2B" first so URLDecoder keeps it a
            // plus rather than a space; a malformed escape such as "%zz" throws, giving null and
            // so 404.
            URLDecoder.decode(rawPath.substringBefore('?').replace("+", "%2B"), "UTF-8")
        } catch (e: IllegalArgumentException) {
            return null
        }
        val relative = path.trimStart('/')
        // The bare root "/" and a path like "/a/../b" both give null; all leading slashes are
        // stripped, so "//x" is x under rootDir.
        if (relative.isEmpty() || relative.split('/').any { it == ".." }) return null
        return File(rootDir, relative)
    }

    companion object {
        private const val TAG = "FileHttpServer"

        /**
         * The lower-cased text after the last dot picks the type; a name with no dot yields "" and
         * so application/octet-stream.
         */
        fun mimeType(name: String): String = when (name.substringAfterLast('.', "").lowercase(Locale.US)) {
            "jpg", "jpeg" -> "image/jpeg"
            "png" -> "image/png"
            "gif" -> "image/gif"
            "webp" -> "image/webp"
            "bmp" -> "image/bmp"
            "mp4", "m4v" -> "video/mp4"
            "3gp" -> "video/3gpp"
            "mkv" -> "video/x-matroska"
            "webm" -> "video/webm"
            "avi" -> "video/x-msvideo"
            "mov" -> "video/quicktime"
            "ts" -> "video/mp2t"
            "mp3" -> "audio/mpeg"
            "m4a", "aac" -> "audio/mp4"
            "wav" -> "audio/wav"
            "ogg", "oga" -> "audio/ogg"
            "flac" -> "audio/flac"
            else -> "application/octet-stream"
        }
    }
}
