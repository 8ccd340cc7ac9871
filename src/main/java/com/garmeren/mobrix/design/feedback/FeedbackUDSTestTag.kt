/*
 * Holds the test tag prefixes for smiley and star rating items, each ending in an underscore.
 */
package com.garmeren.mobrix.design.feedback

data class FeedbackUDSTestTag(
    val smiley: String = "uds_feedback_smiley_item_",
    val star: String = "uds_feedback_star_item_"
)
