/*
 * Returns the colors and text style fixed at construction. Paddings come from the given PillSize
 * and are wrapped in State.
 */
package com.garmeren.mobrix.design.pill

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

/**
 * This class provides a default implementation of [PillStyle].
 */
public class DefaultPillStyle internal constructor(
    public val background: Color,
    public val contentColor: Color,
    public val textStyle: TextStyle,
) : PillStyle {

    @Composable
    override fun background(): Color = background

    @Composable
    override fun contentColor(): Color = contentColor

    @Composable
    override fun textStyle(): TextStyle = textStyle

    /**
     * rememberUpdatedState keeps one State across recompositions and updates its value when size
     * changes. For example, switching from Small to Large moves it from 0.dp to padding_1_0.
     */
    @Composable
    override fun verticalPadding(size: PillSize): State<Dp> = rememberUpdatedState(size.defaultVerticalPadding())

    @Composable
    override fun horizontalPadding(size: PillSize): State<Dp> = rememberUpdatedState(size.defaultHorizontalPadding())

}
