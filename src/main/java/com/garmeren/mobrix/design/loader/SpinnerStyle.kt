package com.garmeren.mobrix.design.loader

/**
 * Enum class representing the style configurations of a spinner.
 */
enum class SpinnerStyle {
    /**
     * Default style for the spinner.
     */
    Default,

    /**
     * Style for the spinner when placed on an accent background.
     */
    OnAccent
}
