/*
 * Draws a table header as a full-width row of weighted label cells on the elevated surface colour.
 * TableCellHeaderUDS builds the row's modifiers and, for each column, asks
 * tableCellDefaultAlignment for a fallback alignment based on that column's position. A preview
 * draws two sample headers in every theme.
 */
package com.garmeren.mobrix.design.tables.tablecell

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LastBaseline
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.tables.SeparatorSize
import com.garmeren.mobrix.design.tables.SeparatorUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.AllThemesColumnUDS

/**
 *
 * TableCellHeaderUDS allows to create a customizable header for tables
 *
 * Use the following parameters to change behavior:
 * [cellContentList].
 * [minHeight],
 * [modifier],
 * [cellAlignment],
 * [leftSpace].
 *
 */
@Composable
fun TableCellHeaderUDS(
    modifier: Modifier = Modifier,
    minHeight: Dp = TableCellHeaderUDSDefaults.DEFAULT_MIN_HEIGHT,
    cellContentList: List<TableCellHeaderData> = listOf(),
    cellAlignment: TableCellAlignment = TableCellAlignment.RIGHT,
    leftSpace: TableCellLeftSpace = TableCellLeftSpace.DefaultSpace
) {

    val surfaceModifier = Modifier
        .defaultMinSize(minHeight = minHeight)
        .fillMaxWidth()
        .background(UnifiedDesignSystemTheme.colors.surfaceElevation)

    val mainElements = cellContentList

    // The caller's modifier is chained after the background and padding, so any padding it adds
    // sits inside the coloured area. The start padding comes from leftSpace and the end padding is
    // fixed.
    val surfaceModifierFinal = surfaceModifier
        .padding(start = leftSpace.space, end = UnifiedDesignSystemTheme.spaces.padding_2_0)
        .then(modifier)

    Row(
        modifier = surfaceModifierFinal,
        verticalAlignment = Alignment.CenterVertically
    ) {

        mainElements.forEachIndexed { index, it ->
            val defaultAlignment = tableCellDefaultAlignment(index, mainElements.lastIndex, cellAlignment)

            // Each weight takes a share of the row width in proportion to the other cells'
            // weights. alignBy(LastBaseline) lines up the text baselines of the labels across the
            // row.
            Box(
                modifier = Modifier
                    .weight(weight = it.weight)
                    .padding(horizontal = 0.dp, vertical = UnifiedDesignSystemTheme.spaces.padding_1_5)
                    .alignBy(LastBaseline)
                    .fillMaxWidth(),
                contentAlignment = it.contentAlignment ?: defaultAlignment,
            ) {
                // Every entry's content must be a TableCellUDSContent.Label, because any other
                // kind fails this cast during composition.
                val content = it.content as TableCellUDSContent.Label
                // The horizontal alignment passed here is always the position-based default, even
                // when the entry's own contentAlignment overrides the box alignment.
                content.content().invoke(
                    true,
                    defaultAlignment.toHorizontalAlignment(),
                    ""
                )
            }
        }
    }
}

// The first column aligns to the start and the last one to the end; the others follow cellAlignment.
@Composable
fun tableCellDefaultAlignment(
    index: Int,
    lastIndex: Int,
    cellAlignment: TableCellAlignment = TableCellAlignment.RIGHT
): Alignment {
    // With three columns, lastIndex is 2. Index 0 gives CenterStart and index 2 gives CenterEnd.
    // Index 1 gives Center under CENTER and CenterEnd otherwise. A single column has index 0 equal
    // to lastIndex, so it gets CenterStart because this check runs first.
    if (index == 0) return Alignment.CenterStart
    if (index == lastIndex) return Alignment.CenterEnd
    if (cellAlignment == TableCellAlignment.CENTER) return Alignment.Center
    return Alignment.CenterEnd
}

@Preview
@Composable
fun TableCellHeaderUDSPreview() {
    AllThemesColumnUDS {
        TableCellHeaderUDSExample()
    }
}

@Composable
private fun TableCellHeaderUDSExample() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Three labels give one middle column, so the two headers below show the difference
        // between the alignments.
        val cellContentList = listOf(

            TableCellHeaderData(
                content = TableCellUDSContent.Label("Label1"),
            ),
            TableCellHeaderData(
                content = TableCellUDSContent.Label("Label2"),
            ),
            TableCellHeaderData(
                content = TableCellUDSContent.Label("Label3"),
            ),

            )

        TableCellHeaderUDS(
            cellContentList = cellContentList,
            cellAlignment = TableCellAlignment.CENTER,
        )

        SeparatorUDS(size = SeparatorSize.MEDIUM)

        // This second header keeps the default RIGHT alignment and uses IconSpace as its start
        // padding, for comparison with the first.
        TableCellHeaderUDS(
            cellContentList = cellContentList,
            leftSpace = TableCellLeftSpace.IconSpace,
        )

    }
}
