/*
 * Gives three elevation levels of 1, 6 and 20 dp, each overridable through the constructor.
 */
package com.garmeren.mobrix.design.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class UnifiedDesignSystemElevation(
    val elevation1: Dp = 1.dp,
    val elevation2: Dp = 6.dp,
    val elevation3: Dp = 20.dp,
)
