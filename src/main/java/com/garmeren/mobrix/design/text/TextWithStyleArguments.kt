/*
 * Pairs a format template with ordered arguments filling its placeholders.
 */
package com.garmeren.mobrix.design.text

data class TextWithStyleArguments(
    val text: String,
    val args: List<StyleArgument>
)
