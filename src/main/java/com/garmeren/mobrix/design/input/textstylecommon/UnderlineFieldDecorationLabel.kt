/*
 * A composable lambda that calls Label with the stored mandatory flag and label text, and tags it
 * with the top-label tag from the supplied test tag set.
 */
package com.garmeren.mobrix.design.input.textstylecommon

import androidx.compose.runtime.Composable

import com.garmeren.mobrix.design.input.TextInputUDSTestTag

internal class UnderlineFieldDecorationLabel(private val mandatory: Boolean, private val label: String, private val testTags: TextInputUDSTestTag) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Label(
            mandatory = mandatory,
            label = label,
            labelTestTag = testTags.topLabel,
        )
    }
}
