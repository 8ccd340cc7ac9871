/*
 * Holds a composable lambda that renders SwiperUDSExample without any arguments.
 */
package com.garmeren.mobrix.design.button

import androidx.compose.runtime.Composable

private val lambda1: @Composable () -> Unit =
    { SwiperUDSExample() }
