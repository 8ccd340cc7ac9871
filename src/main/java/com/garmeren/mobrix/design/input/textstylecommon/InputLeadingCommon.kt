/*
 * Models the leading element of a text input as either a flag emoji or an icon. Callers take the
 * lambda from content() and invoke it in composition with the enabled state. Only the icon variant
 * uses that state.
 */
package com.garmeren.mobrix.design.input.textstylecommon

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon as MaterialIcon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import com.garmeren.mobrix.design.input.TextInputUDSTestTag
import com.garmeren.mobrix.design.input.text.TextInputContainedUDSDefaults
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.applyEnabled
import com.garmeren.mobrix.design.util.FlagEmojiAssets

sealed interface InputLeadingCommon {
    /**
     * Returns a lambda instead of drawing, so a variant can be built outside composition and
     * rendered later.
     */
    fun content(): @Composable (Boolean) -> Unit

    data class Flag(
        val flag: FlagEmojiAssets.Flag,
        val testTags: TextInputUDSTestTag = TextInputUDSTestTag()
    ) : InputLeadingCommon {
        /**
         * Ignores the enabled argument and draws the emoji at the shared 16sp flag size.
         */
        override fun content(): @Composable (Boolean) -> Unit = {
            flag.EmojiView(
                modifier = Modifier.testTag(testTags.leftFlag),
                fontSize = TextInputContainedUDSDefaults.flagFontSize
            )
        }
    }

    data class Icon(
        val painter: Painter,
        val contentDescription: String?,
        val testTags: TextInputUDSTestTag = TextInputUDSTestTag(),
        val tint: Color? = null
    ) : InputLeadingCommon {
        /**
         * Sizes the icon to padding_2_5. A null tint falls back to the theme's tertiary tint
         * before applyEnabled receives the enabled state.
         */
        override fun content(): @Composable (Boolean) -> Unit = { enabled ->
            val modifier = Modifier
                .size(UnifiedDesignSystemTheme.spaces.padding_2_5)
                .testTag(testTags.leftIcon)

            MaterialIcon(
                painter = painter,
                contentDescription = contentDescription,
                modifier = modifier,
                tint = (tint ?: UnifiedDesignSystemTheme.colors.tintTertiary).applyEnabled(enabled)
            )
        }
    }
}
