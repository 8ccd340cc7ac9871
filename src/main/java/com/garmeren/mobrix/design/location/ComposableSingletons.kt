/*
 * Holds one reusable composable lambda that calls InternalLocationPinUDS with the branch drawable
 * and label.
 */
package com.garmeren.mobrix.design.location

import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.R

internal object ComposableSingletons {
    val lambda1: @Composable () -> Unit = {
        InternalLocationPinUDS(R.drawable.ui_ic_branch, "branch")
    }
}
