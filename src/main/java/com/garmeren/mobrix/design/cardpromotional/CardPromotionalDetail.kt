/*
 * Describes one detail row of a promotional card (a label, a drawable icon and an optional icon
 * description) and renders it as composable content. content() returns a lambda instead of drawing
 * directly, so the caller supplies the icon and text test tags when it invokes that lambda inside
 * a composition.
 */
package com.garmeren.mobrix.design.cardpromotional

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

data class CardPromotionalDetail(
    val label: String,
    @param:DrawableRes
    val icon: Int,
    val iconDescription: String?,
) {
    /**
     * painterResource loads icon only when the returned lambda runs, so icon must be a valid
     * drawable id by then.
     */
    fun content(): @Composable (iconTestTag: String, textTestTag: String) -> Unit = { iconTestTag, textTestTag ->
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null iconDescription leaves the icon without an accessibility label.
            Icon(
                painter = painterResource(id = icon),
                contentDescription = iconDescription,
                modifier = Modifier
                    .size(UnifiedDesignSystemTheme.spaces.padding_2_0)
                    .testTag(iconTestTag),
                tint = UnifiedDesignSystemTheme.colors.tintSecondary
            )
            // Fixed gap between the icon and the text, taken from the theme spacing.
            Spacer(modifier = Modifier.size(size = UnifiedDesignSystemTheme.spaces.padding_0_5))
            Text(
                text = label,
                modifier = Modifier.testTag(textTestTag),
                color = UnifiedDesignSystemTheme.colors.tintSecondary,
                style = UnifiedDesignSystemTheme.typography.caption2
            )
        }
    }
}
