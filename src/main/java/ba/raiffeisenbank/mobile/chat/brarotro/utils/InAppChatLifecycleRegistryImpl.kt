/*
 * Lifecycle registry that mirrors its owner's events unless isEnabled is false or the supplied
 * predicate returns true, and lets callers set the state directly.
 */
package ba.raiffeisenbank.mobile.chat.brarotro.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

internal class InAppChatLifecycleRegistryImpl(
	private val lifecycleOwner: LifecycleOwner,
	private val ignoreLifecycleOwnerEventsWhen: () -> Boolean
) : LifecycleRegistry(lifecycleOwner), InAppChatLifecycleRegistry {

	override var isEnabled: Boolean = true

	init {
		lifecycleOwner.lifecycle.addObserver(
			object : LifecycleEventObserver {
				override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
					val targetState = event.targetState

					// Skipped events are never replayed; the state stays until the next mirrored
					// event or setState.
					if (!ignoreLifecycleOwnerEventsWhen.invoke() &&
						isEnabled &&
						currentState != targetState
					) {
						currentState = targetState
					}

					// The observer unregisters itself once the owner reaches DESTROYED, even if
					// that event was ignored.
					if (targetState == Lifecycle.State.DESTROYED) {
						lifecycleOwner.lifecycle.removeObserver(this)
					}
				}
			}
		)
	}

	override val lifecycle: Lifecycle
		get() = this

	override fun setState(state: Lifecycle.State) {
		currentState = state
	}

}
