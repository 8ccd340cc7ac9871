/*
 * Two feedback styles, STARS or SMILEY; FeedbackData defaults to STARS.
 */
package com.garmeren.mobrix.design.feedback

enum class FeedbackStyle {
    STARS,
    SMILEY,
}
