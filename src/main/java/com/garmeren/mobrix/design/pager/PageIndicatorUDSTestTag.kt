/*
 * Holds the test tag string that identifies the page indicator container.
 */
package com.garmeren.mobrix.design.pager

data class PageIndicatorUDSTestTag(
    val container: String = "uds_page_indicator_container",
)
