/*
 * Returns a 1 dp border in the given shape, coloured with the style's border colour, or a plain
 * Modifier when that colour is null.
 */
package com.garmeren.mobrix.design.misc

import androidx.compose.foundation.border
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

internal class SquircleBorderModifier(private val style: SquircleStyle, private val shape: Shape) {
    @Composable
    operator fun invoke(): Modifier = run {
        style.borderColor().value.let { borderColor ->
            if (borderColor != null) Modifier.border(1.dp, borderColor, shape) else Modifier
        }
    }
}
