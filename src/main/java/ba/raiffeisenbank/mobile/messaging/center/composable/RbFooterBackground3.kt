/*
 * Appends a PageBackgroundColor's theme color as a background to a Modifier; the body is identical
 * to RbFooterBackground1.
 */
package ba.raiffeisenbank.mobile.messaging.center.composable

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object RbFooterBackground3 {

    /**
     * Callable only from composition, since color() reads the theme. It needs this object as
     * receiver, for example with(RbFooterBackground3) { ... }.
     */
    @Composable
    fun Modifier.invoke(
        background: PageBackgroundColor,
    ): Modifier {

        // Apply the background color using the provided modifier
        return then(Modifier.background(background.color()))
    }
}
