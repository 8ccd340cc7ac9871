package com.garmeren.mobrix.design.tables.widgetheader

import android.content.res.Configuration
import androidx.compose.ui.tooling.preview.Preview

/** Developer preview of the annotated widget header in the light and in the dark theme. */
@Preview(name = "Light", showBackground = true)
@Preview(name = "Dark", showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
annotation class DevPreview
