/*
 * Produces a Gaussian-blurred ARGB_8888 copy of a bitmap with the RenderScript blur intrinsic and
 * leaves the input bitmap unchanged.
 */
package app.features

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur

object BlurUtil {
    @SuppressLint("NewApi")
    @Suppress("DEPRECATION")
    fun blurBitmap(context: Context, image: Bitmap, blurRadius: Float): Bitmap {
        // The output has the input's size but always uses ARGB_8888, whatever the input's config.
        val outputBitmap = Bitmap.createBitmap(image.width, image.height, Bitmap.Config.ARGB_8888)
        val renderScript = RenderScript.create(context)
        try {
        val inputAllocation = Allocation.createFromBitmap(renderScript, image)
        val outputAllocation = Allocation.createFromBitmap(renderScript, outputBitmap)

        // U8_4 matches the four 8-bit channels per pixel of an ARGB_8888 bitmap.
        val scriptIntrinsicBlur =
            ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
        // The blur intrinsic accepts radii above 0 and up to 25 and throws for values outside that
        // range.
        scriptIntrinsicBlur.setRadius(blurRadius)
        scriptIntrinsicBlur.setInput(inputAllocation)
        scriptIntrinsicBlur.forEach(outputAllocation)

        // Moves the blurred pixels from the output allocation back into outputBitmap, which is
        // then returned.
        outputAllocation.copyTo(outputBitmap)

        } finally {
            // Runs even when an allocation or the blur throws, so the RenderScript context is
            // released on every path.
            renderScript.destroy()
        }

        return outputBitmap
    }
}
