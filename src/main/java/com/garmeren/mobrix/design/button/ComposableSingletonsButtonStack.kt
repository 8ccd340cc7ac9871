/*
 * Defines two composable spacer lambdas named as horizontal and vertical stack gaps, plus two
 * private lambdas that render the stack examples. The spacers read their sizes from
 * UnifiedDesignSystemTheme when composed.
 */
package com.garmeren.mobrix.design.button

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Width comes from padding_1_0, while the vertical gap below uses padding_2_0, so the two
 * orientations space buttons differently.
 */
internal val buttonStackHorizontalGap: @Composable () -> Unit =
    { Spacer(Modifier.width(UnifiedDesignSystemTheme.spaces.padding_1_0)) }

/**
 * The height is read from the current theme during composition, so another theme gives another
 * gap.
 */
internal val buttonStackVerticalGap: @Composable () -> Unit =
    { Spacer(Modifier.height(UnifiedDesignSystemTheme.spaces.padding_2_0)) }

private val lambda3: @Composable () -> Unit =
    { ButtonStackUDSWithOrientationExample() }

private val lambda4: @Composable () -> Unit =
    { ButtonStackUDSExample() }
