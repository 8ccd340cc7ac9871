/*
 * Supplies three caption-styled text lambdas for leading, middle and trailing content. Each has
 * its own solid background color, so you can see the bounds each one is given when they are placed
 * side by side.
 */
package com.garmeren.mobrix.design.button

import androidx.compose.foundation.background
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * The red background marks the width the leading text receives.
 */
private val lambda1: @Composable () -> Unit = {
          Text(
               text = "lead",
               style = UnifiedDesignSystemTheme.typography.caption1,
               modifier = Modifier
                   .background(Color.Red)
           )
       }

/**
 * This text is long so that it overflows the space available, and the green area shows how much
 * room the middle slot actually gets.
 */
private val lambda2: @Composable () -> Unit = {
          Text(
               text = "a content which might be longer is restricted by max leading /trailing on both sides",
               style = UnifiedDesignSystemTheme.typography.caption1,
               modifier = Modifier
                   .background(Color.Green)
           )
       }

/**
 * The blue background marks the trailing text, so you can compare its width with the red leading
 * one.
 */
private val lambda3: @Composable () -> Unit = {
          Text(
               text = "trailing",
               style = UnifiedDesignSystemTheme.typography.caption1,
               modifier = Modifier
                   .background(Color.Blue)
           )
       }
