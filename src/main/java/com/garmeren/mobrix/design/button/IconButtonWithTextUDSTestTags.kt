/*
 * Default test tags for the icon and caption, each one replaceable per instance.
 */
package com.garmeren.mobrix.design.button

data class IconButtonWithTextUDSTestTags(
    val icon: String = "uds_icon_button_text_icon",
    val text: String = "uds_icon_button_text_text",
)
