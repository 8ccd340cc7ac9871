package com.garmeren.mobrix.design.bars

import android.content.res.Configuration
import androidx.compose.ui.tooling.preview.Preview

/** Default preview of an app bar: light theme, with a background. */
@Preview(name = "Default", showBackground = true)
annotation class DefaultPreview

/** Previews the annotated bar in the light and in the dark theme. */
@Preview(name = "Light", showBackground = true)
@Preview(name = "Dark", showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
annotation class PreviewTheme
