package com.garmeren.mobrix.design.tables.tablecell

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.applyEnabled

/**
 * Shows up to three stacked lines. A null line is skipped entirely, so it takes no space. The
 * outer lines use secondary tint and caption1, the middle one primary tint, and all three apply
 * the enabled state.
 */
@Composable
internal fun TableCellSubtitleWithText(
    textTop: String?,
    subtitle: String?,
    textBottom: String?,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = horizontalAlignment
    ) {
        textTop?.let {
            Text(
                text = it,
                color = UnifiedDesignSystemTheme.colors.tintSecondary.applyEnabled(enabled),
                style = UnifiedDesignSystemTheme.typography.caption1
            )
        }
        subtitle?.let {
            Text(
                text = it,
                color = UnifiedDesignSystemTheme.colors.tintPrimary.applyEnabled(enabled),
                style = UnifiedDesignSystemTheme.typography.subtitle
            )
        }
        textBottom?.let {
            Text(
                text = it,
                color = UnifiedDesignSystemTheme.colors.tintSecondary.applyEnabled(enabled),
                style = UnifiedDesignSystemTheme.typography.caption1
            )
        }
    }
}

/**
 * Convert [Alignment] to [Alignment.Horizontal]
 *
 * @return [Alignment.Start], [Alignment.CenterHorizontally] or [Alignment.End] depending on the horizontal bias
 */
fun Alignment.toHorizontalAlignment(): Alignment.Horizontal {
    // An alignment that is already horizontal is returned unchanged. A BiasAlignment is mapped
    // from its horizontal bias alone, and its vertical bias is ignored.
    return if (this is Alignment.Horizontal) {
        this
    } else if (this is BiasAlignment) {
        when {
            // Only an exact zero maps to center. For example, a bias of -0.3 gives Start and 0.3
            // gives End.
            horizontalBias == 0f -> Alignment.CenterHorizontally
            horizontalBias < 0f -> Alignment.Start
            else -> Alignment.End
        }
    } else {
        TODO("please report any missing" + "Alignment")
    }
}
