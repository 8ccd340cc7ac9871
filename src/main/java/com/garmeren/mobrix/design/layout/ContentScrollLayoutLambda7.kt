/*
 * Plain text footer reading footer; Lambda9 passes it to BaseContentLayout.
 */
package com.garmeren.mobrix.design.layout

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal val ContentScrollLayoutLambda7: @Composable BoxScope.() -> Unit = {
    Text("footer")
}
