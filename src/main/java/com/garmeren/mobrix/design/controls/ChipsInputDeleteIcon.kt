/*
 * Draws the trailing delete icon of an input chip. The icon is tagged for tests with the received
 * string and clipped to a circle, and its accessibility text is formatted from the chip's label.
 * The enabled flag and a ChipsInputClickableModifier go to ifThen, and that modifier's click
 * removes the entry from the shared items list. The incoming changed flags, plus a check on the
 * tag string, decide whether the whole body can be skipped.
 */
package com.garmeren.mobrix.design.controls

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.ifThen

private class ChipsInputDeleteIcon<T>(
    private val chipsContent: ChipsContent<T>,
    private val enabled: Boolean,
    private val dirty: Int,
    private val items: MutableList<ChipsContent<T>>
) : (String, Composer, Int) -> Unit {
    override fun invoke(it: String, composer: Composer, changed: Int) {
        var changedFlags = changed
        // When the caller's flags say nothing about the tag string, the composer is asked whether
        // it changed and the answer is merged in, so the skip test below sees the tag's real
        // state.
        if (changed and 0xe == 0) {
            changedFlags = changedFlags or if (composer.changed(it)) 4 else 2
        }
        // Skipping needs both this flag pattern and composer.skipping; otherwise the icon is
        // rebuilt from the current label, enabled flag and list.
        if (changedFlags and 0x5b == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    45842231,
                    changed,
                    -1,
                    "com.garmeren.mobrix.design.controls.ChipsInputStack.<anonymous>.<anonymous>.<anonymous> (Chip.kt:109)"
                )
            }
            // The parent's dirty flags are shifted and masked before being forwarded to ifThen,
            // and the chip label fills the delete string resource used as content description.
            Icon(
                painter = painterResource(id = R.drawable.ui_ic_delete_icon),
                contentDescription = stringResource(
                    R.string.ui_chips_delete,
                    chipsContent.label
                ),
                modifier = Modifier
                    .testTag(it)
                    .clip(CircleShape)
                    .ifThen(
                        enabled,
                        ChipsInputClickableModifier(
                            items,
                            chipsContent
                        ),
                        composer, (dirty shr 6) and 0x70
                    ),
                tint = UnifiedDesignSystemTheme.colors.tintTertiary,
                composer, 8, 0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
