package com.garmeren.mobrix.design.tables

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.applyEnabled

/**
 * contentDescription is a string resource id; null leaves the icon without a description.
 */
data class ListItemIcon(
    val painter: Painter,
    val contentDescription: Int?,
    val tintColor: Color?
) {

    /**
     * The returned slot takes only the enabled flag; modifier and tint are fixed when this is
     * called.
     */
    @Composable
    fun icon(
        modifier: Modifier = Modifier,
        tint: Color = tintColor ?: UnifiedDesignSystemTheme.colors.tintSecondary

    ): @Composable (enabled: Boolean) -> Unit = @Composable { enabled ->
        Icon(
            enabled = enabled,
            modifier = modifier,
            tint = tint
        )
    }

    @Composable
    fun Icon(
        enabled: Boolean,
        modifier: Modifier = Modifier,
        tint: Color = tintColor ?: UnifiedDesignSystemTheme.colors.tintSecondary
    ) {
        // The 20 dp size is chained after the caller's modifier, and the tint passes through
        // applyEnabled.
        Icon(
            painter = painter,
            contentDescription = contentDescription?.let { stringResource(id = it) },
            modifier = modifier
                .width(20.dp)
                .height(20.dp),
            tint = applyEnabled(
                tintColor = tint,
                enabled = enabled,
            )
        )
    }
}
