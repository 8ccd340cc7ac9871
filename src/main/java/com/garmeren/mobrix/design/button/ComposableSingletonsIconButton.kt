/*
 * Holds a composable lambda that renders IconButtonUDSExample without arguments.
 */
package com.garmeren.mobrix.design.button

import androidx.compose.runtime.Composable

private val lambda1: @Composable () -> Unit =
    { IconButtonUDSExample() }
