package com.garmeren.mobrix.design.location

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Sizes of a location pin: the pin's width, the inner circle (with content, and empty), the inner
 * icon and the text style of a text pin (bigPinTextStyle/smallPinTextStyle).
 */
enum class LocationPinSize(
    val width: Dp,
    val innerCircleWidth: Dp,
    val innerCircleWidthEmpty: Dp,
    val innerIconWidth: Dp,
    val textStyle: @Composable () -> TextStyle,
) {
    Big(40.dp, 28.dp, 12.dp, 20.dp, bigPinTextStyle),
    Small(28.dp, 20.dp, 8.dp, 14.dp, smallPinTextStyle);

    /** A centre pointer adds a tail below the round head; a corner pointer keeps the pin square. */
    fun iconHeight(pointer: LocationPinPointer): Dp = when (pointer) {
        LocationPinPointer.Center -> width + width / 4
        LocationPinPointer.Corner -> width
    }
}
