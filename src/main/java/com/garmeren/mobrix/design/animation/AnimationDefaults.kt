package com.garmeren.mobrix.design.animation

/**
 * Default animation values used for [TransitionAnimation]
 */
object AnimationDefaults {
    /**
     * Default transition animation duration
     */
    const val VisibilityChangeDuration = 300

    /**
     * Default transition animation enter and exit stay time
     */
    const val VisibilityStayTime = 5_000L
}
