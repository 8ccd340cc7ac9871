/*
 * Defines the actions an app bar can show (one icon, a text button, or two icons side by side) and
 * draws any of them through AppBarActionContent. The factory functions build IconBarAction values
 * and read their descriptions from resources during composition, so they can only be called from
 * composable code. AppBarActionContent branches on the sealed type: text goes to TextBarAction,
 * and icons go to SingleIconAction under a LocalContentColor of contentTint, which
 * SingleIconActionContent uses when an action has no tintColor. Badge placement and the dual-icon
 * gap depend on sizes measured after layout and kept in remembered state.
 */
package com.garmeren.mobrix.design.bars

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.material.ripple as rememberRipple // Compose 1.7: the old rememberRipple is an error
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.badge.BadgeStyle
import com.garmeren.mobrix.design.badge.BadgeUDS
import com.garmeren.mobrix.design.badge.ExtraSmallBadgeUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.Localizer

/**
 * The base onClick lets a caller invoke an action without knowing its subtype. For
 * DualIconBarAction it is the first icon's handler, while rendering wires each icon to its own
 * onClick.
 */
sealed class BarAction(open val onClick: () -> Unit) {

    /**
     * showBadge alone draws a small dot badge, and showBadge with a non-null digit draws a
     * numbered badge instead. digit has no effect while showBadge is false.
     */
    data class IconBarAction(
        val image: Int,
        val contentDescription: String?,
        val showBadge: Boolean = false,
        val digit: Int? = null,
        val tintColor: Color? = null,
        override val onClick: () -> Unit
    ) : BarAction(onClick)

    data class TextBarAction(
        val text: String,
        val textColor: Color? = null,
        val textStyle: TextStyle? = null,
        override val onClick: () -> Unit
    ) : BarAction(onClick)

    /**
     * spacerSize overrides the gap between the two icons, and null uses the theme's padding_3. It
     * is a var, so unlike the other fields it can change after construction.
     */
    data class DualIconBarAction(
        val firstAction: IconBarAction,
        val secondAction: IconBarAction,
        var spacerSize: Dp? = null,
    ) : BarAction(firstAction.onClick)
}

@Composable
fun backArrowAppBarAction(
    onClick: () -> Unit,
) = BarAction.IconBarAction(
    image = R.drawable.ui_ic_back,
    contentDescription = stringResource(R.string.ui_icon_navigate_back_description),
    onClick = onClick,
)

/**
 * A null stringResId gives a null contentDescription, so the icon gets no accessibility label.
 */
@Composable
fun iconAppBarAction(
    image: Int,
    stringResId: Int?,
    onClick: () -> Unit,
) = BarAction.IconBarAction(
    image = image,
    contentDescription = stringResId?.let { stringResource(it) },
    onClick = onClick,
)

/**
 * Works like the resource-id overload but takes the description from a Localizer; a null provider
 * leaves contentDescription null.
 */
@Composable
fun iconAppBarAction(
    image: Int,
    stringProvider: Localizer?,
    onClick: () -> Unit,
) = BarAction.IconBarAction(
    image = image,
    contentDescription = stringProvider?.getString(),
    onClick = onClick,
)

@Composable
fun closeAppBarAction(
    onClick: () -> Unit,
) = BarAction.IconBarAction(
    image = R.drawable.ui_ic_close,
    contentDescription = stringResource(R.string.ui_icon_close_description),
    onClick = onClick,
)

@Composable
fun AppBarActionContent(
    barAction: BarAction,
    modifier: Modifier = Modifier,
    contentTint: Color = UnifiedDesignSystemTheme.colors.tintAction,
    testTag: String = "",
) {
    // The text branch takes its colour from textColor or the theme's tintAction, not from
    // contentTint, and it is not given modifier.
    when (barAction) {
        is BarAction.TextBarAction -> {
            TextBarAction(
                buttonText = barAction.text,
                textColor = barAction.textColor,
                textStyle = barAction.textStyle,
                onClick = barAction.onClick,
                testTag = testTag,
            )
        }

        is BarAction.IconBarAction -> {
            // Providing contentTint makes it the default icon colour, but an action's own
            // tintColor still takes precedence in SingleIconActionContent.
            CompositionLocalProvider(LocalContentColor provides contentTint) {
                SingleIconAction(
                    action = barAction,
                    testTag = testTag,
                    modifier = modifier,
                )
            }
        }

        is BarAction.DualIconBarAction -> {
            CompositionLocalProvider(LocalContentColor provides contentTint) {
                val density = LocalDensity.current.density
                val spacePadding23 = UnifiedDesignSystemTheme.spaces.padding_3
                // Holds the second icon's measured width as a pixel count stored in a Dp. It
                // starts at 0, and writing it after layout recomposes the Spacer that reads it.
                val spaceWidth = remember { mutableStateOf(0.dp) }

                Row(
                    modifier = modifier
                        .padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {

                    // Both icons turn off their own horizontal padding because the Row adds
                    // padding_2_0 around them and the Spacer sets the gap between them.
                    SingleIconAction(
                        action = barAction.firstAction,
                        testTag = "first$testTag",
                        horizontalPadding = false,
                    )
                    // Shrinks the gap by half of how much the measured second icon exceeds the icon size
                    Spacer(
                        modifier = Modifier.width(
                            (barAction.spacerSize ?: spacePadding23) - (spaceWidth.value - spacePadding23 * density) / 2,
                        ),
                    )
                    // Example with padding_3 at 24dp and density 2: before measuring, spaceWidth
                    // is 0, so the gap is 24 - (0 - 48)/2 = 48dp. A 48 px icon then brings it to
                    // 24dp, and a 56 px one gives 24 - 8/2 = 20dp.
                    SingleIconAction(
                        action = barAction.secondAction,
                        testTag = "second$testTag",
                        modifier = Modifier.onGloballyPositioned {
                            // size.width is in pixels, and .dp keeps the same number, which is why
                            // the Spacer compares it with padding_3 multiplied by density.
                            spaceWidth.value = it.size.width.toFloat().dp
                        },
                        horizontalPadding = false,
                    )
                }
            }
        }
    }
}

/**
 * These are applied directly as distances, moving the dot badge 5dp up and 4dp right from the
 * top-end corner.
 */
val EXTRA_SMALL_BADGE_OFFSET_Y = (-5).dp
val EXTRA_SMALL_BADGE_OFFSET_X = 4.dp

/**
 * Unlike the dot offsets, these divide the numbered badge's measured size instead of being used as
 * distances.
 */
val DIGIT_BADGE_OFFSET_Y = 8.dp
val DIGIT_BADGE_OFFSET_X = 6.dp

@Composable
private fun SingleIconAction(
    action: BarAction.IconBarAction,
    testTag: String,
    modifier: Modifier = Modifier,
    horizontalPadding: Boolean = true,
) {
    if (action.showBadge) {
        val digit = action.digit
        if (digit == null) {
            val padding = UnifiedDesignSystemTheme.spaces.padding_1_25
            val horizontal = if (horizontalPadding) UnifiedDesignSystemTheme.spaces.padding_2_0 else 0.dp
            // The icon is aligned CenterEnd and the badge TopEnd, so the offset badge overlaps the
            // icon's top-right corner.
            Box(modifier = modifier.padding(horizontal = horizontal, vertical = padding), contentAlignment = Alignment.TopStart) {
                SingleIconActionContent(
                    action = action,
                    testTag = testTag,
                    modifier = Modifier.align(Alignment.CenterEnd),
                )
                ExtraSmallBadgeUDS(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .offset(
                            y = EXTRA_SMALL_BADGE_OFFSET_Y,
                            x = EXTRA_SMALL_BADGE_OFFSET_X,
                        ),
                    style = BadgeStyle.Danger,
                )
            }
        } else {
            // These hold the measured badge size as pixel counts stored in Dp. Both start at 0, so
            // the first frame draws the badge unshifted until onGloballyPositioned writes the size
            // and triggers recomposition.
            val widthState = remember { mutableStateOf(0.dp) }
            val heightState = remember { mutableStateOf(0.dp) }
            val padding = UnifiedDesignSystemTheme.spaces.padding_1_25
            val horizontal = if (horizontalPadding) UnifiedDesignSystemTheme.spaces.padding_2_0 else 0.dp
            Box(modifier = modifier.padding(horizontal = horizontal, vertical = padding), contentAlignment = Alignment.TopStart) {
                SingleIconActionContent(
                    action = action,
                    testTag = testTag,
                    modifier = Modifier.align(Alignment.CenterEnd),
                )

                // The offset scales with the measured size. A badge 32 px tall and 24 px wide
                // moves up 32/8 = 4dp and right 24/6 = 4dp.
                BadgeUDS(
                    digit = digit,
                    modifier = Modifier
                        .onGloballyPositioned {
                            widthState.value = it.size.width.toFloat().dp
                            heightState.value = it.size.height.toFloat().dp
                        }
                        .offset(
                            y = -(1.dp * (heightState.value / DIGIT_BADGE_OFFSET_Y)),
                            x = (widthState.value / DIGIT_BADGE_OFFSET_X).dp,
                        ),
                    style = BadgeStyle.Danger,
                    hasBorder = true,
                )
            }
        }
    } else {
        val padding = UnifiedDesignSystemTheme.spaces.padding_1_25
        val horizontal = if (horizontalPadding) UnifiedDesignSystemTheme.spaces.padding_2_0 else 0.dp
        SingleIconActionContent(
            action = action,
            testTag = testTag,
            modifier = modifier.padding(horizontal = horizontal, vertical = padding),
        )
    }
}

@Composable
private fun SingleIconActionContent(
    action: BarAction.IconBarAction,
    testTag: String,
    modifier: Modifier = Modifier,
) {
    // Remembered so the same interaction source survives recomposition and the ripple keeps
    // tracking an ongoing press.
    val interactionSource = remember { MutableInteractionSource() }
    // The caller's modifier, including its padding, wraps clickable, so the clickable area is only
    // the padding_3 square. The ripple is unbounded with radius padding_2_5, so it is not clipped
    // to that square.
    Icon(
        painter = painterResource(action.image),
        contentDescription = action.contentDescription,
        modifier = modifier
            .clickable(
                interactionSource = interactionSource,
                indication = rememberRipple(
                    bounded = false,
                    radius = UnifiedDesignSystemTheme.spaces.padding_2_5,
                ),
                role = Role.Button,
                onClick = action.onClick,
            )
            .size(UnifiedDesignSystemTheme.spaces.padding_3)
            .testTag(testTag),
        tint = action.tintColor ?: LocalContentColor.current.copy(
            alpha = LocalContentAlpha.current,
        ),
    )
}

@Composable
fun TextBarAction(
    buttonText: String,
    textColor: Color? = null,
    textStyle: TextStyle? = null,
    onClick: () -> Unit,
    testTag: String = "",
) {
    // The outer padding stays outside the clickable area. Clipping before clickable keeps the
    // ripple inside the rounded shape, and the inner padding enlarges the touch area around the
    // single ellipsized line.
    Text(
        modifier = Modifier
            .padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_1_0, vertical = 2.dp)
            .clip(shape = RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_1_0))
            .clickable(
                onClick = onClick,
            )
            .padding(UnifiedDesignSystemTheme.spaces.padding_1_0)
            .testTag(testTag),
        text = buttonText,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        color = textColor ?: UnifiedDesignSystemTheme.colors.tintAction,
        style = textStyle ?: UnifiedDesignSystemTheme.typography.body2,
    )
}
