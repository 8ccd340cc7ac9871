/*
 * Provides an empty composable that emits no UI when it is invoked.
 */
package com.garmeren.mobrix.design.bars

import androidx.compose.runtime.Composable

internal val BaseAppBarLambda1: @Composable (() -> Unit) =  { }
