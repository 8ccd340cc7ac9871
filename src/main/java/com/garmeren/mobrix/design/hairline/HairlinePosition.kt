/*
 * Lists the two hairline positions, Top and Bottom, in that ordinal order.
 */
package com.garmeren.mobrix.design.hairline

enum class HairlinePosition {
    Top, Bottom;
}
