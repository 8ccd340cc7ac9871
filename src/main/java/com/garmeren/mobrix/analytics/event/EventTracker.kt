/*
 * Contract for sinks that receive events, timed traces, the current user and custom keys.
 */
package com.garmeren.mobrix.analytics.event

import com.garmeren.mobrix.analytics.User

interface EventTracker {
    fun recordEvent(event: Event)

    fun recordEventTrace(eventTrace: EventTrace)

    fun setUser(user: User)

    fun setCustomKeys(customKeys: Map<String, Any?>)
}
