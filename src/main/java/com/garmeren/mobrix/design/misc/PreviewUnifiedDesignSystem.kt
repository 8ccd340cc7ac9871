package com.garmeren.mobrix.design.misc

import android.content.res.Configuration
import androidx.compose.ui.tooling.preview.Preview

/** Previews the annotated design system component in the light and in the dark theme. */
@Preview(name = "Light", showBackground = true)
@Preview(name = "Dark", showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
annotation class PreviewUnifiedDesignSystem(val name: String = "")
