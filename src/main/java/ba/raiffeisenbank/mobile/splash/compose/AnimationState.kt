package ba.raiffeisenbank.mobile.splash.compose

/**
 * Exactly two states; the splash's transition animates from INITIAL to TARGET.
 */
enum class AnimationState {
	INITIAL, TARGET
}
