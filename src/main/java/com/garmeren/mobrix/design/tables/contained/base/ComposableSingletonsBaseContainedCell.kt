/*
 * Holds composable lambdas that feed a sample BaseContainedCellUDS. One shows a line of text, and
 * two show icons: a settings icon and a forward arrow. The last lambda passes these into the
 * cell's content, leading and trailing slots. That cell has a red container, black content and a
 * 1dp black border.
 */
package com.garmeren.mobrix.design.tables.contained.base

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.Settings
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * The RowScope receiver lets the text sit inside the cell's row, with its body2 style read from
 * UnifiedDesignSystemTheme.
 */
internal val lambda1: @Composable RowScope.() -> Unit = {
    Text(
        "Contained Cell UDS",
        style = UnifiedDesignSystemTheme.typography.body2
    )
}

/**
 * The null content description marks the icon as decorative for accessibility services.
 */
internal val lambda2: @Composable () -> Unit = {
    Icon(
        Icons.Default.Settings,
        null,
        Modifier
        .width(UnifiedDesignSystemTheme.spaces.padding_2_5)
        .height(UnifiedDesignSystemTheme.spaces.padding_5)
    )
}

/**
 * Sized exactly like the settings icon, so the leading and trailing slots match.
 */
internal val lambda3: @Composable () -> Unit = {
    Icon(
        Icons.Default.ArrowForward,
        null,
        modifier = Modifier
            .width(UnifiedDesignSystemTheme.spaces.padding_2_5)
            .height(UnifiedDesignSystemTheme.spaces.padding_5)
    )
}

// Sample cell built from the content, leading and trailing slots above
internal val lambda4: @Composable () -> Unit = {
    BaseContainedCellUDS(
        {},
        lambda1,
        lambda2,
        lambda3,
        containerColor = Color.Red,
        contentColor = Color.Black,
        borderStroke = BorderStroke(1.dp, Color.Black)
    )
}
