/*
 * Wraps the Material switch in the design system's colors and a shimmer skeleton placeholder, then
 * shows it in a preview and a stateful example. SwitchUDS reads spacing and colors from
 * UnifiedDesignSystemTheme, adds the shimmer on top of the caller's modifier, and passes the
 * checked value and callback straight through. The preview renders four states inside
 * AllThemesColumnUDS, and the example keeps the checked value in remembered state.
 */
package com.garmeren.mobrix.design.controls

import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.compositeOver
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.disabled
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import com.garmeren.mobrix.design.util.shimmer
import com.garmeren.mobrix.design.util.skeletonShapeWithPaddings

/**
 * skeleton defaults to LocalSkeleton.current.visible, so an enclosing skeleton provider can switch
 * every placeholder on without each call passing it.
 */
@Composable
fun SwitchUDS(
    checked: Boolean,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    skeleton: Boolean = LocalSkeleton.current.visible,
    onCheckedChange: (Boolean) -> Unit,
) {
    val spaces = UnifiedDesignSystemTheme.spaces
    val colors = UnifiedDesignSystemTheme.colors

    // The shimmer shape is inset by padding_1_5 horizontally and padding_1_0 vertically, with
    // padding_2_0 corners.
    val shimmerModifier = modifier
        .shimmer(
            visible = skeleton,
            shape = skeletonShapeWithPaddings(
                paddingStart = spaces.padding_1_5,
                paddingTop = spaces.padding_1_0,
                paddingEnd = spaces.padding_1_5,
                paddingBottom = spaces.padding_1_0,
                size = CornerSize(spaces.padding_2_0),
            )
        )
    // The switch is not interactive while the skeleton placeholder is shown
    val enabledOrSkeleton = enabled && !skeleton

    // SwitchDefaults.colors takes these by position: checked thumb, track and track alpha, then
    // unchecked, then the four disabled colors. Both alphas are 1f, so tracks draw opaque.
    // Disabled colors are composited over surfaceBaseline to stay opaque.
    Switch(
        checked,
        onCheckedChange,
        shimmerModifier,
        enabledOrSkeleton,
        colors = SwitchDefaults.colors(
            colors.solidSelection,
            colors.surfaceSelection,
            1f,
            colors.surfaceLight,
            colors.stateDisabled.compositeOver(colors.surfaceBaseline),
            1f,
            disabled(colors.solidSelection).compositeOver(colors.surfaceBaseline),
            disabled(colors.surfaceSelection).compositeOver(colors.surfaceBaseline),
            disabled(colors.surfaceLight).compositeOver(colors.surfaceBaseline),
            disabled(colors.stateDisabled).compositeOver(colors.surfaceBaseline),
        )
    )
}

@Composable
fun SwitchPreviewTatra() {
    AllThemesColumnUDS {
        SwitchUDS(checked = true, onCheckedChange = {})
        SwitchUDS(checked = false, onCheckedChange = {})
        SwitchUDS(checked = true, enabled = false, onCheckedChange = {})
        // With enabled left true, skeleton alone still makes the switch non-interactive.
        SwitchUDS(checked = true, skeleton = true, onCheckedChange = {})
    }
}

@Composable
fun SwitchUDSExample() {
    var checked by remember { mutableStateOf(true) }
    // Flipping the remembered state recomposes the switch with the new value.
    SwitchUDS(checked = checked, onCheckedChange = { checked = !checked })
}
