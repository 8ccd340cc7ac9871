/*
 * A click handler that does nothing, held as a single object instance.
 */
package com.garmeren.mobrix.design.button

private object ButtonsContentPreviewEmptyLambda1 : Function0<Unit> {
    override fun invoke() {}
}
