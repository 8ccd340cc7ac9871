/*
 * Holds the test tag that StickyContainerUDS puts on its Column.
 */
package com.garmeren.mobrix.design.stickycontainer

/**
 * Callers can pass their own tag string in place of the default.
 */
data class StickyContainerUDSTestTag(
        val container: String = "uds_sticky_container_background"
)
