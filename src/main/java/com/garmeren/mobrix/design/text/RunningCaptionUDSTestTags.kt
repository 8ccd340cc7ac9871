/*
 * Holds the default test tag for a running caption's background container.
 */
package com.garmeren.mobrix.design.text

data class RunningCaptionUDSTestTags(
    val containerTestTag: String = "uds_running_caption_background",
)
