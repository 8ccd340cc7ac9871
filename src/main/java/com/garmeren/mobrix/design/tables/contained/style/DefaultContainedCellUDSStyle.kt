package com.garmeren.mobrix.design.tables.contained.style

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle

class DefaultContainedCellUDSStyle(
    private val defaultLeadingRes: Int?,
    private val defaultTrailingRes: Int?,
    private val backgroundColor: Color,
    private val borderColor: Color,
    private val leadingColor: Color,
    private val trailingColor: Color,
    private val primaryTextColor: Color,
    private val secondaryFirstTextColor: Color,
    private val secondarySecondTextColor: Color,
    private val singleLineTextStyle: TextStyle,
    private val primaryTextStyle: TextStyle,
    private val secondaryTextStyle: TextStyle,
) : ContainedCellUDSStyle {

    override fun defaultTrailing(): (@Composable() (() -> Unit))? {
        // A null resource id yields no slot at all. The icon is decorative (no content
        // description) and is tinted with trailingColor as fixed at construction, not read from
        // the State.
        return defaultTrailingRes?.let {
            {
                Icon(painterResource(it), contentDescription = null, tint = trailingColor)
            }
        }
    }

    override fun defaultLeading(): (@Composable() (() -> Unit))? {
        return defaultLeadingRes?.let {
            {
                Icon(painterResource(it), contentDescription = null, tint = leadingColor)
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
    override fun trailingColor() = rememberUpdatedState(trailingColor)

    @Composable
    override fun leadingColor() = rememberUpdatedState(leadingColor)

    /**
     * Any color already set in the given style is always replaced: single-line and primary text
     * both use primaryTextColor.
     */
    @Composable
    override fun singleLineTextStyle() =
        rememberUpdatedState(singleLineTextStyle.copy(color = primaryTextColor))

    @Composable
    override fun primaryTextStyle() =
        rememberUpdatedState(primaryTextStyle.copy(color = primaryTextColor))

    /**
     * Both secondary styles share secondaryTextStyle and differ only in color.
     */
    @Composable
    override fun secondaryFirstTextStyle() =
        rememberUpdatedState(secondaryTextStyle.copy(color = secondaryFirstTextColor))

    @Composable
    override fun secondarySecondTextStyle() =
        rememberUpdatedState(secondaryTextStyle.copy(color = secondarySecondTextColor))
}
