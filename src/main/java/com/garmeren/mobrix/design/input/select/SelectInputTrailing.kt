/*
 * Select-input trailing content: a caller-supplied icon or a fixed picker arrow, each returned as
 * a composable that takes the enabled flag.
 */
package com.garmeren.mobrix.design.input.select

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.input.test.InputTestTag
import com.garmeren.mobrix.design.input.textstylecommon.InputTrailingCommon

sealed interface SelectInputTrailing {

    fun content(): @Composable (enabled: Boolean) -> Unit

    data class Icon(
        val painter: Painter,
        val contentDescription: String?
    ) : SelectInputTrailing {
        /**
         * Unlike the leading icon, the common icon is rebuilt inside the lambda each time it runs,
         * then its composable is called with the given enabled value.
         */
        override fun content(): @Composable (enabled: Boolean) -> Unit = { enabled ->
            InputTrailingCommon.Icon(
                painter, contentDescription
            ).content()(enabled)
        }
    }

    object Picker : SelectInputTrailing {
        /**
         * Ignores enabled, draws the drop-down drawable with no content description and tags it
         * with the shared trailing test tag.
         */
        override fun content(): @Composable (enabled: Boolean) -> Unit = {
            androidx.compose.material3.Icon(painterResource(R.drawable.ui_ic_select_open_down), null, Modifier.testTag(InputTestTag.Trailing.name))
        }
    }
}
