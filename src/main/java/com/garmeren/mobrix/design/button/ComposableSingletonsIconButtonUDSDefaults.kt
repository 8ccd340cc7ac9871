/*
 * Renders a column listing every style from iconButtonStyles and iconButtonWithTextStyles. Each
 * group has its own heading, and each style is shown enabled and then disabled as a padded text
 * swatch with its content color, background and border.
 */
package com.garmeren.mobrix.design.button

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * The modifier order sets the layering: an outer padding_2_0 margin, then the background, then
 * padding_5, then the border, and a final padding_2_0. This puts the border inside the colored
 * box, with the text kept clear of the border line.
 */
private val lambda1: @Composable () -> Unit =
    { Column(horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.Top) {
            // Each entry pairs a heading with a list of name-to-style pairs. The output is one
            // heading per group plus two rows per style.
            listOf(
                "Icon" to iconButtonStyles(),
                "Icon with text" to iconButtonWithTextStyles(),
            ).forEach { (name, listOfStyles) ->
                Text(
                    text = name,
                    style = UnifiedDesignSystemTheme.typography.body1,
                    color = UnifiedDesignSystemTheme.colors.tintPrimary
                )
                // applyBorder receives the enabled flag, so the border brush from each style can
                // appear differently in the enabled and disabled rows.
                listOfStyles.forEach { (stylesName, style) ->
                    listOf(true, false).forEach { enabled ->
                        Text(
                            text = "$stylesName ${if (enabled) "enabled" else "disabled"}",
                            style = UnifiedDesignSystemTheme.typography.body1,
                            color = style.contentColor(enabled).value,
                            modifier = Modifier
                                .padding(UnifiedDesignSystemTheme.spaces.padding_2_0)
                                .background(style.backgroundColor(enabled).value)
                                .padding(UnifiedDesignSystemTheme.spaces.padding_5)
                                .applyBorder(style.borderBrush(), RectangleShape, enabled)
                                .padding(UnifiedDesignSystemTheme.spaces.padding_2_0)
                                .fillMaxWidth()
                        )
                    }
                }
            }
        }
    }
