/*
 * Holds default test-tag strings for the headline-group parts; the fields are vars so a test can
 * replace a single tag.
 */
package com.garmeren.mobrix.design.text

data class HeadlineGroupTestTag(
    var headlineGroupContainer: String = "uds_headline_group_background",
    var overLineText: String = "uds_headline_group_overline",
    var headingText: String = "uds_headline_group_heading",
    var captionText: String = "uds_headline_group_text_caption"
)
