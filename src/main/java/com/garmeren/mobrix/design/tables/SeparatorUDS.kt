package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
internal fun SeparatorUDSPreview() {
    // Delegates to SeparatorUDSExample, so this preview shows whatever that composable renders.
    SeparatorUDSExample()
}
