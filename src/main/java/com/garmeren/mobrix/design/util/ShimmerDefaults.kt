/*
 * Shimmer placeholder styling: a white highlight, an animation duration of 1000, 2dp rounded
 * corners, and a theme-dependent base colour.
 */
package com.garmeren.mobrix.design.util

import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

object ShimmerDefaults {

	val highlightColor: Color = Color(0xFFFFFFFF)

	const val AnimationDuration: Int = 1_000

	private val CornerSizeDp: Dp = Dp(2f)

	val cornerSize = CornerSize(CornerSizeDp)
	val shape = RoundedCornerShape(CornerSizeDp)

	/**
	 * Both themes use the same grey, but the dark one has a lower alpha.
	 */
	fun getColor(isDark: Boolean): Color = if (isDark) Color(0x33EAEAEB) else Color(0xFFEAEAEB)
}
