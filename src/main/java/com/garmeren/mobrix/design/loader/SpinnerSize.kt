package com.garmeren.mobrix.design.loader

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Sealed class to encapsulate size variations of the spinner composables.
 */
sealed class SpinnerSize (val value: Dp, val strokeWidth: Dp, val iconScale: Float) {
    private companion object {
        private val smallSize = 20.dp
        private val bigSize = 40.dp
        /**
         * Both sizes share this stroke, so it is relatively thicker on the small spinner: 3 of 20
         * dp versus 3 of 40 dp.
         */
        private val strokeWidth = 3.dp
        private const val smallIconScale = 0.5f
        private const val bigIconScale = 1f
    }

    /**
     * Represents a small version of the spinner size.
     */
    object Small : SpinnerSize(smallSize, strokeWidth, smallIconScale)

    /**
     * Represents a large version of the spinner size.
     */
    object Big : SpinnerSize(bigSize, strokeWidth, bigIconScale)
}
