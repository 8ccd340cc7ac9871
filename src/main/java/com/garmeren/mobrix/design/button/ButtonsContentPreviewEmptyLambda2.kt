/*
 * A second click handler that does nothing, also held as a single object instance.
 */
package com.garmeren.mobrix.design.button

private object ButtonsContentPreviewEmptyLambda2 : Function0<Unit> {
    override fun invoke() {}
}
