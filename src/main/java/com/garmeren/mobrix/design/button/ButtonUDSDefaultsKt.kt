/*
 * Renders one preview column of design-system buttons inside the theme and a Surface. Each button
 * is built from a ButtonViewState with a click handler that does nothing, and 8.dp spacers
 * separate them. Together they show how the ButtonUDSDefaults color factories behave with and
 * without overrides. The theme wrapper must enclose everything, because the color factories read
 * UnifiedDesignSystemTheme.colors when they are called.
 */
package com.garmeren.mobrix.design.button

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

@Preview("Default Colors")
@Composable
fun ButtonUDSDefaultsColorsPreview() {
    UnifiedDesignSystemTheme {
        Surface {
            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                // No buttonColors argument, so the default from ButtonViewState applies.
                PreviewWusButton(
                    buttonViewState = ButtonViewState(
                        title = "Default Contained Button",
                        onClick = {}
                    )
                )
                Spacer(modifier = Modifier.height(8.dp))
                // Only the disabled background is overridden. The other three colors keep their
                // contained defaults, so while disabled this button shows tintSecondary instead of
                // stateDisabled.
                val backgroundColors = ButtonUDSDefaults.containedButtonColors(
                    disabledBackgroundColor = UnifiedDesignSystemTheme.colors.tintSecondary,
                )
                // enabled = false makes the disabled pair of colors apply, so the tintSecondary
                // override is visible here.
                PreviewWusButton(
                    buttonViewState = ButtonViewState(
                        title = "Disabled Contained Button",
                        enabled = false,
                        buttonColors = backgroundColors,
                        onClick = {}
                    ))
                Spacer(modifier = Modifier.height(8.dp))
                // All four colors come from the outlined defaults: a transparent background and
                // tintPrimary content.
                PreviewWusButton(
                    buttonViewState = ButtonViewState(
                        title = "Default Outlined Button",
                        buttonColors = ButtonUDSDefaults.outlinedButtonColors(),
                        onClick = {}
                    ))
                Spacer(modifier = Modifier.height(8.dp))
                PreviewWusButton(
                    buttonViewState = ButtonViewState(
                        title = "Default Text Button",
                        buttonColors = ButtonUDSDefaults.textButtonColors(),
                        onClick = {}
                    ))
                Spacer(modifier = Modifier.height(8.dp))
                // Overriding a text button's contentColor also changes its disabled content color,
                // because that default is derived from contentColor.
                PreviewWusButton(
                    buttonViewState = ButtonViewState(
                        title = "Light Text Button",
                        buttonColors = ButtonUDSDefaults.textButtonColors(
                            contentColor = UnifiedDesignSystemTheme.colors.tintPrimaryOnInverted
                        ),
                        onClick = {}
                    ))
                Spacer(modifier = Modifier.height(8.dp))
                // Passing only backgroundColor lets the content color default follow it through
                // contentColorFor.
                PreviewWusButton(
                    buttonViewState = ButtonViewState(
                        title = "Danger Contained Button",
                        buttonColors = ButtonUDSDefaults.containedButtonColors(
                            backgroundColor = UnifiedDesignSystemTheme.colors.solidDanger
                        ),
                        onClick = {}
                    )
                )
                Spacer(modifier = Modifier.height(8.dp))
                // Uses the same danger color as the text variant below, but on the outlined
                // factory. Its disabled background is stateDisabled rather than transparent.
                PreviewWusButton(
                    buttonViewState = ButtonViewState(
                        title = "Danger Outlined Button",
                        buttonColors = ButtonUDSDefaults.outlinedButtonColors(
                            contentColor = UnifiedDesignSystemTheme.colors.solidDanger
                        ),
                        onClick = {}
                    ))
                Spacer(modifier = Modifier.height(8.dp))
                PreviewWusButton(
                    buttonViewState = ButtonViewState(
                        title = "Danger Text Button",
                        buttonColors = ButtonUDSDefaults.textButtonColors(
                            contentColor = UnifiedDesignSystemTheme.colors.solidDanger
                        ),
                        onClick = {}
                    ))
            }
        }
    }
}
