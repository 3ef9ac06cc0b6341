// Part of the stand-in TV (a plain stand-in device, not a library): the Android TV remote protocol
// (v2) as the app's client speaks it (app.link.RemoteConnection, pairing.PairingSessionImpl), with
// the project's messages (src/main/proto: pairing.proto, remote.proto).
// - Pairing, TLS 6467: request -> request_ack, options -> options, configuration -> configuration_ack
//   (the TV now shows a 6-symbol hex PIN, printed here), secret -> secret_ack when the secret is the
//   one of the PIN shown, else STATUS_BAD_SECRET. The secret is SHA-256 over the client's and the
//   TV's RSA keys and the PIN's nonce; the PIN's first byte is that hash's first byte.
// - Remote, TLS 6466: only a client whose certificate paired is let in (any other gets a TLS alert
//   in its handshake, and pairs); then configure, set-active, an IME state, and a ping every few seconds; it prints
//   the keys, app links, voice and text the app sends.
package standin.tv

import java.io.IOException
import java.math.BigInteger
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.SocketException
import java.security.MessageDigest
import java.security.SecureRandom
import java.security.cert.CertificateException
import java.security.interfaces.RSAPublicKey
import java.util.Collections
import javax.net.ssl.SSLException
import javax.net.ssl.SSLSocket
import pairing.PairingSocket
import tv.remote.santacontrol.santatvremote.alltvremote.core.utils.connectivity.protocol.wireprotocol.googleprotobuf.RemoteProto
import tv.remote.santacontrol.santatvremote.alltvremote.core.utils.connectivity.protocol.wireprotocol.googleprotobuf.RemoteProto.RemoteMessage
import wire.MessageFormat
import wire.PairingProto.ConfigurationAck
import wire.PairingProto.Encoding
import wire.PairingProto.Options
import wire.PairingProto.PairingMessage
import wire.PairingProto.PairingRequestAck
import wire.PairingProto.Role
import wire.PairingProto.SecretAck

object AndroidTvRemote {
    const val PAIRING_PORT = 6467
    const val REMOTE_PORT = 6466

    /** The public keys of the clients that paired, while the TV runs. */
    private val paired: MutableSet<RSAPublicKey> = Collections.synchronizedSet(HashSet())

    /** The PIN the TV shows now, or null. */
    @Volatile
    var pin: String? = null
        private set

    fun start(host: String) {
        // Pairings start empty on every start and live only in memory, so a client that paired
        // with an earlier run must pair again, unlike a real Android TV, which keeps paired
        // remotes across restarts.
        paired.clear()
        pin = null
        val pairing = StandInTv.keep(StandInTls.serverSocket(host, PAIRING_PORT) { })
        val remote = StandInTv.keep(ServerSocket().apply {
            reuseAddress = true
            bind(InetSocketAddress(host, REMOTE_PORT), 16)
        })
        StandInTv.daemon("android tv pairing") { accept(pairing, ::pair) }
        StandInTv.daemon("android tv remote") { accept(remote, ::remote) }
        StandInTv.log("Android TV: pairing on TLS $host:$PAIRING_PORT, remote on TLS $host:$REMOTE_PORT")
    }

    private fun accept(server: ServerSocket, serve: (Socket) -> Unit) {
        while (!server.isClosed) {
            val socket = try {
                server.accept()
            } catch (e: SocketException) {
                return
            }
            StandInTv.daemon("android tv connection") {
                StandInTv.keep(socket).use {
                    try {
                        serve(it)
                    } catch (e: IOException) {
                        StandInTv.log("Android TV: connection from ${it.inetAddress.hostAddress} ended: ${e.message}")
                    }
                }
            }
        }
    }

    private fun pair(socket: Socket) {
        val pairingSocket = PairingSocket.create(socket as SSLSocket, true)
        val codec = MessageFormat.PROTOCOL_BUFFERS.createCodec(pairingSocket)
        var expected: ByteArray? = null
        var code: Encoding? = null
        while (true) {
            val message = codec.read()
            val answer = PairingMessage.newBuilder().setProtocolVersion(2).setStatus(PairingMessage.Status.STATUS_OK)
            when (message.messageCase) {
                PairingMessage.MessageCase.REQUEST -> {
                    StandInTv.log("Android TV: pairing request from \"${message.request.clientName}\" for ${message.request.serviceName}")
                    answer.setRequestAck(PairingRequestAck.newBuilder().setServerName("Stand-in Android TV"))
                }
                PairingMessage.MessageCase.OPTIONS -> {
                    code = message.options.inputEncodingsList.firstOrNull {
                        it.type == Encoding.Type.TYPE_HEXADECIMAL && it.symbolLength >= 4
                    }
                    answer.setOptions(Options.newBuilder().addAllOutputEncodings(listOfNotNull(code)).setPreferredRole(Role.ROLE_INPUT))
                }
                PairingMessage.MessageCase.CONFIGURATION -> {
                    val encoding = message.configuration.encoding
                    if (encoding != code || message.configuration.clientRole != Role.ROLE_INPUT) {
                        StandInTv.log("Android TV: configuration $encoding refused")
                        codec.write(answer.setStatus(PairingMessage.Status.STATUS_BAD_CONFIGURATION).build())
                        return
                    }
                    val nonce = ByteArray(encoding.symbolLength / 2 - 1).also { SecureRandom().nextBytes(it) }
                    val secret = secret(pairingSocket.clientKey, pairingSocket.serverKey, nonce)
                    expected = secret
                    pin = hex(byteArrayOf(secret[0]) + nonce)
                    // The PIN only goes to this log, where a real Android TV shows it on its
                    // screen.
                    StandInTv.log("Android TV: the TV shows the PIN $pin")
                    answer.setConfigurationAck(ConfigurationAck.getDefaultInstance())
                }
                PairingMessage.MessageCase.SECRET -> {
                    if (expected == null || !expected.contentEquals(message.secret.secret.toByteArray())) {
                        StandInTv.log("Android TV: wrong PIN, pairing refused")
                        codec.write(answer.setStatus(PairingMessage.Status.STATUS_BAD_SECRET).build())
                        return
                    }
                    paired += pairingSocket.clientKey
                    pin = null
                    StandInTv.log("Android TV: paired with ${pairingSocket.peerName}")
                    codec.write(answer.setSecretAck(SecretAck.getDefaultInstance()).build())
                    return
                }
                else -> {
                    StandInTv.log("Android TV: unexpected pairing message ${message.messageCase}")
                    codec.write(answer.setStatus(PairingMessage.Status.STATUS_ERROR).build())
                    return
                }
            }
            codec.write(answer.build())
        }
    }

    /** Only a client whose certificate paired gets past the handshake. */
    private fun remote(plain: Socket) {
        val socket = StandInTls.layer(plain) { certificate ->
            if (certificate.publicKey !in paired) {
                StandInTv.log("Android TV: remote refused to unpaired client ${certificate.subjectX500Principal.name}")
                throw CertificateException("not paired")
            }
        }
        try {
            socket.startHandshake()
        } catch (e: SSLException) {
            plain.soTimeout = 3000
            runCatching { while (plain.getInputStream().read() >= 0) continue } // until the client hangs up
            return
        }
        control(socket)
    }

    private fun control(socket: SSLSocket) {
        StandInTv.log("Android TV: remote connected from ${socket.inetAddress.hostAddress}")
        val out = socket.outputStream
        val send = { message: RemoteMessage.Builder -> synchronized(out) { message.build().writeDelimitedTo(out); out.flush() } }
        send(RemoteMessage.newBuilder().setConfigure(RemoteProto.Configure.newBuilder().setCode(622)
            .setDeviceInfo(RemoteProto.DeviceInfo.newBuilder().setModel("Stand-in").setVendor("Stand-in").setPackageName("standin.tv"))))
        val pinger = StandInTv.daemon("android tv ping") {
            var n = 1
            while (!socket.isClosed) {
                Thread.sleep(5000)
                send(RemoteMessage.newBuilder().setPingRequest(RemoteProto.PingRequest.newBuilder().setVal1(n++)))
            }
        }
        try {
            while (true) {
                val message = RemoteMessage.parseDelimitedFrom(socket.inputStream) ?: break
                // Besides the two answers to configure and set-active, each message is only
                // logged; a real Android TV carries out the keys, app links, text and voice
                // instead of printing them.
                when (message.requestCase) {
                    RemoteMessage.RequestCase.CONFIGURE -> {
                        StandInTv.log("Android TV: configure from ${message.configure.deviceInfo.vendor} ${message.configure.deviceInfo.model} (${message.configure.deviceInfo.packageName})")
                        send(RemoteMessage.newBuilder().setSetActive(RemoteProto.SetActive.getDefaultInstance()))
                    }
                    RemoteMessage.RequestCase.SET_ACTIVE -> {
                        StandInTv.log("Android TV: set active ${message.setActive.active}")
                        send(RemoteMessage.newBuilder().setImeKeyInject(RemoteProto.ImeKeyInject.newBuilder()
                            .setAppInfo(RemoteProto.AppInfo.newBuilder().setCounter(1))
                            .setTextFieldStatus(RemoteProto.TextFieldStatus.newBuilder().setCounterField(1).setLabel("Search"))))
                    }
                    RemoteMessage.RequestCase.PING_RESPONSE -> StandInTv.log("Android TV: ping answered ${message.pingResponse.val1}")
                    RemoteMessage.RequestCase.KEY_INJECT ->
                        StandInTv.log("Android TV: key ${message.keyInject.keyCode} ${if (message.keyInject.direction == 1) "down" else "up"}")
                    RemoteMessage.RequestCase.APP_LINK_LAUNCH_REQUEST -> StandInTv.log("Android TV: open ${message.appLinkLaunchRequest.appLink}")
                    RemoteMessage.RequestCase.IME_BATCH_EDIT ->
                        StandInTv.log("Android TV: text \"${message.imeBatchEdit.editInfoList.joinToString("") { it.textFieldStatus.str }}\"")
                    RemoteMessage.RequestCase.VOICE_BEGIN -> StandInTv.log("Android TV: voice begins at ${message.voiceBegin.voiceConfig.sampleRate} Hz")
                    RemoteMessage.RequestCase.VOICE_PAYLOAD -> StandInTv.log("Android TV: voice ${message.voicePayload.size()} bytes")
                    // The app ended the session: nothing to answer.
                    RemoteMessage.RequestCase.VOICE_END -> StandInTv.log("Android TV: voice ends")
                    else -> StandInTv.log("Android TV: ${message.requestCase}")
                }
            }
        } finally {
            pinger.interrupt()
        }
        StandInTv.log("Android TV: remote closed by the app")
    }

    private fun secret(client: RSAPublicKey, server: RSAPublicKey, nonce: ByteArray): ByteArray =
        MessageDigest.getInstance("SHA-256").run {
            listOf(client.modulus, client.publicExponent, server.modulus, server.publicExponent).forEach { update(unsigned(it)) }
            update(nonce)
            digest()
        }

    private fun unsigned(value: BigInteger): ByteArray =
        value.toByteArray().let { if (it.size > 1 && it[0] == 0.toByte()) it.copyOfRange(1, it.size) else it }

    private fun hex(bytes: ByteArray): String = bytes.joinToString("") { "%02X".format(it) }
}
