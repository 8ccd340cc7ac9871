/*
 * Holds default tag strings for a tabber's container, options and dot.
 */
package com.garmeren.mobrix.design.tabber

data class TabberUDSTestTag(
    val tabberContainer: String = "uds_tabber_background",
    val option: String = "uds_tabber_option",
    val dot: String = "uds_tabber_dot",
)
