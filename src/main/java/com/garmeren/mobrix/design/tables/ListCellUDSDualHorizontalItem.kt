/*
 * Combines two trailing elements of a list cell into one trailing element that shows them side by
 * side. Its content lays out the first element, a spacer, then the second, in a vertically
 * centered row. Both elements get the same click callback, enabled flag and test tags. The
 * accessibility actions of both elements are merged into one list.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.Dp

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.ifThen

data class ListCellUDSDualHorizontalItem(
    private val firstTrailing: ListCellUDSTrailing,
    private val secondTrailing: ListCellUDSTrailing,
    private val modifier: Modifier = Modifier,
    var spacerSize: Dp? = null
) : ListCellUDSTrailing {

    override fun content(onListCellClick: (() -> Unit)?): @Composable (Boolean, ListCellUDSTestTags) -> Unit =
        { enabled: Boolean, testTags: ListCellUDSTestTags ->
            Row(
                // When custom accessibility actions exist, the children's own semantics are cleared
                modifier = modifier.ifThen(customAccessibilityActions()?.isNotEmpty() == true) {
                    Modifier.clearAndSetSemantics {}
                },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                firstTrailing.content(onListCellClick).invoke(enabled, testTags)
                // The gap uses spacerSize, and falls back to the theme's padding_1_0 space when it
                // is null.
                Spacer(
                    modifier = Modifier.width(
                        width = spacerSize ?: UnifiedDesignSystemTheme.spaces.padding_1_0
                    )
                )
                secondTrailing.content(onListCellClick).invoke(enabled, testTags)
            }
        }

    override fun customAccessibilityActions(): List<CustomAccessibilityAction>? {
        // Returns null only when both elements return null; first null and second [a] gives [a],
        // first [a] and second null gives [a].
        return firstTrailing.customAccessibilityActions()
            ?.plus(secondTrailing.customAccessibilityActions().orEmpty())
            ?: secondTrailing.customAccessibilityActions()
    }
}
