/*
 * Sets the JVM class name for this file's functions and defines a preview wrapped in the
 * design-system theme.
 */
@file:JvmName("ListCellStepStateKt")

package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

@Composable
fun ListCellStepStatePreview() = UnifiedDesignSystemTheme {


}
