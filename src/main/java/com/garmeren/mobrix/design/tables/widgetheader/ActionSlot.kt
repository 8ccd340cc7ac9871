package com.garmeren.mobrix.design.tables.widgetheader

/**
 * Alpha for the disabled state; 0.25f draws at a quarter opacity.
 */
private const val DISABLE_ALPHA: Float = 0.25f
