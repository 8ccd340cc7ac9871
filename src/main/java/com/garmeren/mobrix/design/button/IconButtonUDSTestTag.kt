package com.garmeren.mobrix.design.button

/**
 * Provides a way to define optional test tags for the components inside [IconButtonUDS].
 * See [IconButtonUDS] for details.
 *
 * Use `icon` for the test tag of the icon
 *
 */
data class IconButtonUDSTestTag(val icon: String = "uds_icon_button_icon")
