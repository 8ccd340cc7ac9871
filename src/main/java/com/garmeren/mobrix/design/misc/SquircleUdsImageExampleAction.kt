/*
 * Supplies a click action that does nothing when invoked.
 */
package com.garmeren.mobrix.design.misc

internal object SquircleUdsImageExampleAction : () -> Unit {
    override fun invoke() {

    }
}
