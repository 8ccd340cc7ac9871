/*
 * Wraps SegmentedTabUDSExample as a composable lambda value.
 */
package com.garmeren.mobrix.design.bars

import androidx.compose.runtime.Composable

internal val SegmentedTabLambda2: @Composable (() -> Unit) = {SegmentedTabUDSExample()}
