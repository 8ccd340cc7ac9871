/*
 * Defines the states a step marker in a list cell can take. Each state returns a composable lambda
 * that takes an expanded flag. Most states draw a SquircleUDS with their own palette and style.
 * Every state also carries the firstStep and lastStep flags, which callers can read on the base
 * type.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.misc.SquircleStyle
import com.garmeren.mobrix.design.misc.SquirclePalette
import com.garmeren.mobrix.design.misc.SquircleUDS
import com.garmeren.mobrix.design.misc.SquircleUDSDefaults

/**
 * The subclasses override firstStep and lastStep from their own constructors, so reads through the
 * base type return each instance's values.
 */
sealed class ListCellStepState(open val firstStep: Boolean, open val lastStep: Boolean) {

	/**
	 * Returns a lambda instead of composing directly, so callers can hold it and invoke it later
	 * inside composition.
	 */
	abstract fun content(): @Composable (isExpanded: Boolean) -> Unit

	data class Current(
		val tag: Char,
		override val firstStep:Boolean = false,
		override val lastStep:Boolean = false,
	) : ListCellStepState(firstStep, lastStep) {
		/**
		 * Draws the tag on the solid palette with the info style.
		 */
		override fun content(): @Composable() (Boolean) -> Unit {
			return {
				SquircleUDS(
					char = tag,
					palette = SquirclePalette.Solid,
					style = SquircleUDSDefaults.infoStyle(),
				)
			}
		}
	}

	data class Default(
		val tag: Char,
		override val firstStep:Boolean = false,
		override val lastStep:Boolean = false,
	) : ListCellStepState(firstStep, lastStep) {
		/**
		 * Uses the same info style as Current, so the two states differ only in palette: Subtle
		 * here, Solid there.
		 */
		override fun content(): @Composable() (Boolean) -> Unit {
			return {
				val style: SquircleStyle = SquircleUDSDefaults.infoStyle()
				SquircleUDS(
					char = tag,
					palette = SquirclePalette.Subtle,
					style = style,
				)
			}
		}
	}

	/**
	 * This is a plain class, so two instances compare by identity rather than by their flags or
	 * lambda.
	 */
	class Generic(
		override val firstStep:Boolean = false,
		override val lastStep:Boolean = false,
		val content: @Composable (Boolean) -> Unit,
	) : ListCellStepState(firstStep, lastStep) {
		/**
		 * Hands back the caller-supplied lambda unchanged.
		 */
		override fun content(): @Composable ((Boolean) -> Unit) {
			return content
		}
	}

	/**
	 * icon is a drawable resource id and defaults to the outlined checkmark.
	 */
	data class Success(
		val icon: Int = R.drawable.ui_ic_checkmark_outlined,
		override val firstStep:Boolean = false,
		override val lastStep:Boolean = false,
	) : ListCellStepState(firstStep, lastStep) {
		override fun content(): @Composable (Boolean) -> Unit {
			return {
				val style: SquircleStyle = SquircleUDSDefaults.successStyle()
				SquircleUDS(
					icon = icon,
					palette = SquirclePalette.Subtle,
					style = style,
				)
			}
		}
	}

	data class Unfilled(
		val tag: Char,
		val backgroundColor: Color = Color.Transparent,
		override val firstStep: Boolean = false,
		override val lastStep: Boolean = false,
	) : ListCellStepState(firstStep, lastStep) {
		/**
		 * No palette is passed here, so SquircleUDS uses its default palette. backgroundColor sets
		 * the outlined style's base color.
		 */
		override fun content(): @Composable (Boolean) -> Unit {
			return {
				SquircleUDS(
					char = tag,
					style = SquircleUDSDefaults.outlinedStyle(
						baseColor = backgroundColor,
					),
				)
			}
		}
	}
}
