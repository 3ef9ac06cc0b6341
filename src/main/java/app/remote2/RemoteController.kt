/*
 * Drives a TV over HTTP through the jaku request classes. connectToHost queries device info and
 * stores the parsed device with its host, and later keypress, text, launch and app-list calls
 * address that stored host. Most calls go through executeRequest, which sends on the caller's
 * thread, converts the response by command type and reports to a ResultCallback. sendKeypress
 * instead hands its request to CommandExecutor. queryDeviceInfo reads the power state of a Connect
 * SDK device and either asks before powering off or powers on.
 */
package app.remote2

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.connectsdk.device.ConnectableDevice
import com.jaku.api.QueryRequests
import com.jaku.core.JakuRequest
import com.jaku.core.KeypressKeyValues
import com.jaku.model.Channel
import com.jaku.model.Device as JakuDevice
import com.jaku.parser.DeviceParser
import com.jaku.request.KeypressRequest
import com.jaku.request.LaunchAppRequest
import com.jaku.request.QueryDeviceInfoRequest
import command.CommandExecutor
import command.CommandResult
import command.ResultCallback
import commandtype.CommandType
import listeners.RokuConnectionListener
import models.Device
import java.io.ByteArrayOutputStream
import java.io.IOException
import tv.remote.santacontrol.santatvremote.alltvremote.R

class RemoteController {
    /**
     * Reset to an empty list before each query, so an IOException leaves it empty rather than
     * holding the previous list.
     */
    private var savedDevices: ArrayList<*>? = null

    /**
     * Set by ConnectCallback and null until a connect succeeds; its host is the target of
     * keypress, text, launch and app queries.
     */
    var device: JakuDevice? = null
    val devices: ArrayList<*>?
        get() {
            // Every read performs a new network query against the stored host. Only IOException is
            // caught; other failures reach the caller.
            try {
                this.savedDevices = ArrayList<Any?>()
                this.savedDevices = QueryRequests.queryAppsRequest(this.device?.host) as ArrayList<*>?
            } catch (e: IOException) {
                e.printStackTrace()
            }

            return this.savedDevices
        }

    fun queryDeviceInfo(
        context: Context?,
        mConnectedDevice: ConnectableDevice?
    ) {
        val query = QueryDeviceInfoRequest(
            "http://" + mConnectedDevice?.getLastKnownIPAddress() + ":8060"
        )
        val request = JakuRequest(
            query,
            DeviceParser()
        )
        // With query_device_info, executeRequest wraps the response with Device.fromProfile, which
        // is the type the onSuccess cast expects.
        executeRequest(
            request,
            CommandType.query_device_info,
            object : ResultCallback() {
                override fun onSuccess(
                    type: CommandType?,
                    result: CommandResult?
                ) {
                    // onSuccess only runs when result.data is non-null, so the cast needs no null
                    // check. The answer arrives on the request's thread; the dialog opens on Main.
                    Handler(Looper.getMainLooper()).post {
                        this@RemoteController.showPowerDialog(
                            context, result?.data as Device
                        )
                    }
                }

                // A failed query shows nothing to the user.
                override fun onError(result: CommandResult?) {}
            })
    }

    fun sendKeypress(context: Context?, keypressKeyValue: KeypressKeyValues) {
        val keypressQuery =
            KeypressRequest(this.device?.host.toString(), keypressKeyValue.value)
        val request = JakuRequest(keypressQuery, null)
        // With a null context the keypress is not sent, although sendRequest never reads the
        // context.
        if (context != null) {
            sendRequest(context, request, CommandType.keypress)
        }
    }

    fun launchApp(channel: Channel) {
        val query =
            LaunchAppRequest(this.device?.host, channel.id)
        executeRequest(JakuRequest(query, null), CommandType.launch,
            object: LaunchCallback() {

            })
    }

    fun sendKeyCode(keyCode: Int) {
        val query =
            KeypressRequest(this.device?.host.toString(), keyCodeToValue(keyCode))
        executeRequest(JakuRequest(query, null), CommandType.keypress, KeyCallback())
    }

    fun keyCodeToValue(keyCode: Int): String {
        // For example, sendKeyCode(66) sends the ENTER value and 67 sends BACKSPACE, while any
        // other code produces an empty key value.
        when (keyCode) {
            67 -> {
                return KeypressKeyValues.BACKSPACE.value
            }

            66 -> {
                return KeypressKeyValues.ENTER.value
            }

            else -> {
                return ""
            }
        }
    }

    fun sendText(stringLiteral: String) {
        val host = this.device?.host.toString()
        Log.d("TAG", "sendTextCheckHost: $stringLiteral")
        // The whole text goes as one keypress value, the LIT_ prefix followed by the text.
        val keypressQuery = KeypressRequest(host, (KeypressKeyValues.LIT_.value + stringLiteral))
        this.executeRequest(JakuRequest(keypressQuery, null), CommandType.keypress, object : TextCallback() {
        })
    }

    /**
     * Keypress, launch and text requests take the else branch of executeRequest, which builds no
     * result on success. So onSuccess is never called for them; only a thrown exception produces a
     * result.
     */
    internal open class KeyCallback : ResultCallback() {
        override fun onSuccess(type: CommandType?, result: CommandResult?) {
        }

        override fun onError(result: CommandResult?) {
        }
    }

    internal open class LaunchCallback : ResultCallback() {
        override fun onSuccess(type: CommandType?, result: CommandResult?) {
        }

        override fun onError(result: CommandResult?) {
        }
    }
    internal open class TextCallback : ResultCallback() {
        override fun onSuccess(type: CommandType?, result: CommandResult?) {
        }

        override fun onError(result: CommandResult?) {
        }
    }

    internal class ConnectCallback(
        private val listener: RokuConnectionListener,
        private val controller: RemoteController,
        private val host: String?
    ) : ResultCallback() {
        override fun onSuccess(type: CommandType?, result: CommandResult?) {
            // The listener hears of success before the device is stored, so during its onSuccess
            // controller.device still holds the previous value.
            this.listener.onSuccess()
            // The host passed to connectToHost is then written onto the stored device, so later
            // requests reuse exactly that address.
            controller.device = result?.data as JakuDevice?
            controller.device?.host = host
        }

        override fun onError(result: CommandResult?) {
            this.listener.onFailure()
        }
    }
    fun connectToHost(mHost: String, rokuConnectionListener: RokuConnectionListener) {
        val query = QueryDeviceInfoRequest(mHost)
        val request = JakuRequest(query, DeviceParser())
        // onStart fires first. Since executeRequest is synchronous, any onSuccess or onFailure has
        // already run when connectToHost returns.
        rokuConnectionListener.onStart()
        executeRequest(
            request,
            CommandType.query_device_info,
            ConnectCallback(rokuConnectionListener, this, mHost)
        )
    }

    private fun showPowerDialog(context: Context?, device: Device?) {
        // Without a device, neither a dialog nor a keypress happens.
        if (device == null) {
            return
        }
        // Ask before turning a powered-on TV off
        if (device.getPowerState().equals("PowerOn")) {
            val builder = AlertDialog.Builder(context)
            builder.setTitle(R.string.confirm)
            builder.setMessage(R.string.power_confirmation)
            builder.setCancelable(true)
            // Cancel only dismisses the dialog, while OK sends POWER_OFF with the same context.
            builder.setNegativeButton(
                android.R.string.cancel
            ) { dialog, which -> }
            builder.setPositiveButton(
                android.R.string.ok
            ) { dialog, which ->
                sendKeypress(context, KeypressKeyValues.POWER_OFF)
            }
            val dialogPowerOff: Dialog = builder.create()
            dialogPowerOff.show()
        } else {
            // Any power state other than exactly "PowerOn" sends POWER_ON at once, without asking.
            sendKeypress(context, KeypressKeyValues.POWER_ON)
        }
    }

    /**
     * Blocks the calling thread during request.send(). The command type picks the conversion: a
     * list for the active app, Device.fromProfile for device info, and a byte array for an icon.
     * Other types send without building a result.
     */
    private fun executeRequest(
        request: JakuRequest,
        type: CommandType,
        callback: ResultCallback
    ) {
        var result: CommandResult? = null
        try {
            if (type == CommandType.query_active_app) {
                result = CommandResult(request.send().responseData as List<*>)
            } else if (type == CommandType.query_device_info) {
                result =
                    CommandResult(Device.fromProfile(request.send().responseData as JakuDevice))
            } else if (type == CommandType.query_icon) {
                result =
                    CommandResult((request.send().responseData as ByteArrayOutputStream).toByteArray())
            } else {
                request.send()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            result = CommandResult(e)
        }

        // An error takes precedence over data. When result is null, or carries neither error nor
        // data, no callback runs.
        if (result != null && result.error != null) {
            callback.onError(result)
        } else if (result != null && result.data != null) {
            callback.onSuccess(type, result)
        }
    }
    private fun sendRequest(context: Context?, request: JakuRequest?, type: CommandType?) {
        // run() is called directly and no ResultCallback is involved, so the caller learns nothing
        // about the outcome.
        CommandExecutor(request, type).run()
    }
    companion object {
        private var instance: app.remote2.RemoteController? = null
        fun getInstance(): app.remote2.RemoteController? {
            // Uses the same double-checked creation as ConnectionManager, but returns a nullable
            // type.
            if (instance == null) {
                synchronized(app.remote2.RemoteController::class.java) {
                    if (instance == null) {
                        instance =
                            app.remote2.RemoteController()
                    }
                }
            }

            return instance
        }
    }
}
