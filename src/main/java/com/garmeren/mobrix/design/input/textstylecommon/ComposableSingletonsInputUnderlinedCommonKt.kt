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

/**
 * Shared composable lambdas for the underlined field, kept as single instances like the
 * contained-field set.
 */
internal object `ComposableSingletonsInputUnderlinedCommonKt` {
  internal val `lambda-1`: @Composable() () -> Unit = composableLambdaInstance(
    1572550010, false) { 
    Text(
      text = "<INNER TEXT>", 
      color = UnifiedDesignSystemTheme.colors.tintPrimary, 
      style = UnifiedDesignSystemTheme.typography.caption1
    )
  }

  internal val `lambda-2`: @Composable() () -> Unit = composableLambdaInstance(
    765053876, false) { 
    Text(
      text = "<HELPER>", 
      color = UnifiedDesignSystemTheme.colors.tintPrimary, 
      style = UnifiedDesignSystemTheme.typography.caption1
    )
  }

  /**
   * Blue square for the leading slot; lambda-4 is its magenta trailing counterpart, so the icon
   * positions stay distinguishable.
   */
  internal val `lambda-3`: @Composable() () -> Unit = composableLambdaInstance(
    -1760708669, false) { 
    Box(
      modifier = Modifier.size(UnifiedDesignSystemTheme.spaces.padding_2_0).background(Color.Blue)
    )
  }

  internal val `lambda-4`: @Composable() () -> Unit = composableLambdaInstance(
    -1895291358, false) { 
    Box(
      modifier = Modifier.size(UnifiedDesignSystemTheme.spaces.padding_2_0).background(Color.Magenta)
    )
  }

  internal val `lambda-5`: @Composable() () -> Unit = composableLambdaInstance(
    1051566341, false) { 
    // Phase UnfocusedNotEmpty matches the non-empty "Value". The error state is on and the typing
    // counter is off, unlike the contained sample, which turns the counter on.
    UnderlineFieldDecoration(
      title = `lambda-1`, 
      phase = InputPhase.UnfocusedNotEmpty, 
      label = "Label", 
      value = "Value", 
      inputState = TextInputState.Default, 
      enabled = true, 
      helperText = `lambda-2`, 
      textFieldPlaceholder = "Placeholder", 
      showPlaceholderAndHelperText = false, 
      animateOnFocus = true, 
      leadingIcon = `lambda-3`, 
      trailingIcon = `lambda-4`, 
      maxLength = Int.MAX_VALUE, 
      onBackFromPopup = {
      }
      , 
      autoSingleLine = true, 
      singleLine = true, 
      showAnimatedCounterWhenTyping = false, 
      useMagicalThreshold = true, 
      isError = true, 
      showAnimatedSubTitle = true
    )
  }
}
