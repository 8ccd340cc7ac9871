/*
 * Describes the message shown under a text input as either an error or an info variant. Each
 * variant builds the matching InputMessageCommon object from its own fields and returns that
 * object's composable. The companion turns an optional Localizer into an error message.
 */
package com.garmeren.mobrix.design.input

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.garmeren.mobrix.design.input.textstylecommon.InputMessageCommon
import com.garmeren.mobrix.design.util.Localizer

public sealed interface TextInputMessage {
    public fun content(): @Composable () -> Unit

    public data class ErrorMessage(
        val message: String,
        val iconContentDescription: String?,
    ) : TextInputMessage {
        /**
         * Built once per instance from the constructor values; as a body property it is left out
         * of the data class equals, hashCode and toString.
         */
        private val errorCommon = InputMessageCommon.ErrorMessage(
            message = message,
            iconContentDescription = iconContentDescription,
        )

        override fun content(): @Composable () -> Unit = errorCommon.content()
    }

    public data class InfoMessage(
        val message: String,
        val icon: Int? = null,
        val contentDescription: String? = null,
        val tint: Color? = null,
    ) : TextInputMessage {
        private val infoCommon = InputMessageCommon.InfoMessage(
            message = message,
            icon = icon,
            contentDescription = contentDescription,
            tint = tint,
        )

        override fun content(): @Composable () -> Unit = infoCommon.content()
    }

    public companion object {
        /**
         * Composable so that the localizer's getString runs during composition; a null localizer
         * yields null instead of an error message.
         */
        @Composable
        public fun errorMessageOrNull(
            localizer: Localizer?,
            iconContentDescription: String? = null,
        ): TextInputMessage? {
            return localizer?.let { ErrorMessage(message = it.getString(), iconContentDescription = iconContentDescription) }
        }
    }
}
