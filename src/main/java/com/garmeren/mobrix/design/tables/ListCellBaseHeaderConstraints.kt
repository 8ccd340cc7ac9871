/*
 * Fills the strip left of the content reference, from the parent start to the content start,
 * matching the content's top and bottom. Width is left unset, so the element keeps its own width
 * and is centred in that span.
 */
package com.garmeren.mobrix.design.tables

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ListCellBaseHeaderConstraints(
    private val contentRef: ConstrainedLayoutReference
) : ((ConstrainScope) -> Unit) {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(contentRef.top)
        constrainAs.bottom.linkTo(contentRef.bottom)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(contentRef.start)
        constrainAs.height = Dimension.fillToConstraints
    }
}
