package com.garmeren.mobrix.design.misc

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

/**
 * This interface specifies the layout and style of the [UDSSquircle].
 *
 * Implementations must deal with missing values that might be passed on due to a mismatch between the selected parameters in the [UDSSquircle]. For example, if no value is
 * provided for [radius] with [UDSSquircleShape.Rounded], just [SquircleStyle.size] and the predefined [UDSCornerShape.Rounded] can be applied.
 */
public interface SquircleStyle {

    /** Margin of the [UDSSquircle] which makes up an additional space to the edges. */
    @Composable
    public fun padding(size: SquircleSize): State<Dp>

    /** Corner radius of the [UDSSquircle], only applies to [SquircleShapeType.Rounded]. */
    @Composable
    public fun radius(size: SquircleSize): State<Dp>

    /** Size of the [UDSSquircle]. */
    @Composable
    public fun size(size: SquircleSize): State<Dp>

    /** Background color of the [UDSSquircle]. */
    @Composable
    public fun backgroundColor(palette: SquirclePalette): State<Color>

    /** Content color of the [UDSSquircle]. */
    @Composable
    public fun contentColor(palette: SquirclePalette): State<Color>

    /** Text style of the [UDSSquircle]. */
    @Composable
    public fun textStyle(size: SquircleSize): State<TextStyle>

    /** Border color of the [UDSSquircle]. */
    @Composable
    public fun borderColor(): State<Color?>
}
