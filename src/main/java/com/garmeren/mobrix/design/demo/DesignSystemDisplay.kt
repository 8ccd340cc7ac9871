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

/**
 * displayName is set from the name passed to this constructor, and every subclass passes its own
 * name, so the two are always equal here.
 */
@Immutable
sealed class DesignSystemDisplay(
    open val name: String,
    val displayName: String = name,
    open val versionUDS: String?,
) {

    /**
     * A Group only nests other entries, so its versionUDS defaults to null when it has no version
     * of its own.
     */
    data class Group(
        override val name: String,
        val parts: List<DesignSystemDisplay>,
        override val versionUDS: String? = null
    ) : DesignSystemDisplay(name = name, versionUDS = versionUDS)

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

            // Starts at 0, the "Variants" tab. It is only ever set to an index from options, so
            // options[selectedIndex] stays in range.
            var selectedIndex by remember { mutableStateOf(0) }

            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Tabs are built in the same order as options, so a tab's index is the index of
                // the content it selects.
                val tabs = options.mapIndexed { index, option ->
                    TabUDS(onSelectListener = remember(selectedIndex, index) { { selectedIndex = index } }, title = option.first)
                }
                SegmentedTabUDS(
                    tabs,
                    false,
                    selected = selectedIndex
                )

                // Show the content of the selected option
                options[selectedIndex].second()
            }
        }
    }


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
