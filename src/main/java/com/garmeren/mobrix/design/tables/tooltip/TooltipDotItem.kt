/*
 * Produces the item lambda for a lazy row of page dots. The lambda is called once per index and
 * draws a 6dp circle, coloured by whether the index equals selectedIndex, then adds a gap unless
 * it is the last of totalDots.
 */
package com.garmeren.mobrix.design.tables.tooltip

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

// One page dot; the selected dot uses the primary tint, a spacer follows all but the last dot.
internal fun tooltipDotItem(
    selectedIndex: Int,
    totalDots: Int,
): @Composable LazyItemScope.(index: Int) -> Unit = { index ->
    if (index == selectedIndex) {
        // Clipping before background keeps the fill round; only the colour differs between
        // selected and unselected dots.
        Box(modifier = Modifier
            .size(6.dp)
            .clip(CircleShape)
            .background(UnifiedDesignSystemTheme.colors.tintPrimary))
    } else {
        Box(modifier = Modifier
            .size(6.dp)
            .clip(CircleShape)
            .background(UnifiedDesignSystemTheme.colors.borderEmphasisPrimary))
    }
    if (index != totalDots - 1) {
        // Horizontal padding on an empty Spacer gives an 8dp-wide gap. For example, with totalDots
        // = 3, gaps follow indices 0 and 1 but not 2.
        Spacer(modifier = Modifier.padding(horizontal = 4.dp))
    }
}
