/*
 * Sets a semantics test tag from a nullable string as a reusable function object, using an empty
 * tag when the string is null.
 */
package com.garmeren.mobrix.design.button

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

private class ButtonIconSemanticsLambda(
    private val testTagValue: String?
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.testTag = testTagValue ?: ""
    }
}
