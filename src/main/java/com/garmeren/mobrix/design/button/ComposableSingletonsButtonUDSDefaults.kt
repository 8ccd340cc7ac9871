/*
 * Renders a column of text swatches, one per color set from ButtonUDSDefaults in both enabled and
 * disabled state, giving eight rows for the four styles.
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

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Each row reads contentColor and backgroundColor as State values for its enabled flag. The
 * modifier order matters: the outer padding_2_0 leaves a margin outside the colored box, then
 * padding_5 insets the text inside it.
 */
private val lambda1: @Composable () -> Unit =
    { Column(horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.Top) {
            // The outer loop goes through label and colors pairs and the inner loop through true
            // then false, so the order is Contained enabled, Contained disabled, Outlined enabled,
            // and so on.
            listOf(
                "Contained" to ButtonUDSDefaults.containedButtonColors(),
                "Outlined" to ButtonUDSDefaults.outlinedButtonColors(),
                "Text" to ButtonUDSDefaults.textButtonColors(),
                "Danger" to ButtonUDSDefaults.dangerButtonColors()
            ).forEach { (name, buttonColors) ->
                listOf(true, false).forEach { enabled ->
                    Text(
                        text = "$name ${if (enabled) "enabled" else "disabled"}",
                        style = UnifiedDesignSystemTheme.typography.body1,
                        color = buttonColors.contentColor(enabled).value,
                        modifier = Modifier
                            .padding(UnifiedDesignSystemTheme.spaces.padding_2_0)
                            .background(buttonColors.backgroundColor(enabled).value)
                            .padding(UnifiedDesignSystemTheme.spaces.padding_5)
                            .fillMaxWidth()
                    )
                }
            }
        }
    }
