/*
 * Draws a card preview of fixed 272 by 171 dp that turns between a front face showing only an
 * image and a back face showing name, number, description, a status pill, expiry date and provider
 * logo. Both faces sit stacked in one Box, and each passes its content to CardContainer, which
 * turns it about the vertical axis and fades it using values read from a CardPreviewState. Tapping
 * the flip icon launches flipCardPreviewUDS on that state; the rotation degrees and frontVisible
 * the state exposes then reach the faces on recomposition. The deprecated overload only builds
 * that state from a position and delegates to the main overload.
 */
package com.garmeren.mobrix.design.cardpreview

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.button.ButtonSmallUDS
import com.garmeren.mobrix.design.pill.PillSize
import com.garmeren.mobrix.design.pill.PillUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import kotlinx.coroutines.launch

/**
 * Only the front image uses ACTIVE_ALPHA and INACTIVE_ALPHA; the back face and its texts stay
 * fully opaque whatever the status.
 */
private const val ACTIVE_ALPHA = 1.0f
/**
 * Passed to graphicsLayer as cameraDistance; a value above Compose's default of 8 keeps the
 * perspective flatter, so the turning card's near edge grows less while rotationY changes.
 */
private const val CAMERA_DISTANCE = 30.0f
private const val INACTIVE_ALPHA = 0.5f

/**
 * Main composition for card preview component. Component consists of 2 containers one depicting front and one depicting back of the
 * passed card. Component uses [cardPreviewPositionState] or [cardPreviewState] to reflect a state of the preview which could have one of
 * following states: [CardPreviewPositionState.Front], [CardPreviewPositionState.Back].
 * There are essentially 2 ways for using the component. One way is to just set [cardPreviewPositionState] to [CardPreviewPositionState.Front]
 * or [CardPreviewPositionState.Back] and allow component to fully control its state. That can be reached by calling
 * [CardPreviewUDS] overload that does not contain [cardPreviewState] parameter. If more cotrolled approach is requested, you have to instantiate
 * [CardPreviewState] using helper [rememberCardPreviewStateUDS] function.
 */
@Deprecated("cardPreviewPositionState -> cardPreviewState = rememberCardPreviewStateUDS(cardPreviewPositionState)")
@Composable
fun CardPreviewUDS(
    cardProviderImage: Painter,
    cardProviderName: String,
    number: String,
    expirationDate: String,
    name: String,
    cardDescription: String,
    cardStatus: CardStatus,
    cardFrontBackgroundImage: Painter,
    cardPreviewPositionState: CardPreviewPositionState,
    modifier: Modifier = Modifier,
    cardBackBackgroundImage: Painter? = null,
    statusText: String = cardStatus.pillLabel(),
    flipIconDescription: String,
    testTags: CardPreviewUDSTestTag = CardPreviewUDSTestTag()
) {
    // Delegates to the state-based overload, turning the fixed position into a remembered
    // CardPreviewState. All other arguments, defaults included, are forwarded unchanged.
    CardPreviewUDS(
        cardProviderImage = cardProviderImage,
        cardProviderName = cardProviderName,
        number = number,
        expirationDate = expirationDate,
        name = name,
        cardDescription = cardDescription,
        cardStatus = cardStatus,
        cardFrontBackgroundImage = cardFrontBackgroundImage,
        modifier = modifier,
        cardBackBackgroundImage = cardBackBackgroundImage,
        cardPreviewState = rememberCardPreviewStateUDS(cardPreviewPositionState),
        statusText = statusText,
        flipIconDescription = flipIconDescription,
        testTags = testTags
    )
}


/**
 * Main composition for card preview component. Component consists of 2 containers one depicting front and one depicting back of the
 * passed card. Component uses [cardPreviewState] to reflect a state of the preview which could be controlled by calling callbacks defined
 * in [CardPreviewState] class.
 */
@Composable
fun CardPreviewUDS(
    cardProviderImage: Painter,
    cardProviderName: String,
    number: String,
    expirationDate: String,
    name: String,
    cardDescription: String,
    cardStatus: CardStatus,
    cardFrontBackgroundImage: Painter,
    modifier: Modifier = Modifier,
    cardBackBackgroundImage: Painter? = null,
    cardPreviewState: CardPreviewState = rememberCardPreviewStateUDS(),
    statusText: String = cardStatus.pillLabel(),
    flipIconDescription: String,
    testTags: CardPreviewUDSTestTag = CardPreviewUDSTestTag()
) {
    // The fixed width and height come after the caller's modifier. Both faces fill this Box, so
    // they always share the same 272 by 171 dp bounds whatever size the caller asks for.
    Box(
        modifier = modifier
            .width(272.dp)
            .height(171.dp),
        contentAlignment = Alignment.Center
    ) {
        // The scope is tied to this composition, so a flip started from the icon is cancelled if
        // the preview leaves the composition.
        val coroutineScope = rememberCoroutineScope()
        // A remembered interaction source with indication set to null gives the flip icon no
        // ripple or pressed highlight.
        val interactionSource = remember { MutableInteractionSource() }
        // The modifier order matters here. The outer padding sits inside the clickable, so the
        // touch area is larger than the tinted square. Background follows the size and is then
        // padded again, so the icon is inset within its rounded tint. The z-index of
        // Float.MAX_VALUE keeps the icon above both faces, whose z-index is at most 1.
        Image(
            painter = painterResource(R.drawable.ui_ic_retry_1),
            contentDescription = flipIconDescription,
            modifier = Modifier
                .offset(
                    x = UnifiedDesignSystemTheme.spaces.padding_2_5,
                    y = -UnifiedDesignSystemTheme.spaces.padding_2_0
                )
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    enabled = !cardPreviewState.isAnimationRunning,
                    onClick = {
                        coroutineScope.launch {
                            // Clicks are disabled while isAnimationRunning is true, so a second
                            // tap cannot start a flip while one is already running.
                            flipCardPreviewUDS(cardPreviewState)
                        }
                    }
                )
                .padding(UnifiedDesignSystemTheme.spaces.padding_1_0)
                .size(UnifiedDesignSystemTheme.spaces.padding_4)
                .zIndex(Float.MAX_VALUE)
                .align(Alignment.TopEnd)
                .background(
                    color = UnifiedDesignSystemTheme.colors.tintPrimary,
                    shape = RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_1_5)
                )
                .padding(UnifiedDesignSystemTheme.spaces.padding_1_0)
                .semantics { testTag = testTags.cardPreviewUDSFlip },
            colorFilter = ColorFilter.tint(color = UnifiedDesignSystemTheme.colors.tintOnSolid)
        )
        // The back face is emitted before the front. Which face is seen depends on frontVisible:
        // it gives one face opacity 1 and the other 0, so exactly one is visible at any time.
        CardBackContainer(
            backRotation = cardPreviewState.backRotationDegree.value,
            backOpacity = if (cardPreviewState.frontVisible) 0f else 1.0f,
            cardBackgroundImage = cardBackBackgroundImage,
            name = name,
            number = number,
            cardDescription = cardDescription,
            cardStatus = cardStatus,
            expirationDate = expirationDate,
            cardProviderImage = cardProviderImage,
            cardProviderName = cardProviderName,
            statusText = statusText,
            testTags = testTags
        )

        // The front receives frontRotationDegree while the back receives backRotationDegree. Each
        // face therefore turns by its own value from the state rather than by a shared angle.
        CardFrontContainer(
            frontRotation = cardPreviewState.frontRotationDegree.value,
            frontOpacity = if (cardPreviewState.frontVisible) 1.0f else 0f,
            cardBackgroundImage = cardFrontBackgroundImage,
            cardStatus = cardStatus,
            testTags = testTags
        )
    }
}


/**
 * Shows the front face as a single cropped image filling the card. The image is drawn at half
 * alpha when the status is Inactive and at full alpha otherwise.
 */
@Composable
fun CardFrontContainer(
    frontRotation: Float,
    frontOpacity: Float,
    cardBackgroundImage: Painter,
    cardStatus: CardStatus,
    testTags: CardPreviewUDSTestTag = CardPreviewUDSTestTag()
) {
    CardContainer(
        rotation = frontRotation,
        opacity = frontOpacity
    ) {
        // The border comes before the clip in the chain, so the rounded clip shapes the image
        // drawn after it, using the same corner radius as the border.
        Image(
            painter = cardBackgroundImage,
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .border(
                    width = 1.dp,
                    color = UnifiedDesignSystemTheme.colors.borderRegularPrimary,
                    shape = RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_1_5)
                )
                .clip(RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_1_5))
                .semantics(properties = CardFrontImageTestTag(testTags)),
            contentScale = ContentScale.Crop,
            alpha = if (cardStatus == CardStatus.Inactive) INACTIVE_ALPHA else ACTIVE_ALPHA
        )
    }
}


/**
 * Lays out the back face on a baseline surface with a gradient border. An optional decorative
 * image sits near the top right, and a column lists the texts, the status pill and a bottom row
 * holding the expiry date and provider logo.
 */
@Composable
fun CardBackContainer(
    backRotation: Float,
    backOpacity: Float,
    cardBackgroundImage: Painter? = null,
    name: String,
    number: String,
    cardDescription: String,
    cardStatus: CardStatus,
    expirationDate: String,
    cardProviderImage: Painter,
    cardProviderName: String,
    statusText: String,
    testTags: CardPreviewUDSTestTag = CardPreviewUDSTestTag()
) {
    // Every child below is placed in the container's Box, which aligns to the top start. The
    // layers therefore stack in order: surface, then image, then text column.
    CardContainer(
        rotation = backRotation,
        opacity = backOpacity
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .border(
                    width = 1.dp,
                    brush = UnifiedDesignSystemTheme.colors.borderGradientPrimary,
                    shape = RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_1_5)
                )
                .background(color = UnifiedDesignSystemTheme.colors.surfaceBaseline)
        )

        if (cardBackgroundImage != null) {
            // At an x offset of 150 dp, a 156 dp image reaches 306 dp, past the 272 dp card width;
            // it also starts 15 dp above the top. The Material Card clips its content to its
            // shape, so those parts are cut off.
            Image(
                painter = cardBackgroundImage,
                contentDescription = null,
                modifier = Modifier
                    .offset(x = 150.dp, y = (-15).dp)
                    .size(156.dp)
                    .semantics(properties = CardBackImageTestTag(testTags)),
                contentScale = ContentScale.Fit
            )
        }

        // SpaceBetween spreads the column's children over the full height, pinning the name to the
        // top and the date row to the bottom.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .padding(
                    start = UnifiedDesignSystemTheme.spaces.padding_2_0,
                    top = UnifiedDesignSystemTheme.spaces.padding_1_5,
                    end = UnifiedDesignSystemTheme.spaces.padding_2_0,
                    bottom = UnifiedDesignSystemTheme.spaces.padding_1_0
                ),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {

            // With a back image present, the name and description are capped at 156 dp wide and
            // ellipsized to one line. Without an image they may use the full column width.
            val nameDescriptionModifier = if (cardBackgroundImage != null) {
                Modifier.widthIn(max = 156.dp)
            } else {
                Modifier
            }

            Text(
                text = name,
                modifier = nameDescriptionModifier.semantics(properties = CardBackNameTestTag(testTags)),
                color = UnifiedDesignSystemTheme.colors.tintPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = UnifiedDesignSystemTheme.typography.body2Medium
            )
            // The number carries no width cap, line limit or overflow setting, so a long number is
            // not ellipsized.
            Text(
                text = number,
                modifier = Modifier.semantics(properties = CardBackNumberTestTag(testTags)),
                color = UnifiedDesignSystemTheme.colors.tintTertiary,
                style = UnifiedDesignSystemTheme.typography.caption1
            )
            Text(
                text = cardDescription,
                modifier = nameDescriptionModifier.semantics(properties = CardBackTypeTestTag(testTags)),
                color = UnifiedDesignSystemTheme.colors.tintTertiary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = UnifiedDesignSystemTheme.typography.caption1
            )

            // This spacer has no size, but as an extra child under SpaceBetween it adds one more
            // gap. The space between the description and the pill is therefore twice the other
            // gaps.
            Spacer(modifier = Modifier)

            // Icon, icon description and style all come from cardStatus. Only the message can be
            // overridden, through statusText, whose default is the status's own pillLabel.
            PillUDS(
                message = statusText,
                icon = cardStatus.pillIcon,
                iconDescription = cardStatus.pillIconDescription,
                style = cardStatus.pillStyle(),
                size = PillSize.Small,
                modifier = Modifier.semantics(properties = CardBackStatusTestTag(testTags))
            )

            // Filling the width with End arrangement pushes the expiry date and logo to the right
            // edge, with a fixed gap between them.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = expirationDate,
                    modifier = Modifier.semantics(properties = CardBackExpireDateTestTag(testTags)),
                    color = UnifiedDesignSystemTheme.colors.tintTertiary,
                    style = UnifiedDesignSystemTheme.typography.caption1
                )

                Spacer(modifier = Modifier.width(UnifiedDesignSystemTheme.spaces.padding_1_5))

                Image(
                    painter = cardProviderImage,
                    contentDescription = cardProviderName,
                    modifier = Modifier
                        .size(UnifiedDesignSystemTheme.spaces.padding_5)
                        .semantics(properties = CardBackProviderImageTestTag(testTags)),
                )
            }
        }
    }
}


/**
 * Shared wrapper for both faces. It turns its content by rotation degrees about the vertical axis,
 * fades it to the given opacity and gives it a z-index of 1 minus opacity. For example, opacity 1
 * yields z-index 0 and opacity 0 yields z-index 1.
 */
@Composable
private fun CardContainer(
    rotation: Float,
    opacity: Float,
    content: @Composable BoxScope.() -> Unit
) {
    Card(
        modifier = Modifier
            .fillMaxSize()
            .graphicsLayer {
                cameraDistance = CAMERA_DISTANCE
                // The angle is negated before it is used as rotationY, so a positive rotation
                // value turns the face the opposite way to Compose's own rotationY direction.
                rotationY = -rotation
            }
            .alpha(opacity)
            .zIndex(1f - opacity),
        shape = UnifiedDesignSystemTheme.shapes.radius3,
        backgroundColor = UnifiedDesignSystemTheme.colors.surfaceBaseline,
        elevation = 0.dp
    ) {
        // Content runs in a BoxScope, so the faces can stack and align children inside one filled
        // box.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            content()
        }
    }
}

/**
 * Demonstrates the state-based overload with one state shared by the preview and three buttons.
 * The label of the first button reads currentValue and animationTarget, so it recomposes as the
 * state changes.
 */
@Composable
fun CardPreviewUDSExample() {
    Box(
        modifier = Modifier.padding(UnifiedDesignSystemTheme.spaces.padding_3),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // This starts on the back face. Every change is accepted, and changes are only
            // reflected through the state read in the button label.
            val cardPreviewState = rememberCardPreviewStateUDS(
                initialValue = CardPreviewPositionState.Back,
                confirmStateChange = AcceptAnyCardPreviewPosition
            )
            // Passing the example's own state, instead of the default, lets the buttons below act
            // on the same preview the icon flips.
            CardPreviewUDS(
                cardProviderImage = painterResource(R.drawable.ui_ic_doc_sign_visa),
                cardProviderName = "Visa",
                number = "•••• •••• ••••  3322",
                expirationDate = "31.08.21",
                name = "John Doe",
                cardDescription = "MasterCard Debit Gold",
                cardStatus = CardStatus.Active,
                cardFrontBackgroundImage = painterResource(R.drawable.ui_ic_raiffeisen_contained),
                cardBackBackgroundImage = painterResource(R.drawable.ui_ic_raiffeisen_negative),
                cardPreviewState = cardPreviewState,
                flipIconDescription = "Flip card"
            )

            // Each button launches its state call in this remembered scope rather than calling it
            // directly in the click callback.
            val coroutineScope = rememberCoroutineScope()
            ButtonSmallUDS(
                text = "flip/state usage example - ${cardPreviewState.currentValue}->${cardPreviewState.animationTarget}",
                onClick = { coroutineScope.launch { flipCardPreviewExample(cardPreviewState) } },
                modifier = Modifier.padding(top = UnifiedDesignSystemTheme.spaces.padding_2_0)
            )
            ButtonSmallUDS(
                text = "snap to  - Front",
                onClick = { coroutineScope.launch { snapCardPreviewToFront(cardPreviewState) } },
                modifier = Modifier.padding(top = UnifiedDesignSystemTheme.spaces.padding_2_0),
            )
            ButtonSmallUDS(
                text = "snap to  - Back",
                onClick = { coroutineScope.launch { snapCardPreviewToBack(cardPreviewState) } },
                modifier = Modifier.padding(top = UnifiedDesignSystemTheme.spaces.padding_2_0),
            )
        }
    }
}


/**
 * Renders the example inside AllThemesColumnUDS for the IDE preview.
 */
@Preview
@Composable
fun CardPreviewUDSPreview() {
    AllThemesColumnUDS {
        CardPreviewUDSExample()
    }
}
