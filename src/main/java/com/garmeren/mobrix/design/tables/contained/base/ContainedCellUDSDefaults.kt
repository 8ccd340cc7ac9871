/*
 * Builds the ContainedCellUDSStyle values that a contained cell is drawn with, and holds the
 * cell's fixed spacing constants. Each factory is composable because its defaults read colors and
 * typography from UnifiedDesignSystemTheme, so it must be called during composition under that
 * theme. Every factory returns a DefaultContainedCellUDSStyle filled from its parameters. The
 * default and outlined factories pass each argument through unchanged, the four status factories
 * remap their color parameters onto different style slots, and the progress factory clears both
 * icons.
 */
package com.garmeren.mobrix.design.tables.contained.base

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.tables.contained.style.ContainedCellUDSStyle
import com.garmeren.mobrix.design.tables.contained.style.DefaultContainedCellUDSStyle
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Stateless singleton: it holds only constant dimensions and factory functions, so calling it in
 * any order or from several cells shares nothing mutable.
 */
object ContainedCellUDSDefaults {

    /**
     * A single 12 dp padding value, the same size as contentVerticalPadding; the two are separate
     * constants, so changing one does not change the other.
     */
    val contentPadding: Dp = 12.dp
    /**
     * Horizontal inset of 20 dp, wider than the 12 dp vertical inset, so content sits further from
     * the side edges than from the top and bottom.
     */
    val contentHorizontalPadding: Dp = 20.dp
    val contentVerticalPadding: Dp = 12.dp
    /**
     * Width that goes with the style's borderColor: defaultStyle sets that color to transparent by
     * default, and outlinedStyle sets it to the theme's primary border color.
     */
    val borderWidth: Dp = 1.dp

    /**
     * Plain cell on the elevated surface with a transparent border. iconRes defaults to null, so
     * no leading icon resource is passed unless the caller gives one, and the trailing arrow is
     * set unless trailingIconRes is passed as null. Every parameter goes to the style slot of the
     * same name.
     */
    @Composable
    fun defaultStyle(
        @DrawableRes iconRes: Int? = null,
        @DrawableRes trailingIconRes: Int? = R.drawable.ui_ic_go_right,
        backgroundColor: Color = UnifiedDesignSystemTheme.colors.surfaceElevation,
        borderColor: Color = Color.Transparent,
        iconTint: Color = UnifiedDesignSystemTheme.colors.tintSecondary,
        actionTint: Color = UnifiedDesignSystemTheme.colors.tintAction,
        primaryTint: Color = UnifiedDesignSystemTheme.colors.tintPrimary,
        secondaryTint: Color = UnifiedDesignSystemTheme.colors.tintSecondary,
        tertiaryTint: Color = UnifiedDesignSystemTheme.colors.tintSecondary,
        titleStyle: TextStyle = UnifiedDesignSystemTheme.typography.body2,
        subtitleStyle: TextStyle = UnifiedDesignSystemTheme.typography.subtitle,
        captionStyle: TextStyle = UnifiedDesignSystemTheme.typography.caption2,
    ): ContainedCellUDSStyle =
        DefaultContainedCellUDSStyle(
            iconRes = iconRes,
            trailingIconRes = trailingIconRes,
            backgroundColor = backgroundColor,
            borderColor = borderColor,
            iconTint = iconTint,
            actionTint = actionTint,
            primaryTint = primaryTint,
            secondaryTint = secondaryTint,
            tertiaryTint = tertiaryTint,
            titleStyle = titleStyle,
            subtitleStyle = subtitleStyle,
            captionStyle = captionStyle,
        )

    /**
     * Same slots and pass-through as defaultStyle; only two defaults are swapped: the background
     * is transparent and the border takes the theme's primary border color. The cell is therefore
     * marked by its outline instead of by a filled surface.
     */
    @Composable
    fun outlinedStyle(
        @DrawableRes iconRes: Int? = null,
        @DrawableRes trailingIconRes: Int? = R.drawable.ui_ic_go_right,
        backgroundColor: Color = Color.Transparent,
        borderColor: Color = UnifiedDesignSystemTheme.colors.borderRegularPrimary,
        iconTint: Color = UnifiedDesignSystemTheme.colors.tintSecondary,
        actionTint: Color = UnifiedDesignSystemTheme.colors.tintAction,
        primaryTint: Color = UnifiedDesignSystemTheme.colors.tintPrimary,
        secondaryTint: Color = UnifiedDesignSystemTheme.colors.tintSecondary,
        tertiaryTint: Color = UnifiedDesignSystemTheme.colors.tintSecondary,
        titleStyle: TextStyle = UnifiedDesignSystemTheme.typography.body2,
        subtitleStyle: TextStyle = UnifiedDesignSystemTheme.typography.subtitle,
        captionStyle: TextStyle = UnifiedDesignSystemTheme.typography.caption2,
    ): ContainedCellUDSStyle =
        DefaultContainedCellUDSStyle(
            iconRes = iconRes,
            trailingIconRes = trailingIconRes,
            backgroundColor = backgroundColor,
            borderColor = borderColor,
            iconTint = iconTint,
            actionTint = actionTint,
            primaryTint = primaryTint,
            secondaryTint = secondaryTint,
            tertiaryTint = tertiaryTint,
            titleStyle = titleStyle,
            subtitleStyle = subtitleStyle,
            captionStyle = captionStyle,
        )

    /**
     * Status cell with remapped colors: contentColor fills both the style's iconTint and
     * actionTint slots, and the parameter named iconTint fills the primaryTint slot. For example,
     * a caller passing iconTint = Color.Red changes primaryTint, while the icon itself keeps
     * tintOnInfo. iconRes is a non-null Int here, so a leading icon resource is always set.
     * borderColor is declared after backgroundColor and defaults to it, so overriding only the
     * background moves the border with it.
     */
    @Composable
    fun infoStyle(
        @DrawableRes iconRes: Int = R.drawable.ui_ic_info_filled,
        @DrawableRes trailingIconRes: Int? = R.drawable.ui_ic_go_right,
        backgroundColor: Color = UnifiedDesignSystemTheme.colors.surfaceInfo,
        borderColor: Color = backgroundColor,
        contentColor: Color = UnifiedDesignSystemTheme.colors.tintOnInfo,
        iconTint: Color = UnifiedDesignSystemTheme.colors.tintPrimary,
        secondaryTint: Color = UnifiedDesignSystemTheme.colors.tintSecondary,
        tertiaryTint: Color = UnifiedDesignSystemTheme.colors.tintOnInfo,
        titleStyle: TextStyle = UnifiedDesignSystemTheme.typography.body2,
        subtitleStyle: TextStyle = UnifiedDesignSystemTheme.typography.subtitle,
        captionStyle: TextStyle = UnifiedDesignSystemTheme.typography.caption2,
    ): ContainedCellUDSStyle =
        DefaultContainedCellUDSStyle(
            iconRes = iconRes,
            trailingIconRes = trailingIconRes,
            backgroundColor = backgroundColor,
            borderColor = borderColor,
            iconTint = contentColor,
            actionTint = contentColor,
            primaryTint = iconTint,
            secondaryTint = secondaryTint,
            tertiaryTint = tertiaryTint,
            titleStyle = titleStyle,
            subtitleStyle = subtitleStyle,
            captionStyle = captionStyle,
        )

    /**
     * Uses the same parameter-to-slot mapping as infoStyle, so the remapping note there applies
     * here too. Only the defaults change: the checkmark icon, surfaceSuccess for the fill and
     * border, and tintOnSuccess for contentColor and tertiaryTint.
     */
    @Composable
    fun successStyle(
        @DrawableRes iconRes: Int = R.drawable.ui_ic_checkmark_ring_filled,
        @DrawableRes trailingIconRes: Int? = R.drawable.ui_ic_go_right,
        backgroundColor: Color = UnifiedDesignSystemTheme.colors.surfaceSuccess,
        borderColor: Color = backgroundColor,
        contentColor: Color = UnifiedDesignSystemTheme.colors.tintOnSuccess,
        iconTint: Color = UnifiedDesignSystemTheme.colors.tintPrimary,
        secondaryTint: Color = UnifiedDesignSystemTheme.colors.tintSecondary,
        tertiaryTint: Color = UnifiedDesignSystemTheme.colors.tintOnSuccess,
        titleStyle: TextStyle = UnifiedDesignSystemTheme.typography.body2,
        subtitleStyle: TextStyle = UnifiedDesignSystemTheme.typography.subtitle,
        captionStyle: TextStyle = UnifiedDesignSystemTheme.typography.caption2,
    ): ContainedCellUDSStyle =
        DefaultContainedCellUDSStyle(
            iconRes = iconRes,
            trailingIconRes = trailingIconRes,
            backgroundColor = backgroundColor,
            borderColor = borderColor,
            iconTint = contentColor,
            actionTint = contentColor,
            primaryTint = iconTint,
            secondaryTint = secondaryTint,
            tertiaryTint = tertiaryTint,
            titleStyle = titleStyle,
            subtitleStyle = subtitleStyle,
            captionStyle = captionStyle,
        )

    /**
     * Same mapping as infoStyle, with the warning surface and the tintOnWarning content color. Its
     * default icon is ui_ic_warning_tr_filled, which is a different resource from the one
     * dangerStyle uses, so the two status cells can be told apart by their icons.
     */
    @Composable
    fun warningStyle(
        @DrawableRes iconRes: Int = R.drawable.ui_ic_warning_tr_filled,
        @DrawableRes trailingIconRes: Int? = R.drawable.ui_ic_go_right,
        backgroundColor: Color = UnifiedDesignSystemTheme.colors.surfaceWarning,
        borderColor: Color = backgroundColor,
        contentColor: Color = UnifiedDesignSystemTheme.colors.tintOnWarning,
        iconTint: Color = UnifiedDesignSystemTheme.colors.tintPrimary,
        secondaryTint: Color = UnifiedDesignSystemTheme.colors.tintSecondary,
        tertiaryTint: Color = UnifiedDesignSystemTheme.colors.tintOnWarning,
        titleStyle: TextStyle = UnifiedDesignSystemTheme.typography.body2,
        subtitleStyle: TextStyle = UnifiedDesignSystemTheme.typography.subtitle,
        captionStyle: TextStyle = UnifiedDesignSystemTheme.typography.caption2,
    ): ContainedCellUDSStyle =
        DefaultContainedCellUDSStyle(
            iconRes = iconRes,
            trailingIconRes = trailingIconRes,
            backgroundColor = backgroundColor,
            borderColor = borderColor,
            iconTint = contentColor,
            actionTint = contentColor,
            primaryTint = iconTint,
            secondaryTint = secondaryTint,
            tertiaryTint = tertiaryTint,
            titleStyle = titleStyle,
            subtitleStyle = subtitleStyle,
            captionStyle = captionStyle,
        )

    /**
     * Same mapping as infoStyle, with the danger surface and tintOnDanger. The default icon is
     * ui_ic_warning_filled. Because contentColor feeds both iconTint and actionTint, changing it
     * recolors the icon and any action element together.
     */
    @Composable
    fun dangerStyle(
        @DrawableRes iconRes: Int = R.drawable.ui_ic_warning_filled,
        @DrawableRes trailingIconRes: Int? = R.drawable.ui_ic_go_right,
        backgroundColor: Color = UnifiedDesignSystemTheme.colors.surfaceDanger,
        borderColor: Color = backgroundColor,
        contentColor: Color = UnifiedDesignSystemTheme.colors.tintOnDanger,
        iconTint: Color = UnifiedDesignSystemTheme.colors.tintPrimary,
        secondaryTint: Color = UnifiedDesignSystemTheme.colors.tintSecondary,
        tertiaryTint: Color = UnifiedDesignSystemTheme.colors.tintOnDanger,
        titleStyle: TextStyle = UnifiedDesignSystemTheme.typography.body2,
        subtitleStyle: TextStyle = UnifiedDesignSystemTheme.typography.subtitle,
        captionStyle: TextStyle = UnifiedDesignSystemTheme.typography.caption2,
    ): ContainedCellUDSStyle =
        DefaultContainedCellUDSStyle(
            iconRes = iconRes,
            trailingIconRes = trailingIconRes,
            backgroundColor = backgroundColor,
            borderColor = borderColor,
            iconTint = contentColor,
            actionTint = contentColor,
            primaryTint = iconTint,
            secondaryTint = secondaryTint,
            tertiaryTint = tertiaryTint,
            titleStyle = titleStyle,
            subtitleStyle = subtitleStyle,
            captionStyle = captionStyle,
        )

    /**
     * Takes no icon parameters and always passes null for both iconRes and trailingIconRes, so no
     * leading or trailing icon can be set through this factory. All color and text defaults match
     * defaultStyle and pass through to the slots of the same name.
     */
    @Composable
    fun progressStyle(
        backgroundColor: Color = UnifiedDesignSystemTheme.colors.surfaceElevation,
        borderColor: Color = Color.Transparent,
        iconTint: Color = UnifiedDesignSystemTheme.colors.tintSecondary,
        actionTint: Color = UnifiedDesignSystemTheme.colors.tintAction,
        primaryTint: Color = UnifiedDesignSystemTheme.colors.tintPrimary,
        secondaryTint: Color = UnifiedDesignSystemTheme.colors.tintSecondary,
        tertiaryTint: Color = UnifiedDesignSystemTheme.colors.tintSecondary,

        titleStyle: TextStyle = UnifiedDesignSystemTheme.typography.body2,
        subtitleStyle: TextStyle = UnifiedDesignSystemTheme.typography.subtitle,
        captionStyle: TextStyle = UnifiedDesignSystemTheme.typography.caption2,
    ): ContainedCellUDSStyle =
        DefaultContainedCellUDSStyle(
            iconRes = null,
            trailingIconRes = null,
            backgroundColor = backgroundColor,
            borderColor = borderColor,
            iconTint = iconTint,
            actionTint = actionTint,
            primaryTint = primaryTint,
            secondaryTint = secondaryTint,
            tertiaryTint = tertiaryTint,
            titleStyle = titleStyle,
            subtitleStyle = subtitleStyle,
            captionStyle = captionStyle,
        )

    /**
     * Filled circle in the current content color, the sample leading element of the previews.
     */
    @Composable
    internal fun previewCircle() {
        // The spacing token padding_2_5 serves as the diameter here. The fill reads
        // LocalContentColor.current during composition, so the circle takes whatever content color
        // is in effect where it is placed. For example, inside a status cell whose content color
        // is tintOnInfo, the circle is drawn in that color.
        Box(
            modifier = Modifier
                .size(UnifiedDesignSystemTheme.spaces.padding_2_5)
                .background(LocalContentColor.current, CircleShape),
        )
    }
}
