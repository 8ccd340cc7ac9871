/*
 * Holds a stored composable lambda that renders ConsentControlUDSSample each time it is invoked.
 */
package com.garmeren.mobrix.design.consentcontrol

import androidx.compose.runtime.Composable

internal val lambda1: @Composable () -> Unit = {
    ConsentControlUDSSample()
}
