/*
 * Holds one flag, visible, which is false unless set.
 */
package com.garmeren.mobrix.design.theme

data class Skeleton(val visible: Boolean = false)
