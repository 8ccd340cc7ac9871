/*
 * Models the trailing slot of a text input as a clickable action, a static icon or a spinner. Each
 * variant returns a composable that takes a Boolean and delegates drawing to the matching
 * InputTrailingCommon type. Action and Icon build their delegate once, when the instance is
 * created.
 */
package com.garmeren.mobrix.design.input

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.input.textstylecommon.InputTrailingCommon

public sealed interface TextInputTrailing {
    public fun content(): @Composable (Boolean) -> Unit

    /**
     * Clickable trailing icon whose padding defaults to ICON_HORIZONTAL on each side and zero
     * vertically; because onClick is a lambda, two Actions are equal only if they hold the same
     * lambda instance.
     */
    public data class Action(
        val painter: Painter,
        val contentDescription: String?,
        val testTags: TextInputUDSTestTag = TextInputUDSTestTag(),
        val iconPaddings: PaddingValues = PaddingValues(
            horizontal = ICON_HORIZONTAL,
            vertical = 0.dp,
        ),
        val tint: Color? = null,
        val onClick: () -> Unit,
    ) : TextInputTrailing {
        /**
         * Captures painter, tint, paddings and onClick at construction, so copy() builds a new
         * delegate instead of changing this one.
         */
        private val actionCommon = InputTrailingCommon.Action(
            painter = painter,
            contentDescription = contentDescription,
            testTags = testTags,
            tint = tint,
            iconPaddings = iconPaddings,
            onClick = onClick,
        )

        override fun content(): @Composable (Boolean) -> Unit = actionCommon.content()
    }

    public data class Icon(
        val painter: Painter,
        val contentDescription: String?,
        val tint: Color? = null,
    ) : TextInputTrailing {
        private val iconCommon = InputTrailingCommon.Icon(
            painter = painter,
            contentDescription = contentDescription,
            tint = tint,
        )

        override fun content(): @Composable (Boolean) -> Unit = iconCommon.content()
    }

    public object Spinner : TextInputTrailing {
        /**
         * Fetches the shared spinner composable on each call and passes the Boolean on to it
         * unchanged as enabled.
         */
        override fun content(): @Composable (Boolean) -> Unit = { enabled ->
            InputTrailingCommon.Spinner.content()(enabled)
        }
    }
}
