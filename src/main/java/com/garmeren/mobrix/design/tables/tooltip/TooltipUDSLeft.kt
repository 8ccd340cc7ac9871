/*
 * Models a tooltip's left slot as a sealed hierarchy. Each variant hands back a composable that
 * takes a test tag. The one variant here draws a Material icon whose padding and size come from
 * the theme spacing scale.
 */
package com.garmeren.mobrix.design.tables.tooltip

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Icon as MaterialIcon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

sealed class TooltipUDSLeft {

    /**
     * When tint is null, the icon falls back to the theme's secondary tint.
     */
    data class Icon(
        val painter: Painter,
        val contentDescription: String? = null,
        val tint: Color? = null,
    ) : TooltipUDSLeft() {
        /**
         * Returns a lambda instead of composing directly, so the caller chooses where to emit it
         * and which tag to apply.
         */
        override fun content(): @Composable (testTags: String) -> Unit = { testTags ->
            MaterialIcon(
                painter = painter,
                contentDescription = contentDescription,
                modifier = Modifier
                    .wrapContentHeight()
                    .padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_0_5)
                    .size(UnifiedDesignSystemTheme.spaces.padding_2_5)
                    .testTag(testTags),
                tint = tint ?: UnifiedDesignSystemTheme.colors.tintSecondary
            )
        }
    }

    /**
     * Every subclass must supply its composable. The string argument becomes the test tag used to
     * locate it in UI tests.
     */
    abstract fun content(): @Composable (testTags: String) -> Unit
}
