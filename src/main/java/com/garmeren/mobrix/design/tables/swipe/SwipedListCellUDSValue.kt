package com.garmeren.mobrix.design.tables.swipe

/**
 * Possible values of swiped list state.
 */
enum class SwipedListCellUDSValue {
    /**
     * Default means not swiped, and is the initial value when none is given.
     */
    Default,
    SwipedToEnd,
    SwipedToStart
}
