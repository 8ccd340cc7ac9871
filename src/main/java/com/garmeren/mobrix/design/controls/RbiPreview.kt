package com.garmeren.mobrix.design.controls

import android.content.res.Configuration
import androidx.compose.ui.tooling.preview.Preview

/** Previews the annotated control in the light and in the dark theme. */
@Preview(name = "Light", showBackground = true)
@Preview(name = "Dark", showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
annotation class RbiPreview
