/*
 * Shows any object's string form in a long toast on the given context.
 */
package ba.raiffeisenbank.mobile.extensions

import android.content.Context
import android.widget.Toast

fun Any.toast(context: Context) {
    Toast.makeText(context, "$this", Toast.LENGTH_LONG).show()
}
