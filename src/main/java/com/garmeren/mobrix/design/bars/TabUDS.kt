package com.garmeren.mobrix.design.bars

/**
 * Represents a single tab in the tab bar.
 *
 * @property onClick Callback invoked when this tab is clicked.
 * @property text The label text to be displayed for the tab.
 */
data class TabUDS(
    val onClick: () -> Unit,
    val text: String,
)
