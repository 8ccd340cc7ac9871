/*
 * Maps cursor offsets between the typed text and displayed text that has grouping separators
 * added.
 */
package com.garmeren.mobrix.design.input.amount

import androidx.compose.ui.text.input.OffsetMapping

internal class AmountOffsetMapping(
    private val convertedNumber: String,
    private val groupingSeparator: Char
) : OffsetMapping {

    /**
     * Returns the index of the offset-th non-separator character, counted from zero, or the text
     * length when there are too few; e.g. "1,234" maps 1 to 2 and 4 to 5.
     */
    override fun originalToTransformed(offset: Int): Int {
        var foundCharsWithoutSeparators = -1
        for (i in 0 until convertedNumber.length) {
            if (convertedNumber[i] != groupingSeparator) {
                foundCharsWithoutSeparators++
            }

            if (foundCharsWithoutSeparators == offset) {
                return i
            }
        }

        return convertedNumber.length
    }

    /**
     * Counts the non-separator characters before offset, so "1,234" maps 2 to 1; offset must not
     * exceed the text length or subSequence throws.
     */
    override fun transformedToOriginal(offset: Int): Int {
        return buildString {
            convertedNumber.subSequence(0, offset)
                .filter { it != groupingSeparator }
                .forEach(this::append)
        }.length
    }
}
