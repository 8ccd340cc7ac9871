/*
 * Provides an empty top bar slot that draws nothing.
 */
package com.garmeren.mobrix.design.bars

import androidx.compose.runtime.Composable

internal val NullTopBarLambda1: @Composable (() -> Unit) = { }
