/*
 * Gives two ways a label can change: move or hide.
 */
package com.garmeren.mobrix.design.input.base

enum class LabelTransformation {
    Move,
    Hide
}
