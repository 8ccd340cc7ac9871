/*
 * Applies a semantics block that tags a code input field for UI tests, taking the tag from the
 * given CodeInputUDSTestTag.
 */
package com.garmeren.mobrix.design.input.code

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

internal class CodeInputFieldTestTagSemantics(
    private val testTags: CodeInputUDSTestTag,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // Each call sets the tag to the codeInputUDSField value.
        semantics.testTag = testTags.codeInputUDSField
    }
}
