/*
 * Describes what an app bar title can hold (an icon, plain text, or annotated text) and offers
 * composable builders that resolve text and apply theme typography during composition.
 */
package com.garmeren.mobrix.design.bars

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.Localizer

sealed class BarTitle {
    data class IconBarTitle(
        val image: Int,
        val contentDescription: String? = null,
        val tintColor: Color? = null
    ) : BarTitle()

    data class TextBarTitle(
        val text: String,
        val textColor: Color? = null,
        val textStyle: TextStyle? = null
    ) : BarTitle()

    /**
     * Carries no text style, only an optional colour, unlike TextBarTitle.
     */
    data class TextBarTitleAnnotated(
        val annotatedString: AnnotatedString,
    val textColor: Color? = null
    ) : BarTitle()
}

/**
 * Uses the theme's subtitle style by default and leaves textColor null.
 */
@Composable
fun textAppBarTitle(
    @StringRes id: Int,
    style: TextStyle = UnifiedDesignSystemTheme.typography.subtitle,
): BarTitle.TextBarTitle {
    return BarTitle.TextBarTitle(text = stringResource(id), textStyle = style)
}

/**
 * Takes the text from a Localizer and, unlike the resource-id overload, lets the caller set the
 * colour.
 */
@Composable
fun textAppBarTitle(
    title: Localizer,
    style: TextStyle = UnifiedDesignSystemTheme.typography.subtitle,
    color: Color? = null
): BarTitle.TextBarTitle {
    return BarTitle.TextBarTitle(text = title.getString(), textStyle = style, textColor = color)
}

@Composable
fun iconAppBarTitle(
    @DrawableRes icon: Int, contentDescription: String? = null,
    tint: Color? = null
): BarTitle.IconBarTitle {
    return BarTitle.IconBarTitle(image = icon, contentDescription = contentDescription, tintColor = tint)
}
