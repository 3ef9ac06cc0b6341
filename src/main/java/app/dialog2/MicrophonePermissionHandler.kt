/*
 * Checks RECORD_AUDIO and calls onPermissionGranted only if it is already granted. Otherwise it
 * shows a rationale card whose first button either requests the permission or opens this app's
 * settings page. The request writes a flag in shared preferences. Once that flag is set and
 * Android no longer asks for a rationale, later checks offer settings instead. The result of a
 * request goes to the PermissionListener passed in, not to onPermissionGranted.
 */
package app.dialog2

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.analytics2.AnalyticsEvents
import app.binding.CardButtonsBinding2
import app.permission.PermissionListener
import permissions.PermissionRequester
import tv.remote.santacontrol.santatvremote.alltvremote.R

class MicrophonePermissionHandler(private val activity: Activity, private val listener: PermissionListener) {

    private var dialog: AlertDialog? = null

    fun checkAndRequest(onPermissionGranted: () -> Unit) {
        try {
            if (androidx.core.content.ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.RECORD_AUDIO
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                onPermissionGranted.invoke()
            } else if (isPermissionDenied(Manifest.permission.RECORD_AUDIO) || !wasPermissionRequested()) {
                showRationale(0)
            } else {
                showRationale(1)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun wasPermissionRequested(): Boolean {
        // Reads the flag that requestPermission sets; it stays false until the first request.
        return activity.getSharedPreferences("microphone_permission", Context.MODE_PRIVATE)
            .getBoolean("record_audio_requested", false)
    }

    private fun isPermissionDenied(permission: String): Boolean {
        // Android returns true here only after an earlier denial where the user may still be asked
        // again.
        return androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
    }

    // type 1 offers the app settings, any other value the permission request
    private fun showRationale(type: Int) {
        try {
            val binding = CardButtonsBinding2.inflate(LayoutInflater.from(activity))
            val builder = AlertDialog.Builder(activity, R.style.MaterialAlertDialogTheme)

            builder.setView(binding.getRoot())
            dialog = builder.create()
            dialog?.setCanceledOnTouchOutside(true)
            dialog?.setCancelable(true)

            AnalyticsEvents.registerTagEvent("MicrophonePermissionHandler_Dialog")

            if (!activity.isFinishing()) {
                dialog?.show()
            }

            val width: Int = activity.getResources().getDisplayMetrics().widthPixels
            // A null window throws here; the catch swallows it, leaving the shown card with no
            // button listeners.
            val params = dialog?.window?.getAttributes()!!

            // For example, a 1080 px display gives a 918 px wide card.
            params.width = (width * 0.85).toInt()
            dialog?.window?.setAttributes(params)

            dialog?.window?.setGravity(Gravity.CENTER)
            dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)

            // The button label also serves as state: the click handler reads it back to choose
            // settings or request.
            if (type == 1) {
                binding.firstButton.setText(activity.getString(R.string.settings))
            } else {
                binding.firstButton.setText(activity.getString(R.string.allow))
            }

            // A tap on the card root, the second button, or outside the card only dismisses it.
            binding.cardRoot.setOnClickListener(View.OnClickListener { view: View? ->
                onLaterClick(
                    this,
                    view
                )
            })

            binding.secondButton.setOnClickListener(View.OnClickListener { view: View? ->
                onCloseClick(
                    this,
                    view
                )
            })

            binding.firstButton.setOnClickListener(View.OnClickListener { view: View? ->
                onSettingsClick(
                    binding,
                    this,
                    view
                )
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onLaterClick(self: MicrophonePermissionHandler, view: View?) {
        if (self.dialog != null) {
            self.dialog!!.dismiss()
        }
    }

    private fun onCloseClick(self: MicrophonePermissionHandler, view: View?) {
        if (self.dialog != null) {
            self.dialog!!.dismiss()
        }
    }

    private fun onSettingsClick(
        binding: CardButtonsBinding2,
        self: MicrophonePermissionHandler,
        view: View?,
    ) {
        // The branch follows the label text set in showRationale, so type 1 always leads to
        // settings here.
        if (binding.firstButton.text == self.activity.getString(R.string.settings)) {
            if (self.dialog != null) {
                self.dialog!!.dismiss()
            }
            self.openAppSettings()
        } else {
            self.requestPermission()
        }

        // Both branches end here, so the request path also closes the card; in the settings path
        // it is already dismissed.
        if (self.dialog != null) {
            self.dialog!!.dismiss()
        }
    }

    private fun openAppSettings() {
        try {
            val settingsIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // A package URI with this app's name opens this app's details screen in system
            // settings.
            settingsIntent.setData(Uri.fromParts("package", activity.getPackageName(), null))
            activity.startActivity(settingsIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun requestPermission() {
        try {
            // The flag is written before the request starts, so any later check already sees that
            // a request was made.
            activity.getSharedPreferences("microphone_permission", Context.MODE_PRIVATE)
                .edit().putBoolean("record_audio_requested", true).apply()
            PermissionRequester.builder(activity)
                .setListener(listener)
                .setTitle(R.string.rationale_ask_title)
                .setMessage(activity.getString(R.string.rationale_ask_message))
                .setPermission(Manifest.permission.RECORD_AUDIO)
                .request()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
