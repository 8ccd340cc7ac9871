/*
 * Bundles a headline, a nullable second headline part and headline text.
 */
package com.garmeren.mobrix.design.tables

internal data class HeadlineTextAndCaptionComposeData(
    val headline: String,
    val headlinePart2: String?,
    val headlineText: String
)
