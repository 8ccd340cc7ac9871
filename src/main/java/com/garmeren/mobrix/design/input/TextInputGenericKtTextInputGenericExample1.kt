/*
 * Singleton InputFilter that removes every uppercase X, so "1X2X3" filters to "123" while
 * lowercase x stays.
 */
package com.garmeren.mobrix.design.input

import com.garmeren.mobrix.design.input.filter.InputFilter

internal object TextInputGenericKtTextInputGenericExample1 : InputFilter {
    override fun filter(it: String): String = it.replace("X", "")
}
