/*
 * Builds an alert by filling the message, leading and trailing slots of BaseAlertUDS from one
 * AlertUDSStyle, with every slot sharing the same PaddingValues. The message text is placed in the
 * row scope that the base alert's content lambda receives, and its end padding depends on the
 * trailing type. Test tags from AlertBoxStyleTestTags mark the container, message, leading icon
 * and trailing action.
 */
package com.garmeren.mobrix.design.informational.alert.base

import androidx.compose.foundation.layout.calculateEndPadding

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.informational.alert.AlertTrailingType
import com.garmeren.mobrix.design.informational.alert.style.AlertBoxStyleTestTags
import com.garmeren.mobrix.design.informational.alert.style.AlertUDSStyle
import com.garmeren.mobrix.design.theme.udsContentColorFor
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * The message colour is always tintOnSolid, whatever colour the style's text style holds, while
 * the alert's content colour is derived from the style's background. trailingText and
 * onTrailingClick reach only style.trailing.
 */
@Composable
fun AlertUDSImpl(
    text: String,
    style: AlertUDSStyle,
    trailingType: AlertTrailingType,
    modifier: Modifier = Modifier,
    trailingText: String = "",
    onTrailingClick: (() -> Unit)? = null,
    padding: PaddingValues = PaddingValues(AlertUDSDefaults.contentPadding()),
    shape: Shape = UnifiedDesignSystemTheme.shapes.radius3,
    elevation: Dp = 0.dp,
    alertBoxStyleTestTags: AlertBoxStyleTestTags
) {
    // The caller's modifier comes first, then the theme padding, so the container test tag sits on
    // the already padded box.
    val boxModifier = modifier
        .padding(UnifiedDesignSystemTheme.spaces.padding_2_0)
        .testTag(alertBoxStyleTestTags.alertContainer)

    BaseAlertUDS(
        content = {
            AlertContent(
                scope = this,
                text = text,
                textStyle = style.textStyle().value.copy(color = UnifiedDesignSystemTheme.colors.tintOnSolid),
                padding = padding,
                type = trailingType,
                testTag = alertBoxStyleTestTags.textMessage
            )
        },
        leading = style.defaultLeading(padding, alertBoxStyleTestTags.leftIcon),
        trailing = style.trailing(
            trailingType = trailingType,
            text = trailingText,
            padding = padding,
            trailingIconTestTag = alertBoxStyleTestTags.rightAction,
            onClick = onTrailingClick
        ),
        backgroundColor = style.backgroundColor().value,
        contentColor = style.backgroundColor().value.udsContentColorFor(),
        padding = padding,
        modifier = boxModifier,
        shape = shape,
        elevation = elevation
    )
}

@Composable
private fun AlertContent(
    scope: RowScope,
    text: String,
    textStyle: TextStyle,
    padding: PaddingValues,
    type: AlertTrailingType,
    testTag: String
) {
    // with(scope) is needed because weight is a RowScope extension; weight 1f lets the text fill
    // the width left over by the leading and trailing slots.
    with(scope) {
        Text(
            text = text,
            modifier = Modifier
                .weight(weight = 1f)
                .padding(
                    start = 0.dp,
                    top = padding.calculateTopPadding(),
                    end = when (type) {
                        // End padding is resolved with the current layout direction, so it falls
                        // on the right in left-to-right and on the left in right-to-left. The text
                        // takes it only when there is no trailing element; otherwise the end gap
                        // is zero.
                        AlertTrailingType.None -> padding.calculateEndPadding(LocalLayoutDirection.current)
                        else -> 0.dp
                    },
                    bottom = padding.calculateBottomPadding()
                )
                .testTag(testTag),
            style = textStyle
        )
    }
}
