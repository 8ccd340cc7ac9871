/*
 * Shows a horizontally paged carousel of cards, "new card" tiles or, while the list is null,
 * shimmering placeholders. CarouselUDS centers a fixed 252×160 dp card by padding the pager from
 * its measured width, then picks each page's content by the item's type. CardUDS pages stack a
 * back and a front container whose rotation and opacity come from the item's card preview state,
 * so flipping is driven entirely by that state. One PagerState is shared by the pager and the
 * optional page indicator. Previews build a sample list, and an extension at the end measures a
 * page's distance from the scroll position.
 */
package com.garmeren.mobrix.design.carousel

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple as rememberRipple // Compose 1.7: the old rememberRipple is an error
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.calculateCurrentOffsetForPage
import com.google.accompanist.pager.rememberPagerState
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.carousel.CarouselCardUDS.CardUDS
import com.garmeren.mobrix.design.carousel.CarouselCardUDS.NewCard
import com.garmeren.mobrix.design.cardpreview.CardBackContainer
import com.garmeren.mobrix.design.cardpreview.CardFrontContainer
import com.garmeren.mobrix.design.cardpreview.CardStatus
import com.garmeren.mobrix.design.cardpreview.rememberCardPreviewStateUDS
import com.garmeren.mobrix.design.pager.HorizontalPagerUDS
import com.garmeren.mobrix.design.pager.PageIndicatorUDS
import com.garmeren.mobrix.design.pager.PagerOrientation
import com.garmeren.mobrix.design.pager.simplePageTransformation
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.shimmer
import kotlin.math.abs

/**
 * Number of placeholder pages the pager shows while cards is null.
 */
private const val LOADING_CARDS_COUNT = 3

/**
 * Passing null for cards means loading: every page shimmers, clicks and the indicator are
 * disabled, and the pager holds LOADING_CARDS_COUNT pages; an empty list gives zero pages instead.
 */
@SuppressLint("UnusedBoxWithConstraintsScope")
@Composable
fun CarouselUDS(
    modifier: Modifier = Modifier,
    cards: List<CarouselCardUDS>? = null,
    state: PagerState = rememberPagerState(),
    pageIndicator: Boolean = true,
) {
    BoxWithConstraints(modifier = modifier) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            val cardWidth = 252.dp
            val cardHeight = 160.dp
            // Horizontal content padding that centers one card and lets its neighbours peek in,
            // e.g. maxWidth 360 dp gives (360 − 252) / 2 = 54 dp on each side; maxWidth is read
            // through the labeled BoxWithConstraints receiver from inside the Column.
            val sidePadding = (this@BoxWithConstraints.maxWidth - cardWidth) / 2
            val loading = cards == null
            Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_5))
            // While loading, cards?.get returns null for every page index, which sends each page
            // to the shimmer branch of the when below.
            HorizontalPagerUDS(
                state = state,
                count = cards?.size ?: LOADING_CARDS_COUNT,
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(horizontal = sidePadding)
            ) { pageIndex ->
                val cardItem = cards?.get(pageIndex)
                val isCardCarouselItem = cardItem is CardUDS
                // Items that are not CardUDS get a locally remembered state only so that cardState
                // is never null; the clickable below reads its isAnimationRunning only for CardUDS
                // items.
                val cardState = (cardItem as? CardUDS)?.cardPreviewState ?: rememberCardPreviewStateUDS()
                val shape = UnifiedDesignSystemTheme.shapes.radius3
                // Clipping before clickable keeps the ripple inside the rounded shape. CardUDS
                // pages have no ripple and ignore taps while their flip animation runs; other
                // pages are clickable unless loading, and a missing onClick becomes a no-op. The
                // transformation gets the page's non-negative distance from the current scroll
                // position (0 for the settled page, about 1 one page away) plus a 0.72 scale.
                val modifierWithPageTransition = Modifier
                    .fillMaxWidth()
                    .clip(shape)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = if (isCardCarouselItem) null else rememberRipple(),
                        enabled = if (isCardCarouselItem) !cardState.isAnimationRunning else !loading,
                        onClick = cardItem?.onClick ?: { }
                    )
                    .simplePageTransformation(
                        orientation = PagerOrientation.Horizontal,
                        pageOffset = abs(calculateCurrentOffsetForPage(pageIndex)),
                        pageScale = 0.72f,
                        shape = shape
                    )
                Box(
                    modifier = modifierWithPageTransition,
                    contentAlignment = Alignment.Center
                ) {
                    // Fixed-size card area centered inside the full-width page, so every kind of
                    // content shares the same 252×160 dp footprint.
                    Box(
                        modifier = Modifier.size(cardWidth, cardHeight),
                        contentAlignment = Alignment.TopStart
                    ) {
                        when (cardItem) {
                            is CardUDS -> {
                                // Back and front share the same TopStart box, with the back drawn
                                // first and the front on top; frontVisible sets one side's opacity
                                // to 1 and the other's to 0, so only one face shows while the
                                // rotation values animate the flip.
                                CardBackContainer(
                                    backRotation = cardState.backRotationDegree.value,
                                    backOpacity = if (cardState.frontVisible) 0f else 1f,
                                    cardBackgroundImage = cardItem.cardBackBackgroundImage,
                                    name = cardItem.name,
                                    number = cardItem.number,
                                    cardDescription = cardItem.cardDescription,
                                    cardStatus = cardItem.cardStatus,
                                    expirationDate = cardItem.expirationDate,
                                    cardProviderImage = cardItem.cardProviderImage,
                                    cardProviderName = cardItem.cardProviderName,
                                    statusText = cardItem.statusText,
                                    testTags = cardItem.testTags
                                )
                                CardFrontContainer(
                                    frontRotation = cardState.frontRotationDegree.value,
                                    frontOpacity = if (cardState.frontVisible) 1f else 0f,
                                    cardBackgroundImage = cardItem.cardFrontBackgroundImage,
                                    cardStatus = cardItem.cardStatus,
                                    testTags = cardItem.testTags
                                )
                            }
                            is NewCard -> NewCardContainer(cardItem.newCard.getString(), cardItem.testTags, shape)
                            // A null item can only come from the loading case, because a non-null
                            // list is indexed within its own size, so visible is true here;
                            // subtypes matched by none of the branches leave the card area blank.
                            null -> Box(
                                modifier = Modifier
                                    .shimmer(
                                        visible = loading,
                                        shape = shape,
                                        color = UnifiedDesignSystemTheme.colors.stateDisabled
                                    )
                                    .fillMaxSize()
                            )
                            else -> { }
                        }
                    }
                }
            }
            // The indicator reads the same PagerState as the pager, so it follows swipes, and it
            // is disabled while loading.
            if (pageIndicator) {
                Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_2_0))
                PageIndicatorUDS(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    pagerState = state,
                    enabled = !loading
                )
            }
            // Bottom spacing matches the top spacer, so the carousel is padded evenly whether or
            // not the indicator is shown.
            Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_5))
        }
    }
}

/**
 * Draws the "add a card" tile to fill the card area, with a gradient border and a surface
 * background on the same shape as the page clip. The tag lets tests find it. Its content is a
 * centered icon over a one-line label that is cut with an ellipsis when it is too long.
 */
@Composable
private fun NewCardContainer(newCard: String, testTag: String, shape: Shape) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .border(
                width = 1.dp,
                brush = UnifiedDesignSystemTheme.colors.borderGradientPrimary,
                shape = shape
            )
            .background(UnifiedDesignSystemTheme.colors.surfaceElevation, shape)
            .testTag(testTag),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // No content description is set; the label text below carries the tile's meaning.
            Icon(
                painter = painterResource(id = R.drawable.ui_ic_add),
                contentDescription = null,
                tint = UnifiedDesignSystemTheme.colors.tintAction
            )
            Text(
                text = newCard,
                modifier = Modifier.padding(vertical = UnifiedDesignSystemTheme.spaces.padding_1_0),
                color = UnifiedDesignSystemTheme.colors.tintAction,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = UnifiedDesignSystemTheme.typography.caption1
            )
        }
    }
}

//region Previews
@Composable
@Preview(apiLevel = 32)
fun CarouselUDSExample() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Three identical cards give the centered page a scaled neighbour on each side; each card
        // remembers its own preview state, so flipping one leaves the others unchanged.
        CarouselUDS(
            cards = listOf(
                CardUDS(
                    cardFrontBackgroundImage = painterResource(id = R.drawable.ui_ic_raiffeisen_contained),
                    name = "Visa",
                    number = "\u2022\u2022\u2022\u2022 \u2022\u2022\u2022\u2022 \u2022\u2022\u2022\u2022  3322",
                    expirationDate = "31.08.21",
                    cardDescription = "John Doe",
                    cardStatus = CardStatus.Active,
                    cardBackBackgroundImage = painterResource(id = R.drawable.ui_ic_doc_sign_visa),
                    statusText = CardStatus.Active.pillLabel(),
                    onClick = { },
                    cardProviderImage = painterResource(id = R.drawable.ui_ic_raiffeisen_contained),
                    cardProviderName = "MasterCard Debit Premium Gold",
                    cardPreviewState = rememberCardPreviewStateUDS()
                ),
                CardUDS(
                    cardFrontBackgroundImage = painterResource(id = R.drawable.ui_ic_raiffeisen_contained),
                    name = "Visa",
                    number = "\u2022\u2022\u2022\u2022 \u2022\u2022\u2022\u2022 \u2022\u2022\u2022\u2022  3322",
                    expirationDate = "31.08.21",
                    cardDescription = "John Doe",
                    cardStatus = CardStatus.Active,
                    cardBackBackgroundImage = painterResource(id = R.drawable.ui_ic_doc_sign_visa),
                    statusText = CardStatus.Active.pillLabel(),
                    onClick = { },
                    cardProviderImage = painterResource(id = R.drawable.ui_ic_raiffeisen_contained),
                    cardProviderName = "MasterCard Debit Premium Gold",
                    cardPreviewState = rememberCardPreviewStateUDS()
                ),
                CardUDS(
                    cardFrontBackgroundImage = painterResource(id = R.drawable.ui_ic_raiffeisen_contained),
                    name = "Visa",
                    number = "\u2022\u2022\u2022\u2022 \u2022\u2022\u2022\u2022 \u2022\u2022\u2022\u2022  3322",
                    expirationDate = "31.08.21",
                    cardDescription = "John Doe",
                    cardStatus = CardStatus.Active,
                    cardBackBackgroundImage = painterResource(id = R.drawable.ui_ic_doc_sign_visa),
                    statusText = CardStatus.Active.pillLabel(),
                    onClick = { },
                    cardProviderImage = painterResource(id = R.drawable.ui_ic_raiffeisen_contained),
                    cardProviderName = "MasterCard Debit Premium Gold",
                    cardPreviewState = rememberCardPreviewStateUDS()
                )
            )
        )
    }
}

@Composable
@Preview(apiLevel = 32)
fun CarouselUDSPreview() {
    // The theme wrapper is needed because the carousel reads spaces, shapes, colors and typography
    // from UnifiedDesignSystemTheme.
    UnifiedDesignSystemTheme {
        CarouselUDSExample()
    }
}

@Composable
@Preview(apiLevel = 32)
fun CarouselUDSPreviewLoading() {
    UnifiedDesignSystemTheme {
        // With no cards argument the list is null, so this preview shows the loading layout: three
        // shimmering pages and a disabled indicator.
        CarouselUDS()
    }
}
//endregion

fun androidx.compose.foundation.pager.PagerState.calculateCurrentOffsetForPage(page: Int): Float {
    // Example: with currentPage 2 and currentPageOffsetFraction 0.25, page 3 gives |−1 + 0.25| =
    // 0.75 and page 2 gives 0.25, so the result is 0 for the settled page and grows by one for
    // each page of distance.
    return abs((currentPage - page) + currentPageOffsetFraction)
}
