/*
 * A semantics block that sets the left helper text's test tag to the value held in the supplied
 * TextInputUDSTestTag, so UI tests can find that text.
 */
package com.garmeren.mobrix.design.input.textstylecommon

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

import com.garmeren.mobrix.design.input.TextInputUDSTestTag

internal class BottomTextLeftTestTag(private val testTags: TextInputUDSTestTag) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.testTag = testTags.leftHelperText
    }
}
