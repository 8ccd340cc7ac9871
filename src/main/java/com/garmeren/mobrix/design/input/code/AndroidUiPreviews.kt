package com.garmeren.mobrix.design.input.code

import android.content.res.Configuration
import androidx.compose.ui.tooling.preview.Preview

/** Previews the annotated input in the light and in the dark theme and at a large font scale. */
@Preview(name = "Light", showBackground = true)
@Preview(name = "Dark", showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Preview(name = "Large font", showBackground = true, fontScale = 1.5f)
annotation class AndroidUiPreviews
