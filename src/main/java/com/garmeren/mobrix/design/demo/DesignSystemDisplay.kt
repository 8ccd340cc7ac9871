/*
 * Models a catalogue of design-system showcase entries as a sealed tree and draws the column-style
 * ones. Group nests further entries, while the other subclasses carry composable content that a
 * caller shows in a column, full screen, or behind a two-tab switch between variants and
 * interactions. ColumnDisplayElementColumn draws each item in a lazy list as a caption, its
 * content and a divider. ColumnDisplayElementInteractions wraps that list with local enabled and
 * loading flags, which a sticky bottom bar of buttons toggles and which are passed back into the
 * item builder on each recomposition.
 */
package com.garmeren.mobrix.design.demo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.garmeren.mobrix.design.bars.SegmentedTabUDS
import com.garmeren.mobrix.design.bars.TabUDS
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.button.IconButtonWithTextUDS
import com.garmeren.mobrix.design.stickycontainer.StickyContainerUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * displayName defaults to the constructor's name, and every subclass passes its own name up, so
 * displayName always equals that name.
 */
@Immutable
sealed class DesignSystemDisplay(
    open val name: String,
    val displayName: String = name,
    open val versionUDS: String?,
) {

    data class Group(
        override val name: String,
        val parts: List<DesignSystemDisplay>,
        override val versionUDS: String? = null
    ) : DesignSystemDisplay(name = name, versionUDS = versionUDS)

    /**
     * The caller supplies the screenshot callback, which takes a bottom-padding flag and the
     * composable to wrap; content decides what it passes to it.
     */
    data class DisplayElement(
        override val name: String,
        override val versionUDS: String?,
        val screenShot: Boolean = true,
        val content: @Composable (screenShotCallback: @Composable (addBottomPadding: Boolean, content: @Composable () -> Unit) -> Unit) -> Unit
    ) : DesignSystemDisplay(name = name, versionUDS = versionUDS)

    data class ColumnDisplayElements(
        override val name: String,
        override val versionUDS: String?,
        val addBottomPadding: Boolean = true,
        val items: List<ColumnDisplayElement>
    ) : DesignSystemDisplay(name = name, versionUDS = versionUDS) {

        /**
         * Items are destructured by position in ColumnDisplayElementColumn, so reordering these
         * properties changes which values it reads.
         */
        data class ColumnDisplayElement(
            val displayName: String,
            val screenShot: Boolean = true,
            val content: @Composable () -> Unit
        )

        @Composable
        fun DisplayColumn() {
            ColumnDisplayElementColumn(items = items, addBottomPadding = addBottomPadding)
        }
    }

    data class SegmentedColumnDisplayElements(
        override val name: String,
        override val versionUDS: String?,
        val variantsItems: List<ColumnDisplayElements.ColumnDisplayElement>,
        val addBottomPadding: Boolean = true,
        val interactionsContent: @Composable () -> Unit,
    ) : DesignSystemDisplay(name = name, versionUDS = versionUDS) {

        @Composable
        fun DisplayColumn() {
            val variantsContent: @Composable () -> Unit = {
                ColumnDisplayElementColumn(variantsItems, addBottomPadding = addBottomPadding)
            }

            val options = listOf(
                "Variants" to variantsContent,
                "Interactions" to interactionsContent
            )

            // Remembered across recompositions and starting at 0, so the Variants tab shows first;
            // only 0 and 1 are ever assigned, matching the two entries in options.
            var selectedIndex by remember { mutableStateOf(0) }

            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Each tab's click lambda is remembered under the keys selectedIndex and index, so
                // a new lambda is built whenever the selection changes.
                val tabs = options.mapIndexed { index, option ->
                    TabUDS(onClick = remember(selectedIndex, index) { { selectedIndex = index } }, text = option.first)
                }
                SegmentedTabUDS(
                    tabs,
                    false,
                    selectedTab = selectedIndex
                )

                // Show the content of the selected option
                options[selectedIndex].second()
            }
        }
    }


    /**
     * Content receives the title and a back callback to draw a whole screen; the variant below
     * adds a buttonTitle.
     */
    data class FullScreenDisplayElement(
        override val name: String,
        override val versionUDS: String?,
        val screenShot: Boolean = true,
        val content: @Composable (title: String, onBack: () -> Unit) -> Unit
    ) : DesignSystemDisplay(name = name, versionUDS = versionUDS)

    data class FullScreenDisplayElementWithButton(
        override val name: String,
        val buttonTitle: String,
        override val versionUDS: String?,
        val screenShot: Boolean = true,
        val content: @Composable (title: String, onBack: () -> Unit) -> Unit
    ) : DesignSystemDisplay(name = name, versionUDS = versionUDS)
}

@Composable
fun ColumnDisplayElementColumn(items: List<DesignSystemDisplay.ColumnDisplayElements.ColumnDisplayElement>,
                               addBottomPadding: Boolean = true) {
    LazyColumn {
        // The underscore skips screenShot, so only the caption text and content are used.
        items(items) {(title, _, content) ->
            Text(
                modifier = Modifier.padding(
                    start = UnifiedDesignSystemTheme.spaces.padding_2_0,
                    top = UnifiedDesignSystemTheme.spaces.padding_2_0,
                    end = UnifiedDesignSystemTheme.spaces.padding_2_0,
                    bottom = if (addBottomPadding) {
                        UnifiedDesignSystemTheme.spaces.padding_2_0
                    } else {
                        0.dp
                    }
                ),
                text = title,
                color = UnifiedDesignSystemTheme.colors.tintTertiary,
                style = UnifiedDesignSystemTheme.typography.caption1
            )

            content.invoke()

            // Drawn after every item, including the last, so each entry ends with a divider.
            Divider(color = UnifiedDesignSystemTheme.colors.stateDisabled)
        }
    }
}

@Composable
fun ColumnDisplayElementInteractions(addBottomPadding: Boolean = true, showDisabledButton: Boolean = true, content: (Boolean, Boolean) -> List<DesignSystemDisplay.ColumnDisplayElements.ColumnDisplayElement>) {
    // Both flags outlive recomposition and start as enabled true and loading false.
    var enabled by remember {mutableStateOf(true)}
    var loading by remember {mutableStateOf(false)}
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        // weight(1f) gives the list all height left after the sticky bar, keeping the bar pinned
        // at the bottom.
        Box(modifier = Modifier
            .fillMaxWidth()
            .weight(1.0f)) {
            // content is called again on each recomposition with the current flags, so toggling
            // either one rebuilds the item list.
            ColumnDisplayElementColumn(content.invoke(enabled, loading), addBottomPadding)
        }
        StickyContainerUDS {
            Box(modifier = Modifier
                .fillMaxWidth()
                .height(100.dp),
                contentAlignment = Alignment.Center) {
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    // Loading flips loading and sets enabled to its opposite: from enabled true,
                    // loading false, one press gives false, true, and a second press restores
                    // true, false.
                    IconButtonWithTextUDS(R.drawable.ui_ic_refresh_repeat, "Loading", {
                        loading = !loading
                        enabled = !loading
                    })
                    // With showDisabledButton false only the loading toggle is offered.
                    if (showDisabledButton) {
                        IconButtonWithTextUDS(R.drawable.ui_ic_locked, "Disabled", {
                            // enabled is computed before loading is cleared, so a press while
                            // loading leaves both false; otherwise enabled simply flips, for
                            // example from true to false.
                            enabled = !enabled && !loading
                            loading = false
                        })
                    }
                }
            }
        }
    }
}
