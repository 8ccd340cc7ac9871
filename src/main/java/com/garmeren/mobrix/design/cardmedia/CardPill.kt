/*
 * Holds the label, optional style, icon and icon description for a card media top pill. Its
 * content method turns that data into a composable that draws a small PillUDS, shimmering while
 * loading and falling back to the default pill style when style is null.
 */
package com.garmeren.mobrix.design.cardmedia

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.garmeren.mobrix.design.pill.PillSize
import com.garmeren.mobrix.design.pill.PillStyle
import com.garmeren.mobrix.design.pill.PillUDS
import com.garmeren.mobrix.design.pill.PillUDSDefaults
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.shimmer

/**
 * This data class represents the data used for configuring the top pills of the uds_card_media
 */
data class CardPill(
    val label: String,
    val style: PillStyle? = null,
    val icon: Int?,
    val iconDescription: String?
) {
    /**
     * The loading flag is captured when content is called, so a changed flag needs a new call. The
     * caller supplies the test tag later, when it invokes the returned lambda.
     */
    fun content(loading: Boolean = false): @Composable (testTag: String) -> Unit {
        // The style fallback and theme spacing are read inside the lambda, during composition. The
        // size is always Small.
        return { tag ->
            PillUDS(
                message = label,
                icon = icon,
                iconDescription = iconDescription,
                modifier = Modifier
                    .shimmer(loading, RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_1_5))
                    .testTag(tag),
                style = style ?: PillUDSDefaults.defaultStyle(),
                size = PillSize.Small
            )
        }
    }
}
