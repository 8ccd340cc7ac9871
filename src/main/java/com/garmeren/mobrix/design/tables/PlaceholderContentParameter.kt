/*
 * Groups a text style, color, enabled flag, and optional alignment and test tag into one immutable
 * value.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign

/**
 * As a data class, it compares equal by all five fields, and copy() replaces individual ones.
 */
public data class PlaceholderContentParameter(
    public val baseStyle: TextStyle,
    public val baseColor: Color,
    public val enabled: Boolean,
    public val textAlign: TextAlign?,
    public val testTag: String?,
)
