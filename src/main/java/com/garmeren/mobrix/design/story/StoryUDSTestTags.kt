package com.garmeren.mobrix.design.story

/**
 * Test tags for story Composables.
 *
 * These tags are used for automation of UI tests to reliably locate and interact with
 * Stories Composable components such as the close button or progress segments.
 *
 * @property closeButton Test tag for the close button.
 * @property progressSegments Test tag for the linear story progress segments.
 */
data class StoryUDSTestTags(
    val closeButton: String = "uds_story_close",
    val progressSegments: String = "uds_story_progress_segment",
)
