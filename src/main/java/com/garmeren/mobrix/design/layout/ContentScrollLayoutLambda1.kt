/*
 * Emits one ButtonUDS labelled Test with a no-op click; Lambda3 passes it as footer.
 */
package com.garmeren.mobrix.design.layout

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.button.ButtonUDS

internal val ContentScrollLayoutLambda1: @Composable BoxScope.() -> Unit = {
    ButtonUDS("Test") {}
}
