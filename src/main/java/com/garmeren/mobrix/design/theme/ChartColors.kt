/*
 * Maps chart series to the theme's graph tint colors, each read from the current theme only when
 * invoked inside a composition.
 */
package com.garmeren.mobrix.design.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Because getColor is a composable lambda, it can only be called from composable code, and it
 * reads whichever palette the theme currently supplies.
 */
enum class ChartColors(val getColor: @Composable () -> Color) {
    /**
     * Declaration order, not the number in the name, sets ordinal and entries order: GRAPH_5_TINT
     * is ordinal 0, GRAPH_1_TINT ordinal 3.
     */
    GRAPH_5_TINT({ UnifiedDesignSystemTheme.colors.graph05tint }),
    GRAPH_6_TINT({ UnifiedDesignSystemTheme.colors.graph06tint }),
    GRAPH_3_TINT({ UnifiedDesignSystemTheme.colors.graph03tint }),
    GRAPH_1_TINT({ UnifiedDesignSystemTheme.colors.graph01tint }),
    GRAPH_2_TINT({ UnifiedDesignSystemTheme.colors.graph02tint }),
    GRAPH_4_TINT({ UnifiedDesignSystemTheme.colors.graph04tint }),
    GRAPH_7_TINT({ UnifiedDesignSystemTheme.colors.graph07tint }),
    GRAPH_8_TINT({ UnifiedDesignSystemTheme.colors.graph08tint }),
    GRAPH_9_TINT({ UnifiedDesignSystemTheme.colors.graph09tint }),
    GRAPH_10_TINT({ UnifiedDesignSystemTheme.colors.graph10tint }),
    GRAPH_11_TINT({ UnifiedDesignSystemTheme.colors.graph11tint }),
    GRAPH_12_TINT({ UnifiedDesignSystemTheme.colors.graph12tint }),
}
