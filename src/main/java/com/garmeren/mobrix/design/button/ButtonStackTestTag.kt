/*
 * Holds the test tag string for a button stack background.
 */
package com.garmeren.mobrix.design.button

data class ButtonStackTestTag(
    val udsButtonStackBackground:String = "uds_button_stack_background"
)
