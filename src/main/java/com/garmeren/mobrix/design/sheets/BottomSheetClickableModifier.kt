/*
 * Builds a click modifier that tries to collapse the bottom sheet when tapped and shows no visual
 * indication. Each tap goes through BottomSheetCollapseAction, so the optional UDS state can
 * refuse the collapse.
 */
package com.garmeren.mobrix.design.sheets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.garmeren.mobrix.design.layout.BottomSheetScaffoldStateUDS

import kotlinx.coroutines.CoroutineScope

internal class BottomSheetClickableModifier(
    private val interactionSource: MutableInteractionSource,
    private val scope: CoroutineScope,
    private val bottomSheetScaffoldStateUDS: BottomSheetScaffoldStateUDS?,
    private val bottomSheetScaffoldState: BottomSheetScaffoldState
) {
    @Composable
    operator fun invoke(): Modifier {
        // With indication = null there is no ripple, but the shared interactionSource still
        // receives the press interactions.
        return Modifier
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = BottomSheetCollapseAction(scope, bottomSheetScaffoldStateUDS, bottomSheetScaffoldState)
            )
    }
}
