/*
 * Wraps BottomSheetHeaderUDSExample as a composable lambda value.
 */
package com.garmeren.mobrix.design.bars

import androidx.compose.runtime.Composable

internal val BottomSheetHeaderUDSLambda1: @Composable (() -> Unit) = {BottomSheetHeaderUDSExample()}
