/*
 * Renders every icon button color preset from IconButtonUDSDefaults in a Compose preview and adds
 * a border modifier for those colors. The preview nests the theme, a Surface and a Column, then
 * shows two labelled groups, one with icon-only buttons and one with labelled buttons, each fed a
 * list of name-to-colors pairs. applyBorder returns the receiver unchanged when the brush is null
 * or enabled is false; otherwise it adds a 1.dp border with the given brush and shape.
 */
package com.garmeren.mobrix.design.button

import android.content.res.Configuration
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * The two Preview annotations render this one composable twice, once in the default mode and once
 * with the night UI mode, so both color schemes can be checked side by side.
 */
@Preview(showBackground = true, name = "Button Styles")
@Preview(
    showBackground = true,
    name = "Dark Mode",
    uiMode = Configuration.UI_MODE_NIGHT_YES
)
@Composable
fun IconButtonUDSDefaultsPreview() {
    // The style lists are built inside this theme because their default arguments read
    // UnifiedDesignSystemTheme.colors at call time.
    UnifiedDesignSystemTheme {
        Surface(
            color = UnifiedDesignSystemTheme.colors.surfaceBackground,
            modifier = Modifier.padding(8.dp)
        ) {
            Column(
                modifier = Modifier.padding(16.dp, 8.dp),
                verticalArrangement = Arrangement.spacedBy(space = 16.dp)
            ) {
                SubsectionLabel(
                    modifier = Modifier.wrapContentSize(),
                    text = "Icon Button"
                )
                // With withText false, the icon comes from this trailing lambda. The labelled
                // group below passes an icon vector instead.
                PaneStyledIconButtonColorCombinations(
                    colorCombinations = iconButtonStyles(),
                    navigationLabelStateUDS = TabStateUDS.Standard,
                    withText = false
                ) {
                    Icon(
                        imageVector = Icons.Outlined.Settings,
                        contentDescription = null
                    )
                }

                SubsectionLabel(
                    modifier = Modifier.wrapContentSize(),
                    text = "Icon Button with label"
                )
                PaneStyledIconButtonColorCombinations(
                    colorCombinations = iconButtonWithTextStyles(),
                    navigationLabelStateUDS = TabStateUDS.Standard,
                    withText = true,
                    icon = Icons.Outlined.Settings
                )
            }
        }
    }
}

/**
 * Each preset is called with all defaults, so it takes its colors from the current theme.
 * iconButtonColors always sets the border brush to null.
 */
@Composable
fun iconButtonStyles() = listOf(
    "Contained" to
            IconButtonUDSDefaults.containedButtonColors(),
    "Outlined" to
            IconButtonUDSDefaults.outlinedButtonColors(),
    "Icon" to
            IconButtonUDSDefaults.iconButtonColors()
)

/**
 * Uses dangerButtonColors rather than the deprecated secondaryDeleteButtonColors, which has the
 * same defaults.
 */
@Composable
fun iconButtonWithTextStyles() = listOf(
    "Contained" to
            IconButtonUDSDefaults.containedButtonColors(),
    "Secondary Default" to
            IconButtonUDSDefaults.secondaryDefaultButtonColors(),
    "Danger" to
            IconButtonUDSDefaults.dangerButtonColors(),
    "Outlined" to
            IconButtonUDSDefaults.outlinedButtonColors()
)

/**
 * A [Modifier] that draws a border around the layout's content
 * when [enabled] is 'true' using the provided [brushState] and [shape].
 *
 * @param brushState The [Brush] to use for drawing the border.
 * @param shape The [Shape] to use for drawing the border.
 * @param enabled Whether to apply the border to the layout's content.
 * @return A [Modifier] that draws a border around the layout's content.
 */
fun Modifier.applyBorder(brushState: State<Brush?>, shape: Shape, enabled: Boolean) = brushState.value?.let { brush ->
    if (enabled) border(width = 1.dp, brush = brush, shape = shape) else this
} ?: this
