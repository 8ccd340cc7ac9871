/*
 * A shared click handler, a single object whose invocation does nothing.
 */
package com.garmeren.mobrix.design.button

private object ButtonOnClickEmptyLambda : Function0<Unit> {
    override fun invoke() {}
}
