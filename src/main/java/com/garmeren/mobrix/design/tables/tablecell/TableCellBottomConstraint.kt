/*
 * Supplies a ConstraintLayout constraint block that pins an element to the parent's bottom,
 * centred between its start and end.
 */
package com.garmeren.mobrix.design.tables.tablecell

import androidx.constraintlayout.compose.ConstrainScope

internal object TableCellBottomConstraint : (ConstrainScope) -> Unit {
    /**
     * Links bottom, start and end to the parent
     */
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            // Top stays unlinked, so the element keeps its own height and rests on the bottom
            // edge.
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
