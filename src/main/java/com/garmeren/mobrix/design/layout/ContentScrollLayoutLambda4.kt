/*
 * Emits one ButtonUDS labelled Test with a no-op click; Lambda6 passes it as footer.
 */
package com.garmeren.mobrix.design.layout

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.button.ButtonUDS

internal val ContentScrollLayoutLambda4: @Composable BoxScope.() -> Unit = {
    ButtonUDS("Test") {}
}
