/*
 * Describes the leading slot of a long-text list cell as one of three variants, each turning its
 * stored settings into a composable that takes an enabled flag and a test tag. A caller gets the
 * lambda from content() and invokes it inside a composition with the cell's enabled state and tag.
 * Every variant chains the tag onto its modifier through testTag, and only Icon reads the passed
 * enabled flag.
 */
package com.garmeren.mobrix.design.tables

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag

import com.garmeren.mobrix.design.badge.BadgeStyle
import com.garmeren.mobrix.design.badgebox.ExtraSmallBadgeBoxUDS
import com.garmeren.mobrix.design.misc.SquircleShapeType
import com.garmeren.mobrix.design.misc.SquirclePalette
import com.garmeren.mobrix.design.misc.SquircleSize
import com.garmeren.mobrix.design.misc.SquircleStyle
import com.garmeren.mobrix.design.misc.SquircleUDS
import com.garmeren.mobrix.design.misc.SquircleUDSDefaults
import com.garmeren.mobrix.design.theme.applyEnabled
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

sealed class ListCellLongTextUDSLeading {

  /**
   * The returned lambda must run in a composable context, where the hosting cell supplies enabled
   * and testTag.
   */
  abstract fun content(): @Composable (enabled: Boolean, testTag: String) -> Unit

  data class ExtraSmallBadgeBox(
    val modifier: Modifier = Modifier,
    val style: BadgeStyle = BadgeStyle.Accent,
    val isBottomBadge: Boolean = false,
    val hasBorder: Boolean = false,
    val showBadge: Boolean = true,
    val content: @Composable BoxScope.() -> Unit,
  ) : ListCellLongTextUDSLeading() {

    /**
     * The enabled argument is ignored, and the tag is added after the caller's modifier, so both
     * take effect.
     */
    override fun content(): @Composable (enabled: Boolean, testTag: String) -> Unit = { _, testTag ->
      ExtraSmallBadgeBoxUDS(
        modifier = modifier.testTag(testTag),
        style = style,
        isBottomBadge = isBottomBadge,
        hasBorder = hasBorder,
        showBadge = showBadge,
        content = content,
      )
    }
  }

  data class Icon(
    val painter: Painter,
    val contentDescription: String?,
    val tint: Color? = null,
  ) : ListCellLongTextUDSLeading() {

    /**
     * A null tint falls back to the theme's tintPrimary, and either color then goes through
     * applyEnabled, so the cell's enabled state changes the icon color. The size is fixed to the
     * theme's padding_3 spacing.
     */
    override fun content(): @Composable (enabled: Boolean, testTag: String) -> Unit = { enabled, testTag ->
      androidx.compose.material.Icon(
        modifier = Modifier
          .size(UnifiedDesignSystemTheme.spaces.padding_3)
          .testTag(testTag),
        painter = painter,
        contentDescription = contentDescription,
        tint = (tint ?: UnifiedDesignSystemTheme.colors.tintPrimary).applyEnabled(enabled = enabled),
      )
    }
  }

  data class Squircle(
    @param:DrawableRes val icon: Int,
    val modifier: Modifier = Modifier,
    val iconDescription: String? = null,
    val enabled: Boolean = true,
    val palette: SquirclePalette = SquirclePalette.Solid,
    val size: SquircleSize = SquircleSize.Small,
    val style: SquircleStyle? = null,
    val shape: SquircleShapeType? = null,
    val onClick: (() -> Unit)? = null,
  ) : ListCellLongTextUDSLeading() {

    /**
     * The enabled state comes from this object's own field, which defaults to true, not from the
     * lambda argument. A null style or shape is replaced by the SquircleUDSDefaults value when the
     * lambda runs.
     */
    override fun content(): @Composable (enabled: Boolean, testTag: String) -> Unit = { _, testTag ->
      SquircleUDS(
        icon = icon,
        modifier = modifier.testTag(testTag),
        enabled = enabled,
        palette = palette,
        size = size,
        style = style ?: SquircleUDSDefaults.defaultStyle(),
        shape = shape ?: SquircleUDSDefaults.defaultShape(),
        iconDescription = iconDescription,
        onClick = onClick,
      )
    }
  }
}
