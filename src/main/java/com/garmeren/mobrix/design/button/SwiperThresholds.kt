/*
 * Gives one swipe threshold for every pair of states.
 */
package com.garmeren.mobrix.design.button

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.ThresholdConfig

/**
 * Both states are ignored, so a drag commits past 70% of the gap between anchors.
 */
@ExperimentalMaterialApi
internal val swiperThresholds: (SwiperState, SwiperState) -> ThresholdConfig =
    { _, _ -> FractionalThreshold(0.7f) }
