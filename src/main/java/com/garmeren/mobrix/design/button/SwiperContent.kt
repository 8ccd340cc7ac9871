/*
 * Bundles a swiper's arguments into a value that can be stored and rendered later through
 * Composable, which passes each field unchanged to SwiperUDS.
 */
package com.garmeren.mobrix.design.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

data class SwiperContent(
    val label: String,
    val labelSuccess: String,
    val modifier: Modifier = Modifier,
    val helperText: String? = null,
    val helperTextSuccess: String? = null,
    val showKnobTutorialAnimation: Boolean = true,
    val enabled: Boolean = true,
    val swiperState: SwiperStateUDS? = null,
    val testTags: SwiperUDSTestTags = SwiperUDSTestTags(),
    val onSwiped: () -> Unit
) {
    @Composable
    internal fun Composable() {
        // When no swiperState is supplied, a new one starting at Default is remembered here, so
        // the caller cannot read or snap the swiper's position.
        SwiperUDS(
            label = label,
            labelSuccess = labelSuccess,
            modifier = modifier,
            helperText = helperText,
            helperTextSuccess = helperTextSuccess,
            showKnobTutorialAnimation = showKnobTutorialAnimation,
            enabled = enabled,
            swiperState = swiperState ?: rememberSwiperStateUDS(SwiperState.Default),
            testTags = testTags,
            onSwiped = onSwiped
        )
    }
}
