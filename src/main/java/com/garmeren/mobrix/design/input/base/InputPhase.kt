/*
 * Lists four phases mixing focus, emptiness and state of an input.
 */
package com.garmeren.mobrix.design.input.base

enum class InputPhase {
    Focused,
    UnfocusedEmpty,
    UnfocusedNotEmpty,
    UnfocusedNotEmptyWithState
}
