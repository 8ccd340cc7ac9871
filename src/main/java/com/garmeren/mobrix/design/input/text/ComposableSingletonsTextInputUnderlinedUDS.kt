/*
 * Holds composable lambdas as fixed object values, so the same instances are reused wherever they
 * are passed. lambda_2 and lambda_4 each place a partner lambda inside a Surface tinted with the
 * theme's baseline surface colour, and both partners call the underlined text input content
 * preview. lambda_5 builds a padded Column with one fully configured TextInputUDS that has a
 * helper message, a flag as leading content and state-backed text.
 */
package com.garmeren.mobrix.design.input.text

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.input.TextInputLeading
import com.garmeren.mobrix.design.input.TextInputMessage
import com.garmeren.mobrix.design.input.TextInputUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.FlagEmojiAssets

@Suppress("ktlint:standard:function-naming")
internal object `ComposableSingletonsTextInputUnderlinedUDSKt` {
    internal val lambda_1: @Composable () -> Unit =
        {
            TextInputUnderlinedUDSContentPreview()
        }

    internal val lambda_2: @Composable () -> Unit =
        {
            Surface(
                color = UnifiedDesignSystemTheme.colors.surfaceBaseline,
                content = lambda_1,
            )
        }

    internal val lambda_3: @Composable () -> Unit =
        {
            TextInputUnderlinedUDSContentPreview()
        }

    internal val lambda_4: @Composable () -> Unit =
        {
            Surface(
                color = UnifiedDesignSystemTheme.colors.surfaceBaseline,
                content = lambda_3,
            )
        }

    internal val lambda_5: @Composable () -> Unit =
        {
            Column(modifier = Modifier.padding(UnifiedDesignSystemTheme.spaces.padding_2_0)) {
                // The text starts as a three-character value rather than empty. onTextChange
                // replaces it on every edit, and remember keeps it across recompositions.
                var textMandatory by remember { mutableStateOf("TES") }
                // The info message pairs the helper text with the filled info drawable from this
                // module's resources.
                val message =
                    TextInputMessage.InfoMessage(
                        message = "Helper Text",
                        icon = R.drawable.ui_ic_info_filled,
                    )
                // The !! makes composition throw a NullPointerException if the flag lookup for the
                // country code returns null.
                val leading =
                    TextInputLeading.Flag(
                        flag = FlagEmojiAssets.flagByCountryCode("AT")!!,
                    )
                // The field is mandatory, limited to 999 characters, shows a counter, and uses the
                // Austrian flag as its leading content.
                TextInputUDS(
                    text = textMandatory,
                    onTextChange = {
                        textMandatory = it
                    },
                    label = "Label",
                    message = message,
                    mandatory = true,
                    placeHolder = "Input",
                    maxLength = 999,
                    showCounter = true,
                    leading = leading,
                )
            }
        }
}
