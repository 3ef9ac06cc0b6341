/*
 * Keeps one TLS connection to a TV and speaks one of two wire formats chosen in connect:
 * length-delimited protobuf RemoteMessage frames when newProtocol is set, or byte packets built by
 * PacketEncoder and read back through PacketDecoder. Control runs connect → prepareCertificates →
 * attemptConnect, which opens the TLS socket, stores its streams and starts the reader coroutine;
 * a handshake that fails with SSLException goes to startPairing on the next port, and a successful
 * pairing saves the peer and calls attemptConnect again. Incoming messages and decoder callbacks
 * update textFieldStatus and appInfo and become app-local broadcasts. Outgoing key, text, voice
 * and pointer calls check the socket first and write through send or writeBytes, which share one
 * lock. The socket field is the shared state: readers and reconnects compare against it to tell
 * whether they are stale.
 */
package app.link

import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.inputmethod.CompletionInfo
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.ExtractedText
import app.remote.ui2.DebugLog
import app.remote2.CertManager
import callbacks.PairingCallback
import callbacks.PairingCallback.LogLevel
import callbacks.ProtocolCallback
import com.google.protobuf.ByteString
import encoding.PairingEncoding
import encoding.PairingEncoding.EncodingType
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.Socket
import java.net.SocketException
import java.security.GeneralSecurityException
import java.security.SecureRandom
import javax.net.ssl.KeyManager
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLException
import javax.net.ssl.SSLSocket
import javax.net.ssl.TrustManager
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import pairing.PairingSession
import pairing.PairingSessionImpl
import pairing.PairingSocket
import ssl.SslSocketFactories
import tv.remote.santacontrol.santatvremote.alltvremote.R
import tv.remote.santacontrol.santatvremote.alltvremote.core.utils.connectivity.protocol.wireprotocol.googleprotobuf.RemoteProto
import tv.remote.santacontrol.santatvremote.alltvremote.core.utils.connectivity.protocol.wireprotocol.googleprotobuf.RemoteProto.AppInfo
import tv.remote.santacontrol.santatvremote.alltvremote.core.utils.connectivity.protocol.wireprotocol.googleprotobuf.RemoteProto.AppLinkLaunchRequest
import tv.remote.santacontrol.santatvremote.alltvremote.core.utils.connectivity.protocol.wireprotocol.googleprotobuf.RemoteProto.Configure
import tv.remote.santacontrol.santatvremote.alltvremote.core.utils.connectivity.protocol.wireprotocol.googleprotobuf.RemoteProto.DeviceInfo
import tv.remote.santacontrol.santatvremote.alltvremote.core.utils.connectivity.protocol.wireprotocol.googleprotobuf.RemoteProto.PingResponse
import tv.remote.santacontrol.santatvremote.alltvremote.core.utils.connectivity.protocol.wireprotocol.googleprotobuf.RemoteProto.RemoteMessage
import tv.remote.santacontrol.santatvremote.alltvremote.core.utils.connectivity.protocol.wireprotocol.googleprotobuf.RemoteProto.SetActive
import tv.remote.santacontrol.santatvremote.alltvremote.core.utils.connectivity.protocol.wireprotocol.googleprotobuf.RemoteProto.TextFieldStatus
import tv.remote.santacontrol.santatvremote.alltvremote.core.utils.connectivity.protocol.wireprotocol.googleprotobuf.RemoteProto.VoiceBegin
import tv.remote.santacontrol.santatvremote.alltvremote.core.utils.connectivity.protocol.wireprotocol.googleprotobuf.RemoteProto.VoiceConfig
import tv.remote.santacontrol.santatvremote.alltvremote.core.utils.connectivity.protocol.wireprotocol.googleprotobuf.RemoteProto.VoiceEnd
import wire.MessageFormat

/**
 * Acts as its own CoroutineScope through coroutineContext, so the bare launch calls below run on
 * IO threads; attemptConnect uses the separate scope field instead. Instances normally come from
 * Factory.getOrCreate, and disconnect clears that cached instance.
 */
class RemoteConnection(private val context: Context?) : CoroutineScope {
    // The old protocol's packets: the TV's text field (opened, changed, closed) and the end of
    // voice input go out as the same broadcasts as the new protocol's; the rest need no answer.
    private val callback: ProtocolCallback = object : ProtocolCallback {

        override fun onStringReceived(value: String?) { broadcastTextUpdated() }

        override fun onCompletions(completions: Array<CompletionInfo>?) { broadcastTextUpdated() }

        override fun onEditorState(editorInfo: EditorInfo?, flag: Boolean, extractedText: ExtractedText?, otherFlag: Boolean) { broadcastStartTyping() }

        override fun onByteCommand(value: Byte) {}

        override fun onStopVoice() {
            broadcastStopVoice()
        }

        override fun onByteStatus(value: Byte) {}

        override fun onIntReply(id: Long, value: Int) {}

        override fun onTextReply(id: Long, text: CharSequence?) { broadcastTextUpdated() }

        override fun onByteSetting(value: Byte) {}

        override fun onSessionStart(sessionParamOne: String?, sessionParamTwo: String?, x: Int, y: Int, extras: Map<*, *>?) {}

        override fun onAck() {}

        override fun onBundle(code: Int, bundle: Bundle?) {}

        override fun onCleared() { broadcastStopTyping() }

        override fun onFinished() { broadcastStopTyping() }

        override fun onTextResponse(id: Long, text: CharSequence?) { broadcastTextUpdated() }

        override fun onMessage(code: Int, text: String?, message: ProtocolMessage?) {}

        override fun onExtractedText(id: Long, text: ExtractedText?) { broadcastTextUpdated() }

        override fun onCodeReceived(code: Int) {}

        override fun onBinaryData(name: String?, first: Int, second: Int, data: ByteArray?) {}

        override fun onValueReceived(value: Int) {}

        override fun onNamedValue(name: String?, value: Int) { broadcastTextUpdated() }

        override fun onEvent(event: ProtocolEvent?) {}

        override fun onTextResult(id: Long, text: CharSequence?) { broadcastTextUpdated() }
    }
    /**
     * Has its own Job and is used only by attemptConnect, for the connect work and for the
     * main-thread onConnected post; nothing in this class cancels it.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + Job())
    val mainHandler: Handler = Handler(Looper.getMainLooper())
    val timeoutMillis: Long = 15000L
    /**
     * Passed to PairingSessionImpl as the name this device shows during pairing.
     */
    val deviceName: String = "AndroidTV"
    /**
     * Handles every uncaught exception from coroutines launched on this class's context by doing
     * nothing, so a failing launch block ends quietly instead of reaching the thread's default
     * handler.
     */
    private val exceptionHandler: CoroutineExceptionHandler = CoroutineErrorHandler(CoroutineExceptionHandler.Key)

    /**
     * Written by connect and cleared by disconnect while other threads read it; the send paths
     * reconnect after a SocketException only while it is non-null.
     */
    @Volatile
    private var host: String? = null
    /**
     * Set by connect after the 6465 → 6466 mapping; a rejected handshake makes attemptConnect pair
     * on port + 1 while this field keeps the connect port.
     */
    private var port: Int = 0
    /**
     * The live connection. attemptConnect swaps in a new socket only after its handshake, and each
     * reader compares this field with the socket it started on by identity, stopping once they
     * differ.
     */
    var socket: SSLSocket? = null
    private var inputStream: InputStream? = null
    var outputStream: OutputStream? = null
    /**
     * Built in connect around the callback object above; the old-protocol reader feeds it the
     * bytes of each read.
     */
    private var reader: PacketDecoder? = null
    private var encoder: PacketEncoder? = null
    /**
     * Created once by prepareCertificates and reused; it supplies the key managers for the pairing
     * socket and both key and trust managers for the connection socket.
     */
    private var certManager: CertManager? = null

    /**
     * The current pairing session; cancelPairing closes it but leaves the reference in place.
     */
    private var session: PairingSessionImpl? = null
    /**
     * Replaced on every connect; the reader acquires it when it starts and releases it when it
     * ends.
     */
    private var wifiLock: WifiManager.WifiLock? = null
    private var listener: ConnectionCallback? = null
    private var cancelled: Boolean = false
    /**
     * Chosen in connect; it picks the frame format for every send method and for the reader loop.
     */
    private var newProtocol: Boolean = false
    /**
     * Gates the new-protocol inner read loop: attemptConnect sets it before starting the reader
     * and disconnect clears it.
     */
    private var readerActive: Boolean = false
    /**
     * Last AppInfo taken from a request case 20 message; its counter becomes the imeCounter of
     * outgoing batch edits, and sendTextInput sends nothing while it is null.
     */
    var appInfo: AppInfo? = null
    /**
     * Taken from request case 20 or 22 messages; it supplies the field counter for text input and
     * backs textLabel, cursorStart and textValue.
     */
    var textFieldStatus: TextFieldStatus? = null

    /**
     * withSession receives a function that the UI calls with (declined, code) once pairing is
     * ready; onSessionError is called at the start of every connect, onConnected on the main
     * thread after a socket is ready, and onSessionClosed when a session or connection ends.
     */
    interface ConnectionCallback {
        fun withSession(callback: (Boolean, String) -> Unit)
        fun onSessionClosed()
        fun onSessionError()
        fun onConnected()
    }

    /**
     * Reader coroutine on this class's context. In the new protocol it parses one length-delimited
     * RemoteMessage per pass while readerActive is true and the socket is the one it started on;
     * an IOException on that socket disconnects, and other errors are logged without leaving the
     * loop. In the old protocol it hands raw reads to the packet decoder. The Wi-Fi lock is held
     * for the whole run.
     */
    private fun startReading(): Job = launch {
        // connect must have created the lock before any reader starts; it stays held until the end
        // of this coroutine.
        val lock = wifiLock!!
        lock.acquire()
        // One 64 KiB buffer is reused for every old-protocol read; only the first rows bytes of it
        // are passed on.
        val buffer = ByteArray(65536)
        // The socket this reader serves; once the field holds another socket this reader stops.
        val readSocket = socket

        // Keeps running only while this reader's socket is still current and connected; in the new
        // protocol the inner loop holds control until readerActive is cleared or the socket is
        // replaced.
        while (socket != null && socket === readSocket && socket?.isConnected == true) {
            if (newProtocol) {
                while (isReaderActive() && socket === readSocket) {
                    try {
                        // Returns null when the stream ends before a new message: the TV closed
                        // the connection, which the listener hears of before it is dropped.
                        val sct: RemoteMessage? = RemoteMessage.parseDelimitedFrom(inputStream)
                        if (sct == null && socket === readSocket) {
                            listener?.onSessionClosed()
                            disconnect()
                        }
                        if (sct != null) {
                            // dispatch by the request case number of the incoming message
                            if (sct.getRequestCase().number == 1) {
                                // Case 1 is the TV's configure request; the reply sends its code
                                // back together with this device's info.
                                sendConfiguration(sct.configure.code)

                            } else if (sct.getRequestCase().number == 2) {
                                // Case 2 is answered with a SetActive message.
                                sendSetActive()

                            } else if (sct.getRequestCase().number == 8) {
                                // Case 8 is a ping; its val1 is sent back unchanged so the TV sees
                                // a matching reply.
                                sendPingResponse(sct.pingRequest.val1)
                            } else if (sct.getRequestCase().number == 20) {
                                // Case 20 stores the field and app state that sendTextInput needs
                                // before it will send anything.
                                if (sct.imeKeyInject.hasTextFieldStatus()) {
                                    textFieldStatus = sct.imeKeyInject.textFieldStatus
                                }
                                if (sct.imeKeyInject.hasAppInfo()) {
                                    appInfo = sct.imeKeyInject.appInfo
                                }

                            } else if (sct.getRequestCase().number == 21) {

                                // Case 21: a batch edit with imeCounter above zero starts the
                                // typing UI, and zero or a negative value closes it; for example,
                                // a counter of 3 broadcasts start typing.
                                if (sct.imeBatchEdit.imeCounter > 0) {
                                    broadcastStartTyping()

                                } else {
                                    broadcastStopTyping()
                                }

                            } else if (sct.getRequestCase().number == 22) {
                                // Case 22 refreshes the field status when it is present and always
                                // tells the UI the text changed.
                                if (sct.imeShowRequest.hasRemoteTextFieldStatus()) {
                                    textFieldStatus = sct.imeShowRequest.remoteTextFieldStatus
                                }
                                broadcastTextUpdated()
                            } else if (sct.getRequestCase().number == 31) {
                                // Case 31 ends voice input on the UI side.
                                broadcastStopVoice()
                            }
                        }
                    } catch (e: StackOverflowError) {
                        // A StackOverflowError raised while parsing is printed, and the loop goes
                        // on to the next parse.
                        e.printStackTrace()
                    } catch (e: IOException) {
                        e.printStackTrace()
                        // Only the reader of the current socket disconnects, so a stale reader
                        // cannot tear down a newer connection that attemptConnect has installed.
                        if (socket === readSocket) {
                            disconnect()
                        }
                    } catch (e: Exception) {
                        // Any other failure is printed and the loop tries the next message on the
                        // same stream.
                        e.printStackTrace()
                    }
                }
            } else {
                try {
                    // The code treats a return of -5 as session end: the listener hears of it, the
                    // connection drops and the loop exits; a count of zero or more passes that
                    // many bytes to the decoder, and other negative values are skipped before the
                    // next read.
                    val rows: Int = StreamReader.read(inputStream, buffer)
                    if (-5 == rows) {
                        if (socket === readSocket) {
                            listener?.onSessionClosed()
                            disconnect()
                        }
                        break
                    } else if (rows >= 0) {
                        // copyOf(rows) gives the decoder a fresh array holding only the bytes just
                        // read, because the buffer is overwritten on the next pass.
                        reader?.decode(buffer.copyOf(rows))
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                    // As in the new-protocol branch, only a reader whose socket is still current
                    // drops the connection.
                    if (socket === readSocket) {
                        disconnect()
                    }
                }
            }

        }

        while (socket != null && socket === readSocket && socket?.isConnected == true)
        {
            Log.d("TAG", "ReadingSocektInHandlerCalling: ")
            if (!newProtocol) {
                try {

                    val rows: Int = StreamReader.read(inputStream, buffer)
                    if (-5 != rows) {
                        Log.d("TAG", "ReadingSocektInHandlerCalling: End")
                    }else{
                        Log.d("TAG", "ReadingSocektInHandlerCalling: Endbreak")

                        disconnect()
                        break
                    }
                } catch (e: IOException) {
                    Log.d("TAG", "ReadingSocektInHandlerCalling: EndException")

                    disconnect()
                }
            }
        }

        try {
            // The lock is released only if it is still held, and any error during release is
            // ignored, so the coroutine always reaches its end.
            if (lock.isHeld) {
                lock.release()
            }

        } catch (e: Exception) {

        }
        Log.d("TAG", "mThreadIsGettingNullNow: ")
    }

    /**
     * The new protocol sends an AppLinkLaunchRequest; the old one writes a length byte and then
     * the encoded link. Either way, a missing or unconnected socket leads to broadcastReconnect.
     */
    fun openAppUrl(url: String) {
        if (newProtocol) {
            if (socket != null && socket!!.isConnected) {
                val newAndroidTVRemoteMessage = RemoteMessage.newBuilder()
                newAndroidTVRemoteMessage.setAppLinkLaunchRequest(
                    AppLinkLaunchRequest.newBuilder().setAppLink(url).setAppLink(url).build()
                )
                try {
                    send(newAndroidTVRemoteMessage.build())
                } catch (io: IOException) {
                    io.printStackTrace()
                    coroutineContext.cancel()
                    // The field is cleared before the close so that readers comparing against it
                    // see a change and stop without calling disconnect a second time.
                    val failedSocket = socket
                    socket = null
                    closeSocket(failedSocket)
                    broadcastReconnect()
                }
            }
        } else {
            if (socket != null && socket!!.isConnected) {
                val bytes = encoder!!.encodeOpenAppLink(url)
                Log.d("TAG", "openAppUrlCheckBytes: $bytes")
                // the length byte goes first, then the encoded link
                writeBytes(byteArrayOf(bytes.size.toByte()))
                writeBytes(bytes)
                return
            }
            // With no connected socket in the old protocol, the field is dropped and connect is
            // run again.
            coroutineContext.cancel()
            socket = null
            broadcastReconnect()
        }
    }

    /**
     * Answer to request case 2 carrying the fixed value set here; a failed send is printed only
     * and triggers no reconnect.
     */
    fun sendSetActive(){

        val newAndroidTVRemoteMessage = RemoteMessage.newBuilder()
        newAndroidTVRemoteMessage.setSetActive(SetActive.newBuilder().setActive(639).build())
        val  key1= newAndroidTVRemoteMessage.build()
        try {
            send(key1)
        } catch (io: IOException) {
            io.printStackTrace()
        }
    }

    /**
     * Answer to request case 1: it sends back the TV's code along with the model, manufacturer, OS
     * release and this app's package name from Build and the context. A failed send is only
     * printed.
     */
    fun sendConfiguration(configCode: Int) {

        Log.d("TAG", "sendConfigurationNewCheckCode: $configCode")

        val newAndroidTVRemoteMessage = RemoteMessage.newBuilder()
        val  key1= newAndroidTVRemoteMessage.setConfigure(
            Configure.newBuilder().setCode(configCode)
                .setDeviceInfo(
                    DeviceInfo.newBuilder().setModel(Build.MODEL).setVendor(Build.MANUFACTURER).setUnknown1(1)
                        .setUnknown2(Build.VERSION.RELEASE).setPackageName(context?.packageName)
                        .setAppVersion("1.12.0")
                        .build()
                )
        ).build()
        try {
            send(key1)
        } catch (io: IOException) {
            io.printStackTrace()
        }
    }


    /**
     * Sends val1 back as it arrived; a reply that cannot be written is only printed.
     */
    fun sendPingResponse(val1:Int){

        val newAndroidTVRemoteMessage = RemoteMessage.newBuilder()
        newAndroidTVRemoteMessage.setPingResponse(PingResponse.newBuilder().setVal1(val1).build())
        val  key1= newAndroidTVRemoteMessage.build()
        try {
            send(key1)
        } catch (io: IOException) {
            io.printStackTrace()
        }
    }




    /**
     * Old-protocol packet built by encodeTaggedRequest from the fixed arguments and the localized
     * configuration_failed text; attemptConnect sends it right after an old-protocol connect. A
     * missing encoder or a write error is only logged.
     */
    fun sendConfigurationError(){
        try {
            val x = encoder!!.encodeTaggedRequest(1, 1, 32.toByte(), 3.toByte(), context?.getString(R.string.configuration_failed))
            writeBytes(x)
        } catch (e: Exception) {
            e.printStackTrace()
            Log.d("TAG", "sendConfigurationException: "+e.message)
        }
    }

    /**
     * Builds an ImeBatchEdit from the last field and app counters and sends nothing until both
     * have arrived from the TV. Both cursor params are text.length - 1, so "hello" gives 4 and 4,
     * and the code string goes in as the edit's text. A SocketException reconnects to the stored
     * host; other IOExceptions are printed.
     */
    private fun sendTextInput(code:String,text:String){
        if (socket != null && socket?.isConnected == true) {

            if (socket != null && socket?.isConnected == true) {

                if (appInfo != null && textFieldStatus != null) {


                    val newAndroidTVRemoteMessage = RemoteMessage.newBuilder()

                         val editInfo = RemoteProto.EditInfo.newBuilder().setInsert( 0)
                        val batchInput =   RemoteProto.ImeBatchEdit.newBuilder()
                            .setFieldCounter(textFieldStatus!!.counterField)
                            .setImeCounter(appInfo!!.counter)
                            .addEditInfo(
                                editInfo.setTextFieldStatus(
                                    RemoteProto.ImeObject.newBuilder()
                                        .setParam1(text.length - 1)
                                        .setParam2(text.length - 1)
                                        .setStr(code)
                                        .build()

                                )
                                .build()
                            ).build()
                    newAndroidTVRemoteMessage.setImeBatchEdit(batchInput).build()
                        val  key1= newAndroidTVRemoteMessage.build()
                        try {
                            send(key1)
                        } catch (io: SocketException) {
                            io.printStackTrace()

                            if (host != null) {
                                attemptConnect(host, port)
                            }


                        } catch (io: IOException) {
                            io.printStackTrace()

                        }

                }

            } else {

                broadcastReconnect()

            }
        }
    }
    /**
     * The direction sent is directionCode + 1, so sendKeyPress's 0 and 1 go out as 1 and 2. A
     * SocketException reconnects while a host is stored; any other IOException is printed.
     */
    fun sendKeyInject(keyCode:Int,directionCode:Int){

        val newAndroidTVRemoteMessage = RemoteMessage.newBuilder()
        newAndroidTVRemoteMessage.setKeyInject( RemoteProto.KeyInject.newBuilder().setKeyCode(keyCode).setDirection(directionCode+1).build())
        val  key1= newAndroidTVRemoteMessage.build()
        try {
            Log.d("TAG", "sendKeyPressNewCheck: "+newAndroidTVRemoteMessage.build())
            send(key1)
        } catch (io: SocketException) {
            io.printStackTrace()
            if (host != null) {
                attemptConnect(host, port)
            }
        }
        catch (io: IOException) {
            io.printStackTrace()

        }

    }

    /**
     * Old protocol: writes the encoder's ping bytes. New protocol: starts voice through
     * startVoice, which launches a coroutine of its own. Without a connected socket both branches
     * run connect again instead.
     */
    fun startStatusRequest(): Job = launch {


        if (newProtocol?.not()!!) {
            if (socket == null || socket?.isConnected == false) {
                broadcastReconnect()
                return@launch
            } else {
                writeBytes(encoder!!.pingBytes)
            }
        } else {
            if (socket == null || socket?.isConnected == false) {
                broadcastReconnect()
                return@launch
            }else {
                startVoice()
            }
        }
    }

    /**
     * Sends VoiceBegin with session id -1 and the sample rate, channel config and audio format
     * values set below. A SocketException or SSLException runs connect again; any other
     * IOException is printed.
     */
    fun startVoice(): Job =launch {
        Log.d("startVoiceNew", ("Voice Start successful: isClosed before start" + socket?.isClosed))
        val newAndroidTVRemoteMessage = RemoteMessage.newBuilder()

        newAndroidTVRemoteMessage.setVoiceBegin(
            VoiceBegin.newBuilder().setSessionId(-1)
                .setVoiceConfig(VoiceConfig.newBuilder().setSampleRate(16000).setChannelConfig(16)
                .setAudioFormat(2).build())
                .build())

         val  key1= newAndroidTVRemoteMessage

        try {
            send(key1.build())
        } catch (io: SocketException) {
            broadcastReconnect()
        } catch (io: SSLException) {
            broadcastReconnect()
        } catch (io: IOException) {
            io.printStackTrace()
        }

    }

    /**
     * Ends voice with a VoiceEnd for the same session id -1 that startVoice uses; it checks the
     * socket before building the message.
     */
    fun stopVoice(): Job =launch {

        if (socket == null || socket?.isConnected == false) {
            broadcastReconnect()
            return@launch
        }
        val newAndroidTVRemoteMessage = RemoteMessage.newBuilder()
        newAndroidTVRemoteMessage.setVoiceEnd( VoiceEnd.newBuilder().setSessionId(-1)).build()
        val  key1= newAndroidTVRemoteMessage.build()
        try {

            send(key1)
        } catch (io: SocketException) {
            io.printStackTrace()
            if (host != null) {
                attemptConnect(host, port)
            }
        } catch (io: IOException) {
            io.printStackTrace()

        }
    }

    /**
     * Old protocol: writes the encoder's pong bytes. New protocol: ends voice through stopVoice.
     */
    fun requestImeStatus(): Job = launch {


        if (newProtocol?.not()!!) {
            if (socket == null || socket?.isConnected == false) {
                broadcastReconnect()
                return@launch
            } else {
                writeBytes(encoder!!.pongBytes)
            }
        } else {
            stopVoice()
        }
    }



    /**
     * Opens a TLS pairing socket that presents the client key managers. The old protocol uses a
     * JSON codec with hexadecimal encoding of 4 in both directions; the new one uses a
     * protocol-buffers codec with an outgoing length of 6 and an incoming length of 4.
     */
    fun startPairing(host: String?, port: Int) {
        try {
            DebugLog.log("tvPairing 1")
            val socket = SslSocketFactories.create(certManager?.keyManagers()).createSocket(host, port) as SSLSocket

            val pairingSocket = PairingSocket.create(socket, false)
            DebugLog.log("tvPairing 2")

            if (newProtocol?.not()!!) {
                session = PairingSessionImpl(MessageFormat.JSON.createCodec(pairingSocket), pairingSocket, deviceName, "AllTvRemote", newProtocol!!)
                val encoding = PairingEncoding(EncodingType.ENCODING_HEXADECIMAL, 4)
                session?.setOutgoingEncoding(encoding)
                session?.setIncomingEncoding(encoding)
            } else {

                session = PairingSessionImpl(MessageFormat.PROTOCOL_BUFFERS.createCodec(pairingSocket), pairingSocket, deviceName, "AllTvRemote", newProtocol!!)
                val encoding = PairingEncoding(EncodingType.ENCODING_HEXADECIMAL, 4)
                session?.setOutgoingEncoding(PairingEncoding(EncodingType.ENCODING_HEXADECIMAL, 6))
                session?.setIncomingEncoding(encoding)
            }

            // When start returns false, the session is torn down. When it returns true, the peer
            // is saved and attemptConnect uses the host and port fields rather than this method's
            // parameters, so pairing on 6467 is followed by a connect on 6466.
            if (!session!!.start(object : PairingCallback {
                    override fun onReady(pairingSession: PairingSession?) {
                        // The listener receives a function; the UI calls it with the user's choice
                        // and code, and that runs handleSecret on this session.
                        listener?.withSession { declined: Boolean, code: String -> handleSecret(pairingSession, declined, code) }
                    }

                    override fun onLog(logLevel: LogLevel?, message: String?) {

                       Log.d("TAG", "onLogMessageForApring: $message")
                    }

                    override fun onPayload(pairingSession: PairingSession?, payload: ByteArray?) {

                    }

                    override fun onClosed(pairingSession: PairingSession?) {

                    }

                    override fun onIdle(pairingSession: PairingSession?) {
                    }

                    // A declined pairing closes the session. Otherwise the code is hashed with the
                    // session secret and sent as the result; an IllegalArgumentException or
                    // IllegalStateException closes the session, and any other exception is only
                    // printed.
                    private fun handleSecret(pairingSession: PairingSession?, declined: Boolean, code: String) {
                        if (declined) {

                            pairingSession!!.close()
                        } else {

                            try {
                                val secret = pairingSession!!.secret!!.hash(code)
                                pairingSession.sendResult(secret)
                            }catch (e: IllegalArgumentException) {
                                e.printStackTrace()
                                pairingSession!!.close()
                            }catch (e: IllegalStateException) {
                                e.printStackTrace()
                                pairingSession!!.close()
                            }
                            catch (e: Exception) {
                                e.printStackTrace()

                            }
                        }
                    }


                })) {
                disconnectSession(session)
            } else {

                certManager?.saveDevice(pairingSocket.peerName)
                attemptConnect(this.host, this.port)
            }
        } catch (e: Exception) {
            // Any failure while opening or running the pairing cancels it and then goes through
            // disconnectSession, which notifies the listener and drops the connection.
            DebugLog.log("tvPairing  unused2Exception "  )
            e.printStackTrace()

            Log.d("TAG", "runCheckForFailed: 2")
            cancelPairing()
            disconnectSession(session)
        }
    }

    /**
     * Runs pairing on the caller's thread, which is attemptConnect's IO coroutine when the
     * handshake is rejected.
     */
    private fun connectHost(host: String?, port: Int) {
        connectPairing(host, port)
    }


    /**
     * Entry point for each connection: it tells the listener onSessionError, creates a fresh Wi-Fi
     * lock, encoder and decoder, stores host and port (6465 becomes 6466, other ports are kept),
     * and ends in prepareCertificates, which connects. With a null context the cast fails, the
     * error is printed and nothing after that step runs.
     */
    fun connect(host: String?, port: Int, newProtocol: Boolean) {

        try {
            listener?.onSessionError()
            cancelled = false

            val wifi: WifiManager = context?.getSystemService(Context.WIFI_SERVICE) as WifiManager
            wifiLock = wifi.createWifiLock(1, "AllTvRemote")
            this.newProtocol = newProtocol

            encoder = PacketEncoder()
            reader = PacketDecoder(callback)
            this.host = host
            this.port = if (port == 6465) 6466 else port

            prepareCertificates()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Cancels pairing, closes the socket only if it is connected, and closes and clears both
     * streams. It also clears host, readerActive and the cached Factory instance, so the next
     * getOrCreate builds a new object. Errors are printed, and any steps after the failing one are
     * skipped.
     */
    fun disconnect() {

        try {
            cancelPairing()

            if (socket != null && socket?.isConnected == true){
                socket?.close()
            }

            inputStream?.close()
            inputStream = null
            outputStream?.close()
            outputStream = null
            socket = null

            host = null
            readerActive = false
            instance = null
            coroutineContext.cancel()

        }catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * The listener hears onSessionClosed both before and after the teardown.
     */
    fun disconnectSession(pairingSession: PairingSession?) {

        listener?.onSessionClosed()
        pairingSession?.close()

        disconnect()
        listener?.onSessionClosed()

    }

    /**
     * Falls back to the localized enter_text string, which needs a non-null context, when no field
     * status has arrived yet.
     */
    val textLabel: String?
        get() = if (textFieldStatus != null) {
            textFieldStatus?.label
        } else context!!.getString(R.string.enter_text)

    /**
     * 0 until the TV has sent a field status.
     */
    val cursorStart: Int
        get() = if (textFieldStatus != null) {
            textFieldStatus?.start!!
        } else 0

    val textValue: String?
        get() = if (textFieldStatus != null) {
            textFieldStatus?.value
        } else

            ""

    /**
     * A Java socket still reports isConnected after it has been closed, so the isClosed check is
     * what makes this go false after disconnect.
     */
    val isConnected: Any

        get() = socket != null && socket?.isConnected == true && socket?.isClosed == false
    val isNewProtocol: Boolean
        get() = newProtocol

    fun isReaderActive(): Boolean {
        return readerActive
    }

    fun setReaderActive(z: Boolean) {
        readerActive = z
    }

    /**
     * Old protocol: two packets, sequence 0 and then 1. New protocol: key code 26 sends only
     * direction 0 (sent as 1), and every other code sends 0 then 1 (sent as 1 and 2). Without a
     * connected socket, connect runs again; errors are logged.
     */
    fun sendKeyPress(action: Int) {
        try {

            DebugLog.log("HangIssueFinder:sendKeyPressAndroidManager : "+socket)

            DebugLog.log("HangIssueFinder:sendKeyPressAndroidManager : "+socket?.isConnected)
            if (socket != null && socket?.isConnected == true) {

                if (newProtocol?.not()!!) {
                    DebugLog.log("HangIssueFinder:writeBytes : isNewAndroidTV")
                    writeBytes(encoder!!.encodeWithSequence(0, action))
                    writeBytes(encoder!!.encodeWithSequence(1, action))
                } else {

                    if(action == 26){

                        sendKeyInject(action,0)
                    }else{
                        sendKeyInject(action,0)
                        sendKeyInject(action,1)
                    }

                }
            } else {
                DebugLog.log("HangIssueFinder:sendKeyPressAndroidManager : "+"broadcastReconnect ")
                broadcastReconnect()
            }

        }catch (e:Exception){
            DebugLog.log("HangIssueFinder:sendKeyPressAndroidManager : "+"exception "+e.message)

            e.printStackTrace()
        }

    }

    /**
     * The old protocol sends only the text and ignores intValueCode; the new protocol passes both
     * values to sendTextInput.
     */
    fun sendText(intValueCode: String, text: String) {

        if (newProtocol?.not()!!) {
            writeBytes(encoder?.encodeNamedRequest(text, 0))
        } else {
            sendTextInput(intValueCode.toString(), text)
        }
    }

    /**
     * Each broadcast method sets this app's package on its intent, so only this app's receivers
     * get it; a null context sends nothing.
     */
    fun broadcastStartTyping(){
        val startTypingIntent = Intent("ANDROID_START_TYPING")
        startTypingIntent.setPackage(context?.packageName)
        context?.sendBroadcast(startTypingIntent)
    }

    fun broadcastStopTyping(){
        Log.d("TAG", "broadcastClosedTyping: ")
        val closeTypingIntent = Intent("ANDROID_STOP_TYPING")
        closeTypingIntent.setPackage(context?.packageName)
        context?.sendBroadcast(closeTypingIntent)
    }

    /**
     * Sends no broadcast; it reruns connect with the stored host, port and protocol.
     */
    fun broadcastReconnect(){
        Log.d("TAG", "broadcastReconnect:connect ")
        connect(host,port,newProtocol)
    }

    fun broadcastStopVoice(){
        val closeTypingIntent = Intent("ANDROID_STOP_VOICE")
        closeTypingIntent.setPackage(context?.packageName)
        context?.sendBroadcast(closeTypingIntent)
    }

    fun broadcastTextUpdated(){
        val closeTypingIntent = Intent("ANDROID_TEXT_UPDATED")
        closeTypingIntent.setPackage(context?.packageName)
        context?.sendBroadcast(closeTypingIntent)
    }
    /**
     * Sent from the main-thread post in attemptConnect, after onConnected.
     */
    fun broadcastConnected(){
        val connectedIntent = Intent("ANDROID_TV_CONNECTED")
        connectedIntent.setPackage(context?.packageName)
        context?.sendBroadcast(connectedIntent)
    }

    /**
     * Old protocol: raw bytes through encodeRawBytes. New protocol: the same data goes out as a
     * voice payload.
     */
    fun sendBytes(data: ByteArray?) {

        if (newProtocol?.not()!!) {
            if (socket == null || socket?.isConnected == false) {
                broadcastReconnect()
            } else {
                writeBytes(encoder!!.encodeRawBytes(data))
            }
        } else {
            sendVoicePayload(data)
        }
    }

    /**
     * Copies the array into a ByteString inside a RemoteMessage. A SocketException reconnects
     * while a host is stored; any other IOException is printed.
     */
    fun sendVoicePayload(array: ByteArray?) {

        if (socket == null || socket?.isConnected == false) {
            broadcastReconnect()
            return
        }

        val newAndroidTVRemoteMessage = RemoteMessage.newBuilder()

        newAndroidTVRemoteMessage.setVoicePayload(ByteString.copyFrom(array)).build()
        val  key1= newAndroidTVRemoteMessage.build()
        try {
            send(key1)
        } catch (io: SocketException) {
            io.printStackTrace()
            if (host != null) {
                attemptConnect(host, port)
            }
        } catch (io: IOException) {
            io.printStackTrace()

        }
    }

    /**
     * Acts only in the old protocol; the new protocol sends nothing for pointer events.
     */
    public fun sendPointerEvent(xPos: Int, yPos: Int, pointerAction: Int) {
        if (newProtocol?.not()!!) {
        if (socket == null || socket?.isConnected == false) {
            broadcastReconnect()
        } else {
            writeBytes(encoder!!.encodeTriInts(xPos, yPos, pointerAction))
        }
    }
    }

    /**
     * Replaces the single listener; null stops all notifications.
     */
    fun setConnectionCallback(callback: ConnectionCallback?) {
        listener = callback
    }

    /**
     * Built on every access from the IO dispatcher and the silent handler, with no Job, so each
     * launch here starts a coroutine with no shared parent.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + exceptionHandler

    /**
     * Registered under CoroutineExceptionHandler.Key, so it fills the handler slot of any context
     * it is added to.
     */
    class CoroutineErrorHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            //no-op
        }
    }

    /**
     * Runs on scope's IO thread. Any error getting the key managers falls back to an empty array,
     * while the trust managers fall back to empty only on GeneralSecurityException.
     */
    fun attemptConnect(host: String?, port: Int) {
        scope.launch(Dispatchers.IO) {

            Log.d("TAG", "attemptToConnectCalledCheck1: $host")
            Log.d("TAG", "attemptToConnectCalledCheck2: $port")

            val keyManagers: Array<KeyManager> = try {
                certManager!!.keyManagers()
            } catch (e: Exception) {
                e.printStackTrace()
                arrayOf()
            }

            val trustManagers: Array<TrustManager> = try {
                certManager!!.trustManagers()
            } catch (e: GeneralSecurityException) {
                e.printStackTrace()
                arrayOf<TrustManager>()
            }

            var plainSocket: Socket? = null
            val connectedSocket: SSLSocket = try {
                Log.d("TAG", "attemptToConnectCalledCheck 3: ")
                val sslContext = SSLContext.getInstance("TLS")
                sslContext.init(keyManagers, trustManagers, SecureRandom())

                plainSocket = sslContext.getSocketFactory().createSocket(host, port)
                val newSocket: SSLSocket = plainSocket as SSLSocket
                // Client mode, keep-alive and no-delay are set before the handshake, which runs
                // before the socket is published.
                newSocket.needClientAuth = true
                newSocket.useClientMode = true
                newSocket.keepAlive = true
                newSocket.tcpNoDelay = true
                newSocket.startHandshake()
                // The new socket goes into the field before the old one is closed, so the old
                // socket's reader sees the swap and stops without disconnecting the new socket.
                val oldSocket = this@RemoteConnection.socket
                this@RemoteConnection.socket = newSocket
                closeSocket(oldSocket)
                Log.d("TAG", "attemptToConnectCalledCheck 4: ")

                newSocket
            } catch (e: SSLException) {
                e.printStackTrace()

                Log.d("TAG", "attemptToConnectCalledCheck Exception : "+e.message)

                // a rejected handshake falls back to pairing on the next port
                closeSocket(plainSocket)
                connectHost(host, port + 1)
                return@launch
            } catch (e: Exception) {
                e.printStackTrace()

                Log.d("TAG", "attemptToConnectCalledCheck Exception 2 : "+e.message)

                e.printStackTrace()
                // refused or timed out
                listener?.onSessionClosed()
                return@launch
            }


            try {
                // The output stream comes from the field, which holds connectedSocket unless
                // another connect has swapped in a newer socket in the meantime.
                inputStream = connectedSocket.inputStream
                outputStream = this@RemoteConnection.socket!!.outputStream
                // This must come before startReading, because the new-protocol inner loop exits at
                // once while readerActive is false.
                setReaderActive(true)


                startReading()


                // The listener is read here, before the post, so the main-thread block uses the
                // callback that is current at connect time.
                val connectionCallback = listener
                scope.launch(Dispatchers.Main) {
                    Log.d("TAG", "attemptToConnectCalledCheck onConnected: ")

                    if (connectionCallback != null) {
                        connectionCallback.onConnected()
                    }
                    broadcastConnected()
                }

                Log.d("TAG", "attemptToConnectCalledCheck 5: ")

                // After an old-protocol connect, the configuration-failed packet is written
                // immediately.
                if(!isNewProtocol){
                    sendConfigurationError()
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Closes the session and ignores any error; the reference stays, so later calls close the same
     * session again.
     */
    fun cancelPairing() {
        try {
            cancelled = true
            session?.close()
        } catch (e: Exception) {

        }
    }



    fun connectPairing(host: String?, port: Int) {
        startPairing(host, port)
    }

    /**
     * Every connect ends here. The CertManager is built and loaded once, loading only when it has
     * no certificates yet, and then attemptConnect runs with the stored host and port.
     */
    fun prepareCertificates() {
        try {
            if (certManager == null) {
                certManager = CertManager(context)
                if (!certManager!!.hasCertificates()) {
                    certManager!!.load()
                }
            }
            attemptConnect(host, port)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // One message at a time: keys go out from several threads, and messages written at once would
    // interleave on the stream.
    private fun send(message: RemoteMessage) = synchronized(this) { message.writeDelimitedTo(outputStream) }

    // Closes a socket that is no longer used; a failing close is only logged.
    private fun closeSocket(oldSocket: Socket?) {
        try {
            oldSocket?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Holds the same lock as send, so old-protocol packets never interleave with each other or
     * with protobuf frames. The full content is logged, and a failure is only logged and triggers
     * no reconnect.
     */
    fun writeBytes(data: ByteArray?) = synchronized(this) {
        try{
            Log.d("TAG", "writeBytesExceptionForByte: "+data.contentToString())
            outputStream!!.write(data)
            outputStream!!.flush()
        }catch(e:Exception){
            Log.d("TAG", "writeBytesException: "+e.message)
            e.printStackTrace()            }
    }

    /**
     * The context from the first getOrCreate call is kept, and later contexts are ignored until
     * disconnect clears the instance.
     */
    companion object Factory {
        private var instance: RemoteConnection? = null

            fun getOrCreate(context: Context?): RemoteConnection {
            return instance ?: synchronized(RemoteConnection::class.java) {
                instance ?: RemoteConnection(context).also { instance = it }
            }
        }
    }
}
