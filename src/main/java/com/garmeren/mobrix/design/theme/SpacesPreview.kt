/*
 * Previews the spacing scale inside the design system theme. It lists nine space tokens by hand.
 * For each token it draws an 8.dp tall bar as wide as the token, then a padding_1_0 gap, then a
 * caption with the token's name and value.
 */
package com.garmeren.mobrix.design.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

/** The spacing scale: one bar per space token, as wide as the token. */
@Preview
@Composable
fun SpacesPreview() {
    UnifiedDesignSystemTheme {
        val spaces = UnifiedDesignSystemTheme.spaces
        Column(Modifier.padding(spaces.padding_2_0)) {
            // The pairs are written out by hand, so a new token appears only once it is added
            // here. The list order sets the row order.
            listOf(
                "padding_0_5" to spaces.padding_0_5, "padding_1_0" to spaces.padding_1_0,
                "padding_1_5" to spaces.padding_1_5, "padding_2_0" to spaces.padding_2_0,
                "padding_3" to spaces.padding_3, "padding_4" to spaces.padding_4,
                "padding_6" to spaces.padding_6, "padding_8" to spaces.padding_8,
                "padding_10" to spaces.padding_10,
            ).forEach { (name, space) ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The bar's width is the token itself, so a zero-width token leaves no bar but
                    // still gets its caption.
                    Box(Modifier.width(space).height(8.dp).background(UnifiedDesignSystemTheme.colors.solidInfo))
                    Spacer(Modifier.width(spaces.padding_1_0))
                    // $space uses Dp's toString, so a 16 dp token would print as "16.0.dp".
                    Text("$name = $space", style = UnifiedDesignSystemTheme.typography.caption1)
                }
            }
        }
    }
}
