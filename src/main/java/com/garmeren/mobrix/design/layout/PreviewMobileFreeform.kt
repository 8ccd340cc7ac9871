package com.garmeren.mobrix.design.layout

import androidx.compose.ui.tooling.preview.Preview

/** Previews the annotated layout on a phone-sized canvas and a freeform (tablet-sized) one. */
@Preview(name = "Phone", showBackground = true, widthDp = 360, heightDp = 640)
@Preview(name = "Freeform", showBackground = true, widthDp = 1280, heightDp = 800)
annotation class PreviewMobileFreeform
