package com.garmeren.mobrix.design.input.amount

import androidx.compose.runtime.Composable

/**
 * Provides content for the amount input field in the UDS (Unified Design System).
 *
 * This interface allows customization of the content displayed within the amount input field.
 *
 */
interface AmountInputUDSContent {
    /**
     * Returns a function representing the content for the amount input field.
     *
     * @return A composable function representing the content for the amount input field.
     */
    @Composable
    fun content(): @Composable (String) -> Unit
}
