/*
 * Declares two tag values, one for the box and one for its badge.
 */
package com.garmeren.mobrix.design.badgebox

public enum class BadgeBoxTestTag {
    Box, BoxBadge
}
