/*
 * Renders one chip of a filter chip stack. It checks whether the entry's original value is in
 * selected and remembers a semantics block that exposes that state. Label, appearance, test tags
 * and leading content then go to ChipUDS, and a selected chip shows a checkmark instead of its own
 * icon. A menu-opening trailing lambda is attached only when the entry has onOpenMenuSelected, and
 * clicks go to FilterChipSelectionToggle.
 */
package com.garmeren.mobrix.design.controls

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import com.garmeren.mobrix.design.R

private class FilterChipsItemContent(
    private val selected: List<Any?>,
    private val chipsContent: FilterChipsContent<Any?>,
    private val testTags: FilterChipUDSTestTags,
    private val enabled: Boolean,
    private val dirty: Int,
    private val onSelectionChanged: (Any?, Boolean) -> Unit
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The body is skipped only when the flags match this pattern and the composer allows
        // skipping; otherwise the chip is rebuilt.
        if (changed and 0xb == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    938358454,
                    changed,
                    -1,
                    "com.garmeren.mobrix.design.controls.ChipsFilterStack.<anonymous>.<anonymous> (Chip.kt:162)"
                )
            }
            val isSelected = selected.contains(chipsContent.original)
            // remember(isSelected) for the semantics block
            composer.startReplaceableGroup(1157296644)
            sourceInformation(composer, "CC(remember)P(1):Composables.kt#9igjgp")
            val isSelectionChanged = composer.changed(isSelected)
            var selectionSemantics: Any? = composer.rememberedValue()
            // Composer.Empty marks a slot never written, which is the case on the first
            // composition.
            if (isSelectionChanged || selectionSemantics === Composer.Empty) {
                selectionSemantics = { receiver: SemanticsPropertyReceiver -> receiver.selected = isSelected }
                composer.updateRememberedValue(selectionSemantics)
            }
            composer.endReplaceableGroup()
            // Whenever the chip is selected, the checkmark drawable replaces the entry's icon,
            // while the avatar passes through unchanged; the parent's dirty flags are shifted and
            // masked for ChipUDS.
            ChipUDS(
                label = chipsContent.label,
                modifier = Modifier.semantics(
                    properties = selectionSemantics as SemanticsPropertyReceiver.() -> Unit
                ),
                enabled = enabled,
                selected = isSelected,
                appearance = if (isSelected) ChipAppearance.Selected else ChipAppearance.Default,
                testTags = ChipUDSTestTags(
                    chipTagBackground = testTags.filterChipBackground,
                    chipTagLeftIcon = testTags.filterChipLeftIcon,
                    chipTagRightIcon = testTags.filterChipRightIcon,
                    chipTagLabel = testTags.filterChipLabel
                ),
                leadingContent = leadingContent(
                    icon = if (isSelected)
                        R.drawable.ui_ic_checkmark_outlined
                    else
                        chipsContent.icon,
                    avatar = chipsContent.avatar
                ),
                trailingContent = if (chipsContent.onOpenMenuSelected != null)
                    composableLambda(
                        composer,
                        -410221303,
                        true,
                        FilterChipsOpenMenuContent(
                            chipsContent,
                            enabled,
                            dirty
                        )
                    )
                else
                    `ComposableSingletonsChipKt`.`lambda_2`,
                onClick = FilterChipSelectionToggle(
                    selected,
                    onSelectionChanged,
                    chipsContent
                ),
                composer, (dirty shr 6) and 0x380, 16
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
