/*
 * Holds the animation duration and indicator line thicknesses for text inputs.
 */
package com.garmeren.mobrix.design.input.base

import androidx.compose.ui.unit.dp

object BasicTextInputUDS {
    const val ANIMATION_DURATION = 300
    val unfocusedIndicatorHeight = 1.dp
    val focusedIndicatorHeight = 2.dp
}
