/*
 * Serves as a focus-change callback that ignores every FocusState it receives.
 */
package com.garmeren.mobrix.design.input.code

import androidx.compose.ui.focus.FocusState

internal object CodeInputFieldNoOpFocusCallback : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) = Unit
}
