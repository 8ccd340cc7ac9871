package com.garmeren.mobrix.design.input.amount

/**
 * Specifies the alignment of a [AmountInputUDS], offering control over
 * the positioning within the field.
 *
 * Usage in Amount Input:
 * ```
 * AmountInputUDS(
 *     alignment =  AmountInputAlignment.CENTERED // or LEFT_ALIGN based on your preference
 * )
 * ```
 *
 * [AmountInputAlignment] controls the alignment of the input field,
 * allowing customization of the amount's placement.
 */
enum class AmountInputAlignment {
    /**
     * Centers the Amount Input field horizontally within its container.
     *
     * When centered, the input field's content (currency sign and amount)
     * is positioned in the center.
     */
    CENTERED,

    /**
     * Left-aligns the Amount Input field within its container.
     *
     * In left-aligned mode, the currency sign and amount is positioned
     * starting from the left edge of the field.
     */
    LEFT_ALIGN
}
