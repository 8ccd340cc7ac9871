/*
 * Returns a clickable modifier for the given handler unless skeleton is true, in which case no
 * click handling is attached.
 */
package com.garmeren.mobrix.design.misc

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier

internal class SquircleClickModifier(private val skeleton: Boolean) : (() -> Unit) -> Modifier {
    override fun invoke(onClick: () -> Unit): Modifier {
        return when (skeleton) {
            false -> Modifier.clickable(onClick = onClick)
            else -> Modifier
        }
    }
}
