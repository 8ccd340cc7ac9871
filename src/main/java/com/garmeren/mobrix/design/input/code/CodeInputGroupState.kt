package com.garmeren.mobrix.design.input.code

/**
 * States for the Code-Input-Group, can be set manually in order to overwrite the automatic behaviour of the [CodeInputGroup]
 *
 * @property Default - Regular non interacted Field
 * @property Typing - Indicates that a field is being filled but not ready yet.
 * @property Success - Field was successfully filled, used e.g. for real time validation
 * @property Danger - Field filing state is considered wrong, used e.g. for real time validation
 */
public enum class CodeInputGroupState {
    Default,
    Typing,
    Success,
    Danger,

    /**
     * These upper-case entries are distinct values and never compare equal to the entries above.
     */
    EMPTY,
    TYPING,
    SUCCESS,
    DANGER
}
