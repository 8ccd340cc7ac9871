/*
 * Names two tooltip indicator styles, DOTS and NUMERICAL, with no behaviour attached here.
 */
package com.garmeren.mobrix.design.tables.tooltip

enum class TooltipIndicatorType {
    DOTS,
    NUMERICAL
}
