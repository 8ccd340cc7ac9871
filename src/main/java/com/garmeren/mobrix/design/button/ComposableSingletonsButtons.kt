/*
 * Holds two preview lambdas. One renders ButtonsContentPreview. The other builds a titled column
 * with a contained ButtonUDS whose state is derived from a remembered Boolean. A click launches a
 * coroutine that sets the flag, waits, and clears it, and each change recomposes the button
 * between Loading and Default.
 */
package com.garmeren.mobrix.design.button

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

private val lambda1: @Composable () -> Unit =
    { ButtonsContentPreview() }

// Clicking shows the loading state for two seconds
private val lambda2: @Composable () -> Unit =
    { val modifier = Modifier.padding(UnifiedDesignSystemTheme.spaces.padding_0_5)
        Column(horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.Top) {
            Text("Toggle Loading", color = UnifiedDesignSystemTheme.colors.tintPrimary, style = UnifiedDesignSystemTheme.typography.headline3)
            // Despite its name this is a plain remembered Boolean state. Reading .value below
            // subscribes the button to it, so flipping the flag triggers recomposition.
            val viewModel = remember {
                mutableStateOf(false)
            }
            // This scope is tied to the lambda's place in composition, so a pending delay is
            // cancelled when it leaves composition.
            val composableScope = rememberCoroutineScope()
            // The two nulls are passed by position to the ButtonUDS parameters that follow
            // modifier.
            ButtonUDS("Trigger Loading on click, 2 seconds",
                modifier = modifier,
                null,
                null,
                ButtonStyle.Contained,
                buttonState = if (viewModel.value) {
                    ButtonState.Loading
                } else {
                    ButtonState.Default
                },
                onClick = {
                    composableScope.launch {
                        // Each click starts its own coroutine. If you click at 0 ms and again at
                        // 1500 ms, the flag becomes false at 2000 ms, then true again is not set,
                        // and it is cleared once more at 3500 ms.
                        viewModel.value = true
                        // The delay suspends without blocking the UI thread for 2000 ms.
                        delay(2000)
                        viewModel.value = false
                    }
                })
        }
    }
