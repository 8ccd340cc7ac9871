package com.garmeren.mobrix.design.tables

/**
 * Alpha on a 0 to 1 scale, so 0.25 leaves a quarter of full opacity.
 */
private const val DISABLE_ALPHA = 0.25f
