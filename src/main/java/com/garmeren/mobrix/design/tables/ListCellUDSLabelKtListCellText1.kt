package com.garmeren.mobrix.design.tables

import androidx.compose.ui.text.TextLayoutResult

// Text layout callback that ignores the layout result
private val ListCellText: (TextLayoutResult) -> Unit = {}
