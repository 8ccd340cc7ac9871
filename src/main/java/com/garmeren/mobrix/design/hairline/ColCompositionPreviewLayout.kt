package com.garmeren.mobrix.design.hairline

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/** Preview layout: the composition stacked in a column on the theme's baseline surface. */
@Composable
fun ColCompositionPreviewLayout(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(
        modifier = modifier.background(UnifiedDesignSystemTheme.colors.surfaceBaseline),
        content = content,
    )
}
