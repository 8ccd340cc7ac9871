/*
 * Semantics lambda for icon action content that adds nothing to its receiver.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

private object IconActionContentSemantics: (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(p1: SemanticsPropertyReceiver) {}
}
