package com.garmeren.mobrix.design.misc

/**
 * The possible palettes used by the [UDSSquircle].
 */
public enum class SquirclePalette {
    /**
     * To be used when the [SquircleStyle.contentColor] needs to be more prominent than the surrounding but should be visually less prominent than the [SquirclePalette.Solid] area.
     */
    Subtle,

    /**
     * To be used when the [SquircleStyle.backgroundColor] needs to be emphasized. For more important [UDSSquircle] instances
     */
    Solid
}
