/*
 * Fans each ErrorTracker call out to a fixed list of trackers, in list order, so callers can treat
 * several reporting services as one.
 */
package com.garmeren.mobrix.analytics.error

import com.garmeren.mobrix.analytics.User

/**
 * Forwards every call to all of the given trackers.
 */
class ErrorTrackerAggregator(private val trackers: List<ErrorTracker>) : ErrorTracker {
    override fun reportException(error: Error) {
        // If a tracker throws, the trackers after it are not called.
        trackers.forEach { tracker: ErrorTracker -> tracker.reportException(error) }
    }

    override fun log(message: String) {
        trackers.forEach { tracker: ErrorTracker -> tracker.log(message) }
    }

    override fun setUser(user: User?) {
        trackers.forEach { tracker: ErrorTracker -> tracker.setUser(user) }
    }

    override fun setCustomKeys(customKeys: Map<String, Any>) {
        trackers.forEach { tracker: ErrorTracker -> tracker.setCustomKeys(customKeys) }
    }

    override fun setErrorReportEnabled(enable: Boolean) {
        trackers.forEach { tracker: ErrorTracker -> tracker.setErrorReportEnabled(enable) }
    }

    override fun isErrorReportingEnabled(): Boolean {
        // An empty list gives false, even after setErrorReportEnabled(true); one enabled tracker
        // is enough for true.
        return trackers.any { tracker: ErrorTracker -> tracker.isErrorReportingEnabled() }
    }
}
