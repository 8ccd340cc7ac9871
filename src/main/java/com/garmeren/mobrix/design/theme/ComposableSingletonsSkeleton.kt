/*
 * Stores a composable lambda that stacks a list cell and a checked checkbox twice in one
 * top-aligned column, once per skeleton setting.
 */
package com.garmeren.mobrix.design.theme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment

import com.garmeren.mobrix.design.controls.CheckboxUDS
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSLabel

internal val skeletonLambda: @Composable () -> Unit = {
  Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
    // Runs false before true, so the normal pair renders above the skeleton pair.
    listOf(false, true).map { skeletonValue ->
      CompositionLocalProvider(LocalSkeleton provides Skeleton(skeletonValue)) {
        ListCellUDS(
            label = ListCellUDSLabel.Label("Test")
        )
        CheckboxUDS(checked = true, onCheckedChange = {})
      }
    }
  }
}
