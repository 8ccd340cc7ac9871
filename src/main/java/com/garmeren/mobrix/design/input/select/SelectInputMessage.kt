/*
 * Select-input helper messages as a closed set of variants, error or info, each passing its
 * constructor values to the matching common message type and returning that type's composable.
 */
package com.garmeren.mobrix.design.input.select

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.input.textstylecommon.InputMessageCommon

sealed interface SelectInputMessage {

    fun content(): @Composable () -> Unit

    data class ErrorMessage(
        val message: String,
        val iconContentDescription: String?,
    ) : SelectInputMessage {
        private val errorCommon = InputMessageCommon.ErrorMessage(
            message, iconContentDescription
        )

        override fun content(): @Composable () -> Unit =
            errorCommon.content()
    }

    /**
     * Only message is required, since icon, description and tint default to null; the delegate is
     * built once per instance and takes no part in data-class equality.
     */
    data class InfoMessage(
        val message: String,
        @DrawableRes val icon: Int? = null,
        val contentDescription: String? = null,
        val tint: Color? = null,
    ) : SelectInputMessage {
        private val infoCommon = InputMessageCommon.InfoMessage(
            message, icon, contentDescription, tint
        )

        override fun content(): @Composable () -> Unit = infoCommon.content()
    }

}
