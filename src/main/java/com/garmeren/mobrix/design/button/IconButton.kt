package com.garmeren.mobrix.design.button

import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.tooling.preview.Preview
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.loader.SpinnerUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.AllThemesColumnUDS

/**
 * This button displays an icon and has a predefined shape, size and colors. The shape, size and colors can be customized.
 *
 * @param image icon.
 * @param onClick click listener.
 * @param contentDescription contentDescription for scan reading, should always be supplied. Can be null if the button does not have a semantic meaning.
 * @param modifier modifier.
 * @param enabled enable or disable click events.
 * @param shape shape to be applied.
 * @param size size to be applied.
 * @param colors colors to be applied.
 * @param loading shows a spinner in case the displayed button requires labelling a processing request.
 * @param testTags testTag identifier for testing.
 */
@Composable
public fun IconButtonUDS(
  @DrawableRes image: Int,
  onClick: () -> Unit,
  contentDescription: String?,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
  shape: IconButtonShape = IconButtonShape.Circle,
  size: IconButtonSize = IconButtonSize.Large,
  colors: IconButtonColorsUDS = IconButtonUDSDefaults.iconButtonColors(),
  loading: Boolean = false,
  testTags: IconButtonUDSTestTag = IconButtonUDSTestTag()
) {
  // Loading only takes effect for the Large size; for every other size the loading flag is
  // ignored.
  val shouldShowProgress = loading && size == IconButtonSize.Large
  // While the spinner shows, clicks are off even when enabled is true.
  val effectiveEnabled = !shouldShowProgress && enabled

  // simulate the disabled alpha mechanism by composing the Button with standard Material modifiers
  val backgroundColor = if (shouldShowProgress) {
    // During loading, the theme's disabled color replaces the color from colors, whatever the
    // enabled state.
    UnifiedDesignSystemTheme.colors.stateDisabled
  } else {
    colors.backgroundColor(enabled = effectiveEnabled).value
  }
  // An enabled button keeps the inherited alpha. A disabled or loading one drops to the Material
  // disabled alpha.
  val contentAlpha = if (effectiveEnabled) LocalContentAlpha.current else ContentAlpha.disabled
  CompositionLocalProvider(
    LocalContentAlpha provides contentAlpha,
    LocalContentColor provides colors.contentColor(enabled = effectiveEnabled).value
  ) {
    Box(contentAlignment = Alignment.Center) {
      // Keyed on testTags, so the semantics lambda is rebuilt only when the tags change.
      val semantics: SemanticsPropertyReceiver.() -> Unit = remember(testTags) {
        {
          testTag = testTags.icon
        }
      }

      // resolved properties
      val resolvedShape = size.shape(shape)
      val resolvedIconSize = size.iconSize()
      val resolvedPadding = size.padding()
      // Clip comes before clickable and background, so both the ripple and the fill stay inside
      // the shape. Padding comes before size, so the total size is the icon size plus twice the
      // padding.
      val effectiveModifier = modifier
        .clip(shape = resolvedShape)
        .clickable(
          enabled = effectiveEnabled,
          onClick = onClick,
          role = Role.Button
        )
        .semantics(
          mergeDescendants = false,
          properties = semantics
        )
        .background(
          color = backgroundColor
        )
        .applyBorder(
          brushState = colors.borderBrush(),
          shape = resolvedShape,
          enabled = effectiveEnabled
        )
        .padding(resolvedPadding)
        .size(resolvedIconSize)

      // A transparent painter keeps the Icon's size, background and border while loading, so the
      // button does not change dimensions.
      val icon = if (shouldShowProgress) {
        ColorPainter(
          color = Color.Transparent
        )
      } else {
        painterResource(image)
      }
      Icon(
        painter = icon,
        contentDescription = contentDescription,
        modifier = effectiveModifier
      )

      // show progress loader if required
      if (shouldShowProgress) {
        // Declared after the Icon, so it draws on top of it, centered by the Box alignment.
        SpinnerUDS()
      }
    }
  }
}

@Preview
@Composable
public fun IconButtonPreview() {
  AllThemesColumnUDS {
    IconButtonUDSExample()
  }
}

@Composable
public fun IconButtonUDSExample() {
  val ctx = LocalContext.current
  IconButtonUDS(image = R.drawable.ui_ic_add_ring,
    onClick = { Toast.makeText(ctx, "clicked", Toast.LENGTH_SHORT).show() },
    contentDescription = "IconButton",
    modifier = Modifier.padding(UnifiedDesignSystemTheme.spaces.padding_2_0),
    enabled = true,
    shape = IconButtonShape.RoundedCorners,
    size = IconButtonSize.Large,
    colors = IconButtonUDSDefaults.iconButtonColors(),
    loading = false)
}
