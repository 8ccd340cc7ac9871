/*
 * Draws the icon button colour previews. SubsectionLabel titles a group in the theme's body2Medium
 * style and secondary tint. PaneStyledIconButtonColorCombinations renders each named
 * IconButtonColorsUDS as a circular swatch, optionally followed by its name. Each swatch reads
 * only the enabled background and content colours of its combination.
 */
package com.garmeren.mobrix.design.button

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/** State of the tab a preview pane stands in. */
enum class TabStateUDS { Standard }

/** Title of one group in the icon button previews. */
@Composable
fun SubsectionLabel(modifier: Modifier = Modifier, text: String) {
    Text(
        text = text,
        modifier = modifier,
        style = UnifiedDesignSystemTheme.typography.body2Medium,
        color = UnifiedDesignSystemTheme.colors.tintSecondary,
    )
}

/**
 * One row per named color combination: the icon ([icon] or [content]) on the combination's enabled
 * container and content colors, followed by the name when [withText].
 */
@Composable
fun PaneStyledIconButtonColorCombinations(
    colorCombinations: List<Pair<String, IconButtonColorsUDS>>,
    navigationLabelStateUDS: TabStateUDS,
    withText: Boolean,
    icon: ImageVector? = null,
    content: @Composable () -> Unit = {},
) {
    // Rows are spaced by padding_1_0. That is the same step used inside each swatch and before
    // each name.
    Column(verticalArrangement = Arrangement.spacedBy(UnifiedDesignSystemTheme.spaces.padding_1_0)) {
        // Each pair splits into its label and its colours. List order is row order, and an empty
        // list draws an empty column.
        colorCombinations.forEach { (name, colors) ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Background comes before padding in the modifier chain, so the circle covers the
                // padding as well. The swatch is the icon plus padding_1_0 on every side.
                Box(
                    modifier = Modifier
                        .background(colors.backgroundColor(enabled = true).value, CircleShape)
                        .padding(UnifiedDesignSystemTheme.spaces.padding_1_0),
                ) {
                    // Material's Icon takes its default tint from LocalContentColor. Custom
                    // content that reads it gets the same colour.
                    CompositionLocalProvider(LocalContentColor provides colors.contentColor(enabled = true).value) {
                        // A non-null icon wins. Content, which defaults to nothing, is drawn only
                        // when icon is null, so passing neither gives an empty padded circle.
                        if (icon != null) Icon(imageVector = icon, contentDescription = null) else content()
                    }
                }
                if (withText) {
                    // The name sits after the swatch, separated from it by a start gap of
                    // padding_1_0.
                    Text(text = name, modifier = Modifier.padding(start = UnifiedDesignSystemTheme.spaces.padding_1_0))
                }
            }
        }
    }
}
