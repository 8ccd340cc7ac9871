/*
 * Places detail content directly below the content reference, with its start edge set by the
 * alignment and its end at the parent end; width fills the span between those edges while height
 * wraps the content.
 */
package com.garmeren.mobrix.design.tables

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ListCellBaseDetailConstraints(
    private val contentRef: ConstrainedLayoutReference,
    private val detailContentAlignment: ListCellDetailContentAlignment
    ) : ((ConstrainScope) -> Unit) {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(contentRef.bottom)
        // Only Start and ListCellContentAlign set a start link; any other alignment value leaves
        // start unlinked, so the horizontal position rests on the end link alone.
        when(detailContentAlignment) {
            ListCellDetailContentAlignment.Start -> constrainAs.start.linkTo(constrainAs.parent.start)
            ListCellDetailContentAlignment.ListCellContentAlign -> constrainAs.start.linkTo(contentRef.start)
            else -> Unit
        }
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.width = Dimension.fillToConstraints
        constrainAs.height = Dimension.wrapContent
    }
}
