/*
 * Holds composable lambdas as fixed values in one object, so the same instances are reused
 * wherever they are passed. lambda_2 and lambda_4 each wrap a partner lambda in a Surface coloured
 * with the theme's baseline surface, and both partners call the contained text input content
 * preview. lambda_5 lays out one padded Column holding a single TextInputUDS whose text lives in
 * remembered state.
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
import com.garmeren.mobrix.design.input.TextInputUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

@Suppress("ktlint:standard:function-naming")
internal object `ComposableSingletonsTextInputContainedUDSKt` {
    internal val lambda_1: @Composable () -> Unit =
        {
            TextInputContainedUDSContentPreview()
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
            TextInputContainedUDSContentPreview()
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
                // The text starts empty, and onTextChange writes each edit back into this state,
                // so the field recomposes with what was typed. remember keeps the value across
                // recompositions.
                var textEmptyUnselected by remember { mutableStateOf("") }
                TextInputUDS(
                    text = textEmptyUnselected,
                    onTextChange = {
                        textEmptyUnselected = it
                    },
                    label = "Empty/Unselected",
                    placeHolder = "Input",
                )
            }
        }
}
