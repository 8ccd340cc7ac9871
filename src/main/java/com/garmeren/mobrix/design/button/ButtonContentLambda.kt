/*
 * Wraps a composable content block in a new composable lambda that only calls it.
 */
package com.garmeren.mobrix.design.button

import androidx.compose.runtime.Composable

private fun buttonContentLambda(
    content: @Composable () -> Unit
): @Composable () -> Unit = { content() }
