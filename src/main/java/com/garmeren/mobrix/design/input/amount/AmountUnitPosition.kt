/*
 * Chooses whether an amount's unit text is shown before or after it.
 */
package com.garmeren.mobrix.design.input.amount

enum class AmountUnitPosition {
    PREFIX,
    POSTFIX,
}
