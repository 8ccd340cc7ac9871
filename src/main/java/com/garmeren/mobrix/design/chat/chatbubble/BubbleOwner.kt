package com.garmeren.mobrix.design.chat.chatbubble

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Enum indicating who owns a [ChatBubble].
 *
 * @property backgroundColor The background color of the bubble.
 * @property textColor The text color inside the bubble.
 * @property bubbleSidePadding Composable returning the side padding values for positioning the bubble.
 * @property align The alignment of the bubble within its container.
 */
enum class BubbleOwner(
    val backgroundColor: @Composable () -> Color,
    val textColor: @Composable () -> Color,
    val bubbleSidePadding: @Composable () -> PaddingValues,
    val align: Alignment,
) {
    /**
     * Aligned to the end edge, so padding sits on the start side to keep the bubble off the
     * opposite edge. Values are composable lambdas because theme values can only be read during
     * composition.
     */
    AppUser(
        backgroundColor = { UnifiedDesignSystemTheme.colors.surfaceAccent },
        textColor = { UnifiedDesignSystemTheme.colors.tintOnAccent },
        bubbleSidePadding = { PaddingValues(start = UnifiedDesignSystemTheme.spaces.padding_2_0) },
        align = Alignment.CenterEnd,
    ),
    /**
     * Mirrors AppUser: aligned to the start edge, with padding on the end side.
     */
    OtherUser(
        backgroundColor = { UnifiedDesignSystemTheme.colors.surfaceElevation },
        textColor = { UnifiedDesignSystemTheme.colors.tintPrimary },
        bubbleSidePadding = { PaddingValues(end = UnifiedDesignSystemTheme.spaces.padding_2_0) },
        align = Alignment.CenterStart,
    )
}
