package com.garmeren.mobrix.design.bars

import androidx.compose.ui.graphics.Color

/**
 * StatusBar represents the configuration of the status bar, including icon color and background color.
 *
 * @param darkIcons Indicates whether status bar icons should be dark.
 *
 *                  - `true`: Status bar icons (e.g., time, battery) will be dark.
 *                  Use when:
 *                  - The status bar background is white or light gray.
 *                  - Default behavior on most devices. If nothing is set, the icons will remain dark.
 *                  WARNING: Just setting this flag doesn't set the background color.
 *                  - For Android: Must always set [ColorScheme.surface] when in no-TopAppbar or transparent TopAppbar modes.
 *                  - For iOS: Root view must have white background unless the child view overrides it.
 *                  If neither the root nor the child sets the background color, the status bar background
 *                  will be black and the icons will remain dark, resulting in no visible text or icons.
 *
 *
 *                  - `false`: Status bar icons (e.g., time, battery) will be light.
 *                  Use when:
 *                  - The status bar background is transparent.
 *                  - The app content extends behind the status bar (e.g., using `edgeToEdge`).
 *                  - The status bar background is defined by a background image, gradient,
 *                    video, or other dynamic content that isn't configurable via the API.
 *                  - The app is displaying a full-screen media or a custom design that doesn't use
 *                    the standard top app bar.
 *                  For more details, see [Android documentation](https://developer.android.com/develop/ui/views/layout/display-behind-system-bars)
 *
 *
 * @param color The background color of the status bar.
 *              Use the [Color.Transparent] for transparent background
 *
 * **Important Notes**:
 *
 * **iOS**:
 * If neither [darkIcons] is `false` nor [color] is anything but [Color.Transparent]:
 * The status bar background will remain black, and the icons will stay dark.
 *
 * __Warning__: Apps on iOS sometimes opt to set the status bar color on one view controller and then not reset it on others. The [StatusBar] does not automatically reset the color. You need to set the color manually.
 *
 *
 * **Android**:
 * If [darkIcons] is `true` and the status bar is transparent:
 * System requires `ColorScheme.surface` to be set for the status bar color to take effect.
 */
data class StatusBar(
    val darkIcons: Boolean,
    val color: Color = Color.Transparent
)
