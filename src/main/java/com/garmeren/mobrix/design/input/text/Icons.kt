package com.garmeren.mobrix.design.input.text

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import com.garmeren.mobrix.design.R

/**
 * Icons the text input previews put in a field's leading and trailing slots.
 */
internal object Icons {
    object TextField {
        val search: Painter
            @Composable get() = painterResource(id = R.drawable.ui_ic_search)

        val error: Painter
            @Composable get() = painterResource(id = R.drawable.ui_ic_warning_filled)
    }
}
