/*
 * Assigns the number test tag to a semantics receiver, so it can be passed wherever a semantics
 * block is expected.
 */
package com.garmeren.mobrix.design.cardpreview

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

internal class CardBackNumberTestTag(private val testTags: CardPreviewUDSTestTag) :
    (SemanticsPropertyReceiver) -> Unit {

    /**
     * The tag is read from testTags on each call rather than being stored in this class.
     */
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.testTag = testTags.cardPreviewUDSNumber
    }
}
