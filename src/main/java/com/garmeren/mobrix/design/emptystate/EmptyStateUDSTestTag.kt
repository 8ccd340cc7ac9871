/*
 * Groups default test-tag strings for an empty state's background, media, title, caption and
 * button; any field can be overridden.
 */
package com.garmeren.mobrix.design.emptystate

data class EmptyStateUDSTestTag(
    val emptyStateUDSComponent: String = "uds_empty_state_background",
    val emptyStateUDSIcon: String = "uds_empty_state_media",
    val emptyStateUDSTitle: String = "uds_empty_state_title",
    val emptyStateUDSCaption: String = "uds_empty_state_caption",
    val emptyStateUDSButton: String = "uds_empty_state_button",
)
