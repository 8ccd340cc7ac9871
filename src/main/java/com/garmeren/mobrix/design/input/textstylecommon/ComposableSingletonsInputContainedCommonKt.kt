/*
 * Builds a fixed preview of ContainedFieldDecoration with every optional slot filled. Four small
 * lambdas come first: two caption-style texts for the inner field and the message, and two
 * theme-sized coloured squares for the icons. The fifth lambda passes them into the decoration
 * together with a danger state and a visible counter. Each lambda is a val of a singleton object,
 * so it is built once and the same instance is reused on every composition.
 */
package com.garmeren.mobrix.design.input.textstylecommon

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.input.TextInputUDSTestTag
import com.garmeren.mobrix.design.input.base.TextInputState
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

internal object `ComposableSingletonsInputContainedCommonKt` {
  /**
   * Colour and typography are read from UnifiedDesignSystemTheme when the lambda runs, not when
   * the field is created, so a theme change shows up on the next composition.
   */
  internal val `lambda-1`: @Composable() () -> Unit = composableLambdaInstance(
    1124278247, false) @Composable { 
    Text(
      text = "<INNER TEXT>", 
      color = UnifiedDesignSystemTheme.colors.tintPrimary, 
      style = UnifiedDesignSystemTheme.typography.caption1
    )
  } as @Composable () -> Unit

  internal val `lambda-2`: @Composable() () -> Unit = composableLambdaInstance(
    -802816863, false) @Composable { 
    Text(
      text = "<HELPER>", 
      color = UnifiedDesignSystemTheme.colors.tintPrimary, 
      style = UnifiedDesignSystemTheme.typography.caption1
    )
  } as @Composable () -> Unit

  /**
   * Both icon squares have the same side, padding_2_0; only the colour tells the leading one
   * (blue) from the trailing one (magenta).
   */
  internal val `lambda-3`: @Composable() () -> Unit = composableLambdaInstance(
    -1770807184, false) @Composable { 
    Box(
      modifier = Modifier.size(UnifiedDesignSystemTheme.spaces.padding_2_0).background(Color.Blue)
    )
  } as @Composable () -> Unit

  internal val `lambda-4`: @Composable() () -> Unit = composableLambdaInstance(
    1487149711, false) @Composable { 
    Box(
      modifier = Modifier.size(UnifiedDesignSystemTheme.spaces.padding_2_0).background(Color.Magenta)
    )
  } as @Composable () -> Unit

  /**
   * onClearValueClicked is an empty lambda, so nothing would happen on clear; showClearButton is
   * false here anyway.
   */
  internal val `lambda-5`: @Composable() () -> Unit = composableLambdaInstance(
    1447846475, false) @Composable { 
    // Sample field with every slot filled: lambda-1 as inner field, lambda-2 as message, lambda-3
    // and lambda-4 as icons. maxLength of Int.MAX_VALUE sets no practical length limit.
    ContainedFieldDecoration(
      innerField = `lambda-1`, 
      isFocused = false, 
      label = "Label", 
      valueText = "Value", 
      state = TextInputState.Danger, 
      enabled = true, 
      message = `lambda-2`, 
      placeHolder = "Placeholder", 
      leading = `lambda-3`, 
      trailing = `lambda-4`, 
      maxLength = Int.MAX_VALUE, 
      onClearValueClicked = {
      }
      , 
      testTags = TextInputUDSTestTag(), 
      mandatory = false, 
      showCounter = true, 
      showClearButton = false, 
      showTrailingStateIcon = false, 
      showClearButtonOnlyWhenFocused = false, 
      showLabel = true
    )
  } as @Composable () -> Unit
}
