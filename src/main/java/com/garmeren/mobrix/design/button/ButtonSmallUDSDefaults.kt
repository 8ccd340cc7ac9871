package com.garmeren.mobrix.design.button

import androidx.compose.material.ButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.contentColorFor

/**
 * Contains default values and helper functions used by [ButtonSmallUDS] and [IconButtonSmallUDS].
 */
object ButtonSmallUDSDefaults {

  /**
   * This is a plain constant, unlike the color helpers. It reads nothing from
   * UnifiedDesignSystemTheme, so it is available outside composition and does not change with the
   * theme or with the chosen color set.
   */
  val IconSize = 16.dp

  /**
   * default colors for the background of disabled [ButtonSmallUDS] and [IconButtonSmallUDS].
   */
  @Composable
  fun defaultDisabledBackgroundColor() = UnifiedDesignSystemTheme.colors.stateDisabled

  /**
   * default colors for the icon and text content of disabled [ButtonSmallUDS] and [IconButtonSmallUDS].
   */
  @Composable
  fun defaultDisabledContentColor() = UnifiedDesignSystemTheme.colors.tintPrimary.copy(alpha = 0.2f)

  /**
   * Creates a [ButtonSmallColorsUDS] that represents the default background and content colors used in a
   * [ButtonSmallUDS].
   *
   * <h2>Primary colors</h2>
   *
   * Primary buttons are the most important actions within a view.
   *
   * @param backgroundColor the background color of this [ButtonSmallUDS] if [ButtonSmallUDS.enabled] is `true`
   * @param contentColor the content color of this [ButtonSmallUDS]
   * @param disabledBackgroundColor the background color of this [ButtonSmallUDS] if [ButtonSmallUDS.enabled] is `false`
   * @param disabledContentColor the content color of this [ButtonSmallUDS] if [ButtonSmallUDS.enabled] is `false`
   */
  @Composable
  fun primaryButtonColors(
    backgroundColor: Color = UnifiedDesignSystemTheme.colors.surfaceAccent,
    contentColor: Color = UnifiedDesignSystemTheme.colors.contentColorFor(backgroundColor),
    disabledBackgroundColor: Color = defaultDisabledBackgroundColor(),
    disabledContentColor: Color = defaultDisabledContentColor(),
    borderBrush: Brush? = UnifiedDesignSystemTheme.colors.borderGradientOnAccent,
  ): ButtonSmallColorsUDS = DefaultButtonSmallColorsUDS(
    backgroundColor = backgroundColor,
    contentColor = contentColor,
    disabledBackgroundColor = disabledBackgroundColor,
    disabledContentColor = disabledContentColor,
    borderBrush = borderBrush,
  )

  /**
   * Creates a [ButtonSmallColorsUDS] that represents the default background and content colors used in a
   * [ButtonSmallUDS].
   *
   * <h2>Standard colors</h2>
   *
   * Standard buttons are the most common type of button and are available for neutral (or
   * affirmative) actions.
   *
   * @param backgroundColor the background color of this [ButtonSmallUDS] if [ButtonSmallUDS.enabled] is `true`
   * @param contentColor the content color of this [ButtonSmallUDS]
   * @param disabledBackgroundColor the background color of this [ButtonSmallUDS] if [ButtonSmallUDS.enabled] is `false`
   * @param disabledContentColor the content color of this [ButtonSmallUDS] if [ButtonSmallUDS.enabled] is `false`
   */
  @Composable
  fun defaultButtonColors(
    backgroundColor: Color = UnifiedDesignSystemTheme.colors.surfaceInfo,
    contentColor: Color = UnifiedDesignSystemTheme.colors.contentColorFor(backgroundColor),
    disabledBackgroundColor: Color = defaultDisabledBackgroundColor(),
    disabledContentColor: Color = defaultDisabledContentColor(),
    borderBrush: Brush? = UnifiedDesignSystemTheme.colors.borderGradientPrimary,
  ): ButtonSmallColorsUDS = DefaultButtonSmallColorsUDS(
    backgroundColor = backgroundColor,
    contentColor = contentColor,
    disabledBackgroundColor = disabledBackgroundColor,
    disabledContentColor = disabledContentColor,
    borderBrush = borderBrush,
  )

  /**
   * Creates a [ButtonSmallColorsUDS] that represents the default background and content colors used in a
   * [ButtonSmallUDS].
   *
   * <h2>Secondary colors</h2>
   *
   * Secondary buttons are less important actions within a view.
   *
   * @param backgroundColor the background color of this [ButtonSmallUDS] if [ButtonSmallUDS.enabled] is `true`
   * @param contentColor the content color of this [ButtonSmallUDS]
   * @param disabledBackgroundColor the background color of this [ButtonSmallUDS] if [ButtonSmallUDS.enabled] is `false`
   * @param disabledContentColor the content color of this [ButtonSmallUDS] if [ButtonSmallUDS.enabled] is `false`
   */
  @Composable
  fun secondaryButtonColors(
    backgroundColor: Color = UnifiedDesignSystemTheme.colors.surfaceElevation,
    contentColor: Color = UnifiedDesignSystemTheme.colors.contentColorFor(backgroundColor),
    disabledBackgroundColor: Color = defaultDisabledBackgroundColor(),
    disabledContentColor: Color = defaultDisabledContentColor(),
    borderBrush: Brush? = UnifiedDesignSystemTheme.colors.borderGradientPrimary,
  ): ButtonSmallColorsUDS = DefaultButtonSmallColorsUDS(
    backgroundColor = backgroundColor,
    contentColor = contentColor,
    disabledBackgroundColor = disabledBackgroundColor,
    disabledContentColor = disabledContentColor,
    borderBrush = borderBrush,
  )

  /**
   * Creates a [ButtonSmallColorsUDS] that represents the default background and content colors used in a
   * [ButtonSmallUDS].
   *
   * <h2>Outlined colors</h2>
   *
   * Outlined buttons are analog to secondary buttons but use a transparent _surface color_.
   *
   * @param backgroundColor the background color of this [ButtonSmallUDS] if [ButtonSmallUDS.enabled] is `true`
   * @param contentColor the content color of this [ButtonSmallUDS]
   * @param disabledBackgroundColor the background color of this [ButtonSmallUDS] if [ButtonSmallUDS.enabled] is `false`
   * @param disabledContentColor the content color of this [ButtonSmallUDS] if [ButtonSmallUDS.enabled] is `false`
   */
  @Composable
  fun outlinedButtonColors(
    backgroundColor: Color = Color.Transparent,
    contentColor: Color = UnifiedDesignSystemTheme.colors.tintPrimary,
    disabledBackgroundColor: Color = defaultDisabledBackgroundColor(),
    disabledContentColor: Color = defaultDisabledContentColor(),
    borderBrush: Brush? = UnifiedDesignSystemTheme.colors.borderOutlinedButton,
  ): ButtonSmallColorsUDS = DefaultButtonSmallColorsUDS(
    backgroundColor = backgroundColor,
    contentColor = contentColor,
    disabledBackgroundColor = disabledBackgroundColor,
    disabledContentColor = disabledContentColor,
    borderBrush = borderBrush,
  )

  /**
   * Creates a [ButtonSmallColorsUDS] that represents the default background and content colors used in a
   * [ButtonSmallUDS].
   *
   * <h2>Text colors</h2>
   *
   * Buttons act as a selectable text if no background color is set. They're ideal for text only actions.
   * Selectable text buttons are available for neutral (or affirmative) actions.
   *
   * @param backgroundColor the background color of this [ButtonSmallUDS] if [ButtonSmallUDS.enabled] is `true`
   * @param contentColor the content color of this [ButtonSmallUDS]
   * @param disabledBackgroundColor the background color of this [ButtonSmallUDS] if [ButtonSmallUDS.enabled] is `false`
   * @param disabledContentColor the content color of this [ButtonSmallUDS] if [ButtonSmallUDS.enabled] is `false`
   */
  @Composable
  fun textButtonColors(
    backgroundColor: Color = Color.Transparent,
    contentColor: Color = UnifiedDesignSystemTheme.colors.tintAction,
    disabledBackgroundColor: Color = defaultDisabledBackgroundColor(),
    disabledContentColor: Color = defaultDisabledContentColor(),
    borderBrush: Brush? = null,
  ): ButtonSmallColorsUDS = DefaultButtonSmallColorsUDS(
    backgroundColor = backgroundColor,
    contentColor = contentColor,
    disabledBackgroundColor = disabledBackgroundColor,
    disabledContentColor = disabledContentColor,
    borderBrush = borderBrush,
  )

  /**
   * Creates a [ButtonSmallColorsUDS] that represents the default background and content colors used in a
   * [ButtonSmallUDS].
   *
   * <h2>Success colors</h2>
   *
   * Success buttons are available for positive actions.
   *
   * @param backgroundColor the background color of this [ButtonSmallUDS] if [ButtonSmallUDS.enabled] is `true`
   * @param contentColor the content color of this [ButtonSmallUDS]
   * @param disabledBackgroundColor the background color of this [ButtonSmallUDS] if [ButtonSmallUDS.enabled] is `false`
   * @param disabledContentColor the content color of this [ButtonSmallUDS] if [ButtonSmallUDS.enabled] is `false`
   */
  @Composable
  fun successButtonColors(
    backgroundColor: Color = UnifiedDesignSystemTheme.colors.surfaceSuccess,
    contentColor: Color = UnifiedDesignSystemTheme.colors.contentColorFor(backgroundColor),
    disabledBackgroundColor: Color = defaultDisabledBackgroundColor(),
    disabledContentColor: Color = defaultDisabledContentColor(),
    borderBrush: Brush? = UnifiedDesignSystemTheme.colors.borderGradientPrimary,
  ): ButtonSmallColorsUDS = DefaultButtonSmallColorsUDS(
    backgroundColor = backgroundColor,
    contentColor = contentColor,
    disabledBackgroundColor = disabledBackgroundColor,
    disabledContentColor = disabledContentColor,
    borderBrush = borderBrush,
  )

  /**
   * Creates a [ButtonSmallColorsUDS] that represents the default background and content colors used in a
   * [ButtonSmallUDS].
   *
   * <h2>Warning colors</h2>
   *
   * Warning buttons use the warning surface color.
   *
   * @param backgroundColor the background color of this [ButtonSmallUDS] if [ButtonSmallUDS.enabled] is `true`
   * @param contentColor the content color of this [ButtonSmallUDS]
   * @param disabledBackgroundColor the background color of this [ButtonSmallUDS] if [ButtonSmallUDS.enabled] is `false`
   * @param disabledContentColor the content color of this [ButtonSmallUDS] if [ButtonSmallUDS.enabled] is `false`
   */
  @Composable
  fun warningButtonColors(
    backgroundColor: Color = UnifiedDesignSystemTheme.colors.surfaceWarning,
    contentColor: Color = UnifiedDesignSystemTheme.colors.contentColorFor(backgroundColor),
    disabledBackgroundColor: Color = defaultDisabledBackgroundColor(),
    disabledContentColor: Color = defaultDisabledContentColor(),
    borderBrush: Brush? = UnifiedDesignSystemTheme.colors.borderGradientPrimary,
  ): ButtonSmallColorsUDS = DefaultButtonSmallColorsUDS(
    backgroundColor = backgroundColor,
    contentColor = contentColor,
    disabledBackgroundColor = disabledBackgroundColor,
    disabledContentColor = disabledContentColor,
    borderBrush = borderBrush,
  )

  /**
   * Creates a [ButtonSmallColorsUDS] that represents the default background and content colors used in a
   * [ButtonSmallUDS].
   *
   * <h2>Danger colors</h2>
   *
   * Danger buttons use the danger surface color.
   *
   * @param backgroundColor the background color of this [ButtonSmallUDS] if [ButtonSmallUDS.enabled] is `true`
   * @param contentColor the content color of this [ButtonSmallUDS]
   * @param disabledBackgroundColor the background color of this [ButtonSmallUDS] if [ButtonSmallUDS.enabled] is `false`
   * @param disabledContentColor the content color of this [ButtonSmallUDS] if [ButtonSmallUDS.enabled] is `false`
   */
  @Composable
  fun dangerButtonColors(
    backgroundColor: Color = UnifiedDesignSystemTheme.colors.surfaceDanger,
    contentColor: Color = UnifiedDesignSystemTheme.colors.contentColorFor(backgroundColor),
    disabledBackgroundColor: Color = defaultDisabledBackgroundColor(),
    disabledContentColor: Color = defaultDisabledContentColor(),
    borderBrush: Brush? = UnifiedDesignSystemTheme.colors.borderGradientPrimary,
  ): ButtonSmallColorsUDS = DefaultButtonSmallColorsUDS(
    backgroundColor = backgroundColor,
    contentColor = contentColor,
    disabledBackgroundColor = disabledBackgroundColor,
    disabledContentColor = disabledContentColor,
    borderBrush = borderBrush,
  )

  /**
   * Represents the background, content and border colors of a [ButtonSmallUDS].
   * See [ButtonSmallUDSDefaults]  for defaults.
   */
  interface ButtonSmallColorsUDS : ButtonColors {

    /**
     * represents the border brush used in a button.
     */
    @Composable
    fun borderBrush(): State<Brush?>
  }

  @Immutable
  data class DefaultButtonSmallColorsUDS(
    private val backgroundColor: Color,
    private val contentColor: Color,
    private val disabledBackgroundColor: Color,
    private val disabledContentColor: Color,
    private val borderBrush: Brush?,
  ) : ButtonSmallColorsUDS {

    /**
     * Selects between the two background colors on every call. Both are fixed when the instance is
     * constructed, so the result depends only on enabled.
     */
    @Composable
    override fun backgroundColor(enabled: Boolean): State<Color> {
      // rememberUpdatedState keeps one State per call site and writes the latest value into it on
      // every recomposition. When enabled flips, the same State object switches to the other
      // color, and anything reading .value picks up the change instead of holding a stale
      // snapshot.
      return rememberUpdatedState(
        if (enabled) backgroundColor else disabledBackgroundColor
      )
    }

    /**
     * There is no separate disabled path here. The disabled value comes entirely from
     * disabledContentColor, whose default is tintPrimary at alpha 0.2, whatever the enabled
     * content color is. For example, a text button whose content is tintAction shows tintPrimary
     * at 20% opacity when disabled, not a faded tintAction.
     */
    @Composable
    override fun contentColor(enabled: Boolean): State<Color> {
      // Same pattern as backgroundColor. One State per call site is updated in place, so changing
      // enabled or the instance's colors does not create a new State object.
      return rememberUpdatedState(
        if (enabled) contentColor else disabledContentColor
      )
    }

    /**
     * This is the one addition to Material's ButtonColors, which only covers background and
     * content. It takes no enabled flag, so a disabled button keeps the same border brush as an
     * enabled one. Only the background and content colors change with enabled.
     */
    @Composable
    override fun borderBrush(): State<Brush?> {
      // The value may be null, and the State then holds null rather than a fallback brush.
      return rememberUpdatedState(borderBrush)
    }
  }
}
