/*
 * A TopAppbar that only reserves space as tall as the status bar, so whatever comes next starts
 * below it; it gives no background color of its own.
 */
package com.garmeren.mobrix.design.bars

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

object StatusBarPaddingTopBar : TopAppbar {
    @Composable
    override fun backgroundColor(): Color? {
        return null
    }

    /**
     * The Spacer's height follows the current status bar inset.
     */
    override fun content(): @Composable () -> Unit = {
        Spacer(
            modifier = Modifier.windowInsetsTopHeight(
                WindowInsets.statusBars
            )
        )
    }
}
