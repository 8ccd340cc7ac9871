/*
 * Positions the detail row to the right of the content reference, from the parent top down to the
 * detail content or the parent bottom, sized to its own content on both axes.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ListCellBaseDetailRowConstraints(
    private val detailContent: @Composable ((Boolean) -> Unit)?,
    private val detailContentRef: ConstrainedLayoutReference,
    private val contentRef: ConstrainedLayoutReference
) : ((ConstrainScope) -> Unit) {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        // With a detail composable the row ends where detailContentRef starts so the two stack;
        // without one it reaches the parent bottom. Because height wraps content, linking both top
        // and bottom centres the row between them.
        if (detailContent != null) {
            constrainAs.bottom.linkTo(detailContentRef.top)
        } else {
            constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        }
        constrainAs.start.linkTo(contentRef.end)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.height = Dimension.wrapContent
        constrainAs.width = Dimension.wrapContent
    }
}
