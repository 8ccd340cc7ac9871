/*
 * Renders a full-width outlined design-system button padded by the theme's padding_2_0 space on
 * the start, end and top sides, with no bottom padding. State, leading image and click handler
 * pass through unchanged.
 */
package com.garmeren.mobrix.messaging.center.composable

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.garmeren.mobrix.design.button.ButtonState
import com.garmeren.mobrix.design.button.ButtonStyle
import com.garmeren.mobrix.design.button.ButtonUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

@Composable
fun ScaffoldSubButton(
    text: String,
    modifier: Modifier = Modifier,
    buttonState: ButtonState = ButtonState.Default,
    @DrawableRes leadingImage: Int? = null,
    onClick: () -> Unit,
) {
    // The caller's modifier comes first, so fillMaxWidth and padding are chained after it, and the
    // padding sits inside the full width.
    ButtonUDS(
        buttonText = text,
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = UnifiedDesignSystemTheme.spaces.padding_2_0,
                end = UnifiedDesignSystemTheme.spaces.padding_2_0,
                top = UnifiedDesignSystemTheme.spaces.padding_2_0,
            ),
        buttonStyle = ButtonStyle.Outlined,
        buttonState = buttonState,
        leadingImage = leadingImage,
        onClick = onClick
    )
}
