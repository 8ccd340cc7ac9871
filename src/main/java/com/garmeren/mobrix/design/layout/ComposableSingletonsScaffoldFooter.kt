package com.garmeren.mobrix.design.layout

import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackUDSContent

/**
 * Holds the shared composable lambda instances used by the scaffold footer.
 */
internal object `ComposableSingletonsScaffoldFooter` {

  internal val lambda_1: @Composable() (() -> Unit) = {}

  /**
   * The onClick handler is empty, so pressing the "Test" button does nothing.
   */
  internal val lambda_2: @Composable() (() -> Unit) = {
    ButtonStackUDS(ButtonStackUDSContent("Test", onClick = {
      }))
  }
}
