/*
 * Semantics lambda that leaves its receiver untouched, adding no semantics properties.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

private object ButtonSmallContentSemantics: (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(p1: SemanticsPropertyReceiver) {}
}
