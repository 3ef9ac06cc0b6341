/*
 * Sends one remote command to the connected device and counts it toward a monetization step. The
 * checks run in this order: Wi-Fi, a connected device, a reconnect when the device reports
 * disconnected, the pending monetization gate, and the general network. The command then goes to a
 * device capability or to a manager launch or key-code method. After that, the manager's click
 * counters advance and may trigger a reset of the Wi-Fi remote screen. The counters and isWaiting
 * live on the manager, so they persist across calls.
 */
package app.firetv2

import android.content.Context
import android.widget.Toast
import app.features.NetworkUtils
import app.firetv2.RemoteConnectionManager.MuteToggleListener
import app.files.RemoteCommand
import com.notifications.firebase.utils.TinyDB
import app.remote.ui2.DebugLog
import app.util.isWifiConnected
import ads.PremiumChecker
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.service.capability.KeyControl
import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.capability.PowerControl
import com.connectsdk.service.capability.TVControl
import com.connectsdk.service.capability.VolumeControl
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tv.remote.santacontrol.santatvremote.alltvremote.R
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.wifi.connected_device_id
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.wifi.WifiTVRemoteActivity

suspend fun sendKeyCoroutine(
    context: Context, manager: RemoteConnectionManager, key : RemoteCommand
) {
    // Without Wi-Fi, the user gets a toast and nothing is sent. The toast is posted on the main
    // thread because this coroutine may run on another dispatcher.
    if (!isWifiConnected(context)) {
        withContext(Dispatchers.Main) {
            Toast.makeText(
                context,
                context.getString(R.string.str_connect_tv_over_same_wified),
                Toast.LENGTH_SHORT
            ).show()
        }
        return
    }
    // No connected device means a silent return, with no toast.
    val d = manager.getConnectedDevice() ?: return

    DebugLog.log("sendLGCommandConnectionCheck TAGNewDay isConnected: " + d.isConnected)
    DebugLog.log("sendLGCommandConnectionCheck TAGNewDay isConnecting: " + d.isConnecting)

    // A disconnected device triggers a reconnect with the stored device id. Execution still
    // continues, and the command is attempted on the same device object.
    if (!d.isConnected) {
        val connectedDeviceId: String? = TinyDB.getInstance(manager.application.applicationContext)
            .getString(connected_device_id)
        manager.reconnectLgStatic(null, connectedDeviceId)
    }
    // After the ad step has set isWaiting, non-premium users on the Wi-Fi remote screen get a
    // connection reset instead of the key.
    if (manager.isWaiting && !PremiumChecker.isPremium(context) && context is WifiTVRemoteActivity) {
        context.checkMonetization()
        return
    }
    // This is a second, general network check. Its failure shows the manager's mute error toast on
    // the main thread instead of the Wi-Fi message.
    if (!NetworkUtils.isNetworkConnected(context)) {
        withContext(Dispatchers.Main) {
            manager.showMuteErrorToast(context)
        }
        return
    }
    try {
        // Each capability lookup is cast without a null check. A device lacking that capability
        // throws, and the catch below prints the error and skips the click counting that follows.
        when (key) {
            RemoteCommand.Power -> {
                val power = d.getCapability(PowerControl::class.java) as PowerControl
                power.powerOff(null)
            }

            RemoteCommand.Enter -> {
                val keyControl = d.getCapability(KeyControl::class.java) as KeyControl
                keyControl.ok(null)
            }

            RemoteCommand.Home -> {
                val homeControl = d.getCapability(KeyControl::class.java) as KeyControl
                homeControl.home(null)
            }

            RemoteCommand.Mute -> {
                val vc = d.getCapability(VolumeControl::class.java) as VolumeControl
                // Mute toggles. The current mute state is fetched asynchronously, and
                // MuteToggleListener, built around the same VolumeControl, receives the answer.
                val listener = MuteToggleListener(vc)
                vc.getMute(listener)
            }

            RemoteCommand.Up -> {
                val up = d.getCapability(KeyControl::class.java) as KeyControl
                up.up(null)
            }

            RemoteCommand.Left -> {
                val left = d.getCapability(KeyControl::class.java) as KeyControl
                left.left(null)
            }

            RemoteCommand.Right -> {
                val right = d.getCapability(KeyControl::class.java) as KeyControl
                right.right(null)
            }

            RemoteCommand.Down -> {
                val down = d.getCapability(KeyControl::class.java) as KeyControl
                down.down(null)
            }

            RemoteCommand.VolumeUp -> {
                val volUp = d.getCapability(VolumeControl::class.java) as VolumeControl
                volUp.volumeUp(null)
            }

            RemoteCommand.VolumeDown -> {
                val volDown = d.getCapability(VolumeControl::class.java) as VolumeControl
                volDown.volumeDown(null)
            }

            RemoteCommand.ChannelDown -> {
                val channel = d.getCapability(TVControl::class.java) as TVControl
                channel.channelDown(null)
            }

            RemoteCommand.ChannelUp -> {
                val channelup = d.getCapability(TVControl::class.java) as TVControl
                channelup.channelUp(null)
            }

            RemoteCommand.Previous -> {
                val mc = d.getCapability(MediaControl::class.java) as MediaControl
                mc.previous(null)
            }

            RemoteCommand.Rewind -> {
                val mc = d.getCapability(MediaControl::class.java) as MediaControl
                mc.rewind(null)
            }

            RemoteCommand.Pause -> {
                val mc = d.getCapability(MediaControl::class.java) as MediaControl
                mc.pause(null)
            }

            RemoteCommand.FastForward -> {
                val mc = d.getCapability(MediaControl::class.java) as MediaControl
                mc.fastForward(null)
            }

            RemoteCommand.Next -> {
                val mc = d.getCapability(MediaControl::class.java) as MediaControl
                mc.next(null)
            }

            RemoteCommand.Back -> {
                val back = d.getCapability(KeyControl::class.java) as KeyControl
                back.back(null)
            }

            RemoteCommand.TvSource -> {
                // Source, Live TV, settings, the connection wizard and the user guide go through
                // manager methods instead of a capability.
                manager.launchInputPickerStatic()
            }

            RemoteCommand.LiveTv -> {
                manager.launchLiveTv()
            }

            RemoteCommand.SettingsApp -> {
                manager.launchSettings()
            }

            RemoteCommand.DeviceConnectorApp -> {
                manager.launchConnectionWizard()
            }

            RemoteCommand.UserGuideApp -> {
                manager.launchUserGuide()
            }

            else -> {
                // Any command not listed above is turned into a key code by mapNumberToKeyCode and
                // sent through the manager.
                manager.sendKeyCodeStatic(manager.mapNumberToKeyCode(key))
            }
        }

        // Reached only when the command branch did not throw, so failed commands are not counted.
        val mon = manager.adConfiguration

        // The threshold is refreshed from the configuration on every key, so a config change
        // applies to the next comparison.
        manager.clickThreshold = mon.subsConfigMetaData.clicksCounter
        DebugLog.log("contollerMonitization: clickThreshHold: " + manager.clickThreshold)
        DebugLog.log("contollerMonitization: show: " + mon.controllerMonetization.toShow)


        // With monetization off, the counters stay as they are.
        if (mon.controllerMonetization.toShow) {

            manager.controllerClickCount++

            // Each further monetization step needs one more multiple of the click threshold
            val requiredClicksForNextAd = manager.clickThreshold * (manager.monetizationCounter + 1)

            // Example: threshold 5 and monetizationCounter 0 need 5 clicks. After that, the count
            // restarts at 0 and the counter becomes 1, so the next step needs 10 clicks, then 15.
            // A threshold of 0 makes every counted click qualify.
            if (manager.controllerClickCount >= requiredClicksForNextAd) {

                // isWaiting is set here and is never cleared in this function.
                manager.controllerClickCount = 0
                manager.monetizationCounter++
                manager.isWaiting = true
                DebugLog.log("contollerMonitization: showControllerMonetization ")
                // The screen reset touches UI, so it runs on the main thread.
                withContext(Dispatchers.Main) {
                    manager.resetWifiRemote(context)
                }

            }
        }
    } catch (e: Exception) {
        // Cancellation is rethrown so the coroutine can still be cancelled; any other exception is
        // only printed.
        if (e is CancellationException) throw e
        e.printStackTrace()
    }
}
