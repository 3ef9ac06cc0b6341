package app.dialog2

import android.Manifest
import android.app.Activity
import android.os.Build
import android.util.Log
import android.view.Gravity
import androidx.appcompat.app.AlertDialog
import tv.remote.santacontrol.santatvremote.alltvremote.R
import app.analytics2.AnalyticsEvents
import app.binding.DialogNotificationPermissionBinding
import app.binding.DialogSimpleNotificationPermissionBinding
import device.DeviceManager
import androidx.activity.result.ActivityResultLauncher

/**
 * A process-wide singleton. The last Activity given to initialize() is kept until initialize() is
 * called again.
 */
class NotificationPermissionDialog private constructor() {

    companion object {
        @Volatile
        private var INSTANCE: NotificationPermissionDialog? = null

        fun getInstance(): NotificationPermissionDialog {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: NotificationPermissionDialog().also { INSTANCE = it }
            }
        }
    }

    private var dialog: AlertDialog? = null
    private var binding: Any? = null
    private var activity: Activity? = null
    private var notificationHelper: DeviceManager? = null
    private var permissionRequester: ActivityResultLauncher<String>? = null

    /**
     * Must run before showDialog(). Without it, showDialog() logs an error and returns.
     */
    fun initialize(
        activity: Activity,
        notificationHelper: DeviceManager,
        requestPermissionLauncher: ActivityResultLauncher<String>
    ) {
        this.activity = activity
        this.notificationHelper = notificationHelper
        this.permissionRequester = requestPermissionLauncher
    }

    /**
     * When mandatory is true on API 26+, the click opens the settings intent instead of requesting
     * the permission. A null completeWithoutIcon counts as false, which uses the layout with the
     * icon.
     */
    fun showDialog(
        mandatory: Boolean = false,
        completeWithoutIcon: Boolean? = false
    ) {
        val currentActivity = activity

        if (currentActivity == null) {
            Log.e("NotificationDialog", "Dialog not initialized. Call initialize() first.")
            return
        }

        Log.d("TAG", "showMandatoryDialogCalled: $mandatory")

        try {
            if (currentActivity.isFinishing) return

            // Any dialog already shown is dismissed and its references cleared first, so only one
            // dialog and binding are tracked.
            dismiss()

            binding = if (completeWithoutIcon ?: false) {
                DialogSimpleNotificationPermissionBinding.inflate(currentActivity.layoutInflater)
            } else DialogNotificationPermissionBinding.inflate(currentActivity.layoutInflater)

            val dialogBuilder = AlertDialog.Builder(currentActivity, R.style.AlertDialogTheme)

            if (binding is DialogNotificationPermissionBinding) {
                dialogBuilder.setView((binding as DialogNotificationPermissionBinding).root)
            } else if (binding is DialogSimpleNotificationPermissionBinding) {
                dialogBuilder.setView((binding as DialogSimpleNotificationPermissionBinding).root)
            }

            AnalyticsEvents.registerTagEvent("NotificationPermission_Dialog")

            val alertDialog = dialogBuilder.create().apply {
                setCanceledOnTouchOutside(false)
                // Not cancelable, so back and outside touches do not close it. Only the button
                // handlers close it, through dismiss().
                setCancelable(false)
                show()
            }

            alertDialog.window?.apply {
                val displayMetrics = currentActivity.resources.displayMetrics
                val screenWidth = displayMetrics.widthPixels

                setGravity(Gravity.CENTER)
                setBackgroundDrawableResource(android.R.color.transparent)

                attributes = attributes?.apply {
                    width = (screenWidth * 0.9).toInt()
                }
            }

            dialog = alertDialog

            // bindButtons() switches on the `binding` field, so it has to run after `binding` is
            // assigned above.
            bindButtons(mandatory, currentActivity)
        } catch (ex: Exception) {
            Log.e("NotificationDialog", "Error showing dialog", ex)
        }
    }

    private fun bindButtons(mandatory: Boolean, currentActivity: Activity) {
        when (binding) {
            is DialogNotificationPermissionBinding -> {
                val binding = binding as DialogNotificationPermissionBinding

                binding.buttonAction.setOnClickListener {
                    dismiss()
                }
                // The empty listener consumes taps on the card so they do not trigger anything
                // behind it.
                binding.cardOuter.setOnClickListener {
                    // Prevent click propagation
                }
                binding.frameBadge.setOnClickListener {
                    try {
                        // Below API 26 the permission request path is taken even when mandatory.
                        if (mandatory && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            notificationHelper?.let { helper ->
                                currentActivity.startActivity(helper.getSettingsIntent())
                            }
                        } else {
                            permissionRequester?.launch(Manifest.permission.POST_NOTIFICATIONS)
                        }
                    } catch (e: Exception) {
                        Log.e("NotificationDialog", "Error handling button click", e)
                    }
                    // The dialog is dismissed whichever branch ran, even if starting the intent
                    // threw.
                    dismiss()
                }
            }
            is DialogSimpleNotificationPermissionBinding -> {
                val binding = binding as DialogSimpleNotificationPermissionBinding
                binding.card.setOnClickListener {
                    // Prevent click propagation
                }
                binding.frame.setOnClickListener {
                    try {
                        if (mandatory && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            notificationHelper?.let { helper ->
                                currentActivity.startActivity(helper.getSettingsIntent())
                            }
                        } else {
                            permissionRequester?.launch(Manifest.permission.POST_NOTIFICATIONS)
                        }
                    } catch (e: Exception) {
                        Log.e("NotificationDialog", "Error handling button click", e)
                    }
                    dismiss()
                }
               binding.button.setOnClickListener {
                    dismiss()
                }
            }
        }
    }

    /**
     * The dismiss call is skipped while the activity is finishing. The references are cleared
     * either way, so a later show starts fresh.
     */
    fun dismiss() {
        if (activity?.isFinishing == false) {
            dialog?.dismiss()
        }
        dialog = null
        binding = null
    }

}
