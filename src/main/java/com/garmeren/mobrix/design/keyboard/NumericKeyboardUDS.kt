/*
 * Builds a numeric PIN-style keyboard in Compose from a list of `KeyboardAction` values and routes
 * each key press back to the caller through one `onClick` callback. `NumericKeyboardUDS` passes
 * its arguments to `KeyboardInternal`. That function shows a lock hint when the digits are
 * shuffled and then lays out the digit grid beside an optional action column.
 * `prepareKeyboardActions` builds the grid as a flat list of twelve actions, and `NumPad` cuts it
 * into rows of three. With overlay protection on, a pointer filter around the whole key area drops
 * touches that arrive while another window covers this one.
 */
package com.garmeren.mobrix.design.keyboard

import android.view.MotionEvent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.keyboard.style.KeyboardButtonUDSStyle
import com.garmeren.mobrix.design.keyboard.style.KeyboardHintUDSStyle
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.applyEnabled

/**
 * Number of keys per grid row. Because `prepareKeyboardActions` always returns twelve actions,
 * this gives four rows.
 */
private const val KEYBOARD_NUMBERS_COLUMNS_COUNT = 3
/**
 * Digits 1 to 9 are the only ones that get shuffled. Zero always sits in the middle of the bottom
 * row.
 */
private val keyboardNumbers = 1..9

@Composable
fun NumericKeyboardUDS(
    overlayProtectionEnabled: Boolean,
    onClick: (KeyboardAction) -> Unit,
    modifier: Modifier = Modifier,
    padding: PaddingValues = PaddingValues(UnifiedDesignSystemTheme.spaces.padding_2_0),
    isShuffled: Boolean = false,
    isBiometrySupported: Boolean = true,
    keyboardType: KeyboardType = KeyboardType.FULL,
    keyboardSize: KeyboardSize = KeyboardSize.Default,
    enabled: Boolean = true,
    testTags: NumericKeyboardUDSTestTag = NumericKeyboardUDSTestTag(),
    onOverlay: ((isOverlaying: Boolean) -> Unit)? = null,
) {
    // Forwards every argument unchanged. `hintStyle` and `buttonStyle` are left to
    // `KeyboardInternal`'s defaults, so callers of the public function cannot override them.
    KeyboardInternal(
        padding = padding,
        modifier = modifier,
        isShuffled = isShuffled,
        overlayProtectionEnabled = overlayProtectionEnabled,
        isBiometrySupported = isBiometrySupported,
        keyboardType = keyboardType,
        keyboardSize = keyboardSize,
        testTags = testTags,
        onClick = onClick,
        onOverlay = onOverlay,
        enabled = enabled
    )
}

@Composable
private fun KeyboardInternal(
    padding: PaddingValues,
    modifier: Modifier,
    isShuffled: Boolean,
    hintStyle: KeyboardHintUDSStyle = KeyboardUDSDefaults.hintStyle(),
    buttonStyle: KeyboardButtonUDSStyle = KeyboardUDSDefaults.buttonStyle(),
    overlayProtectionEnabled: Boolean,
    isBiometrySupported: Boolean,
    keyboardType: KeyboardType,
    keyboardSize: KeyboardSize,
    testTags: NumericKeyboardUDSTestTag,
    onClick: (KeyboardAction) -> Unit,
    onOverlay: ((Boolean) -> Unit)?,
    enabled: Boolean,
) {
    // The theme padding is applied before the test tag and the caller's modifier, so the tagged
    // node and any caller size or background sit inside that padding.
    Column(
        modifier = Modifier
            .padding(padding)
            .semantics {
                this.testTag = testTags.numericKeyboardContainer
            }
            .then(modifier),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The hint and its spacer appear only for a shuffled layout, which tells the user the
        // digit order is not the usual one.
        if (isShuffled) {
            KeyboardHint(
                backgroundColor = hintStyle.backgroundColor().value,
                contentColor = hintStyle.contentColor().value
            )
            Spacer(
                modifier = Modifier
                    .height(height = UnifiedDesignSystemTheme.spaces.padding_3)
            )
        }

        KeyboardButtonsLayout(
            buttonStyle = buttonStyle,
            onClick = onClick,
            enabled = enabled,
            testTags = testTags,
            overlayProtectionEnabled = overlayProtectionEnabled,
            isShuffled = isShuffled,
            isBiometrySupported = isBiometrySupported,
            keyboardType = keyboardType,
            keyboardSize = keyboardSize,
            onOverlay = onOverlay,
        )
    }
}

@Composable
private fun KeyboardHint(
    backgroundColor: Color,
    contentColor: Color,
    shape: Shape = MaterialTheme.shapes.small.copy(CornerSize(50))
) {
    // `CornerSize(50)` is a percentage, so the small shape becomes a pill whose ends are fully
    // rounded whatever the hint's height.
    Surface(
        shape = shape,
        color = backgroundColor,
        contentColor = contentColor,
        elevation = 0.dp
    ) {
        Row(
            modifier = Modifier.padding(
                horizontal = KeyboardUDSDefaults.hintHorizontalPadding,
                vertical = KeyboardUDSDefaults.hintVerticalPadding,
            ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                imageVector = Icons.Outlined.Lock,
                contentDescription = null,
                modifier = Modifier.size(KeyboardUDSDefaults.hintIconSize),
                tint = contentColor,
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = stringResource(id = R.string.ui_keyboard_shuffled),
                color = contentColor,
                style = UnifiedDesignSystemTheme.typography.caption2
            )
        }
    }
}

@Composable
private fun KeyboardButtonsLayout(
    buttonStyle: KeyboardButtonUDSStyle,
    onClick: (KeyboardAction) -> Unit,
    enabled: Boolean,
    testTags: NumericKeyboardUDSTestTag,
    overlayProtectionEnabled: Boolean = true,
    isShuffled: Boolean = false,
    isBiometrySupported: Boolean = true,
    keyboardType: KeyboardType = KeyboardType.FULL,
    keyboardSize: KeyboardSize = KeyboardSize.Default,
    onOverlay: ((isOverlaying: Boolean) -> Unit)? = null,
) {
    // The filter sits on the row that holds both the num pad and the action column, so one check
    // covers every key.
    Row(
        modifier = when {
            // Swallow touches delivered while the window is fully or partially obscured by an overlay
            overlayProtectionEnabled -> Modifier.pointerInteropFilter { event ->
                val obscuredFlags = MotionEvent.FLAG_WINDOW_IS_OBSCURED or
                    MotionEvent.FLAG_WINDOW_IS_PARTIALLY_OBSCURED
                // Any touch event with either obscured flag is consumed by returning true. The
                // buttons below then never see its down or up, so no key fires while an overlay is
                // present. The overlay callback runs only on `ACTION_UP`, reporting once per
                // gesture rather than on every move event.
                if ((event.flags and obscuredFlags) != 0) {
                    if (event.action == MotionEvent.ACTION_UP) {
                        onOverlay?.invoke(true)
                    }
                    true
                } else {
                    // Each unobscured event, including moves, calls `onOverlay(false)` and returns
                    // false, so the event still reaches the keys.
                    onOverlay?.invoke(false)
                    false
                }
            }

            else -> Modifier
        },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        NumPad(
            modifier = Modifier,
            isShuffled = isShuffled,
            keyboardType = keyboardType,
            keyboardSize = keyboardSize,
            testTags = testTags,
            isBiometrySupported = isBiometrySupported,
            buttonStyle = buttonStyle,
            enabled = enabled,
            onClick = onClick,
        )

        // Only the FULL type gets the Clear/Backspace/Done column. Other types rely on the
        // Backspace that `bottomRightAction` puts in the grid.
        if (keyboardType == KeyboardType.FULL) {
            ActionColumn(
                modifier = Modifier,
                keyboardSize = keyboardSize,
                enabled = enabled,
                testTags = testTags,
                onClick = onClick,
            )
        }
    }
}

/**
 * Turns an action into a key that uses the action's own test tag, content and `componentEnabled`
 * flag. The click lambda hands the receiver action itself back to `onClick`, so callers tell keys
 * apart by action type and value.
 */
@Composable
fun KeyboardAction.ToKeyboardButton(
    modifier: Modifier,
    style: KeyboardButtonUDSStyle,
    enabled: Boolean,
    onClick: (KeyboardAction) -> Unit
) {
    KeyboardButton(
        modifier = modifier,
        style = style,
        testTag = this.testTag,
        enabled = enabled,
        componentEnabled = this.componentEnabled,
        onClick = {
            onClick(this)
        }, content = this.content,
    )
}

@Composable
private fun NumPad(
    modifier: Modifier,
    isShuffled: Boolean,
    keyboardType: KeyboardType,
    testTags: NumericKeyboardUDSTestTag,
    keyboardSize: KeyboardSize,
    isBiometrySupported: Boolean,
    buttonStyle: KeyboardButtonUDSStyle,
    enabled: Boolean,
    onClick: (KeyboardAction) -> Unit,
) {
    // The action list is remembered with only the inputs that change its contents as keys. A
    // shuffled order therefore stays the same across recompositions and is drawn again only when
    // one of those four inputs changes. Size, style and enabled state affect drawing only and do
    // not reshuffle.
    val numbersDraw = remember(isShuffled, keyboardType, isBiometrySupported, testTags) {
        prepareKeyboardActions(
            isShuffled = isShuffled,
            keyboardType = keyboardType,
            isBiometrySupported = isBiometrySupported,
            testTags = testTags
        )
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        // Chunking twelve actions by three gives rows such as `[4,7,1]`, `[9,2,5]`, `[8,3,6]`,
        // `[bottomLeft,0,bottomRight]`. The first three rows use the shuffled digits and the last
        // row is fixed.
        numbersDraw
            .chunked(size = KEYBOARD_NUMBERS_COLUMNS_COUNT)
            .forEach { columNumbers ->
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    columNumbers.forEach { numberItem ->

                        numberItem.ToKeyboardButton(
                            modifier = Modifier.keyboardButtonSize(keyboardSize = keyboardSize),
                            style = buttonStyle,
                            enabled = enabled,
                            onClick = onClick
                        )
                    }
                }
            }
    }
}

/**
 * The two corner defaults are computed from the earlier parameters when callers omit them, which
 * every call in this file does.
 */
private fun prepareKeyboardActions(
    isShuffled: Boolean,
    keyboardType: KeyboardType,
    isBiometrySupported: Boolean,
    testTags: NumericKeyboardUDSTestTag,
    bottomLeftAction: KeyboardAction = bottomLeftAction(
        isBiometrySupported = isBiometrySupported,
        testTags = testTags
    ),
    bottomRightAction: KeyboardAction = bottomRightAction(
        keyboardType = keyboardType,
        testTags = testTags
    ),
) = buildList {
    // `shuffled()` returns a new random order of the range on each call. That is why `NumPad`
    // wraps this function in `remember`.
    val numbers = if (isShuffled) keyboardNumbers.shuffled() else keyboardNumbers
    addAll(numbers.map { number -> KeyboardAction.Number(value = number, testTags = testTags) })
    // The order of these three adds decides the bottom row from left to right: corner action,
    // zero, corner action.
    add(bottomLeftAction)
    add(KeyboardAction.Number(value = 0, testTags = testTags))
    add(bottomRightAction)
}

/**
 * Without biometry the left corner gets a placeholder instead of being dropped. This keeps the
 * list at twelve items, so zero stays centred in the last row.
 */
private fun bottomLeftAction(
    isBiometrySupported: Boolean,
    testTags: NumericKeyboardUDSTestTag,
) = if (isBiometrySupported) KeyboardAction.Biometry(testTags = testTags)
else KeyboardAction.Placeholder(testTags = testTags)

/**
 * With FULL, Backspace lives in the action column, so the right corner becomes a placeholder. Any
 * other type puts Backspace here, flagged as not belonging to the column.
 */
private fun bottomRightAction(
    keyboardType: KeyboardType,
    testTags: NumericKeyboardUDSTestTag,
) = if (keyboardType == KeyboardType.FULL) KeyboardAction.Placeholder(testTags = testTags)
else KeyboardAction.Backspace(testTags = testTags, isActionColumn = false)

@Composable
private fun ActionColumn(
    modifier: Modifier,
    keyboardSize: KeyboardSize,
    enabled: Boolean,
    testTags: NumericKeyboardUDSTestTag,
    onClick: (KeyboardAction) -> Unit,
) {
    // The column holds three actions but four key heights, because Done spans two. Its height then
    // matches the four grid rows beside it.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        KeyboardAction.Clear(testTags).ToKeyboardButton(
            modifier = Modifier.keyboardButtonSize(keyboardSize = keyboardSize),
            style = KeyboardUDSDefaults.buttonStyle(
                backgroundColor = UnifiedDesignSystemTheme.colors.surfaceDanger,
                borderColor = UnifiedDesignSystemTheme.colors.surfaceDanger
            ),
            enabled = enabled,
            onClick = onClick
        )

        KeyboardAction.Backspace(testTags, isActionColumn = true).ToKeyboardButton(
            modifier = Modifier.keyboardButtonSize(keyboardSize = keyboardSize),
            style = KeyboardUDSDefaults.buttonStyle(
                backgroundColor = UnifiedDesignSystemTheme.colors.surfaceWarning,
                borderColor = UnifiedDesignSystemTheme.colors.surfaceWarning
            ),
            enabled = enabled,
            onClick = onClick
        )

        // `span = 2` makes Done as tall as two stacked keys together with the padding between
        // them.
        KeyboardAction.Done(testTags).ToKeyboardButton(
            modifier = Modifier.keyboardButtonSize(keyboardSize = keyboardSize, span = 2),
            style = KeyboardUDSDefaults.buttonStyle(
                backgroundColor = UnifiedDesignSystemTheme.colors.surfaceSuccess,
                borderColor = UnifiedDesignSystemTheme.colors.surfaceSuccess
            ),
            enabled = enabled,
            onClick = onClick
        )
    }
}

/**
 * Draws one round key as a clickable Surface. Colours and content alpha follow `enabled`, while
 * clickability needs both `enabled` and `componentEnabled`.
 */
@Composable
private fun KeyboardButton(
    modifier: Modifier,
    style: KeyboardButtonUDSStyle,
    testTag: String,
    enabled: Boolean = true,
    componentEnabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    shape: Shape = CircleShape,
    onClick: (() -> Unit)? = null,
    content: @Composable (BoxScope.() -> Unit)? = null
) {
    // Padding is placed outside the caller's size modifier, so each key takes up its size plus
    // twice the horizontal and vertical padding. `extraPadding` depends on this.
    val modifierLocal = Modifier
        .padding(
            horizontal = KeyboardUDSDefaults.buttonHorizontalPadding,
            vertical = KeyboardUDSDefaults.buttonVerticalPadding,
        )
        .semantics(mergeDescendants = false) {
            this.testTag = testTag
        }
        .then(modifier)
    // The border colour goes through `applyEnabled` like the background and content colours, so
    // all three follow the same enabled state.
    val borderStateLocal = BorderStroke(
        width = KeyboardUDSDefaults.borderWidth,
        color = style.borderColor().value.applyEnabled(enabled = enabled)
    )

    // The null-safe call lets a key be built without a click handler, as the previews do. A press
    // then does nothing.
    Surface(
        onClick = { onClick?.invoke() },
        modifier = modifierLocal,
        enabled = enabled && componentEnabled,
        shape = shape,
        color = style.backgroundColor().value.applyEnabled(enabled = enabled),
        contentColor = style.contentColor().value.applyEnabled(enabled = enabled),
        border = borderStateLocal,
        elevation = 0.dp,
        interactionSource = interactionSource
    ) {
        // Material's `Icon` and `Text` read `LocalContentAlpha`. Enabled keys use the alpha of the
        // style's content colour, and disabled keys use the theme's disabled alpha.
        CompositionLocalProvider(
            LocalContentAlpha provides if (enabled) {
                style.contentColor().value.alpha
            } else {
                UnifiedDesignSystemTheme.colors.disabledAlpha
            }
        ) {
            KeyboardButtonContent(style = style, content = content)
        }
    }
}

/**
 * Centres the key's content in the key and gives a digit label the style's text style.
 */
@Composable
private fun KeyboardButtonContent(
    style: KeyboardButtonUDSStyle,
    content: @Composable (BoxScope.() -> Unit)?,
) {
    // `fillMaxSize` takes up the size given through `keyboardButtonSize`, so the content is
    // centred in the whole key.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        ProvideTextStyle(value = style.textStyle().value) {
            content?.invoke(this)
        }
    }
}

/**
 * Width is always one key, and height grows with `span`. For example, with a 64dp key, 4dp
 * vertical padding and span 2, the height is 64*2 + 8 = 136dp.
 */
private fun Modifier.keyboardButtonSize(
    keyboardSize: KeyboardSize,
    span: Int = 1,
) = this then Modifier.size(
    width = KeyboardUDSDefaults.buttonSize(keyboardSize = keyboardSize),
    height = (KeyboardUDSDefaults.buttonSize(keyboardSize = keyboardSize) * span + extraPadding(
        span
    ))
)

/**
 * Adds the vertical gap that a spanning key covers between the rows it joins: twice the vertical
 * padding for each extra row. Span 1 gives zero, and span 2 gives one gap.
 */
private fun extraPadding(span: Int) = ((KeyboardUDSDefaults.buttonVerticalPadding * 2) * (span - 1))

/**
 * Shows three separate keys with icon content and no click handler.
 */
@Preview(showBackground = true)
@Composable
fun KeyboardButtonPreview() {
    UnifiedDesignSystemTheme {
        Column {
            KeyboardButton(
                modifier = Modifier,
                testTag = "button",
                content = {
                    Icon(
                        painter = painterResource(id = R.drawable.ui_ic_clear_rec),
                        contentDescription = null,
                        modifier = Modifier.size(KEYBOARD_ICON_SIZE),
                    )
                },
                style = KeyboardUDSDefaults.buttonStyle(
                    contentColor = UnifiedDesignSystemTheme.colors.tintPrimary,
                    backgroundColor = UnifiedDesignSystemTheme.colors.surfaceLight,
                    borderColor = Color.Unspecified
                )
            )

            KeyboardButton(
                modifier = Modifier,
                testTag = "button",
                content = {
                    Icon(
                        painter = painterResource(id = R.drawable.ui_ic_clear_rec),
                        contentDescription = null,
                        modifier = Modifier.size(KEYBOARD_ICON_SIZE),
                    )
                },
                style = KeyboardUDSDefaults.buttonStyle(
                    contentColor = UnifiedDesignSystemTheme.colors.tintPrimary,
                    backgroundColor = UnifiedDesignSystemTheme.colors.surfaceLight,
                    borderColor = Color.Unspecified
                )
            )

            KeyboardButton(
                modifier = Modifier,
                testTag = "button",
                content = {
                    Icon(
                        painter = painterResource(id = R.drawable.select_account_ic_fingerprint),
                        contentDescription = null,
                        modifier = Modifier.size(KEYBOARD_ICON_SIZE),
                    )
                },
                style = KeyboardUDSDefaults.buttonStyle(
                    contentColor = UnifiedDesignSystemTheme.colors.tintPrimary,
                    backgroundColor = UnifiedDesignSystemTheme.colors.surfaceLight,
                    borderColor = Color.Unspecified
                )
            )
        }
    }
}

/**
 * Calls `KeyboardInternal` directly, not the public function, so the preview can pass its own
 * button and hint styles. The callbacks are empty.
 */
@Preview(showBackground = true, showSystemUi = true)
@Composable
internal fun KeyboardFullPreview() {
    UnifiedDesignSystemTheme {
        KeyboardInternal(
            padding = PaddingValues(16.dp),
            isShuffled = false,
            overlayProtectionEnabled = true,
            keyboardType = KeyboardType.FULL,
            modifier = Modifier,
            testTags = NumericKeyboardUDSTestTag(),
            enabled = true,
            onOverlay = { overlay -> },
            onClick = { action -> },
            buttonStyle = KeyboardUDSDefaults.buttonStyle(
                contentColor = Color.Unspecified,
                backgroundColor = UnifiedDesignSystemTheme.colors.surfaceLight,
                borderColor = Color.Unspecified
            ),
            hintStyle = KeyboardUDSDefaults.hintStyle(),
            keyboardSize = KeyboardSize.Default,
            isBiometrySupported = true,
        )
    }
}
