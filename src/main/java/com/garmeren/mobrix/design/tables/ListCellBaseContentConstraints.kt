/*
 * Supplies the constrainAs block that stretches an element across the whole parent width and
 * between the top and bottom of the content reference, so it covers the content's vertical span.
 */
package com.garmeren.mobrix.design.tables

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ListCellBaseContentConstraints(
    private val contentRef: ConstrainedLayoutReference
) : ((ConstrainScope) -> Unit) {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(contentRef.top)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.bottom.linkTo(contentRef.bottom)
        // fillToConstraints on both axes makes the size come from the four links above rather than
        // from the element's own measurement.
        constrainAs.width = Dimension.fillToConstraints
        constrainAs.height = Dimension.fillToConstraints
    }
}
