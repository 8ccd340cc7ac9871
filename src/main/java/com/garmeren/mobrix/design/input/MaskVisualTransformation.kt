package com.garmeren.mobrix.design.input

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import kotlin.math.abs

/**
 * [VisualTransformation] class used for mask formatting
 *
 * @param mask a mask string used for formatting.
 * @param maskSymbol a char representing the symbol used for marking the parts of the [mask] which
 * will be filled with user input. The rest of the symbols are used as separators that need to be placed between
 * the user input.
 */
class MaskVisualTransformation(
    private val mask: String,
    private val maskSymbol: Char = '#'
) : VisualTransformation {

    /**
     * Positions of separator characters in the mask. They are ascending, which the insertion in
     * filter relies on.
     */
    private val nonMaskedSymbolsIndices: List<Int> = mask.indices.filter {
        mask[it] != maskSymbol
    }

    override fun filter(text: AnnotatedString): TransformedText {
        val maskedNumber = text.text.toMutableList()
        // Inserting in ascending order shifts later characters, so each separator lands at its
        // mask position. For mask "##-##", "1234" becomes "12-34", while "12" stays "12" because
        // index 2 is past the last index.
        nonMaskedSymbolsIndices.forEach { value ->
            if (value <= maskedNumber.lastIndex) {
                maskedNumber.add(value, mask[value])
            }
        }

        return TransformedText(
            text = AnnotatedString(maskedNumber.joinToString("")),
            offsetMapping = offsetTranslator()
        )
    }

    private fun offsetTranslator(): OffsetMapping {
        return object : OffsetMapping {

            override fun originalToTransformed(offset: Int): Int {
                val absolute = abs(offset)
                return if (absolute == 0) {
                    0
                } else {
                    mask.let {
                        var maskCounter = 0
                        for (index in it.indices) {
                            if (it[index] == maskSymbol) maskCounter++
                            if (maskCounter >= absolute) {
                                // Example: mask "##-##", offset 3 reaches three symbols at index
                                // 3, so this returns length 3 and the result is 4. Offset 2 gives
                                // 2.
                                return@let it.substring(startIndex = 0, endIndex = index)
                            }
                        }
                        // An offset greater than the number of mask symbols falls back to the
                        // whole mask, giving mask length plus one.
                        it
                    }
                        .let {
                            return@let it.length + 1
                        }
                }
            }

            /**
             * Counts mask symbols before the offset. For mask "##-##", offset 3 takes "##-" and
             * gives 2.
             */
            override fun transformedToOriginal(offset: Int): Int =
                mask.take(abs(offset))
                    .count { it == maskSymbol }
        }
    }
}
