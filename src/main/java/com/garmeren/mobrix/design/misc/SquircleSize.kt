/*
 * Defines two sizes, each with a fixed badge offset, badge size and position offset in dp.
 */
package com.garmeren.mobrix.design.misc

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Sizes used by the [UDSSquircle].
 */
public enum class SquircleSize(
    public val badgeOffset: Dp,
    public val badgeSize: Dp,
    public val positionOffset: Dp,
) {
    Small(1.dp, 8.dp, 3.dp),
    Large(2.dp, 12.dp, 4.dp)
}
