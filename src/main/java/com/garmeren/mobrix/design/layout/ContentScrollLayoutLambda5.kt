/*
 * Fixed-height content block that Lambda6 pairs with a button footer.
 */
package com.garmeren.mobrix.design.layout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Full-width red strip 100 dp tall with no children; its size comes only from the modifiers, since
 * an empty Box otherwise measures to zero.
 */
internal val ContentScrollLayoutLambda5: @Composable BoxScope.() -> Unit = {
    Box(
        Modifier
            .fillMaxWidth()
            .background(Color.Red)
            .height(100.dp)
    )
}
