/*
 * Maps each state to loading and enabled flags; Loading also counts as disabled.
 */
package com.garmeren.mobrix.design.button

enum class ButtonState(val loading:Boolean, val enabled:Boolean) {
    Default(loading = false, enabled = true),
    Disabled(loading = false, enabled = false),
    Loading(loading = true, enabled = false),
}
