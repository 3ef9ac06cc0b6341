/*
 * Shows a rating prompt in a small or a large layout. A shown dialog is widened to 90% of the
 * screen and centred. Star changes go through a one-second debounce on a main-looper Handler,
 * tracked by pendingRating. A delayed rating below 4 only dismisses; 4 or more also calls
 * PremiumChecker.openPremium, and both paths call setAdLoaded(true). Only the large layout wires
 * the title, subtitle and back key. alertDialogDismiss is invoked only from the subtitle (confirm)
 * click.
 */
package app.dialog2

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import app.analytics2.AnalyticsEvents
import app.binding.RatingCardBinding
import app.binding.RatingItemBinding
import ads.PremiumChecker
import tv.remote.santacontrol.santatvremote.alltvremote.R
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.activities.setAdLoaded
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.customviews.ratingbar.CustomRatingView

class ExitRateDialog(private val activity: Activity) {

    /**
     * Set on every show call and read by the click and rating handlers; the rating handler also
     * uses it to check whether the dialog is still open.
     */
    private var dialog: AlertDialog? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The rating runnable still waiting on the handler, kept so the next star change can cancel
     * it.
     */
    private var pendingRating: Runnable? = null

    fun show(small: Boolean, alertDialogCallback: (AlertDialog?) -> Unit, alertDialogDismiss: (Boolean) -> Unit) {
        try {
            val builder = AlertDialog.Builder(activity, R.style.MaterialAlertDialogTheme)
            val inflater = activity.layoutInflater

            // The binding type follows small, so the type checks further down always agree with
            // this choice.
            val binding = if (small) {
                RatingItemBinding.inflate(inflater)
            } else {
                RatingCardBinding.inflate(inflater)
            }

            builder.setView(binding.getRoot())

            dialog = builder.create()
            dialog?.setCanceledOnTouchOutside(false)

            // The dialog is shown, handed to alertDialogCallback and sized only when the activity
            // is not finishing; otherwise the callback is never called.
            if (dialog != null && !activity.isFinishing) {
                dialog?.show()
                alertDialogCallback.invoke(dialog)

                val width: Int = activity.getResources().getDisplayMetrics().widthPixels

                // If the window is null this throws, and the catch at the end swallows it before
                // any listener is bound.
                val layoutParams = dialog?.getWindow()
                    ?.getAttributes()!!

                // For example, a 1080 px wide display gives a 972 px dialog; the height follows
                // the content.
                layoutParams.width = (width * 0.9).toInt()
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT

                // Replaces the false set before showing, so a touch outside cancels the dialog
                // once it is visible.
                dialog?.setCanceledOnTouchOutside(true)

                dialog?.getWindow()?.setAttributes(layoutParams)

                dialog?.getWindow()
                    ?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                dialog?.getWindow()?.setGravity(Gravity.CENTER)
            }

            // Logged even when the activity is finishing and nothing was shown.
            AnalyticsEvents.registerTagEvent("ExitRate_Dialog")

            if (small && binding is RatingItemBinding) {
                (binding as RatingItemBinding).textTwo.setOnClickListener(View.OnClickListener { view: View ->
                    onDismissClick(
                        this,
                        view
                    )
                })
                bindRatingView((binding as RatingItemBinding).ratingView)
            } else if (binding is RatingCardBinding) {
                (binding as RatingCardBinding).textTitle.setOnClickListener(View.OnClickListener { view: View ->
                    onCancelClick(
                        this,
                        view
                    )
                })
                (binding as RatingCardBinding).textSubtitle.setOnClickListener(View.OnClickListener { view: View ->
                    onConfirmClick(
                        this,
                        alertDialogDismiss,
                        view
                    )
                })
                bindRatingView((binding as RatingCardBinding).ratingView)

                // Returns true for every key, so the dialog consumes all key events and only back
                // closes it.
                dialog?.setOnKeyListener(DialogInterface.OnKeyListener { dialogInterface: DialogInterface?, keyCode: Int, event: KeyEvent? ->
                    onBackKey(
                        dialogInterface,
                        keyCode,
                        event
                    )
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A null rating view gets no listener, so stars in that layout do nothing.
     */
    private fun bindRatingView(ratingBar: CustomRatingView?) {
        if (ratingBar != null) {
            ratingBar.setOnStarChangeListener { view: CustomRatingView?, rating: Float ->
                onStarChanged(
                    this,
                    view,
                    rating
                )
            }
        }
    }

    // Only the last rating within one second is handled
    private fun onStarChanged(self: ExitRateDialog, ratingView: CustomRatingView?, rating: Float) {
        // The runnable captures this rating value, not the value the view holds when it runs.
        val delayed = Runnable { self.onRatingDelayed(rating, self) }
        // For example, tapping 2 stars and then 5 within one second cancels the 2 and handles only
        // the 5.
        pendingRating?.let { handler.removeCallbacks(it) }
        pendingRating = delayed
        handler.postDelayed(delayed, 1000)
    }

    private fun onRatingDelayed(rating: Float, self: ExitRateDialog) {
        // A rating under half a star leaves the dialog open and does nothing else.
        if (rating < 0.5) {
            return
        }
        // If the dialog was closed during the one-second wait, the rating is dropped.
        if (self.dialog?.isShowing != true) {
            return
        }

        // Truncates the value: 3.5 becomes 3 and takes the low branch, while 4.0 takes the high
        // branch.
        val rating: Int = rating.toInt()

        try {
            // Only the low-rating branch checks isFinishing; the high branch calls openPremium
            // regardless.
            if (rating < 4) {
                if (!self.activity.isFinishing()) {
                    self.dialog?.dismiss()
                    setAdLoaded(true)
                }
            } else if (rating >= 4) {
                PremiumChecker.openPremium(self.activity)
                self.dialog?.dismiss()
                setAdLoaded(true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onDismissClick(self: ExitRateDialog, view: View?) {
        if (self.dialog != null) {
            self.dialog!!.dismiss()
        }
    }

    private fun onCancelClick(self: ExitRateDialog, view: View?) {
        if (self.dialog != null) {
            self.dialog!!.dismiss()
        }
    }

    /**
     * Dismisses and reports true to the caller only while the activity is alive; otherwise the
     * click does nothing.
     */
    private fun onConfirmClick(
        self: ExitRateDialog,
        alertDialogDismiss: (Boolean) -> Unit,
        view: View?,
    ) {
        if (!self.activity.isFinishing()) {
            self.dialog?.dismiss()
            alertDialogDismiss.invoke(true)
        }
    }

    private fun onBackKey(dialogInterface: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Assumes the system passes a non-null interface, since the dialog itself registered
            // this listener.
            dialogInterface!!.dismiss()
        }
        return true
    }
}
