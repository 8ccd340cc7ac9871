/*
 * A TopAppbar that draws nothing and gives no background color.
 */
package com.garmeren.mobrix.design.bars

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object NullTopBar : TopAppbar {
    @Composable
    override fun backgroundColor(): Color? {
        return null
    }

    override fun content(): @Composable () -> Unit = {}
}
