package com.garmeren.mobrix.design.keyboard

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.keyboard.style.DefaultKeyboardButtonUDSStyle
import com.garmeren.mobrix.design.keyboard.style.DefaultKeyboardHintUDSStyle
import com.garmeren.mobrix.design.keyboard.style.KeyboardButtonUDSStyle
import com.garmeren.mobrix.design.keyboard.style.KeyboardHintUDSStyle
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.udsContentColorFor

object KeyboardUDSDefaults {

    internal val buttonVerticalPadding = 6.dp

    internal val buttonHorizontalPadding = 12.dp

    internal val borderWidth = 1.dp

    /**
     * Hint padding has the same values as the button padding (6.dp, 12.dp) but is kept separate,
     * so changing one does not move the other.
     */
    internal val hintVerticalPadding = 6.dp

    internal val hintHorizontalPadding = 12.dp

    internal val hintIconSize = 16.dp

    /**
     * This gives the key side length for each size. The when has no else branch, so a new
     * KeyboardSize entry will not compile until it gets a size here.
     */
    fun buttonSize(keyboardSize: KeyboardSize) =
        when (keyboardSize) {
            KeyboardSize.Default -> 64.dp
            KeyboardSize.Small -> 56.dp
        }

    /**
     * TODO: use typography tokens
     *
     * Creates the [KeyboardHintUDSStyle] based on these properties:
     *
     * @param backgroundColor is used as container color for the inner component
     * @param contentColor is used as content color for the inner component
     */
    @Composable
    fun hintStyle(
        backgroundColor: Color = UnifiedDesignSystemTheme.colors.surfaceInfo,
        contentColor: Color = backgroundColor.udsContentColorFor(),
    ): KeyboardHintUDSStyle =
        DefaultKeyboardHintUDSStyle(
            backgroundColor = backgroundColor,
            contentColor = contentColor,
        )

    /**
     * TODO: use typography tokens
     *
     * Creates the [KeyboardButtonUDSStyle] based on these properties:
     *
     * @param backgroundColor is used as container color for the button
     * @param contentColor is used as content color for the button
     * @param borderColor is used as border color for the button
     * @param numberTextStyle is used to style the button text
     */
    @Composable
    fun buttonStyle(
        backgroundColor: Color = UnifiedDesignSystemTheme.colors.surfaceBaseline,
        contentColor: Color = backgroundColor.udsContentColorFor(),
        borderColor: Color = UnifiedDesignSystemTheme.colors.borderRegularPrimary,
        numberTextStyle: TextStyle = UnifiedDesignSystemTheme.typography.numericXLarge,
    ): KeyboardButtonUDSStyle =
        DefaultKeyboardButtonUDSStyle(
            backgroundColor = backgroundColor,
            contentColor = contentColor,
            borderColor = borderColor,
            textStyle = numberTextStyle,
        )
}
