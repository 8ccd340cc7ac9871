package com.garmeren.mobrix.design.controls

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme.colors
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme.typography
import com.garmeren.mobrix.design.theme.disabled
import com.garmeren.mobrix.design.util.shimmer
import com.garmeren.mobrix.design.util.skeletonShapeWithPaddings

/**
 * A Checkbox in UnifiedDesignSystem
 *
 * @param checked defines whether the Checkbox is checked or not
 * @param modifier The modifier for the checkbox
 * @param enabled False will disable the checkbox
 * @param onCheckedChange a callback which gets called, whenever the state changes
 * @param skeleton defines if a loader shimmer will be shown instead of the Checkbox
 */

@Composable
fun CheckboxUDS(
    checked: Boolean,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onCheckedChange: ((Boolean) -> Unit)?,
    skeleton: Boolean = LocalSkeleton.current.visible
) {
    // While the skeleton shimmer shows, the checkbox is disabled so it cannot be toggled. The
    // disabled colour keeps the checked or unchecked hue, only dimmed, so both states stay
    // distinguishable.
    Checkbox(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier
            .shimmer(skeleton, skeletonShapeWithPaddings(UnifiedDesignSystemTheme.spaces.padding_1_0))
            .size(40.dp),
        enabled = enabled && !skeleton,
        colors = CheckboxDefaults.colors(
            checkedColor = colors.solidSelection,
            uncheckedColor = colors.tintSecondary,
            checkmarkColor = colors.tintOnSolid,
            disabledColor = disabled(if (checked) colors.solidSelection else colors.tintSecondary)
        )
    )
}

@RbiPreview
@Composable
fun CheckboxPreview() {
    UnifiedDesignSystemTheme {
    }
}

/**
 * Simple example of a Checkbox
 */
@Composable
fun CheckboxUDSExample() {
    // The example starts checked; the label text follows the checked state, not the enabled flag.
    var state by remember { mutableStateOf(true) }

    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = if (state) {
                "Enabled"
            } else {
                "Disabled"
            },
            modifier = Modifier.padding(horizontal = 8.dp),
            color = colors.tintPrimary,
            style = typography.body2
        )

        // Flipping the held state gives the same result as using the callback value, since the
        // checkbox passes the negation of checked.
        CheckboxUDS(
            checked = state,
            enabled = true,
            onCheckedChange = { state = !state }
        )

    }
}
