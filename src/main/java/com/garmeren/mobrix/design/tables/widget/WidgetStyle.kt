/*
 * Two widget looks a caller chooses between: Card or Default.
 */
package com.garmeren.mobrix.design.tables.widget

public enum class WidgetStyle {
    Card,
    Default
}
