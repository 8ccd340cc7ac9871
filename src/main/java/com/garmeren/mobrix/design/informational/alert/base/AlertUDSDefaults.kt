/*
 * Builds preset alert styles for success, info, warning and danger from the current theme. The
 * four functions differ only in their default leading icon and background colour. Each passes its
 * arguments to the same DefaultAlertUDSStyle constructor and maps the title style onto its action
 * text style. Each also defaults the content colour to one derived from the chosen background.
 * Because the defaults read UnifiedDesignSystemTheme, every function here, and contentPadding too,
 * must be called from composable code.
 */
package com.garmeren.mobrix.design.informational.alert.base

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.informational.alert.style.AlertUDSStyle
import com.garmeren.mobrix.design.informational.alert.style.DefaultAlertUDSStyle
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.udsContentColorFor

object AlertUDSDefaults {

    /**
     * A composable lambda rather than a plain Dp, so the theme spacing is read at call time inside
     * composition; callers must invoke it as contentPadding() to get the padding.
     */
    val contentPadding: @Composable () -> Dp = @Composable {
        UnifiedDesignSystemTheme.spaces.padding_2_0
    }

    /**
     * Kotlin evaluates default parameters in order, so contentColor sees the caller's
     * backgroundColor: overriding only the background also recolours the content, while passing
     * contentColor explicitly skips udsContentColorFor.
     */
    @Composable
    fun successStyle(
        @DrawableRes icon: Int = R.drawable.ui_ic_checkmark_ring_filled,
        @DrawableRes closeIcon: Int = R.drawable.ui_ic_close,
        backgroundColor: Color = UnifiedDesignSystemTheme.colors.solidSuccess,
        contentColor: Color = backgroundColor.udsContentColorFor(),
        titleStyle: TextStyle = UnifiedDesignSystemTheme.typography.caption1,
        textStyle: TextStyle = UnifiedDesignSystemTheme.typography.caption1
    ): AlertUDSStyle {
        // titleStyle lands in actionTextStyle. Both styles default to caption1, so title and body
        // text look the same unless the caller passes one.
        return DefaultAlertUDSStyle(
            defaultLeadingRes = icon,
            defaultTrailingRes = closeIcon,
            backgroundSolidColor = backgroundColor,
            contentSolidColor = contentColor,
            actionTextStyle = titleStyle,
            textStyle = textStyle
        )
    }

    /**
     * Same construction as successStyle, with the info icon and solidInfo background; the close
     * icon stays the trailing resource.
     */
    @Composable
    fun infoStyle(
        @DrawableRes icon: Int = R.drawable.ui_ic_info_filled,
        @DrawableRes closeIcon: Int = R.drawable.ui_ic_close,
        backgroundColor: Color = UnifiedDesignSystemTheme.colors.solidInfo,
        contentColor: Color = backgroundColor.udsContentColorFor(),
        titleStyle: TextStyle = UnifiedDesignSystemTheme.typography.caption1,
        textStyle: TextStyle = UnifiedDesignSystemTheme.typography.caption1
    ): AlertUDSStyle {
        return DefaultAlertUDSStyle(
            defaultLeadingRes = icon,
            defaultTrailingRes = closeIcon,
            backgroundSolidColor = backgroundColor,
            contentSolidColor = contentColor,
            actionTextStyle = titleStyle,
            textStyle = textStyle
        )
    }

    /**
     * Warning variant; its default icon is a different drawable from the one dangerStyle uses.
     */
    @Composable
    fun warningStyle(
        @DrawableRes icon: Int = R.drawable.ui_ic_warning_tr_filled,
        @DrawableRes closeIcon: Int = R.drawable.ui_ic_close,
        backgroundColor: Color = UnifiedDesignSystemTheme.colors.solidWarning,
        contentColor: Color = backgroundColor.udsContentColorFor(),
        titleStyle: TextStyle = UnifiedDesignSystemTheme.typography.caption1,
        textStyle: TextStyle = UnifiedDesignSystemTheme.typography.caption1
    ): AlertUDSStyle {
        return DefaultAlertUDSStyle(
            defaultLeadingRes = icon,
            defaultTrailingRes = closeIcon,
            backgroundSolidColor = backgroundColor,
            contentSolidColor = contentColor,
            actionTextStyle = titleStyle,
            textStyle = textStyle
        )
    }

    /**
     * Danger variant, with solidDanger as the background and the content colour following it
     * unless overridden.
     */
    @Composable
    fun dangerStyle(
        @DrawableRes icon: Int = R.drawable.ui_ic_warning_filled,
        @DrawableRes closeIcon: Int = R.drawable.ui_ic_close,
        backgroundColor: Color = UnifiedDesignSystemTheme.colors.solidDanger,
        contentColor: Color = backgroundColor.udsContentColorFor(),
        titleStyle: TextStyle = UnifiedDesignSystemTheme.typography.caption1,
        textStyle: TextStyle = UnifiedDesignSystemTheme.typography.caption1
    ): AlertUDSStyle {
        return DefaultAlertUDSStyle(
            defaultLeadingRes = icon,
            defaultTrailingRes = closeIcon,
            backgroundSolidColor = backgroundColor,
            contentSolidColor = contentColor,
            actionTextStyle = titleStyle,
            textStyle = textStyle
        )
    }
}
