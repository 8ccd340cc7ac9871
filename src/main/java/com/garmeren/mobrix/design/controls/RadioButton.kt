/*
 * Wraps the Material RadioButton in the design system's colors and adds a shimmer skeleton state,
 * with a preview that toggles a single selection. The skeleton flag sizes the control to 40dp,
 * lays a circular shimmer over it and disables the button while shimmering. The preview keeps one
 * remembered Boolean that both the label and the button read.
 */
package com.garmeren.mobrix.design.controls

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.disabled
import com.garmeren.mobrix.design.util.shimmer
import com.garmeren.mobrix.design.util.skeletonCircleShapeWithPaddings

/**
 * Skeleton defaults to the ambient LocalSkeleton visibility, so an enclosing skeleton scope
 * shimmers this control without passing the flag.
 */
@Composable
fun RadioButtonUDS(
    selected: Boolean,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    skeleton: Boolean = LocalSkeleton.current.visible,
) {
    val skeletonModifier = modifier.size(40.dp).shimmer(
        visible = skeleton,
        shape = skeletonCircleShapeWithPaddings(
            padding = UnifiedDesignSystemTheme.spaces.padding_1_0,
        ),
    )

    // Enabled is forced false while the skeleton shows, so a shimmering placeholder ignores taps
    // even if the caller passes enabled as true.
    RadioButton(
        selected = selected,
        onClick = onClick,
        modifier = skeletonModifier,
        enabled = if (skeleton) false else enabled,
        colors = RadioButtonDefaults.colors(
            selectedColor = UnifiedDesignSystemTheme.colors.solidSelection,
            unselectedColor = UnifiedDesignSystemTheme.colors.tintSecondary,
            disabledColor = disabled(if (selected) {
                // The disabled color reuses the color of the current state, passed through
                // disabled(), so a disabled button still shows whether it is selected.
                UnifiedDesignSystemTheme.colors.solidSelection
            } else {
                UnifiedDesignSystemTheme.colors.tintSecondary
            }),
        ),
    )
}

@Composable
@Preview
fun RadioButtonPreview() = UnifiedDesignSystemTheme {
    RadioButtonUDSExample()
}

@Composable
private fun RadioButtonUDSExample() {
    // Starting at true makes the preview open in the selected state.
    val selected = remember { mutableStateOf(true) }

    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = if (selected.value) "Selected" else "Unselected",
            modifier = Modifier.padding(horizontal = 8.dp),
            color = UnifiedDesignSystemTheme.colors.tintPrimary,
            style = UnifiedDesignSystemTheme.typography.body2,
        )

        // The key is the remembered state object, so the lambda lives as long as it does, and each
        // tap flips the value, which updates both the label and the button.
        val onClick = remember(selected) {
            { selected.value = !selected.value }
        }
        RadioButtonUDS(
            selected = selected.value,
            onClick = onClick,
            enabled = true,
        )
    }
}
