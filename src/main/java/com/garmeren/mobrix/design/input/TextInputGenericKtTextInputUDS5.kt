/*
 * Shared singleton Function0<Unit>; calling invoke has no effect and returns Unit.
 */
package com.garmeren.mobrix.design.input

internal object TextInputGenericKtTextInputUDS5 : Function0<Unit> {
    // No-op default callback
    override operator fun invoke() {
    }
}
