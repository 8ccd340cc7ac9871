package ba.raiffeisenbank.mobile.splash.compose

/**
 * Private, so usable only within this file; exactly two states.
 */
private enum class AnimationState {
	INITIAL, TARGET
}
