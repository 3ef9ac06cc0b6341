/*
 * Shows a dismissible dialog built from ProgressCardBinding, sized to 90% of the screen width and
 * centred over a heavily dimmed background. Its button closes it, and each time it is created it
 * records an analytics tag event.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import app.analytics2.AnalyticsEvents.registerTagEvent
import app.binding.ProgressCardBinding

class SubsDetailDialog(context: Context): Dialog(context) {
    private var binding: ProgressCardBinding?=null;


    /**
     * Any two SubsDetailDialog objects compare equal, and all share one hashCode, so a hash set or
     * map holds at most one of them.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return if (SubsDetailDialog::class.java != other?.javaClass) {
            false
        } else true
    }

    override fun hashCode() = SubsDetailDialog::class.java.hashCode()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding=ProgressCardBinding.inflate(layoutInflater)
        window?.requestFeature(1)
        binding?.root?.let { setContentView(it) }
        window?.setLayout(-1, -2)
        window?.setBackgroundDrawable(ColorDrawable(0))
        setCancelable(true)
        window?.setDimAmount(0.85f)

        registerTagEvent("dialogSubsDetial_Dialog")

        val displayMetrics = context.resources.displayMetrics
        val deviceWidth = displayMetrics.widthPixels
        val layoutParams = window!!.attributes // Get existing layout params.
        // The width is 90% of the screen width, truncated, so a 1080 px wide display gives 972 px.
        layoutParams.width = (deviceWidth * 0.9).toInt() // Set new width.


        window?.setAttributes(layoutParams) // Apply the changes to the dialog window.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setGravity(Gravity.CENTER)

        binding?.button?.setOnClickListener{
            dismiss()
        }
    }

}
