/*
 * Looks up a colour attribute in the context's theme and returns the resolved value's data field,
 * following references when resolveRefs is true.
 */
package ba.raiffeisenbank.mobile.extensions

import android.content.Context
import android.util.TypedValue

import androidx.annotation.AttrRes

fun Context.getColorFromAttr(
        @AttrRes attrColor: Int,
        typedValue: TypedValue = TypedValue(),
        resolveRefs: Boolean = true
): Int {
    theme.resolveAttribute(attrColor, typedValue, resolveRefs)
    return typedValue.data
}
