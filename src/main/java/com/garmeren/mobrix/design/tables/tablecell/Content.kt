package com.garmeren.mobrix.design.tables.tablecell

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

/**
 * What a table cell's content draws, given the cell's enabled state, its default horizontal
 * alignment and the test tag of the content.
 */
typealias Content = @Composable (enabled: Boolean, horizontalAlignment: Alignment.Horizontal, tag: String) -> Unit
