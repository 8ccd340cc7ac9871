package ba.raiffeisenbank.mobile.components

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan

/**
 * A list bullet of the text's colour: a dot of bulletRadius px, centred on the first line of its
 * item, then gapWidth px before the text. Unlike BulletSpan, the sizes are the caller's, in px.
 */
class ImprovedBulletSpan(
    private val bulletRadius: Int,
    private val gapWidth: Int
) : LeadingMarginSpan {

    override fun getLeadingMargin(first: Boolean): Int = 2 * bulletRadius + gapWidth

    override fun drawLeadingMargin(
        canvas: Canvas, paint: Paint, x: Int, dir: Int, top: Int, baseline: Int, bottom: Int,
        text: CharSequence, start: Int, end: Int, first: Boolean, layout: Layout?
    ) {
        // Only the first line of the item gets the dot
        if ((text as? Spanned)?.getSpanStart(this) != start) return
        val style = paint.style
        paint.style = Paint.Style.FILL
        val yPosition = layout?.let { (it.getLineTop(it.getLineForOffset(start)) + it.getLineBaseline(it.getLineForOffset(start))) / 2f }
            ?: ((top + bottom) / 2f)
        canvas.drawCircle(x + dir * bulletRadius.toFloat(), yPosition, bulletRadius.toFloat(), paint)
        paint.style = style
    }
}
