/*
 * Holds an image padding Modifier and returns that same instance from each composable invocation.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private class ImageContentPadding(private val imagePadding: Modifier): @Composable () -> Modifier {
    @Composable
    override fun invoke(): Modifier = imagePadding

}
