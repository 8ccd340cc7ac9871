/*
 * Helpers that append a modifier only when a condition holds or a value is non-null, otherwise
 * appending an empty Modifier that leaves the chain unchanged.
 */
package com.garmeren.mobrix.design.util

import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun Modifier.ifThen(condition: Boolean, modifier: @Composable () -> Modifier): Modifier = this.then(if (condition) modifier() else Modifier)

inline fun <T> Modifier.ifNotNull(notNull: T?, modifier: (T) -> Modifier): Modifier = this.then(if (notNull != null) modifier(notNull) else Modifier)

/**
 * Navigation-bar padding is applied before IME padding.
 */
fun Modifier.navigationBarsAndImePadding() = navigationBarsPadding().imePadding()
