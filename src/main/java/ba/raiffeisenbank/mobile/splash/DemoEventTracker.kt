/*
 * Records each analytics call it receives as one text line made of the method name, the current
 * time and the argument. The lines go into a single process-wide list in call order, and events
 * exposes that list.
 */
package ba.raiffeisenbank.mobile.splash

import com.garmeren.mobrix.analytics.User
import com.garmeren.mobrix.analytics.event.Event
import com.garmeren.mobrix.analytics.event.EventTrace
import com.garmeren.mobrix.analytics.event.EventTracker
import java.util.ArrayList
import java.util.Date

object DemoEventTracker : EventTracker {

    private val eventList: MutableList<String> = ArrayList()

    /**
     * Returns the backing list itself, typed as read-only, so a reader sees entries that are
     * appended later.
     */
    val events: List<String>
        get() = eventList

    override fun recordEvent(event: Event) {
        eventList.add("recordEvent ${Date(System.currentTimeMillis())} $event")
    }

    override fun recordEventTrace(eventTrace: EventTrace) {
        eventList.add("recordEventTrace ${Date(System.currentTimeMillis())} $eventTrace")
    }

    override fun setCustomKeys(customKeys: Map<String, Any?>) {
        eventList.add("setCustomKeys ${Date(System.currentTimeMillis())} $customKeys")
    }

    override fun setUser(user: User) {
        eventList.add("setUser ${Date(System.currentTimeMillis())} $user")
    }
}
