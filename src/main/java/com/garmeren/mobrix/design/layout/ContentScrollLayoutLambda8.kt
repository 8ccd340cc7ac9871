/*
 * Content pairing a labelled text input with a red strip, used by Lambda9.
 */
package com.garmeren.mobrix.design.layout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.input.TextInputUDS

/**
 * Neither child uses align or offset here, so where they sit is left to the receiving layout, such
 * as the contentAlignment Lambda9 passes.
 */
internal val ContentScrollLayoutLambda8: @Composable BoxScope.() -> Unit = {
    TextInputUDS("test", {}, "label")
    Box(
        Modifier
            .fillMaxWidth()
            .background(Color.Red)
            .height(100.dp)
    )
}
