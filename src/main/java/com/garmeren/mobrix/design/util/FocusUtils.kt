package com.garmeren.mobrix.design.util

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.semantics.focused
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter

/**
 * Requests focus on the provided [FocusRequester].
 *
 * @param delayInMillis - Requests focus on [FocusRequester] after the delay.
 * @param content - The content to be rendered within the current scope.
 */
@Composable
public fun RequestFocus(
    delayInMillis: Long = 0L,
    content: @Composable (focusRequester: FocusRequester) -> Unit,
) {
    val focusRequester = remember { FocusRequester() }
    // Effects run after composition, so content has attached the requester to its modifier before
    // focus is requested.
    LaunchedEffect(Unit) {
        delay(delayInMillis)
        focusRequester.requestFocus()
    }
    content(focusRequester)
}

/**
 * A composable effect that clears focus when the keyboard is dismissed.
 * This function should be used in screens with input fields.
 *
 * @param onReceive - Custom action that needs to be performed when the keyboard is dismissed.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
public fun FocusClearingEffect(
    onReceive: @Composable (softwareKeyboardController: SoftwareKeyboardController?) -> Unit,
) {
    // rememberUpdatedState lets the long-lived effect below read the latest keyboard visibility
    // without restarting.
    val keyboardVisibilityState = rememberUpdatedState(WindowInsets.isImeVisible)
    // Null when no software keyboard controller is available.
    val softwareKeyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current

    // Keyed on focusManager, so a new manager restarts collection and the drop applies again.
    LaunchedEffect(focusManager) {
        // snapshotFlow emits the current value on collection, then only distinct changes; after
        // the drop, only a later switch to hidden clears focus.
        snapshotFlow { keyboardVisibilityState.value }
            .drop(1) // drop the initial emission
            .filter { !it }
            .collect { focusManager.clearFocus(force = true) }
    }
    onReceive(softwareKeyboardController)
}

@Preview
@Composable
public fun BaseScaffoldWithRequestFocusPreview() {
    UnifiedDesignSystemTheme {
        RequestFocus {
            BasicTextField(
                modifier = Modifier
                    .semantics { focused = true }
                    .focusRequester(it),
                value = "Focused Input",
                onValueChange = {},
            )
            FocusClearingEffect {}
        }
    }
}
