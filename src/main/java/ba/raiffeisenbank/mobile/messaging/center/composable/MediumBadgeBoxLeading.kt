/*
 * Supplies a list cell's leading slot that draws a squircle icon, with an optional badge, inside a
 * horizontally padded box. The cell calls content() and then invokes the returned lambda with its
 * enabled state and test tags. The squircle takes its icon, palette, size, badge and click handler
 * from the properties captured here.
 */
package ba.raiffeisenbank.mobile.messaging.center.composable

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

import com.garmeren.mobrix.design.misc.SquircleShapeType
import com.garmeren.mobrix.design.misc.SquirclePalette
import com.garmeren.mobrix.design.misc.SquircleSize
import com.garmeren.mobrix.design.misc.SquircleStyle
import com.garmeren.mobrix.design.misc.SquircleUDS
import com.garmeren.mobrix.design.misc.SquircleUDSDefaults
import com.garmeren.mobrix.design.tables.ListCellUDSLeading
import com.garmeren.mobrix.design.tables.ListCellUDSTestTags
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Holds only configuration. Null style or shape values are resolved to the library defaults each
 * time the content composes, not when the object is built.
 */
data class MediumBadgeBoxLeading(
    @DrawableRes val icon: Int,
    val iconDescription: String?,
    val modifier: Modifier = Modifier,
    val enabled: Boolean = true,
    val palette: SquirclePalette = SquirclePalette.Solid,
    val size: SquircleSize = SquircleSize.Small,
    val style: SquircleStyle? = null,
    val shape: SquircleShapeType? = null,
    val hasBadge: Boolean = false,
    val onClick: (() -> Unit)? = null,
) : ListCellUDSLeading {

    // The enabled state comes from the list cell, not from this leading's own property
    override fun content(): @Composable (Boolean, ListCellUDSTestTags) -> Unit = { enabled, testTags ->
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .wrapContentHeight()
                .padding(
                    horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0
                )
        ){
            // This local shadows the property. For example, style = null renders with
            // SquircleUDSDefaults.defaultStyle().
            val style = style ?: SquircleUDSDefaults.defaultStyle()
            // The caller's modifier gets the cell's leftSquircle tag appended here, while the
            // outer Box uses its own fresh Modifier. Because fillMaxHeight is followed by
            // wrapContentHeight, the Box spans the cell height and centers the smaller squircle
            // vertically.
            SquircleUDS (
                icon = icon,
                modifier = modifier.testTag(testTags.leftSquircle),
                enabled = enabled,
                palette = palette,
                size = size,
                style = style,
                shape = shape ?: SquircleUDSDefaults.defaultShape(),
                iconDescription = iconDescription,
                hasBadge = hasBadge,
                onClick = onClick,
            )
    }

}
}
