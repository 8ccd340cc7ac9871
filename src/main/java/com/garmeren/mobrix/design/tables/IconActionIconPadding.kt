/*
 * Composable lambda that returns the Modifier it was built with, unchanged, on every call.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private class IconActionIconPadding(private val iconPadding: Modifier): @Composable () -> Modifier {
    @Composable
    override fun invoke(): Modifier = iconPadding
}
