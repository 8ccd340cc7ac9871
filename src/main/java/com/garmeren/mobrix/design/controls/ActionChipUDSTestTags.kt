/*
 * Holds default test tag strings for the action chip's background, leading icon and label.
 */
package com.garmeren.mobrix.design.controls

data class ActionChipUDSTestTags(
    val actionChipBackground: String = "uds_action_chip_background",
    val actionChipLeftIcon: String = "uds_action_chip_leading_icon",
    val actionChipLabel: String = "uds_action_chip_label"
)
