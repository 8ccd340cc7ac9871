/*
 * Defines input helper messages as values that each supply a composable lambda, which draws a
 * top-aligned row with an optional icon and caption text. content() returns the lambda instead of
 * drawing right away, so a caller can keep a message and call its UI later inside composition.
 * Error messages always show a warning icon, and both the icon and the text use the danger color.
 * Info messages show an icon only when a drawable id is given.
 */
package com.garmeren.mobrix.design.input.textstylecommon

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

internal interface InputMessageCommon {
    fun content(): @Composable () -> Unit

    data class ErrorMessage(
        val message: String,
        val iconContentDescription: String?,
    ) : InputMessageCommon {
        override fun content(): @Composable () -> Unit = {
            // The icon grows with the user's font scale
            val scope = LocalDensity.current.fontScale
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The icon box is 14 by 20 dp times the font scale. At scale 1.5 it becomes 21 by
                // 30 dp, so it keeps pace with the caption text.
                Icon(
                    painter = painterResource(id = R.drawable.ui_ic_warning_filled),
                    contentDescription = iconContentDescription,
                    tint = UnifiedDesignSystemTheme.colors.solidDanger,
                    modifier = Modifier.size(
                        width = 14.dp * scope,
                        height = 20.dp * scope,
                    )
                )
                Spacer(Modifier.width(UnifiedDesignSystemTheme.spaces.padding_0_5))
                Text(
                    text = message,
                    color = UnifiedDesignSystemTheme.colors.solidDanger,
                    style = UnifiedDesignSystemTheme.typography.caption2,
                )
            }
        }
    }

    data class InfoMessage(
        val message: String,
        @DrawableRes val icon: Int? = null,
        val contentDescription: String? = null,
        val tint: Color? = null,
    ) : InputMessageCommon {
        override fun content(): @Composable () -> Unit = {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // When icon is null, neither the icon nor its spacer is drawn, so the text starts
                // at the row's start edge.
                icon?.let {
                    val scope = LocalDensity.current.fontScale
                    // A null tint falls back to the theme's tintSecondary color.
                    Icon(
                        painter = painterResource(id = it),
                        contentDescription = contentDescription,
                        tint = tint ?: UnifiedDesignSystemTheme.colors.tintSecondary,
                        modifier = Modifier.size(
                            width = 14.dp * scope,
                            height = 20.dp * scope,
                        )
                    )
                    Spacer(Modifier.width(UnifiedDesignSystemTheme.spaces.padding_0_5))
                }
                // No color is passed here, unlike the error message, so the color comes from the
                // caption2 style or Text's defaults.
                Text(
                    text = message,
                    style = UnifiedDesignSystemTheme.typography.caption2,
                )
            }
        }
    }
}
