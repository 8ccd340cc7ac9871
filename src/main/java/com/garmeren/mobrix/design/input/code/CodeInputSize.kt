package com.garmeren.mobrix.design.input.code

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Sizes of one code input field: its box and the style of the code typed in it (body1 for Large,
 * body2 for Small, both in tintPrimary).
 */
enum class CodeInputSize(
    val width: Dp,
    val height: Dp,
    val textStyle: @Composable () -> TextStyle,
) {
    Large(width = 88.dp, height = 56.dp, textStyle = { CodeInputSizeBody1() }),
    Small(width = 72.dp, height = 44.dp, textStyle = { CodeInputSizeBody2() }),
}
