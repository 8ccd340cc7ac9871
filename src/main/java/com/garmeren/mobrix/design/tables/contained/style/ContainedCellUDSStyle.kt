/*
 * Defines the styling a contained table cell reads: colors and text styles come back as Compose
 * State from composable getters, while the default leading and trailing content come back as
 * optional composable lambdas.
 */
package com.garmeren.mobrix.design.tables.contained.style

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

interface ContainedCellUDSStyle {
    @Composable
    fun backgroundColor(): State<Color>

    @Composable
    fun borderColor(): State<Color>

    @Composable
    fun trailingColor(): State<Color>

    @Composable
    fun leadingColor(): State<Color>

    @Composable
    fun singleLineTextStyle(): State<TextStyle>

    @Composable
    fun primaryTextStyle(): State<TextStyle>

    @Composable
    fun secondaryFirstTextStyle(): State<TextStyle>

    @Composable
    fun secondarySecondTextStyle(): State<TextStyle>

    fun defaultTrailing(): (@Composable () -> Unit)?

    fun defaultLeading(): (@Composable () -> Unit)?
}
