/*
 * Renders one chip of an input chip stack. It checks whether the entry's original value is in
 * selected and picks the matching appearance. It also maps the input-chip test tags onto the
 * chip's tags and builds the leading icon or avatar. A delete icon becomes trailing content only
 * for deletable chips, and a click reports the entry through ChipsInputToggleAction. The delete
 * icon receives the same mutable items list, so a removal changes the caller's list directly.
 */
package com.garmeren.mobrix.design.controls

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

private class ChipsInputItemContent<T>(
    private val selected: List<T>,
    private val chipsContent: ChipsContent<T>,
    private val testTags: InputChipUDSTestTags,
    private val deletable: Boolean,
    private val enabled: Boolean,
    private val dirty: Int,
    private val items: MutableList<ChipsContent<T>>,
    private val onSelectionChanged: (T, Boolean) -> Unit
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The body is skipped only when the flags match this pattern and the composer allows
        // skipping; otherwise the chip is rebuilt.
        if (changed and 0xb == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1771306774,
                    changed,
                    -1,
                    "com.garmeren.mobrix.design.controls.ChipsInputStack.<anonymous>.<anonymous> (Chip.kt:91)"
                )
            }
            // Selection is a contains check over selected on every run, so duplicates count once;
            // with selected [a, b] and original b the chip gets the Selected appearance.
            val isSelected = selected.contains(chipsContent.original)
            ChipUDS(
                label = chipsContent.label,
                enabled = enabled,
                selected = isSelected,
                appearance = if (isSelected) ChipAppearance.Selected else ChipAppearance.Default,
                testTags = ChipUDSTestTags(
                    chipBackground = testTags.inputChipBackground,
                    chipLeftIcon = testTags.inputChipLeftIcon,
                    chipRightIcon = testTags.inputChipRightIcon,
                    chipLabel = testTags.inputChipLabel
                ),
                leadingContent = leadingContent(
                    icon = chipsContent.icon,
                    avatar = chipsContent.avatar,
                    isInputChip = true
                ),
                trailingContent = if (deletable) {
                    // The delete icon content is wrapped by composableLambda under a fixed key so
                    // the composer can track it across recompositions; non-deletable chips get a
                    // shared constant lambda instead.
                    composableLambda(
                        composer,
                        45842231,
                        true,
                        ChipsInputDeleteIcon(
                            chipsContent,
                            enabled,
                            dirty,
                            items
                        )
                    )
                } else `ComposableSingletonsChipKt`.`lambda-1`,
                onClick = ChipsInputToggleAction(
                    selected,
                    onSelectionChanged,
                    chipsContent
                ),
                composer, (dirty shr 3) and 0x380, 18
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
