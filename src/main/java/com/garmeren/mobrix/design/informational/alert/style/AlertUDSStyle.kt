/*
 * Declares an alert style contract: composable getters return colors and text styles wrapped in
 * State, so composables that read them recompose when the values change, while defaultLeading and
 * trailing are plain functions that build composable slot lambdas from padding, a test tag and
 * trailing content.
 */
package com.garmeren.mobrix.design.informational.alert.style

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

import com.garmeren.mobrix.design.informational.alert.AlertTrailingType

interface AlertUDSStyle {
    @Composable
    fun backgroundColor(): State<Color>

    @Composable
    fun contentColor(): State<Color>

    @Composable
    fun textStyle(): State<TextStyle>

    @Composable
    fun actionTextStyle(): State<TextStyle>

    /**
     * Not composable itself; it returns composable content.
     */
    fun defaultLeading(
        padding: PaddingValues,
        leadingIconTestTag: String
    ): @Composable () -> Unit

    /**
     * onClick is nullable, so implementations must handle a trailing slot without a click handler.
     */
    fun trailing(
        trailingType: AlertTrailingType,
        text: String,
        padding: PaddingValues,
        trailingIconTestTag: String,
        onClick: (() -> Unit)?
    ): @Composable () -> Unit
}
