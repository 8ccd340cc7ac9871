package com.garmeren.mobrix.design.bars

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.Localizer

/**
 * Composable because both the default style and stringResource read the current composition's
 * theme and configuration.
 */
@Composable
fun textAppBarTitle(
    @StringRes id: Int,
    style: TextStyle = UnifiedDesignSystemTheme.typography.subtitle,
): BarTitle.TextBarTitle {
    // The id is resolved to text here, so the returned title carries a String, not the resource
    // id.
    return BarTitle.TextBarTitle(title = stringResource(id), style = style)
}

@Composable
fun textAppBarTitle(
    title: Localizer,
    style: TextStyle = UnifiedDesignSystemTheme.typography.subtitle,
    color: Color? = null
): BarTitle.TextBarTitle {
    return BarTitle.TextBarTitle(title = title.getString(), style = style, color = color)
}

@Composable
fun iconAppBarTitle(
    @DrawableRes icon: Int, contentDescription: String? = null,
    tint: Color? = null
): BarTitle.IconBarTitle {
    return BarTitle.IconBarTitle(icon = icon, contentDescription = contentDescription, tint = tint)
}
