package com.garmeren.mobrix.design.misc

/**
 * Test tags for all possible children [View]s that can be contained in the [UDSSquircle] and its [UDSSquircleButton] counterpart.
 *
 * To know which test-node is being used for which configuration, please refer to the remarks in the [UDSSquircle] documentation.
 */
public data class SquircleUDSTestTag(

    /** The test tag of the surrounding [UDSActionComponent] component of the [UDSSquircle]. */
    val button: String = "uds_squircle_button",

    /** The test tag for the char used by the [UDSSquircle]. */
    val char: String = "uds_squircle_char",

    /** The test tag for the icon used by the [UDSSquircle]. */
    val icon: String = "uds_squircle_icon"
)
