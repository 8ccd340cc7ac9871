/*
 * Describes one chip: its label, wrapped source value, and optional icon and avatar.
 */
package com.garmeren.mobrix.design.controls

import androidx.compose.ui.graphics.painter.Painter

abstract class ChipsContent<T> {
    abstract val label: String
    abstract val original: T
    open val icon: Int? = null
    open val avatar: Painter? = null
}
