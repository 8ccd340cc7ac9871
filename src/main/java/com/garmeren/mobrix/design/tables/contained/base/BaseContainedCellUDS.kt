/*
 * Lays out a contained cell as a Material Surface that paints the background, border, shape and
 * elevation. Inside is a clickable, padded row holding the optional leading slot, the content and
 * the optional trailing slot, in that order. Surface provides contentColor as the default color
 * for text and icons in the slots. Callers always choose both colors, while padding defaults to
 * ContainedCellUDSDefaults and shape to radius3.
 */
package com.garmeren.mobrix.design.tables.contained.base

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Container of the contained cell: a surface with the given colors, border, shape and elevation
 * holding one row of leading slot, content and trailing slot. Written from its callers
 * (ContainedCellUDSImpl and the sample in ComposableSingletonsBaseContainedCell).
 */
@Composable
internal fun BaseContainedCellUDS(
    onClick: () -> Unit,
    content: @Composable RowScope.() -> Unit,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    containerColor: Color,
    contentColor: Color,
    borderStroke: BorderStroke? = null,
    padding: PaddingValues = PaddingValues(
        horizontal = ContainedCellUDSDefaults.contentHorizontalPadding,
        vertical = ContainedCellUDSDefaults.contentVerticalPadding,
    ),
    modifier: Modifier = Modifier,
    shape: Shape = UnifiedDesignSystemTheme.shapes.radius3,
    elevation: Dp = 0.dp,
    isClickable: Boolean = true,
    onClickLabel: String? = null,
) {
    Surface(
        modifier = modifier,
        shape = shape,
        color = containerColor,
        contentColor = contentColor,
        border = borderStroke,
        elevation = elevation,
    ) {
        // clickable comes before padding, so the whole cell, padding included, is the touch and
        // ripple area. With isClickable false the row still draws but ignores taps. onClickLabel
        // is the action label given to accessibility services.
        Row(
            modifier = Modifier
                .clickable(enabled = isClickable, onClickLabel = onClickLabel, onClick = onClick)
                .padding(padding),
            horizontalArrangement = Arrangement.spacedBy(UnifiedDesignSystemTheme.spaces.padding_1_5),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null slot emits nothing, so the padding_1_5 gap from spacedBy appears only between
            // slots that are present.
            leadingIcon?.invoke()
            content()
            trailingIcon?.invoke()
        }
    }
}
