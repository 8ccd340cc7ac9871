package com.garmeren.mobrix.design.loader

/**
 * Enum class representing different states of a spinner.
 */
enum class SpinnerState {
    /**
     * State indicating that the spinner is in a loading state.
     */
    Loading,

    /**
     * State indicating that the spinner has completed successfully.
     */
    Success,

    /**
     * State indicating that the spinner has encountered an error or danger.
     */
    Danger
}
