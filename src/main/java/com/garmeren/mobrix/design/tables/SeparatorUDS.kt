/*
 * Draws a full-width horizontal band whose height comes from a SeparatorSize and whose fill
 * defaults to the theme's surfaceBackground color. SeparatorUDSPreview hands SeparatorUDSExample
 * to AllThemesColumnUDS, and the example labels and draws one separator for each of the three
 * sizes.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.AllThemesColumnUDS


/**
 * The default color is read from UnifiedDesignSystemTheme at the call, so it follows whichever
 * theme encloses that call.
 */
@Composable
public fun SeparatorUDS(
    modifier: Modifier = Modifier,
    size: SeparatorSize = SeparatorSize.SMALL,
    color: Color = UnifiedDesignSystemTheme.colors.surfaceBackground,
) {

    // The caller's modifier comes first in the chain, so any size it sets constrains the height
    // and full width applied after it; the empty content block means only the background is drawn.
    Box(
        modifier = modifier
            .height(size.height())
            .fillMaxWidth()
            .background(color),
    ) {
    }

}

@Preview(showBackground = false)
@Composable
fun SeparatorUDSPreview() = AllThemesColumnUDS {
    SeparatorUDSExample()
}

@Preview
@Composable
private fun SeparatorUDSExample() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = "Small: ",
            style = UnifiedDesignSystemTheme.typography.caption1,
        )
        // The same padding_1_0 spacer separates each label from its separator.
        Spacer(Modifier.size(UnifiedDesignSystemTheme.spaces.padding_1_0))
        SeparatorUDS(
            size = SeparatorSize.SMALL,
        )
        Text(
            text = "Medium: ",
            style = UnifiedDesignSystemTheme.typography.caption1,
        )
        Spacer(Modifier.size(UnifiedDesignSystemTheme.spaces.padding_1_0))
        SeparatorUDS(
            size = SeparatorSize.MEDIUM,
        )
        Text(
            text = "Large: ",
            style = UnifiedDesignSystemTheme.typography.caption1,
        )
        Spacer(Modifier.size(UnifiedDesignSystemTheme.spaces.padding_1_0))
        SeparatorUDS(
            size = SeparatorSize.LARGE,
        )
    }
}
