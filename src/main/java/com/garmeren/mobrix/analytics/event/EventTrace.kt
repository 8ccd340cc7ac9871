/*
 * Pairs an Event with a duration held as a Long.
 */
package com.garmeren.mobrix.analytics.event

data class EventTrace(
    val event: Event,
    val duration: Long,
)
