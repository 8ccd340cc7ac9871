/*
 * Default test tag strings for finding a pill's background, text, icon and countdown nodes.
 */
package com.garmeren.mobrix.design.pill

data class PillUDSTestTags(
    val container: String = "uds_pill_background",
    val label: String = "uds_pill_text",
    val icon: String = "uds_pill_icon",
    val countdown: String = "uds_pill_countdown",
)
