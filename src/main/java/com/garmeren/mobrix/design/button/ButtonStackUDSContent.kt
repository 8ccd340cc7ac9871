/*
 * Describes one button in a stack and renders it by handing every field to ButtonUDS. The caller
 * passes the stack's shared default style into Composable.
 */
package com.garmeren.mobrix.design.button

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

data class ButtonStackUDSContent(
    val text:String,
    @DrawableRes val leadingImage:Int? = null,
    @DrawableRes val trailingImage:Int? = null,
    val buttonState: ButtonState = ButtonState.Default,
    val style: ButtonStyle? = null,
    val buttonUDSTestTags: ButtonUDSTestTags = ButtonUDSTestTags(),
    val onClick:()->Unit
) {
    @Composable
    internal fun Composable(
        defaultButtonStyle: ButtonStyle,
        modifier: Modifier = Modifier,
    ) {
        ButtonUDS(
            buttonText = text,
            modifier = modifier,
            leadingImage = leadingImage,
            trailingImage = trailingImage,
            buttonStyle = style?:defaultButtonStyle,
            buttonState = buttonState,
            buttonUDSTestTags = buttonUDSTestTags,
            onClick = onClick
        )
    }
}
