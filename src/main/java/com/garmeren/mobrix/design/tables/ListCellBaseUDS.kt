package com.garmeren.mobrix.design.tables

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.text.BasicText
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.applyEnabled

/**
 * Sample content of a list cell, written from the calls in ComposableSingletonsListCellBaseKt: up to
 * three lines (top, middle, bottom; each drawn only when its show flag is set, from its slot or a
 * default text), an optional leading slot (at the top or centred) and an optional trailing slot.
 * With [shouldShowBorders] every part is outlined so the slot bounds can be seen.
 */
@Composable
internal fun ListCellBaseUDS(
    show1: Boolean,
    show2: Boolean,
    show3: Boolean,
    enabled: Boolean = true,
    shouldShowBorders: Boolean = false,
    testTags: ListCellUDSTestTags = ListCellUDSTestTags(),
    middleTopSlot: @Composable () -> Unit = { BasicText("Top line", style = LocalTextStyle.current) },
    middleMiddleSlot: @Composable () -> Unit = { BasicText("Middle line", style = LocalTextStyle.current) },
    middleBottomSlot: @Composable () -> Unit = { BasicText("Bottom line", style = LocalTextStyle.current) },
    leadingSlot: (@Composable () -> Unit)? = null,
    leadingSlotAtTop: Boolean = false,
    trailingSlot: (@Composable () -> Unit)? = null,
) {
    val border = if (shouldShowBorders) Modifier.border(1.dp, Color.Red) else Modifier
    ProvideTextStyle(
        UnifiedDesignSystemTheme.typography.body1.copy(
            color = applyEnabled(UnifiedDesignSystemTheme.colors.tintPrimary, enabled),
        ),
    ) {
        Row(modifier = Modifier.height(IntrinsicSize.Min).then(border)) {
            if (leadingSlot != null) {
                Box(
                    modifier = Modifier.fillMaxHeight().then(border).testTag(testTags.leftIcon),
                    contentAlignment = if (leadingSlotAtTop) Alignment.TopStart else Alignment.CenterStart,
                ) { leadingSlot() }
            }
            Column(
                modifier = Modifier.weight(1f).then(border).testTag(testTags.leftContentLabel),
                verticalArrangement = Arrangement.Center,
            ) {
                if (show1) Box(border) { middleTopSlot() }
                if (show2) Box(border) { middleMiddleSlot() }
                if (show3) Box(border) { middleBottomSlot() }
            }
            if (trailingSlot != null) {
                Box(
                    modifier = Modifier.fillMaxHeight().then(border).testTag(testTags.rightIcon),
                    contentAlignment = Alignment.Center,
                ) { trailingSlot() }
            }
        }
    }
}

/**
 * Holder of the sample cell the last singleton of ListCellBase shows on its own, with the enabled
 * state and test tags left at their defaults.
 */
internal object ListCellSlotCells {
    @Composable
    fun ListCellBaseUDS(show1: Boolean, show2: Boolean, show3: Boolean) {
        com.garmeren.mobrix.design.tables.ListCellBaseUDS(show1 = show1, show2 = show2, show3 = show3)
    }
}
