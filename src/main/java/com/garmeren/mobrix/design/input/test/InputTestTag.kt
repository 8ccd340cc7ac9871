/*
 * Seven constants naming input parts, from label through placeholder.
 */
package com.garmeren.mobrix.design.input.test

enum class InputTestTag {
    Label,
    Input,
    Message,
    Counter,
    Leading,
    Trailing,
    Placeholder
}
