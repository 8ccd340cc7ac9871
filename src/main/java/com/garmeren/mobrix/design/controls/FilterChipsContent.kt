/*
 * Adds an optional callback, null by default, to chip content for filter chips.
 */
package com.garmeren.mobrix.design.controls

abstract class FilterChipsContent<T> : ChipsContent<T>() {
    open val onOpenMenuSelected: (() -> Unit)? = null
}
