/*
 * Forwards every call to each tracker in the given list, in list order, passing the same argument
 * object to each.
 */
package com.garmeren.mobrix.analytics.event

import com.garmeren.mobrix.analytics.User

/**
 * An empty list makes every call do nothing, and an exception from one tracker skips the trackers
 * after it for that call.
 */
class EventTrackerAggregator(private val trackers: List<EventTracker>) : EventTracker {
    override fun recordEvent(event: Event) {
        trackers.forEach { it.recordEvent(event) }
    }

    override fun recordEventTrace(eventTrace: EventTrace) {
        trackers.forEach { it.recordEventTrace(eventTrace) }
    }

    override fun setUser(user: User) {
        trackers.forEach { it.setUser(user) }
    }

    override fun setCustomKeys(customKeys: Map<String, Any?>) {
        trackers.forEach { it.setCustomKeys(customKeys) }
    }
}
