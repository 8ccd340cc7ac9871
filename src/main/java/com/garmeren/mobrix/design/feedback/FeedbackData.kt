/*
 * Bundles feedback settings: rating state, style defaulting to STARS, an enabled flag defaulting
 * to true, and a localizer.
 */
package com.garmeren.mobrix.design.feedback

data class FeedbackData(
    val rating: RatingState = RatingState(),
    val style: FeedbackStyle = FeedbackStyle.STARS,
    val enabled: Boolean = true,
    val localizer: FeedbackUDSLocalizer = FeedbackUDSLocalizer(),
)
