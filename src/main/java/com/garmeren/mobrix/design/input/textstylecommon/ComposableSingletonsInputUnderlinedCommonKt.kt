/*
 * Builds a fixed preview of UnderlineFieldDecoration from five lambdas held in one singleton
 * object. The first two render caption-style text for the inner field and the helper message, and
 * the next two draw theme-sized blue and magenta squares. The fifth lambda wires them into the
 * decoration as innerField, message, leading and trailing. Unlike the contained decoration, the
 * phase is passed explicitly as an InputPhase rather than worked out from focus alone, so the
 * sample also sets isFocused and must keep the two consistent.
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
import com.garmeren.mobrix.design.input.base.InputPhase
import com.garmeren.mobrix.design.input.base.TextInputState
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

internal object `ComposableSingletonsInputUnderlinedCommonKt` {
  /**
   * The text is fixed, so this slot shows where the editable field sits rather than a real value;
   * valueText is passed separately.
   */
  internal val `lambda-1`: @Composable() () -> Unit = composableLambdaInstance(
    1572550010, false) @Composable { 
    Text(
      text = "<INNER TEXT>", 
      color = UnifiedDesignSystemTheme.colors.tintPrimary, 
      style = UnifiedDesignSystemTheme.typography.caption1
    )
  } as @Composable () -> Unit

  internal val `lambda-2`: @Composable() () -> Unit = composableLambdaInstance(
    765053876, false) @Composable { 
    Text(
      text = "<HELPER>", 
      color = UnifiedDesignSystemTheme.colors.tintPrimary, 
      style = UnifiedDesignSystemTheme.typography.caption1
    )
  } as @Composable () -> Unit

  /**
   * The squares take their size from the theme spacing, so they scale with padding_2_0 instead of
   * a hard-coded dp.
   */
  internal val `lambda-3`: @Composable() () -> Unit = composableLambdaInstance(
    -1760708669, false) @Composable { 
    Box(
      modifier = Modifier.size(UnifiedDesignSystemTheme.spaces.padding_2_0).background(Color.Blue)
    )
  } as @Composable () -> Unit

  internal val `lambda-4`: @Composable() () -> Unit = composableLambdaInstance(
    -1895291358, false) @Composable { 
    Box(
      modifier = Modifier.size(UnifiedDesignSystemTheme.spaces.padding_2_0).background(Color.Magenta)
    )
  } as @Composable () -> Unit

  /**
   * With showCounter false, maxLength of Int.MAX_VALUE has no visible effect here, and
   * onClearValueClicked does nothing.
   */
  internal val `lambda-5`: @Composable() () -> Unit = composableLambdaInstance(
    1051566341, false) @Composable { 
    // Phase UnfocusedNotEmpty matches the non-empty "Value". The danger state is on and the
    // counter is off, unlike the contained sample, which turns the counter on.
    UnderlineFieldDecoration(
      innerField = `lambda-1`, 
      inputPhase = InputPhase.UnfocusedNotEmpty, 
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
      showCounter = false, 
      mandatory = false, 
      isFocused = false, 
      showClearButton = false, 
      showTrailingStateIcon = false, 
      showClearButtonOnlyWhenFocused = false, 
      showLabel = true
    )
  } as @Composable () -> Unit
}
