/*
 * Lays out the main row between the leading and trailing references, filling the width from
 * leading's end to trailing's start, and vertically from the parent top down to the detail content
 * or the parent bottom.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ListCellBaseRowConstraints(
    private val detailContent: @Composable ((Boolean) -> Unit)?,
    private val detailContentRef: ConstrainedLayoutReference,
    private val leading: ConstrainedLayoutReference,
    private val trailing: ConstrainedLayoutReference
) : ((ConstrainScope) -> Unit) {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        // detailContentRef is linked only when the detail composable is non-null; otherwise the
        // row reaches the parent bottom. Height is not set, so it wraps content and sits between
        // the two vertical links.
        if (detailContent != null) {
            constrainAs.bottom.linkTo(detailContentRef.top)
        } else {
            constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        }
        constrainAs.start.linkTo(leading.end)
        constrainAs.end.linkTo(trailing.start)
        constrainAs.width = Dimension.fillToConstraints
    }
}
