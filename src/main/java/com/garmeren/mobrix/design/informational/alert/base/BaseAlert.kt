/*
 * Renders a generic alert row: a Surface supplies the background, shape, elevation and the content
 * color the slots inherit. Inside it, the leading, content and trailing slots sit in start-to-end
 * order, top-aligned and separated by two theme spacers.
 */
package com.garmeren.mobrix.design.informational.alert.base

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

@Composable
fun BaseAlertUDS(
    content: @Composable RowScope.() -> Unit,
    leading: @Composable () -> Unit,
    trailing: @Composable () -> Unit,
    backgroundColor: Color,
    contentColor: Color,
    padding: PaddingValues,
    modifier: Modifier = Modifier,
    @Suppress("ModifierMissing")
    shape: Shape = UnifiedDesignSystemTheme.shapes.radius2,
    elevation: Dp = 0.dp
) {
    Surface(
        modifier = modifier,
        shape = shape,
        color = backgroundColor,
        contentColor = contentColor,
        elevation = elevation,
    ) {
        Row(
            Modifier
                .height(IntrinsicSize.Min)
                .padding(
                    start = padding.calculateStartPadding(LocalLayoutDirection.current),
                ),
            Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            leading()
            Spacer(
                modifier = Modifier
                    .width(UnifiedDesignSystemTheme.spaces.padding_2_0)
            )
            content()
            Spacer(
                modifier = Modifier
                    .width(UnifiedDesignSystemTheme.spaces.padding_2_0)
            )
            trailing()
        }
    }
}
