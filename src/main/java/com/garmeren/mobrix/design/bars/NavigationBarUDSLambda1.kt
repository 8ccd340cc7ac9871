/*
 * Exposes NavigationBarUDSExample as a composable lambda for reuse as content.
 */
package com.garmeren.mobrix.design.bars

import androidx.compose.runtime.Composable

internal val NavigationBarUDSLambda1: @Composable (() -> Unit) = {
    NavigationBarUDSExample()
}
