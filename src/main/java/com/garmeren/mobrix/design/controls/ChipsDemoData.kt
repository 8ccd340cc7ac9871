/*
 * Sample chip input: a required label plus optional icon, avatar and filter callback.
 */
package com.garmeren.mobrix.design.controls

import androidx.compose.ui.graphics.painter.Painter

data class ChipsDemoData(
    val label: String,
    val icon: Int? = null,
    val avatar: Painter? =null,
    val onFilterSelected: (() -> Unit)? = null,
)
