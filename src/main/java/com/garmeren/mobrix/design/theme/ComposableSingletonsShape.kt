/*
 * Holds a composable lambda whose body is empty, so it emits nothing.
 */
package com.garmeren.mobrix.design.theme

import androidx.compose.runtime.Composable

internal val shapeLambda: @Composable () -> Unit = {
}
