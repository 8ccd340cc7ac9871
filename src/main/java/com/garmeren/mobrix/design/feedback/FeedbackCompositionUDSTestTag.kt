/*
 * Default test tags for a feedback composition's title, caption and button, plus a nested
 * FeedbackUDSTestTag with its own defaults.
 */
package com.garmeren.mobrix.design.feedback

data class FeedbackCompositionUDSTestTag(
    val title: String = "uds_feedback_composition_title",
    val caption: String = "uds_feedback_composition_caption",
    val button: String = "uds_feedback_composition_button",
    val feedbackUDSTestTag: FeedbackUDSTestTag = FeedbackUDSTestTag(),
)
