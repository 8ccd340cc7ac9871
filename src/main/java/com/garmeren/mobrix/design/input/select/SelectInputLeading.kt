/*
 * Select-input leading content as a closed set of variants, each handing its constructor values to
 * a matching common leading type and returning that type's composable.
 */
package com.garmeren.mobrix.design.input.select

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.garmeren.mobrix.design.input.textstylecommon.InputLeadingCommon
import com.garmeren.mobrix.design.util.FlagEmojiAssets

sealed interface SelectInputLeading {

    fun content(): @Composable (enabled: Boolean) -> Unit

    data class Icon(
        val painter: Painter,
        val contentDescription: String?
    ) : SelectInputLeading {
        /**
         * Built once per instance and, as a body property, left out of equals, hashCode and copy,
         * which use only the values it is built from.
         */
        private val iconLeading = InputLeadingCommon.Icon(
            painter, contentDescription
        )

        override fun content(): @Composable (enabled: Boolean) -> Unit =
            iconLeading.content()
    }

    data class Flag(
        val flag: FlagEmojiAssets.Flag
    ) : SelectInputLeading {
        private val flagLeading = InputLeadingCommon.Flag(
            flag
        )

        override fun content(): @Composable (enabled: Boolean) -> Unit =
            flagLeading.content()
    }
}
