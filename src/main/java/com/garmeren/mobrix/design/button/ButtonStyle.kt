/*
 * Links each button style to a composable lambda that fetches its colors from ButtonUDSDefaults,
 * so the colors can only be resolved inside composition.
 */
package com.garmeren.mobrix.design.button

import androidx.compose.material.ButtonColors
import androidx.compose.runtime.Composable

enum class ButtonStyle(val colors: @Composable () -> ButtonColors) {
    Contained({ ButtonUDSDefaults.containedButtonColors() }),
    Outlined({ ButtonUDSDefaults.outlinedButtonColors() }),
    Text({ ButtonUDSDefaults.textButtonColors() }),
    Danger({ ButtonUDSDefaults.dangerButtonColors() }),
}
