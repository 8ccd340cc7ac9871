/*
 * Semantics lambda for checkbox content that sets no properties on its receiver.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

private object CheckBoxContentSemantics: (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(p1: SemanticsPropertyReceiver) {}
}
