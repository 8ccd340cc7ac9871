/*
 * Renders a clickable table row from a list of column descriptors, with an optional leading icon
 * in front of the first column and an optional bottom divider. The public TableCellUDS only
 * forwards its arguments to TableCellInternal, which builds a ConstraintLayout holding a weighted
 * Row and the divider. Column 0 is drawn by FirstTableCell, which also holds the leading icon;
 * every later column is drawn in its own weighted Box. Each column's content is a composable
 * lambda that receives the enabled flag, a horizontal alignment and a test tag. The preview
 * functions wrap sample rows in the theme and share one remembered enabled flag that a checkbox
 * toggles.
 */
package com.garmeren.mobrix.design.tables.tablecell

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.controls.CheckboxUDS
import com.garmeren.mobrix.design.misc.SquirclePalette
import com.garmeren.mobrix.design.misc.SquircleShapeType
import com.garmeren.mobrix.design.misc.SquircleUDSDefaults
import com.garmeren.mobrix.design.tables.SeparatorSize
import com.garmeren.mobrix.design.tables.SeparatorUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.FlagEmojiAssets

/*
   Table Cell
   ==========

    An enabled table cell with:

    * leading icon as [TableCellUDSLeadingIcon]
    * [TableCellData] set which can contain as many columns as needed
    * customized [minHeight] of the table
    * [modifier] to allow customization of padding, drawing and layout
    * [onClick]
    * [enabled] flag
    * [tableCellUDSTestTags] to have test tags overrides


    Examples:
    ---------
    See [TableCellUDSPreview]

 */

@Composable
fun TableCellUDS(
    modifier: Modifier = Modifier, enabled: Boolean = true,
    showDivider: Boolean = true,
    minHeight: TableCellMinHeight = TableCellMinHeight.MEDIUM,
    leadingIcon: TableCellUDSLeadingIcon? = null,
    cellContentList: List<TableCellData> = emptyList(),
    tableCellUDSTestTags: TableCellUDSTestTags = TableCellUDSTestTags(),
    onClick: (() -> Unit)? = null
) {
    // Positional call, so the argument order must match TableCellInternal's parameter list:
    // minHeight, enabled, onClick, modifier, test tags, content list, icon, divider flag.
    TableCellInternal(
        minHeight, enabled,
        onClick,
        modifier, tableCellUDSTestTags, cellContentList, leadingIcon, showDivider
    )
}

/**
 * Lays out the columns and divider. The enabled flag is used both to gate clicks and to tell every
 * column and the icon how to render.
 */
@Composable
private fun TableCellInternal(
    minHeight: TableCellMinHeight = TableCellMinHeight.MEDIUM,
    enabled: Boolean,
    onClick: (() -> Unit)?,
    modifier: Modifier,
    tableCellUDSTestTags: TableCellUDSTestTags,
    cellContentList: List<TableCellData>,
    leadingIcon: TableCellUDSLeadingIcon?,
    showDivider: Boolean

) {

    // The height comes from minHeight.value() through height(), not a minimum constraint, so the
    // row takes exactly that height. A null onClick becomes an empty lambda, so an enabled cell
    // still reacts to clicks and does nothing. The caller's modifier, with the container test tag
    // appended, is chained after clickable, so caller padding or drawing applies inside the click
    // area.
    val clickableModifier = Modifier
        .height(minHeight.value())
        .fillMaxWidth()
        .clickable(enabled = enabled, onClick = onClick ?: {})
        .then(modifier.testTag(tableCellUDSTestTags.container))

    ConstraintLayout(
        modifier = clickableModifier
    ) {
        // Two references: one for the column row and one for the divider. The divider reference
        // stays unused when showDivider is false.
        val (gridReference, separatorConstraint) = createRefs()

        // The row spans the parent horizontally and starts at the top; the theme's padding_2_0
        // insets the columns from both edges.
        Row(
            modifier = Modifier
                .constrainAs(gridReference) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    height = Dimension.fillToConstraints
                }
                .padding(
                    horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0,
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // Each column takes a share of the width equal to its weight divided by the sum of all
            // weights. For example, weights 2, 1 and 1 give half the width to the first column.
            // This local modifier shadows the function's modifier parameter and is only handed to
            // FirstTableCell. An empty list draws no columns, only the divider.
            cellContentList.forEachIndexed { index, data ->
                val modifier = Modifier
                    .weight(data.weight)
                    .fillMaxWidth()
                // The default alignment is derived from the column's position relative to the last
                // index. It is used only when the column sets no contentAlignment of its own.
                val defaultAlignment = tableCellDefaultAlignment(index, cellContentList.lastIndex)

                // Only the first column carries the leading icon and uses the leftIcon and
                // leftLabel tags.
                if (index == 0) {
                    FirstTableCell(
                        modifier,
                        enabled,
                        leadingIcon,
                        data,
                        defaultAlignment,
                        tableCellUDSTestTags.leftIcon,
                        tableCellUDSTestTags.leftLabel,
                    )
                } else {
                    // An explicit contentAlignment overrides the positional default. The same
                    // value positions the Box and is converted for the content lambda, so both
                    // always agree.
                    val alignment = data.contentAlignment ?: defaultAlignment

                    Box(
                        modifier = Modifier
                            .weight(data.weight)
                            .fillMaxWidth(),
                        contentAlignment = alignment
                    ) {
                        data.content.content()(
                            enabled,
                            alignment.toHorizontalAlignment(),
                            when (index) {
                                // Index 1 gets the middle tag; every index from 2 up gets the
                                // right tag. With four columns, the third and fourth therefore
                                // share one tag.
                                1 -> tableCellUDSTestTags.middleLabel
                                else -> tableCellUDSTestTags.rightLabel
                            }
                        )
                    }
                }
            }
        }

        // A 1 dp line pinned to the bottom of the cell. Padding is applied before background, so
        // the colour is drawn only after the start inset and the line begins padding_2_0 from the
        // leading edge, while the trailing end reaches the edge.
        if (showDivider) {
            Box(
                modifier = Modifier
                    .constrainAs(separatorConstraint) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        width = Dimension.fillToConstraints
                        bottom.linkTo(parent.bottom)
                    }
                    .fillMaxWidth()
                    .height(1.dp)
                    .padding(start = UnifiedDesignSystemTheme.spaces.padding_2_0)
                    .background(UnifiedDesignSystemTheme.colors.borderRegularPrimary),
                contentAlignment = Alignment.TopStart
            ) {

            }
        }
    }
}

/**
 * Draws column 0. The weighted modifier from the caller sizes the whole Row, so the icon, the
 * spacer and the content share that column's width.
 */
@Composable
private fun FirstTableCell(
    modifier: Modifier,
    enabled: Boolean,
    leadingIcon: TableCellUDSLeadingIcon?,
    cellContent: TableCellData,
    defaultAlignment: Alignment,
    leadingIconTag: String,
    firstSlotLeftTag: String,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // The icon's content lambda receives the enabled flag and the icon tag. The spacer sits
        // inside the let block, so no gap is left when there is no icon.
        leadingIcon?.let {
            it.content().invoke(enabled, leadingIconTag)

            // Spacer between icon and content
            Spacer(modifier = Modifier.size(UnifiedDesignSystemTheme.spaces.padding_2_0))
        }

        // The override rule matches the other columns: an explicit contentAlignment wins,
        // otherwise the positional default is used.
        val alignment = cellContent.contentAlignment ?: defaultAlignment
        // fillMaxWidth inside the Row fills only what remains after the icon and spacer, so
        // alignment such as end-aligned text is measured against that remaining width.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = alignment
        ) {
            cellContent.content.content()(
                enabled,
                alignment.toHorizontalAlignment(),
                firstSlotLeftTag,
            )
        }
    }

}


/**
 * Preview of TableCellUDS examples.
 */

@Suppress("unused")
@Preview(
    name = "TableCellUDSPreview",
    group = "__Mobrix Library Table", device = Devices.PIXEL_4,
    showBackground = true, backgroundColor = 0xffffffff
)
/**
 * Entry preview that applies the theme so the content preview can read theme spaces, colours and
 * typography.
 */
@Composable
fun TableCellUDSPreview() {

    UnifiedDesignSystemTheme {
        TableCellUDSContentPreview()
    }
}


/*
  Table Cell Content with various examples
  ======================================
 */

@Preview(
    group = "__Mobrix Library Table", device = Devices.PIXEL_4,
    showBackground = true, backgroundColor = 0xffffffff
)
/**
 * Stacks sample cells for each leading-icon kind and content kind, all driven by one enabled flag.
 */
@Composable
internal fun TableCellUDSContentPreview() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // Two end-aligned labels reused as the trailing columns of the three-column lists below.
        val labelList = listOf(
            TableCellData(
                contentAlignment = Alignment.CenterEnd,
                content = TableCellUDSContent.Label("Label2")
            ),
            TableCellData(
                contentAlignment = Alignment.CenterEnd,
                content = TableCellUDSContent.Label("Label3")
            ),
        )

        val longerLabelList = listOf(
            TableCellData(
                content = TableCellUDSContent.Label("a longer Label2 longer Label2")
            ),
            TableCellData(
                content = TableCellUDSContent.Label("Label3b6757")
            ),
        )

        // Label1 followed by labelList gives three columns: one default-aligned label, then two
        // explicitly end-aligned ones.
        val contentListLabelList = mutableListOf<TableCellData>(
            TableCellData(
                content = TableCellUDSContent.Label("Label1")
            ),
        )
        contentListLabelList.addAll(labelList)


        // The same three-column shape, but with a captioned first column and longer trailing
        // labels to show wrapping under equal weights.
        val cardContentList = mutableListOf<TableCellData>(
            TableCellData(
                content = TableCellUDSContent.LabelCaptionTop(
                    label = "Label1",
                    captionTop = "Caption"
                )
            ),
        )
        cardContentList.addAll(longerLabelList)

        // Remembered so the flag survives recomposition. Every sample cell reads it, so one
        // checkbox toggle redraws all of them as enabled or disabled.
        val enabledState = remember { mutableStateOf(true) }

        Row(
            modifier = Modifier.padding(
                UnifiedDesignSystemTheme.spaces.padding_1_0
            ), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
        ) {
            CheckboxUDS(enabledState.value, onCheckedChange = {
                enabledState.value = it
            })
            Spacer(modifier = Modifier.width(UnifiedDesignSystemTheme.spaces.padding_1_0))
            Text(
                text = "enabled",
                color = UnifiedDesignSystemTheme.colors.tintPrimary,
                style = UnifiedDesignSystemTheme.typography.caption1
            )
        }

        // Pairs of identical cells show how the divider of the first row separates it from the
        // second.
        TableCellUDS(
            enabled = enabledState.value,
            leadingIcon = null,
            cellContentList = contentListLabelList
        )

        TableCellUDS(
            enabled = enabledState.value,
            leadingIcon = null,
            cellContentList = contentListLabelList
        )

        SeparatorUDS(size = SeparatorSize.MEDIUM)
        // Icon leads, each with a different drawable, to compare the same columns with different
        // icons.
        TableCellUDS(
            enabled = enabledState.value,
            leadingIcon = TableCellUDSLeadingIcon.Icon(
                painterResource(R.drawable.ui_ic_eye_opened),
                "Card"
            ),
            cellContentList = contentListLabelList,
        )

        TableCellUDS(
            enabled = enabledState.value,
            leadingIcon = TableCellUDSLeadingIcon.Icon(
                painterResource(R.drawable.ui_ic_eye_closed),
                "Card"
            ),
            cellContentList = contentListLabelList,
        )

        SeparatorUDS(size = SeparatorSize.MEDIUM)


        // Avatar leads built from placeholder text instead of an image.
        TableCellUDS(
            enabled = enabledState.value,
            leadingIcon = TableCellUDSLeadingIcon.Avatar(
                placeHolderText = "AC",
                contentDescription = "Avatar"
            ),
            cellContentList = contentListLabelList
        )

        TableCellUDS(
            enabled = enabledState.value,
            leadingIcon = TableCellUDSLeadingIcon.Avatar(
                placeHolderText = "VB",
                contentDescription = "Avatar2"
            ),
            cellContentList = contentListLabelList
        )

        SeparatorUDS(size = SeparatorSize.MEDIUM)

        // Squircle leads share the palette and shape and differ only in icon and style.
        TableCellUDS(
            enabled = enabledState.value,
            leadingIcon = TableCellUDSLeadingIcon.Squircle(
                icon = R.drawable.ui_ic_add,
                iconDescription = "Add",
                palette = SquirclePalette.Subtle,
                shape = SquircleShapeType.Circle,
                style = SquircleUDSDefaults.successStyle()
            ),
            cellContentList = cardContentList
        )

        TableCellUDS(
            enabled = enabledState.value,
            leadingIcon = TableCellUDSLeadingIcon.Squircle(
                icon = R.drawable.ui_ic_minus,
                iconDescription = "Remove",
                palette = SquirclePalette.Subtle,
                shape = SquircleShapeType.Circle,
                style = SquircleUDSDefaults.dangerStyle()
            ),
            cellContentList = cardContentList
        )

        SeparatorUDS(size = SeparatorSize.MEDIUM)

        // Flag leads take the last and the first entries of FlagEmojiAssets.flags.
        TableCellUDS(
            enabled = enabledState.value,
            leadingIcon = TableCellUDSLeadingIcon.Flag(
                flag = FlagEmojiAssets.flags.last()
            ),
            cellContentList = cardContentList
        )

        TableCellUDS(
            enabled = enabledState.value,
            leadingIcon = TableCellUDSLeadingIcon.Flag(
                flag = FlagEmojiAssets.flags.first()
            ),
            cellContentList = cardContentList
        )

        SeparatorUDS(size = SeparatorSize.MEDIUM)

        TableCellUDSContentPreviewCommonExample(enabledState.value)

        SeparatorUDS(size = SeparatorSize.MEDIUM)

        // Three columns, each with a different subtitle variant, one per column position.
        val contentListSubtitleList = listOf(
            TableCellData(
                content = TableCellUDSContent.Subtitle("Label1")
            ),
            TableCellData(
                content = TableCellUDSContent.SubtitleTextBottom(
                    "Label2",
                    textBottom = "Caption"
                )
            ),
            TableCellData(
                content = TableCellUDSContent.SubtitleTextTop(
                    "Label3",
                    textTop = "Caption"
                )
            ),
        )


        TableCellUDS(
            enabled = enabledState.value,
            leadingIcon = null,
            cellContentList = contentListSubtitleList
        )

        TableCellUDS(
            enabled = enabledState.value,
            leadingIcon = null,
            cellContentList = contentListSubtitleList
        )


        SeparatorUDS(size = SeparatorSize.MEDIUM)

        // A single column, so it goes through FirstTableCell with no icon and takes the full row
        // width.
        val contentListOnlyCaptionList = listOf(
            TableCellData(
                content = TableCellUDSContent.Caption(
                    "Caption"
                )
            ),
        )

        TableCellUDS(
            enabled = enabledState.value,
            cellContentList = contentListOnlyCaptionList
        )

        TableCellUDS(
            enabled = enabledState.value,
            cellContentList = contentListOnlyCaptionList
        )

        SeparatorUDS(size = SeparatorSize.MEDIUM)


    }
}


/**
 * Two three-column rows with image leads, showing a caption under the first column and numeric
 * values in the others.
 */
@Composable
private fun TableCellUDSContentPreviewCommonExample(enabledState: Boolean = true) {

    // Image lead built from a drawable painter with a content description.
    val raffeiConfig = TableCellUDSLeadingIcon.Image(
        painterResource(R.drawable.ui_ic_raiffeisen_contained),
        contentDescription = "Logo1"
    )

    // The first column stacks a label over a bottom caption; the two numeric columns use the
    // default positional alignment.
    val rowsConfig = listOf<TableCellData>(
        TableCellData(
            content = TableCellUDSContent.LabelCaptionBottom(
                label = "USD",
                captionBottom = "(22.01.22)"
            )
        ),
        TableCellData(
            content = TableCellUDSContent.Label("22.22")
        ),
        TableCellData(
            content = TableCellUDSContent.Label("22000.44")
        ),
    )

    // Second image lead, using the other drawable.
    val raffeiConfig2 = TableCellUDSLeadingIcon.Image(
        painterResource(R.drawable.ui_ic_raiffeisen_negative),
        contentDescription = "Logo2"
    )

    // Same layout as rowsConfig but with different numbers, so the two rows can be compared.
    val rowsConfig2 = listOf<TableCellData>(
        TableCellData(
            content = TableCellUDSContent.LabelCaptionBottom(
                label = "USD",
                captionBottom = "(22.01.22)"
            )
        ),
        TableCellData(
            content = TableCellUDSContent.Label("220.22")
        ),
        TableCellData(
            content = TableCellUDSContent.Label("2.44")
        ),
    )

    // Both rows keep the default divider and MEDIUM height, so they stack like adjacent table
    // rows.
    TableCellUDS(
        enabled = enabledState,
        leadingIcon = raffeiConfig,
        cellContentList = rowsConfig,
    )

    TableCellUDS(
        enabled = enabledState,
        leadingIcon = raffeiConfig2,
        cellContentList = rowsConfig2,
    )


}
