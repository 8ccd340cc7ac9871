/*
 * Declares a private predicate over bottom sheet values that returns true for every value.
 */
package com.garmeren.mobrix.design.layout

import androidx.compose.material.BottomSheetValue

private object BottomSheetStateUdsPredicate : (BottomSheetValue) -> Boolean {
    override fun invoke(value: BottomSheetValue): Boolean {
        return true
    }
}
