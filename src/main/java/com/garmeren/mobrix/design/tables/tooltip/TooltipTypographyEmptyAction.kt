/*
 * Holds a shared lambda that takes no arguments and does nothing.
 */
package com.garmeren.mobrix.design.tables.tooltip

internal val tooltipTypographyEmptyAction: () -> Unit = {}
