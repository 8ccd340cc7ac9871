package com.garmeren.mobrix.design.countdown

/**
 * Test tag constants for the countdown.
 *
 * @property container Tag for the outer container.
 * @property text Tag for the text.
 * @property pill Tag for the countdown pill.
 */
public data class CountdownUDSTestTags(
    val container: String = "uds_countdown_message_background",
    val text: String = "uds_countdown_message_text",
    val pill: String = "uds_countdown_message_pill",
)
