/*
 * Implements SquircleStyle with fixed values picked by size or palette: each getter chooses the
 * Small or Large (or Subtle or Solid) value with an exhaustive when and wraps it in
 * rememberUpdatedState. The returned State keeps the same object across recompositions at one call
 * site, and its value changes when a style instance with different values is passed in. The border
 * colour has no size variant and defaults to null.
 */
package com.garmeren.mobrix.design.misc

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

/**
 * Holds one value per size for the metrics and text style, and one per palette for each colour.
 */
internal class DefaultSquircleStyle(
    private val smallSize: Dp,
    private val largeSize: Dp,
    private val smallPadding: Dp,
    private val largePadding: Dp,
    private val smallRadius: Dp,
    private val largeRadius: Dp,
    private val smallTextStyle: TextStyle,
    private val largeTextStyle: TextStyle,
    private val subtleBackgroundColor: Color,
    private val subtleContentColor: Color,
    private val solidBackgroundColor: Color,
    private val solidContentColor: Color,
    private val borderColor: Color? = null,
) : SquircleStyle {
    @Composable
    override fun padding(size: SquircleSize): State<Dp> {
        // The when has no else branch, so adding a SquircleSize entry stops this from compiling
        // until the new entry is handled here.
        val result = when (size) {
            SquircleSize.Small -> smallPadding
            SquircleSize.Large -> largePadding
        }
        return rememberUpdatedState(result)
    }

    @Composable
    override fun radius(size: SquircleSize): State<Dp> {
        val result = when (size) {
            SquircleSize.Small -> smallRadius
            SquircleSize.Large -> largeRadius
        }
        return rememberUpdatedState(result)
    }

    @Composable
    override fun size(size: SquircleSize): State<Dp> {
        val result = when (size) {
            SquircleSize.Small -> smallSize
            SquircleSize.Large -> largeSize
        }
        return rememberUpdatedState(result)
    }

    @Composable
    override fun backgroundColor(palette: SquirclePalette): State<Color> {
        val result = when (palette) {
            SquirclePalette.Subtle -> subtleBackgroundColor
            SquirclePalette.Solid -> solidBackgroundColor
        }
        return rememberUpdatedState(result)
    }

    @Composable
    override fun contentColor(palette: SquirclePalette): State<Color> {
        val result = when (palette) {
            SquirclePalette.Subtle -> subtleContentColor
            SquirclePalette.Solid -> solidContentColor
        }
        return rememberUpdatedState(result)
    }

    @Composable
    override fun textStyle(size: SquircleSize): State<TextStyle> {
        val result = when (size) {
            SquircleSize.Small -> smallTextStyle
            SquircleSize.Large -> largeTextStyle
        }
        return rememberUpdatedState(result)
    }

    @Composable
    override fun borderColor(): State<Color?> = rememberUpdatedState(borderColor)
}
