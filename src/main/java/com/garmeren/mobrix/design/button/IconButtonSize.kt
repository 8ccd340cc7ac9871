/*
 * Maps three icon button size levels to spacing tokens from UnifiedDesignSystemTheme, and turns an
 * IconButtonShape into a Compose Shape for that size. The tokens are held as composable lambdas,
 * so they are read from the current theme only when invoked during composition.
 */
package com.garmeren.mobrix.design.button

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * @property padding size of the padding around the icon.
 * @property iconSize size of the icon.
 * @property roundedCornerSize size of the rounded corners in case shape is [IconButtonShape.RoundedCorners].
 */
public enum class IconButtonSize(
    val padding: @Composable () -> Dp,
    val iconSize: @Composable () -> Dp,
    val roundedCornerSize: @Composable () -> Dp
) {
    /**
     * Each lambda reads its token when invoked, so the result follows whichever theme is active.
     */
    Small(padding = { UnifiedDesignSystemTheme.spaces.padding_0_75 },
        iconSize = { UnifiedDesignSystemTheme.spaces.padding_1_5 },
        roundedCornerSize = { UnifiedDesignSystemTheme.spaces.padding_0_5 }),
    Medium(padding = { UnifiedDesignSystemTheme.spaces.padding_1_0 },
        iconSize = { UnifiedDesignSystemTheme.spaces.padding_2_0 },
        roundedCornerSize = { UnifiedDesignSystemTheme.spaces.padding_1_0 }),
    Large(padding = { UnifiedDesignSystemTheme.spaces.padding_1_5 },
        iconSize = { UnifiedDesignSystemTheme.spaces.padding_2_5 },
        roundedCornerSize = { UnifiedDesignSystemTheme.spaces.padding_1_5 });

    /**
     * Must be composable because it invokes the composable roundedCornerSize lambda.
     */
    @Composable
    fun shape(shape: IconButtonShape): Shape {
        return when (shape) {
            // Circle never reads roundedCornerSize, so the size level does not change this shape.
            IconButtonShape.Circle -> CircleShape
            IconButtonShape.RoundedCorners -> RoundedCornerShape(roundedCornerSize.invoke())
        }
    }
}
