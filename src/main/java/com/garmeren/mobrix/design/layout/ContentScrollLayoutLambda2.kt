/*
 * Tall content that Lambda3 pairs with a button footer.
 */
package com.garmeren.mobrix.design.layout

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable

internal val ContentScrollLayoutLambda2: @Composable BoxScope.() -> Unit = {
    TextField("test", {})
    (1..100).map {
        // Inclusive range: 100 lines, item 1 to item 100.
        Text("item $it")
    }
}
