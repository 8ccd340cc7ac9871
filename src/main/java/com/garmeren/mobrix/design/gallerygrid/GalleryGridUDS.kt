package com.garmeren.mobrix.design.gallerygrid

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.gallerycell.GalleryCellItem
import com.garmeren.mobrix.design.gallerycell.GalleryCellUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

private const val ITEM_COUNT = 12
private const val SPAN_COUNT = 3

/**
 * Shows the items in a three-column grid and keeps its own list of selected items, appending them
 * in tap order and reporting them through onChangeSelectedList.
 */
@Composable
fun GalleryGridUDS(
    items: List<GalleryCellItem>,
    modifier: Modifier = Modifier,
    isMultipleSelection: Boolean = true,
    onChangeSelectedList: (List<GalleryCellItem>) -> Unit
) {
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp.dp
    // Cells take a third of the screen width rather than the grid's own width, so a 360dp screen
    // gives 120dp cells.
    val cellSize = screenWidth / SPAN_COUNT
    // Seeded once from items marked selected; without a key, later changes to items do not reseed
    // it.
    val selectedItems = remember { items.filter { it.selected }.toMutableStateList() }
    val state: LazyGridState = rememberLazyGridState()
    LazyVerticalGrid(
        columns = GridCells.Fixed(SPAN_COUNT),
        modifier = modifier.height(configuration.screenHeightDp.dp),
        state = state,
        contentPadding = PaddingValues(0.dp, 0.dp),
        horizontalArrangement = Arrangement.SpaceEvenly
    ) {
        items(items) { item ->
            val showSelected = selectedItems.any { it.id == item.id }
            var clickCounter: Int? = null
            if (isMultipleSelection) {
                // Position in tap order counted from one, so the third item tapped shows 3;
                // indexOf gives -1 for an absent item, so the result is 0. It stays null in single
                // selection mode.
                clickCounter = selectedItems.indexOf(item) + 1
            }
            // Rebuilt when showSelected changes, so the lambda never acts on a stale selected
            // state.
            val onItemTap = remember<(GalleryCellItem) -> Unit>(
                showSelected,
                selectedItems,
                isMultipleSelection
            ) {
                {
                    if (showSelected) {
                        // Removal goes by equality, and the items after it move up one, which
                        // renumbers their counters.
                        selectedItems.remove(it)
                    } else {
                        // In single selection mode a new item is only taken while nothing is selected
                        if (isMultipleSelection || selectedItems.isEmpty()) {
                            // Appending keeps the list in tap order, which clickCounter relies on.
                            selectedItems.add(it)
                        }
                    }
                }
            }
            GalleryCellUDS(
                item = item,
                size = cellSize,
                selectionIndex = clickCounter,
                selected = showSelected,
                onClick = onItemTap,
            )
        }
    }
    // Reports a copy of the selection once at start and again whenever it changes.
    val selectedSnapshot = selectedItems.toList()
    // The key is compared by content, so a recomposition with the same selection does not report
    // again.
    LaunchedEffect(selectedSnapshot) {
        onChangeSelectedList(selectedSnapshot)
    }
}

@Preview
@Composable
fun GalleryGridUDSPreview() {
    UnifiedDesignSystemTheme {
        GalleryGridExample()
    }
}

@Composable
internal fun GalleryGridExample() {
    // Twelve items with ids "0" to "11", all unselected, so nothing starts selected.
    val demoData: List<GalleryCellItem> = List(ITEM_COUNT) {
        GalleryCellItem(
            id = it.toString(),
            painter = painterResource(id = R.drawable.ui_ic_checkmark_outlined),
            contentDescription = ""
        )
    }
    // The empty callback drops the reported selection.
    GalleryGridUDS(items = demoData, onChangeSelectedList = {

    })
}
