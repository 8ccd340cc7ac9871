package com.garmeren.mobrix.design.pill

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * The size of a pill, which determines its default paddings.
 */
public enum class PillSize {
    /**
     * In every size, horizontal padding is one theme step above vertical padding. Small has zero
     * vertical padding, so its height comes from the content alone.
     */
    Small {
        @Composable
        override fun defaultVerticalPadding(): Dp = 0.dp

        @Composable
        override fun defaultHorizontalPadding(): Dp = UnifiedDesignSystemTheme.spaces.padding_0_5
    },
    Medium {
        @Composable
        override fun defaultVerticalPadding(): Dp = UnifiedDesignSystemTheme.spaces.padding_0_5

        @Composable
        override fun defaultHorizontalPadding(): Dp = UnifiedDesignSystemTheme.spaces.padding_1_0
    },
    Large {
        @Composable
        override fun defaultVerticalPadding(): Dp = UnifiedDesignSystemTheme.spaces.padding_1_0

        @Composable
        override fun defaultHorizontalPadding(): Dp = UnifiedDesignSystemTheme.spaces.padding_1_5
    },
    ;

    /**
     * This function provides the default vertical padding of a pill.
     */
    @Composable
    public abstract fun defaultVerticalPadding(): Dp

    /**
     * This function provides the default horizontal padding of a pill.
     */
    @Composable
    public abstract fun defaultHorizontalPadding(): Dp

    public companion object {
        /**
         * Medium is the fallback size; its paddings sit between Small and Large.
         */
        public val default: PillSize = Medium
    }
}
