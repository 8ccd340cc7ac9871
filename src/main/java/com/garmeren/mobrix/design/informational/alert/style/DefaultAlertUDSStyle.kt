/*
 * Holds a fixed alert style whose colors and text styles are given once at construction. The four
 * getters expose those values to composition as State. defaultLeading and trailing do not draw
 * anything when called: they return slot lambdas that draw the leading icon and either a trailing
 * icon button or a text action. Each slot uses only part of the PaddingValues it receives.
 */
package com.garmeren.mobrix.design.informational.alert.style

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.button.ActionButtonUDS
import com.garmeren.mobrix.design.informational.alert.AlertTrailingType
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * The constructor is internal, so instances come only from this module. The two Int fields are
 * drawable resource ids that are handed to painterResource.
 */
class DefaultAlertUDSStyle internal constructor(
  private val defaultLeadingRes: Int,
  private val defaultTrailingRes: Int,
  private val backgroundSolidColor: Color,
  private val contentSolidColor: Color,
  private val textStyle: TextStyle,
  private val actionTextStyle: TextStyle,
) : AlertUDSStyle {
  @Composable
  override fun backgroundColor(): State<Color> {
    // rememberUpdatedState refreshes the State on every recomposition. If another style instance
    // is passed in, readers see its color without the State being recreated.
    return rememberUpdatedState(newValue = backgroundSolidColor)
  }

  @Composable
  override fun contentColor(): State<Color> {
    return rememberUpdatedState(newValue = contentSolidColor)
  }

  @Composable
  override fun textStyle(): State<TextStyle> {
    return rememberUpdatedState(newValue = textStyle)
  }

  @Composable
  override fun actionTextStyle(): State<TextStyle> {
    return rememberUpdatedState(newValue = actionTextStyle)
  }

  /**
   * Only the top and bottom padding are applied; start and end are ignored. The null
   * contentDescription makes the icon decorative for accessibility, and its tint comes from the
   * theme rather than contentSolidColor.
   */
  override fun defaultLeading(
    padding: PaddingValues,
    leadingIconTestTag: String
  ): @Composable () -> Unit =
    {
      Icon(
        modifier =
          Modifier.padding(
              top = padding.calculateTopPadding(),
              bottom = padding.calculateBottomPadding()
            )
            .size(UnifiedDesignSystemTheme.spaces.padding_3)
            .testTag(leadingIconTestTag),
        painter = painterResource(id = defaultLeadingRes),
        contentDescription = null,
        tint = UnifiedDesignSystemTheme.colors.tintOnSolid
      )
    }

  /**
   * The trailingType picks which lambda is returned. Any type other than Icon or Text yields an
   * empty lambda, so nothing is drawn.
   */
  override fun trailing(
    trailingType: AlertTrailingType,
    text: String,
    padding: PaddingValues,
    trailingIconTestTag: String,
    onClick: (() -> Unit)?
  ): @Composable () -> Unit =
    when (trailingType) {
      AlertTrailingType.Icon -> {
        {
          // The button is disabled when no handler is given. The onClick wrapper uses a safe call,
          // so a null handler is never invoked.
          val isEnabled = onClick != null
          // The end padding is resolved against the current layout direction, so in right-to-left
          // layouts it still sits on the trailing edge.
          val endPadding = padding.calculateEndPadding(LocalLayoutDirection.current)
          val topPadding = padding.calculateTopPadding()
          val bottomPadding = padding.calculateBottomPadding()
          ActionButtonUDS(
            onClick = { onClick?.invoke() },
            modifier =
              Modifier.padding(top = topPadding, end = endPadding, bottom = bottomPadding)
                .testTag(trailingIconTestTag),
            enabled = isEnabled,
            size = UnifiedDesignSystemTheme.spaces.padding_2_5
          ) {
            Icon(
              painterResource(id = defaultTrailingRes),
              null,
              tint = UnifiedDesignSystemTheme.colors.tintOnSolid
            )
          }
        }
      }
      AlertTrailingType.Text -> {
        {
          // The row fills the alert's height so that the divider spans it, and a tap anywhere on
          // the row calls onClick if one is set.
          Row(
            modifier =
              Modifier.fillMaxHeight().clickable { onClick?.invoke() }.testTag(trailingIconTestTag),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
          ) {
            // This is a 1dp vertical divider that separates the action text from the alert body.
            Box(
              Modifier.width(1.dp)
                .fillMaxHeight()
                .background(UnifiedDesignSystemTheme.colors.borderRegularInverted)
            )

            // Only the start and end padding are used here. The vertical position comes from the
            // row's CenterVertically alignment.
            val endPadding = padding.calculateEndPadding(LocalLayoutDirection.current)
            val startPadding = padding.calculateStartPadding(LocalLayoutDirection.current)

            // The text style comes from the theme's caption1Medium recolored to tintOnSolid, not
            // from the constructor's actionTextStyle.
            Text(
              text = text,
              modifier = Modifier.padding(start = startPadding, end = endPadding),
              style =
                UnifiedDesignSystemTheme.typography.caption1Medium.copy(
                  color = UnifiedDesignSystemTheme.colors.tintOnSolid
                )
            )
          }
        }
      }
      else -> {
        {}
      }
    }
}
