/*
 * Provides TextView helpers: resolving a theme color attribute, turning HTML list markup into
 * bullets with custom spacing, tinting compound drawables and setting only the end drawable. The
 * functions share no state. setListFromHTML returns a builder, which the caller must set as the
 * text itself.
 */
package ba.raiffeisenbank.mobile.extensions

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.BulletSpan
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import ba.raiffeisenbank.mobile.components.ImprovedBulletSpan

/**
 * resolve a color from the given theme attribute
 */

fun TextView.setTextColorFromAttr(
    @AttrRes attributeId: Int
): Int {
    // resolveAttribute follows references because its last argument is true, and only the resource
    // ID is kept, so the attribute must point at a color resource; a raw color value leaves the ID
    // at 0.
    val typedArray = run {
        val typedValue = TypedValue()
        context?.theme?.resolveAttribute(attributeId, typedValue, true)
        typedValue.resourceId
    }

    // The function returns the color and never calls setTextColor, so the caller must apply it.
    return context?.let {
        ContextCompat.getColor(it, typedArray)
    }!!
}

/**
 * FROM_HTML_MODE_LEGACY needs API 24, hence the annotation.
 */
@RequiresApi(Build.VERSION_CODES.N)
fun TextView.setListFromHTML(html: String, itemView: View): SpannableStringBuilder? {

    val htmlToSpannedText = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
    val builder = SpannableStringBuilder(htmlToSpannedText)

    // getSpans returns an array snapshot, so removing and adding spans inside the loop does not
    // disturb the iteration.
    val spans: Array<BulletSpan> = builder.getSpans(
        0, builder.length, BulletSpan::class.java
    )

    for (span in spans) {
        val start: Int = builder.getSpanStart(span)
        val end: Int = builder.getSpanEnd(span)
        // The HTML bullet is removed before the custom one is set over the same start..end range,
        // so each list item ends up with a single bullet span.
        builder.removeSpan(span)
        // The 3 and 8 dp values are converted with itemView's density; at density 2.0 they become
        // 6 and 16 pixels.
        val verticalMargin = itemView.dip(3)
        val horizontalMargin = itemView.dip(8)
        builder.setSpan(
            ImprovedBulletSpan(
                verticalMargin, horizontalMargin
            ), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
    }

    return builder
}

/**
 * color is a color resource ID resolved through the view's context, and SRC_IN paints each
 * drawable in that color while keeping its alpha; empty slots among left, top, right and bottom
 * are skipped.
 */
fun TextView.setTextViewDrawableColor(color: Int) {
    for (drawable in this.compoundDrawables) {
        if (drawable != null) {
            drawable.colorFilter = PorterDuffColorFilter(
                ContextCompat.getColor(this.context, color),
                PorterDuff.Mode.SRC_IN
            )
        }
    }
}

/**
 * Puts drawable at the end of the text, at its own size, keeping the other sides' drawables.
 */
fun TextView.setDrawableEnd(drawable: Drawable?) {
    val drawables = compoundDrawablesRelative
    // The relative order is start, top, end, bottom, so only index 2 is replaced.
    setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1], drawable, drawables[3])
}
