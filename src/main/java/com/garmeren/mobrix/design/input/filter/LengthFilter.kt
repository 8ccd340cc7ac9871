package com.garmeren.mobrix.design.input.filter

/**
 * Filter that truncates the values that have length bigger than the [maxLength] defined.
 *
 * @param maxLength The maximum length of the value that can be entered by the user.
 */
class LengthFilter(
    private val maxLength: Int = Int.MAX_VALUE
) : InputFilter {

    override fun filter(source: String): String {
        // Keeps the first maxLength characters, e.g. 4 turns "123456" into "1234"; shorter input
        // passes unchanged.
        return if (source.length > maxLength) {
            source.substring(0, maxLength)
        } else {
            source
        }
    }
}
