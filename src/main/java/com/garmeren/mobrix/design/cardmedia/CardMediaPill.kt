/*
 * Holds a pill's label, optional style and icon, and turns them into a composable lambda that
 * draws a small PillUDS tagged with the test tag the caller supplies.
 */
package com.garmeren.mobrix.design.cardmedia

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

import com.garmeren.mobrix.design.pill.PillSize
import com.garmeren.mobrix.design.pill.PillStyle
import com.garmeren.mobrix.design.pill.PillUDS
import com.garmeren.mobrix.design.pill.PillUDSDefaults

/**
 * icon has no default even though it follows a defaulted parameter, so callers must pass it,
 * possibly as null.
 */
public data class CardMediaPill(
    val label: String,
    val style: PillStyle? = null,
    @DrawableRes
    val icon: Int?,
    val iconDescription: String?,
) {
    /**
     * A null style resolves to PillUDSDefaults.defaultStyle() when the lambda runs, and the only
     * modifier applied is the test tag.
     */
    public fun content(): @Composable (testTag: String) -> Unit = { testTag ->
        PillUDS(
            message = label,
            icon = icon,
            iconDescription = iconDescription,
            modifier = Modifier.testTag(testTag),
            style = style ?: PillUDSDefaults.defaultStyle(),
            size = PillSize.Small,
        )
    }
}
