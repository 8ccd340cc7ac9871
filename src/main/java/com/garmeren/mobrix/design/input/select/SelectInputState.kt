package com.garmeren.mobrix.design.input.select

/**
 * **Select Input States**
 *
 * This enum is used to represent different states of a select input.
 * Each state defines a specific behavior or appearance of the input field.
 */
enum class SelectInputState {

    /**
     * Default state of the select input, used to show
     * regular behavior and appearance of the field.
     */
    Default,

    /**
     * State used to indicate that the input value was successfully
     * validated, such as showing a valid input.
     */
    Success,

    /**
     * State used to show a danger condition, such as when the
     * input contains invalid data.
     */
    Danger,

    /**
     * State used to indicate that the select input is in a "selected" state,
     * showing it's being used or active.
     */
    Selected
}
