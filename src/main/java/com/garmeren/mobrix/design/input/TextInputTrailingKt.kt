/*
 * Default horizontal padding for trailing action icons, used by TextInputTrailing.Action.
 */
@file:JvmName("TextInputTrailingKt")

package com.garmeren.mobrix.design.input

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal val ICON_HORIZONTAL: Dp = 12.dp
