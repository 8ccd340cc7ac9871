package com.garmeren.mobrix.design.util

import androidx.compose.ui.layout.Placeable

/**
 * See [Placeable.width].
 *
 * @return placeable's width or 0 if it is null.
 */
fun Placeable?.widthOrZero(): Int = this?.width ?: 0

/**
 * See [Placeable.height].
 *
 * @return placeable's height or 0 if it is null.
 */
fun Placeable?.heightOrZero(): Int = this?.height ?: 0
