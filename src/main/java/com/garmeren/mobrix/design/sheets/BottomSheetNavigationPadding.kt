package com.garmeren.mobrix.design.sheets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.garmeren.mobrix.design.util.navigationBarsAndImePadding

/**
 * Padding for bottom sheets that keeps clear of the navigation bars and the keyboard.
 */
@Composable
fun bottomSheetNavigationPadding(): Modifier = Modifier.navigationBarsAndImePadding()
