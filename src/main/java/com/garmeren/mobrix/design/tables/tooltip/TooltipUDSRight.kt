/*
 * Models the trailing icon of a tooltip as a sealed type with two variants, each holding an
 * optional accessibility description and click handler. Each variant's content() returns a
 * composable lambda that draws a themed icon and receives its test tag only when invoked, so the
 * caller chooses the tag. Close and Picker differ only in drawable and tint.
 */
package com.garmeren.mobrix.design.tables.tooltip

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * The handler sits on the base type so it can be read without knowing the variant, yet neither
 * content() lambda attaches it to the icon.
 */
sealed class TooltipUDSRight(open val onClick: (() -> Unit)?) {

    /**
     * The returned lambda must run inside composition, because painterResource and the theme
     * values are read there.
     */
    abstract fun content(): @Composable ((tag: String) -> Unit)

    data class Close(
        val contentDescription: String? = null,
        override val onClick: (() -> Unit)? = null
    ) : TooltipUDSRight(onClick) {

        // Padding is applied before size, so the icon's total footprint is padding_2_5 plus twice
        // padding_0_5 on each axis.
        override fun content(): @Composable ((tag: String) -> Unit) {
            return { tags: String ->
                Icon(
                    painter = painterResource(id = R.drawable.ui_ic_close),
                    contentDescription = contentDescription,
                    modifier = Modifier
                        .padding(UnifiedDesignSystemTheme.spaces.padding_0_5)
                        .size(UnifiedDesignSystemTheme.spaces.padding_2_5)
                        .testTag(tags),
                    tint = UnifiedDesignSystemTheme.colors.tintSecondary
                )
            }
        }
    }

    data class Picker(
        val contentDescription: String? = null,
        override val onClick: (() -> Unit)? = null
    ) : TooltipUDSRight(onClick) {

        override fun content(): @Composable ((tag: String) -> Unit) {
            return { tags: String ->
                Icon(
                    painter = painterResource(id = R.drawable.ui_ic_go_right),
                    contentDescription = contentDescription,
                    modifier = Modifier
                        .padding(UnifiedDesignSystemTheme.spaces.padding_0_5)
                        .size(UnifiedDesignSystemTheme.spaces.padding_2_5)
                        .testTag(tags),
                    tint = UnifiedDesignSystemTheme.colors.tintAction
                )
            }
        }
    }

}
