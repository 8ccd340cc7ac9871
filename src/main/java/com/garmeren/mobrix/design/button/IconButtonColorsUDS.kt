package com.garmeren.mobrix.design.button

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.State
import androidx.compose.runtime.Stable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/** Colors of an [IconButtonUDS] in its enabled and disabled states (see [IconButtonUDSDefaults]). */
@Stable
interface IconButtonColorsUDS {
    /** The container color for the given enabled state. */
    @Composable
    fun backgroundColor(enabled: Boolean): State<Color>

    /** The icon color for the given enabled state. */
    @Composable
    fun contentColor(enabled: Boolean): State<Color>

    /** The border brush, or null for no border. */
    @Composable
    fun borderBrush(): State<Brush?>
}

@Immutable
data class DefaultIconButtonColorsUDS(
    private val containerColor: Color,
    private val contentColor: Color,
    private val disabledContainerColor: Color,
    private val disabledContentColor: Color,
    private val borderBrush: Brush?,
) : IconButtonColorsUDS {
    @Composable
    override fun backgroundColor(enabled: Boolean): State<Color> =
        rememberUpdatedState(if (enabled) containerColor else disabledContainerColor)

    @Composable
    override fun contentColor(enabled: Boolean): State<Color> =
        rememberUpdatedState(if (enabled) contentColor else disabledContentColor)

    @Composable
    override fun borderBrush(): State<Brush?> = rememberUpdatedState(borderBrush)
}
