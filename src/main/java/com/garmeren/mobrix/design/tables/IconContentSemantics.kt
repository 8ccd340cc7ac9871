/*
 * Empty semantics lambda for icon content that sets no properties on the receiver.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

private object IconContentSemantics: (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(p1: SemanticsPropertyReceiver) {}
}
