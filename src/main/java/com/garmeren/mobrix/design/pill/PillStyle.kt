package com.garmeren.mobrix.design.pill

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

/**
 * This class provides information about the styling of the [PillUDS].
 *
 * [DefaultPillStyle] is a default implementation of this interface.
 */
public interface PillStyle {

    /**
     * The background of the pill.
     */
    @Composable
    public fun background(): Color

    /**
     * The content color of the pill.
     */
    @Composable
    public fun contentColor(): Color

    /**
     * The [TextStyle] of text inside the pill.
     */
    @Composable
    public fun textStyle(): TextStyle

    /**
     * The vertical padding depends on the [PillSize] given.
     */
    @Composable
    public fun verticalPadding(size: PillSize): State<Dp>

    /**
     * The horizontal padding depends on the [PillSize] given.
     */
    @Composable
    public fun horizontalPadding(size: PillSize): State<Dp>

}
