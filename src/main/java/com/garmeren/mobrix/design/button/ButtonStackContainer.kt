/*
 * Bundles a required primary button content, optional secondary and tertiary contents, an
 * orientation and a modifier into one value that is rendered later through Composable.
 */
package com.garmeren.mobrix.design.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

data class ButtonStackContainer(
    val primary: ButtonStackUDSContent,
    val secondary: ButtonStackUDSContent? = null,
    val tertiary: ButtonStackUDSContent? = null,
    val orientation: ButtonStackOrientation = ButtonStackOrientation.Vertical,
    val modifier: Modifier = Modifier
) {
    @Composable
    internal fun Composable() {
        ButtonStackUDS(orientation, primary, modifier, secondary, tertiary)
    }
}
