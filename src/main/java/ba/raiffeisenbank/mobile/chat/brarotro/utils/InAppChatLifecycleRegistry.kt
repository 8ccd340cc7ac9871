/*
 * Lifecycle that can stop mirroring its owner and be set by hand.
 */
package ba.raiffeisenbank.mobile.chat.brarotro.utils

import androidx.lifecycle.Lifecycle

internal interface InAppChatLifecycleRegistry {

	val lifecycle: Lifecycle

	var isEnabled: Boolean

	fun setState(state: Lifecycle.State)

}
