/*
 * Lists two color modes, DEFAULT and LIGHT, as a plain enum.
 */
package com.garmeren.mobrix.design.bars

public enum class ColorMode {
    DEFAULT, LIGHT,
}
