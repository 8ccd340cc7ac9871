package com.garmeren.mobrix.design.input.code

/**
 * Default callback for a code field that ignores the given text.
 */
internal object CodeInputFieldNoOpStringCallback : (String) -> Unit {
    /**
     * One shared instance serves as the default text callback, dropping every text it receives.
     */
    override fun invoke(text: String) = Unit
}
