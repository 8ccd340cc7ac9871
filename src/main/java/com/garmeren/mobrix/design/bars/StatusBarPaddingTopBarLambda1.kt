/*
 * Fills a top bar slot with an empty spacer whose height comes only from the status bar insets.
 */
package com.garmeren.mobrix.design.bars

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal val StatusBarPaddingTopBarLambda1: @Composable (() -> Unit) = { Spacer(Modifier.statusBarsPadding()) }
