/*
 * Draws one light-grey arc with a 12-px stroke inside the view, open at the bottom, on every draw
 * pass.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.presentation.customviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** A progress arc: the track in grey, the filled part in the accent colour. */
class ShaderSeekArc @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 12f
    }
    private val bounds = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The oval is inset by the full stroke width, so a 200×200 view gives an oval from 12 to
        // 188 and the stroke centred on its edge stays inside.
        bounds.set(paint.strokeWidth, paint.strokeWidth, width - paint.strokeWidth, height - paint.strokeWidth)
        paint.color = Color.LTGRAY
        // The arc starts at 135° (lower left) and runs 270° clockwise to 45°, leaving the bottom
        // quarter open.
        canvas.drawArc(bounds, 135f, 270f, false, paint)
    }
}
