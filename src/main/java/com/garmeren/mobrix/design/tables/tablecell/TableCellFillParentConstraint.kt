package com.garmeren.mobrix.design.tables.tablecell

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

/**
 * Links all four edges to the parent and fills the width between the constraints
 */
internal object TableCellFillParentConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // Start and end are both linked, so fillToConstraints spans the parent's width. Height
            // keeps its default and sits centered between top and bottom.
            width = Dimension.fillToConstraints
        }
    }
}
