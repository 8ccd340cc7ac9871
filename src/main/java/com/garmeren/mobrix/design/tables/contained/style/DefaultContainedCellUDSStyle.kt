package com.garmeren.mobrix.design.tables.contained.style

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle

class DefaultContainedCellUDSStyle(
    private val iconRes: Int?,
    private val trailingIconRes: Int?,
    private val backgroundColor: Color,
    private val borderColor: Color,
    private val iconTint: Color,
    private val actionTint: Color,
    private val primaryTint: Color,
    private val secondaryTint: Color,
    private val tertiaryTint: Color,
    private val titleStyle: TextStyle,
    private val subtitleStyle: TextStyle,
    private val captionStyle: TextStyle,
) : ContainedCellUDSStyle {

    override fun defaultTrailing(): (@Composable() (() -> Unit))? {
        // A null resource id yields no slot at all. The icon is decorative (no content
        // description) and is tinted with actionTint as fixed at construction, not read from
        // the State.
        return trailingIconRes?.let {
            {
                Icon(painterResource(it), contentDescription = null, tint = actionTint)
            }
        }
    }

    override fun defaultLeading(): (@Composable() (() -> Unit))? {
        return iconRes?.let {
            {
                Icon(painterResource(it), contentDescription = null, tint = iconTint)
            }
        }
    }

    /**
     * Each call remembers a State at its call site and refreshes its value on recomposition.
     */
    @Composable
    override fun backgroundColor() = rememberUpdatedState(backgroundColor)

    @Composable
    override fun borderColor() = rememberUpdatedState(borderColor)

    @Composable
    override fun trailingColor() = rememberUpdatedState(actionTint)

    @Composable
    override fun leadingColor() = rememberUpdatedState(iconTint)

    /**
     * Any color already set in the given style is always replaced: single-line and primary text
     * both use primaryTint.
     */
    @Composable
    override fun singleLineTextStyle() =
        rememberUpdatedState(titleStyle.copy(color = primaryTint))

    @Composable
    override fun primaryTextStyle() =
        rememberUpdatedState(subtitleStyle.copy(color = primaryTint))

    /**
     * Both secondary styles share captionStyle and differ only in color.
     */
    @Composable
    override fun secondaryFirstTextStyle() =
        rememberUpdatedState(captionStyle.copy(color = secondaryTint))

    @Composable
    override fun secondarySecondTextStyle() =
        rememberUpdatedState(captionStyle.copy(color = tertiaryTint))
}
