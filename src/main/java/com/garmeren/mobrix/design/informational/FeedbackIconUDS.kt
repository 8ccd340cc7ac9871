/*
 * Draws a status badge: a drawable icon inside two nested filled circles. FeedbackIconUDS lays out
 * the rings and tints the icon. The Success, Warning, Info and Danger wrappers each supply the
 * theme's solid and surface colors for their status, plus a default icon and description, and pass
 * the caller's modifier through unchanged. The preview shows all four, stacked in a column, inside
 * AllThemesColumnUDS.
 */
package com.garmeren.mobrix.design.informational

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.AllThemesColumnUDS

/**
 * The string resource is resolved only when one is given. With null, the Icon gets no
 * accessibility description. The tint always comes from the theme's tintOnSolid, so the drawable's
 * own colors are replaced.
 */
@Composable
fun FeedbackIconUDS(
    @StringRes contentDescription: Int?,
    @DrawableRes icon: Int,
    innerColor: Color,
    outerColor: Color,
    modifier: Modifier = Modifier
) {
    // Each padding placed before a clip and background widens the circle painted after it. The
    // 32dp icon plus 24dp per side gives an 80dp inner circle, and 20dp more per side gives a
    // 120dp outer circle. The theme's padding_2_0 is applied first, so it stays as unpainted space
    // outside the rings.
    Icon(
        painter = painterResource(id = icon),
        contentDescription = if (contentDescription != null) stringResource(contentDescription) else null,
        // Outer circle in outerColor around an inner circle in innerColor, icon centered inside
        modifier = modifier
            .padding(UnifiedDesignSystemTheme.spaces.padding_2_0)
            .clip(CircleShape)
            .background(outerColor)
            .padding(20.dp)
            .clip(CircleShape)
            .background(innerColor)
            .padding(24.dp)
            .width(32.dp)
            .height(32.dp),
        tint = UnifiedDesignSystemTheme.colors.tintOnSolid
    )
}

/**
 * Callers can override the default description and icon. Passing null for contentDescription
 * removes the spoken label but keeps the success colors.
 */
@Composable
fun FeedbackIconSuccess(
    modifier: Modifier = Modifier,
    @StringRes contentDescription: Int? = R.string.ui_feedback_success,
    icon: Int = R.drawable.ui_ic_checkmark_outlined
){
    FeedbackIconUDS(
        contentDescription = contentDescription,
        icon = icon,
        innerColor = UnifiedDesignSystemTheme.colors.solidSuccess,
        outerColor = UnifiedDesignSystemTheme.colors.surfaceSuccess,
        modifier = modifier,
    )
}

@Composable
fun FeedbackIconWarning(
    modifier: Modifier = Modifier,
    @StringRes contentDescription: Int? = R.string.ui_feedback_warning,
    icon: Int = R.drawable.ui_ic_warning_exclamation
){
    FeedbackIconUDS(
        contentDescription = contentDescription,
        icon = icon,
        innerColor = UnifiedDesignSystemTheme.colors.solidWarning,
        outerColor = UnifiedDesignSystemTheme.colors.surfaceWarning,
        modifier = modifier,
    )
}

@Composable
fun FeedbackIconInfo(
    modifier: Modifier = Modifier,
    @StringRes contentDescription: Int? = R.string.ui_feedback_info,
    icon: Int = R.drawable.ui_ic_info_letter
){
    FeedbackIconUDS(
        contentDescription = contentDescription,
        icon = icon,
        innerColor = UnifiedDesignSystemTheme.colors.solidInfo,
        outerColor = UnifiedDesignSystemTheme.colors.surfaceInfo,
        modifier = modifier,
    )
}

/**
 * Only the color pair and the defaults differ from the other variants, so the ring sizes and the
 * tint stay the same.
 */
@Composable
fun FeedbackIconDanger(
    modifier: Modifier = Modifier,
    @StringRes contentDescription: Int? = R.string.ui_feedback_danger,
    icon: Int = R.drawable.ui_ic_close
){
    FeedbackIconUDS(
        contentDescription = contentDescription,
        icon = icon,
        innerColor = UnifiedDesignSystemTheme.colors.solidDanger,
        outerColor = UnifiedDesignSystemTheme.colors.surfaceDanger,
        modifier = modifier,
    )
}

@Preview(showBackground = true)
@Composable
fun FeedbackIconPreview() {
    AllThemesColumnUDS {
        FeedbackIconUDSExample()
    }
}

/**
 * Each variant uses its default icon and description. Every badge takes 120dp plus padding_2_0
 * spacing in the column.
 */
@Composable
internal fun FeedbackIconUDSExample() {
    Column {
        FeedbackIconSuccess()
        FeedbackIconWarning()
        FeedbackIconInfo()
        FeedbackIconDanger()
    }
}
