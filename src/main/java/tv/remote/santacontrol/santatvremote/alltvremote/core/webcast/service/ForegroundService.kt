/*
 * Each command arrives in onStartCommand, which makes sure the stream server is up, applies the
 * action and publishes a fresh state. Frames come from a virtual display mirrored into an
 * ImageReader on a HandlerThread; onImage encodes each as a JPEG and stores it as the one shared
 * frame under frameLock, raising frameNumber and waking waiters. Each browser on /stream.mjpeg
 * runs stream on a server worker, which waits on frameLock for a new frameNumber and writes that
 * frame as one multipart part. The state flow lives in the companion, so collectors keep it across
 * service instances.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.core.webcast.service

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.ImageReader
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import android.util.Log
import androidx.core.app.NotificationCompat
import cast.CastService
import cast.server.HttpServer
import cast.server.PortScanner
import control.ServiceAction
import errors.AppError
import errors.CastError
import errors.NetworkError
import errors.StreamError
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.OutputStream
import java.net.Inet4Address
import java.net.NetworkInterface
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import org.koin.android.ext.android.inject
import tv.remote.santacontrol.santatvremote.alltvremote.R

/**
 * Web cast: mirrors the phone screen to any browser on the same network. An HTTP server on the
 * first free port from 8081 serves a page at / and the screen as an MJPEG stream at /stream.mjpeg.
 * Screen capture starts once the user grants it (CastIntent) and stops on StopStream, when the
 * grant is revoked, or when the service is stopped. Every change is published as a
 * CastState.ServiceState through serviceMessages().
 */
class ForegroundService : Service() {

    /**
     * Injected by Koin; it is told the port each time ensureServer starts a new server.
     */
    private val castService by inject<CastService>()
    /**
     * Null before the first ensureServer and after onDestroy; a server that is no longer alive is
     * replaced on the next command.
     */
    private var server: StreamServer? = null
    /**
     * Non-null while capturing; publishState reports isStreaming from it, and StartStream only
     * waits for a grant when it is null.
     */
    private var projection: MediaProjection? = null
    private var virtualDisplay: VirtualDisplay? = null
    private var imageReader: ImageReader? = null
    /**
     * Thread on which the projection callback, the image listener and the virtual display run;
     * stopCapture quits it.
     */
    private var captureThread: HandlerThread? = null
    /**
     * Set by StartStream while nothing is captured, and cleared when the grant arrives or is
     * refused; it reaches the UI through the published state.
     */
    private var waitingForCastPermission = false
    /**
     * Error carried in the published state. A started server clears a NetworkError, and
     * StartStream or a successful capture clears a CastError; other kinds stay until replaced.
     */
    private var appError: AppError? = null

    /**
     * Guards frame and frameNumber; the capture thread notifies on it for each new frame, and
     * stopCapture notifies when frame becomes null.
     */
    private val frameLock = Object()
    /**
     * Latest JPEG; while it is null the stream workers keep waiting.
     */
    private var frame: ByteArray? = null
    /**
     * Workers compare it with the number they last sent, so each frame goes to each browser at
     * most once.
     */
    private var frameNumber = 0L
    /**
     * Time of the last encoded frame, read and written only in onImage on the capture thread.
     */
    private var lastFrameTime = 0L
    /**
     * Watching browsers keyed by address. Worker threads add and remove entries while
     * publishClients copies them, so every access synchronizes on the map.
     */
    private val clients = LinkedHashMap<String, CastClient>()

    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * Every command, including null and GetServiceState, first ensures the server and ends by
     * publishing the state, so any action also reports the current state. START_NOT_STICKY keeps
     * the system from recreating a killed service with a null intent.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val action = ServiceAction.fromIntent(intent)
        Log.d(TAG, "action: ${action?.name}")
        ensureServer()
        when (action) {
            is ServiceAction.CastIntent -> startCapture(action.data)
            ServiceAction.StartStream -> {
                // A capture that is already running keeps going; only an idle service starts
                // waiting for the grant.
                if (projection == null) waitingForCastPermission = true
                if (appError is CastError) appError = null // an earlier refusal doesn't carry into a new start
            }
            ServiceAction.StopStream -> stopCapture()
            // A refusal ends the wait and leaves a CastError until the next StartStream or a
            // successful capture.
            ServiceAction.CastPermissionsDenied -> {
                waitingForCastPermission = false
                appError = CastError("permission denied")
            }
            ServiceAction.GetServiceState, null -> {}
        }
        publishState()
        return START_NOT_STICKY
    }

    /**
     * Capture and server stop first; Idle then becomes the replayed value, so a later collector
     * does not get the last ServiceState.
     */
    override fun onDestroy() {
        stopCapture()
        server?.stop()
        server = null
        publish(CastState.Idle)
        super.onDestroy()
    }

    /**
     * A live server is reused. Otherwise a port is searched from CastService.DEFAULT_PORT and a
     * new server is started; castService learns the port only after start succeeds.
     */
    private fun ensureServer() {
        if (server?.isAlive == true) return
        try {
            val port = PortScanner(applicationContext).findAvailablePort(CastService.DEFAULT_PORT)
            val streamServer = StreamServer(port)
            streamServer.start()
            server = streamServer
            castService.setPort(port)
            if (appError is NetworkError) appError = null
        } catch (e: IOException) {
            Log.e(TAG, "stream server: ${e.message}")
            // The failure goes into the state. server is left as it was, so the next command tries
            // again.
            appError = NetworkError(e.message)
        }
    }

    /**
     * Runs with the user's grant. Any running capture is torn down first, so at most one
     * projection, display and thread exist. The service goes to the foreground with the
     * media-projection type before getMediaProjection, which Android requires.
     */
    private fun startCapture(data: Intent) {
        waitingForCastPermission = false
        stopCapture()
        try {
            startForegroundNotification()
            val manager = getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
            val mediaProjection = manager.getMediaProjection(Activity.RESULT_OK, data)
            // With no projection nothing is captured, and the notification is removed again.
            if (mediaProjection == null) {
                appError = CastError("no projection")
                stopForegroundCompat()
                return
            }
            val thread = HandlerThread("WebCastCapture").apply { start() }
            captureThread = thread
            val handler = Handler(thread.looper)
            // When the user or the system ends the projection, this runs on the capture thread;
            // teardown and the new state are posted to the main thread, where commands run too.
            mediaProjection.registerCallback(object : MediaProjection.Callback() {
                override fun onStop() {
                    Handler(Looper.getMainLooper()).post {
                        stopCapture()
                        publishState()
                    }
                }
            }, handler)
            projection = mediaProjection

            val metrics = resources.displayMetrics
            // Frames are scaled so the longer side is at most 1280 px.
            val scale = minOf(1f, 1280f / maxOf(metrics.widthPixels, metrics.heightPixels))
            // maxOf(1, …) keeps the reader's size positive.
            val width = maxOf(1, (metrics.widthPixels * scale).toInt())
            val height = maxOf(1, (metrics.heightPixels * scale).toInt())
            // Two buffers let acquireLatestImage drop an older image while the newest is taken.
            val reader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2)
            reader.setOnImageAvailableListener({ onImage(it) }, handler)
            imageReader = reader
            // AUTO_MIRROR copies the phone screen into the reader's surface, and the display's
            // callbacks go to the capture handler.
            virtualDisplay = mediaProjection.createVirtualDisplay(
                "WebCast", width, height, metrics.densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, reader.surface, null, handler
            )
            appError = null
        } catch (e: Exception) {
            Log.e(TAG, "capture: ${e.message}")
            appError = CastError(e.message)
            // On any failure, stopCapture releases whatever was made, including the notification.
            stopCapture()
        }
    }

    /**
     * Runs on the capture thread for each new image. If the image can't be acquired, it is
     * skipped.
     */
    private fun onImage(reader: ImageReader) {
        val image = try {
            reader.acquireLatestImage()
        } catch (e: IllegalStateException) {
            null
        } ?: return
        try {
            val now = System.currentTimeMillis()
            // About ten frames a second is plenty for a browser and keeps the CPU cool.
            if (now - lastFrameTime < 100) return
            lastFrameTime = now
            val plane = image.planes[0]
            // A row may hold more bytes than the image is wide. Example: width 576, pixelStride 4
            // and rowStride 2368 leave 64 bytes of padding, so the bitmap is 576 + 16 = 592 px
            // wide to match the buffer and is then cropped back to 576.
            val rowPadding = plane.rowStride - plane.pixelStride * image.width
            val bitmap = Bitmap.createBitmap(
                image.width + rowPadding / plane.pixelStride, image.height, Bitmap.Config.ARGB_8888
            )
            bitmap.copyPixelsFromBuffer(plane.buffer)
            val cropped = if (rowPadding == 0) bitmap else Bitmap.createBitmap(bitmap, 0, 0, image.width, image.height)
            val jpeg = ByteArrayOutputStream()
            // Encoding at quality 60 happens outside the lock, so the lock is held only to swap in
            // the bytes.
            cropped.compress(Bitmap.CompressFormat.JPEG, 60, jpeg)
            if (cropped !== bitmap) cropped.recycle()
            bitmap.recycle()
            // The bytes and the count change together under the lock, and notifyAll wakes every
            // waiting worker.
            synchronized(frameLock) {
                frame = jpeg.toByteArray()
                frameNumber++
                frameLock.notifyAll()
            }
        } catch (e: Exception) {
            Log.e(TAG, "frame: ${e.message}")
            // The error shows only at the next publish, and capture goes on.
            appError = StreamError(e.message)
        } finally {
            image.close()
        }
    }

    /**
     * Each part is released only if present and then set to null, so calling this on a capture
     * that never started or has already stopped does nothing harmful. projection is cleared before
     * stop(), so a publish after it reports no streaming.
     */
    private fun stopCapture() {
        virtualDisplay?.release()
        virtualDisplay = null
        imageReader?.close()
        imageReader = null
        val running = projection
        projection = null
        try {
            running?.stop()
        } catch (ignored: Exception) {
        }
        captureThread?.quitSafely()
        captureThread = null
        // A null frame plus notifyAll wakes the workers, which go on waiting until a new capture
        // starts or the server stops.
        synchronized(frameLock) {
            frame = null
            frameLock.notifyAll()
        }
        // Also removes the notification.
        stopForegroundCompat()
    }

    private fun startForegroundNotification() {
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists is allowed, so this runs on every start.
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, "Web cast", NotificationManager.IMPORTANCE_LOW)
            )
        }
        // Tapping the notification brings the app back to the front.
        val launch = packageManager.getLaunchIntentForPackage(packageName) ?: Intent()
        val open = PendingIntent.getActivity(this, 0, launch, PendingIntent.FLAG_IMMUTABLE)
        // The Stop action sends StopStream back through onStartCommand. Request codes 0 and 1 keep
        // the two PendingIntents apart.
        val stop = PendingIntent.getService(
            this, 1, ServiceAction.StopStream.toIntent(this), PendingIntent.FLAG_IMMUTABLE
        )
        val notification: Notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle("Mirroring your screen")
            .setSmallIcon(R.drawable.notification_icon)
            .setContentIntent(open)
            .addAction(0, "Stop", stop)
            .setOngoing(true)
            .build()
        // From Q on, the media-projection service type is passed explicitly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION)
        } else {
            startForeground(NOTIFICATION_ID, notification)
        }
    }

    private fun stopForegroundCompat() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            stopForeground(STOP_FOREGROUND_REMOVE)
        } else {
            @Suppress("DEPRECATION")
            stopForeground(true)
        }
    }

    /**
     * isBusy is set false by this service. Interfaces are listed only while the server is alive,
     * so addresses appear only when they can be reached.
     */
    private fun publishState() {
        publish(
            CastState.ServiceState(
                isStreaming = projection != null,
                isBusy = false,
                waitingForCastPermission = waitingForCastPermission,
                netInterfaces = if (server?.isAlive == true) netInterfaces() else emptyList(),
                appError = appError,
            )
        )
    }

    private fun publishClients() {
        // The copy is made under the lock, so publishing does not hold it.
        val list = synchronized(clients) { ArrayList(clients.values) }
        publish(CastState.Clients(list))
    }

    /**
     * Gives one entry per IPv4 address of each interface that is up and not loopback. On failure
     * it returns what it found so far.
     */
    private fun netInterfaces(): List<NetInterface> {
        val result = ArrayList<NetInterface>()
        try {
            val interfaces = NetworkInterface.getNetworkInterfaces() ?: return result
            for (networkInterface in interfaces) {
                if (!networkInterface.isUp || networkInterface.isLoopback) continue
                for (address in networkInterface.inetAddresses) {
                    if (address is Inet4Address && !address.isLoopbackAddress) {
                        result.add(NetInterface(networkInterface.displayName ?: networkInterface.name, address))
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "interfaces: ${e.message}")
        }
        return result
    }

    /** The page and the stream. Each watching browser holds one worker while it watches. */
    private inner class StreamServer(port: Int) : HttpServer(null, port) {
        override fun serve(request: Request, output: OutputStream) {
            // The query string is dropped before matching, so "/?x=1" also serves the page.
            when (request.path.substringBefore('?')) {
                "/" -> {
                    val page = PAGE.toByteArray()
                    output.write(
                        ("HTTP/1.1 200 OK\r\nContent-Type: text/html; charset=utf-8\r\n" +
                                "Content-Length: ${page.size}\r\nConnection: close\r\n\r\n").toByteArray()
                    )
                    output.write(page)
                }
                "/stream.mjpeg" -> stream(request.client, output)
                else -> sendStatus(output, 404, "Not Found")
            }
        }

        /**
         * Holds the calling worker until the browser leaves or the server stops. lastNumber starts
         * at -1, so a frame that is already present goes out at once.
         */
        private fun stream(client: String, output: OutputStream) {
            output.write(
                ("HTTP/1.1 200 OK\r\nContent-Type: multipart/x-mixed-replace; boundary=$BOUNDARY\r\n" +
                        "Cache-Control: no-cache\r\nConnection: close\r\n\r\n").toByteArray()
            )
            synchronized(clients) { clients[client] = CastClient(client, 0) }
            publishClients()
            var sent = 0L
            var lastNumber = -1L
            try {
                while (isAlive) {
                    val jpeg: ByteArray = synchronized(frameLock) {
                        // It waits in one-second steps, so a stopped server is noticed even
                        // without a new frame. A return inside synchronized still runs finally.
                        while (frameNumber == lastNumber || frame == null) {
                            frameLock.wait(1000)
                            if (!isAlive) return
                        }
                        lastNumber = frameNumber
                        // frame is non-null here, because the loop only ends when it is set.
                        frame!!
                    }
                    // Each part is the boundary and JPEG headers with the length, then the image
                    // and a CRLF. The flush sends it to the browser at once.
                    output.write(
                        ("--$BOUNDARY\r\nContent-Type: image/jpeg\r\nContent-Length: ${jpeg.size}\r\n\r\n").toByteArray()
                    )
                    output.write(jpeg)
                    output.write("\r\n".toByteArray())
                    output.flush()
                    sent += jpeg.size
                }
            } catch (e: IOException) {
                // The browser closed the page.
            } catch (e: InterruptedException) {
                // The server is stopping.
            } finally {
                // Runs on every exit, including the return when the server stops, so the client
                // list drops the browser and is published again.
                synchronized(clients) { clients.remove(client) }
                publishClients()
                Log.d(TAG, "client $client left after $sent bytes")
            }
        }
    }

    companion object {
        private const val TAG = "ForegroundService"
        private const val CHANNEL_ID = "WebCastChannel"
        private const val NOTIFICATION_ID = 1002
        private const val BOUNDARY = "webcastframe"
        private const val PAGE = "<!DOCTYPE html><html><head><meta name=\"viewport\" " +
                "content=\"width=device-width, initial-scale=1\"><title>Web cast</title>" +
                "<style>html,body{margin:0;height:100%;background:#000}" +
                "img{display:block;width:100%;height:100%;object-fit:contain}</style></head>" +
                "<body><img src=\"/stream.mjpeg\" alt=\"\"></body></html>"

        /**
         * replay = 1 gives a new collector the latest state. The extra buffer of 16 lets tryEmit
         * hand states over without suspending while there is room; when the buffer is full, the
         * state is dropped.
         */
        private val messages = MutableSharedFlow<CastState>(replay = 1, extraBufferCapacity = 16)

        /** The service's state changes, the latest one replayed to each new collector. */
        fun serviceMessages(): SharedFlow<CastState> = messages.asSharedFlow()

        /**
         * Static, so states are published through the one shared flow whichever instance calls it.
         */
        private fun publish(state: CastState) {
            messages.tryEmit(state)
        }
    }
}
