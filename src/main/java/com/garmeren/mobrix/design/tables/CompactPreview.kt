package com.garmeren.mobrix.design.tables

import androidx.compose.ui.tooling.preview.Preview

/** Previews the annotated cell at a compact width. */
@Preview(name = "Compact", showBackground = true, widthDp = 320)
annotation class CompactPreview
