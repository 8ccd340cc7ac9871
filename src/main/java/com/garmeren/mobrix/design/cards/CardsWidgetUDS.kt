/*
 * Renders a card carousel widget. It has a header row, a horizontal pager of card faces, a page
 * indicator, and a details area with the amount, name, number, expiry and an amount-against-total
 * progress bar for the card under the pager's current page. One PagerState is shared by the pager,
 * the indicator and the details area, so changing page changes which card's data appears below.
 * Passing null cards switches to a loading layout: three placeholder pages, disabled text colours,
 * zero progress and values taken from a placeholder card.
 */
package com.garmeren.mobrix.design.cards

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.calculateCurrentOffsetForPage
import com.google.accompanist.pager.rememberPagerState
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.input.amount.AmountInputUDS
import com.garmeren.mobrix.design.input.amount.AmountInputUDSDefaults
import com.garmeren.mobrix.design.input.amount.AmountUnits
import com.garmeren.mobrix.design.pager.HorizontalPagerUDS
import com.garmeren.mobrix.design.pager.PageIndicatorUDS
import com.garmeren.mobrix.design.pager.PagerOrientation
import com.garmeren.mobrix.design.pager.simplePageTransformation
import com.garmeren.mobrix.design.progress.ProgressBarUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.Amount
import com.garmeren.mobrix.design.util.currentLocale
import com.garmeren.mobrix.design.util.formatCurrency
import java.math.BigDecimal
import java.util.Currency
import kotlin.math.abs

/**
 * Number of placeholder pages the pager shows while cards is null.
 */
private const val LOADING_CARDS_COUNT = 3

/**
 * Builds the placeholder card: white face, masked number and expiry, and a fixed 99999.99 UAH
 * amount and total. The details area uses it while loading, or when the current page has no
 * matching card. It reads a string resource, so it can only be called from composition.
 */
@Composable
private fun loadingCard() =
    CardsWidgetUDSCard(
        painter = ColorPainter(Color.White),
        cardName = stringResource(R.string.ui_cardwidget_loading_card_name),
        number = "**** **** **** ****",
        expirationDate = "** / **",
        amount = Amount(BigDecimal(99999.99), Currency.getInstance("UAH")),
        amountTotal = Amount(BigDecimal(99999.99), Currency.getInstance("UAH"))
    )

/**
 * CardsWidget contains cards carousel and additional info about current card.
 * @param cards - if null, loading card layout is being showed
 *
 * @sample com.garmeren.mobrix.design.cards.CardsWidgetUDSContentPreview
 */
@Composable
fun CardsWidgetUDS(
    cards: List<CardsWidgetUDSCard>? = null,
    state: PagerState = rememberPagerState()
) {
    // Null, not an empty list, is the loading signal. An empty list gives a pager with zero pages,
    // the placeholder card's values and the normal, non-disabled colours.
    val isLoading = cards == null
    Column() {

        Row(
            modifier = Modifier.padding(UnifiedDesignSystemTheme.spaces.padding_2_0),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                stringResource(R.string.ui_cardwidget_header),
                style = UnifiedDesignSystemTheme.typography.headline4,
                color = UnifiedDesignSystemTheme.colors.tintPrimary
            )
            // Empty weighted spacer between the title and the "All cards" label. It takes the
            // leftover row width, so the label sits at the far end.
            Column(Modifier.weight(1f)) {}
            Text(
                "All cards",
                style = UnifiedDesignSystemTheme.typography.body2,
                color = UnifiedDesignSystemTheme.colors.tintAction
            )
        }
        // Page count is the card count, or LOADING_CARDS_COUNT while loading. Every page is inset
        // by 78.dp on both sides of the pager.
        HorizontalPagerUDS(
            state = state,
            count = cards?.count() ?: LOADING_CARDS_COUNT,
            contentPadding = PaddingValues(horizontal = 78.dp),
            modifier = Modifier.fillMaxWidth()
        ) { page ->

            val painter = cards?.elementAt(page)?.painter ?: ColorPainter(Color.White)
            // The same theme radius goes to the card shape and to the page transformation along
            // with the elevation.
            val radius = UnifiedDesignSystemTheme.shapes.radius2
            // Each page draws its face from the card at the same index, or plain white while
            // loading. simplePageTransformation gets the absolute offset of this page from the
            // current scroll position, so pages on either side of the centre are treated alike.
            // Each page is then sized to 220 by 138 dp.
            CardUDS(
                null,
                backgroundPainter = painter,
                shape = radius,
                loading = isLoading,
                modifier = Modifier
                    .fillMaxWidth()
                    .simplePageTransformation(
                        PagerOrientation.Horizontal,
                        abs(calculateCurrentOffsetForPage(page)),
                        0.72f,
                        null,
                        elevation = DEFAULT_CARD_ELEVATION,
                        shape = radius
                    )
                    .size(width = 220.dp, height = 138.dp)
            )
        }
        Spacer(Modifier.height(UnifiedDesignSystemTheme.spaces.padding_2_0))
        // Skipping between indicator states is turned off while loading. The indicator reads the
        // same PagerState as the pager above.
        PageIndicatorUDS(state, modifier = Modifier.align(Alignment.CenterHorizontally), allowToSkipStates = !isLoading)
        // The pager page indexes straight into cards. When there is no card at that page, the
        // placeholder card supplies every value below.
        val currentCard = cards?.getOrNull(state.currentPage) ?: loadingCard()
        // The currency symbol of the current card's amount becomes the unit shown with the amount
        // field and passed to its visualisation.
        val amountUnits = AmountUnits.Units(currentCard.amount.currency.symbol)
        // The amount colour follows the page index, not the card data. Pages 0, 1 and 2 get three
        // distinct tints and every later page the secondary tint, so with five cards pages 3 and 4
        // both show the secondary tint.
        val color = when (state.currentPage) {
            0 -> UnifiedDesignSystemTheme.colors.tintPrimary
            1 -> UnifiedDesignSystemTheme.colors.tintOnSuccess
            2 -> UnifiedDesignSystemTheme.colors.tintOnInfo
            else -> UnifiedDesignSystemTheme.colors.tintSecondary
        }
        // The field is filled from the current card's amount and styled with the page colour:
        // headline1 for the integer digits, headline3 for decimals and currency.
        AmountInputUDS(
            amount = currentCard.amount.amount,
            onValueChanged = { },
            amountUnits = amountUnits,
            enabled = true,
            modifier = Modifier.padding(top = UnifiedDesignSystemTheme.spaces.padding_0_5),
            visualisation = AmountInputUDSDefaults.defaultVisualisation(
                amountUnits,
                styleIntegerPart = UnifiedDesignSystemTheme.typography.headline1.copy(color = color),
                styleDecimalPart = UnifiedDesignSystemTheme.typography.headline3.copy(color = color),
                styleCurrency = UnifiedDesignSystemTheme.typography.headline3.copy(color = color)
            )
        )


        // Details row: name, number and expiry on the left, and formatted amount, progress bar and
        // total on the right, with a weighted empty Column between them taking the spare width.
        Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
            // Left side
            Column(modifier = Modifier.padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0)) {
                // Each text in this block uses the disabled colour while loading, so placeholder
                // values appear inactive.
                Text(
                    text = currentCard.cardName,
                    style = UnifiedDesignSystemTheme.typography.body2,
                    color = if (isLoading) UnifiedDesignSystemTheme.colors.stateDisabled else UnifiedDesignSystemTheme.colors.tintPrimary
                )
                Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_0_5))
                // The number is shown exactly as supplied. The previews pass a full digit string,
                // and the placeholder passes asterisks.
                Text(
                    text = currentCard.number,
                    color = if (isLoading) UnifiedDesignSystemTheme.colors.stateDisabled else UnifiedDesignSystemTheme.colors.tintTertiary,
                    style = UnifiedDesignSystemTheme.typography.caption1
                )
                Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_0_5))
                Text(
                    text = currentCard.expirationDate,
                    color = if (isLoading) UnifiedDesignSystemTheme.colors.stateDisabled else UnifiedDesignSystemTheme.colors.tintTertiary,
                    style = UnifiedDesignSystemTheme.typography.caption1
                )
            }
            // neutral space
            Column(Modifier.weight(1f)) {}
            // Right side
            Column(
                modifier = Modifier.padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0),
                horizontalAlignment = Alignment.End
            ) {
                // Amount and total are both formatted with formatCurrency for currentLocale() and
                // shown through amountFormattedString.
                Text(
                    text = currentCard.amount.formatCurrency(currentLocale()).amountFormattedString,
                    color = if (isLoading) UnifiedDesignSystemTheme.colors.stateDisabled else UnifiedDesignSystemTheme.colors.tintPrimary,
                    style = UnifiedDesignSystemTheme.typography.headline4,
                  )

                Spacer(modifier = Modifier.height(13.dp))
                // Progress is amount divided by total as floats, or 0 while loading. For the first
                // preview card, 25789.99 / 50000 gives about 0.516. The second card's 100 / 100
                // gives 1, a full bar.
                ProgressBarUDS(
                    if (isLoading) 0f else currentCard.amount.amount.toFloat() / currentCard.amountTotal.amount.toFloat(),
                    modifier = Modifier.width(130.dp)
                )
                Spacer(modifier = Modifier.height(13.dp))
                // Shows the total the progress bar divides by, after the word "from".
                Text(
                    text = "from ${currentCard.amountTotal.formatCurrency(currentLocale()).amountFormattedString}",
                    color = if (isLoading) UnifiedDesignSystemTheme.colors.stateDisabled else UnifiedDesignSystemTheme.colors.tintSecondary,
                    style = UnifiedDesignSystemTheme.typography.caption1
                    )

            }
        }

        Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_3_5))
    }
}

/**
 * Renders under the en-rXA pseudo-locale at 320 dp width inside the design system theme, with a
 * populated widget stacked above a loading one.
 */
@Preview(locale = "en-rXA", widthDp = 320)
@Composable
fun CardsWidgetUDSPreview() {
    UnifiedDesignSystemTheme {
        Column {
            // Three sample cards with different painters and currencies. The second has amount
            // equal to total, so its bar is full.
            val list = mutableListOf(
                CardsWidgetUDSCard(
                    ColorPainter(Color.Transparent),
                    "Daily Credit Card",
                    "5412751234123456",
                    "12/23",
                    Amount(BigDecimal(25789.99), Currency.getInstance("EUR")),
                    Amount(BigDecimal(50000), Currency.getInstance("EUR"))
                ),
                CardsWidgetUDSCard(
                    ColorPainter(Color.Green),
                    "Daily Credit Card",
                    "5412751234123456",
                    "01/25",
                    Amount(BigDecimal(100), Currency.getInstance("EUR")),
                    Amount(BigDecimal(100), Currency.getInstance("EUR"))
                ),
                CardsWidgetUDSCard(
                    ColorPainter(Color.Blue),
                    "Daily Credit Card",
                    "5412751234123456",
                    "02/19",
                    Amount(BigDecimal(1000), Currency.getInstance("CZK")),
                    Amount(BigDecimal(0), Currency.getInstance("CZK"))
                )
            )
            CardsWidgetUDS(
                cards = list
            )
            // With no cards this instance shows the loading layout, and it remembers its own pager
            // state apart from the one above.
            CardsWidgetUDS()
        }
    }
}

@Preview(locale = "en-rXA", widthDp = 320)
@Composable
fun CardsWidgetUDSPreviewTatra() {
    // The Tatrabank palette (theme/TatrabankTheme.kt) names colour tokens that UnifiedDesignSystemColors
    // doesn't have and stays out of the build, so the content shows under the design system's theme.
    UnifiedDesignSystemTheme {
        // The content preview brings no theme of its own, so this wrapper supplies one.
        CardsWidgetUDSContentPreview()
    }
}

@Preview
@Composable
fun CardsWidgetUDSContentPreview() {
    Column {
        val list = listOf(
            CardsWidgetUDSCard(
                ColorPainter(Color.Transparent),
                "Daily Credit Card",
                "5412751234123456",
                "12/23",
                Amount(BigDecimal(25789.99), Currency.getInstance("EUR")),
                Amount(BigDecimal(50000), Currency.getInstance("EUR"))
            ),
            CardsWidgetUDSCard(
                ColorPainter(Color.Green),
                "Daily Credit Card",
                "5412751234123456",
                "01/25",
                Amount(BigDecimal(100), Currency.getInstance("EUR")),
                Amount(BigDecimal(100), Currency.getInstance("EUR"))
            ),
            CardsWidgetUDSCard(
                ColorPainter(Color.Blue),
                "Daily Credit Card",
                "5412751234123456",
                "02/19",
                Amount(BigDecimal(1000), Currency.getInstance("CZK")),
                Amount(BigDecimal(0), Currency.getInstance("CZK"))
            )
        )
        CardsWidgetUDS(
            cards = list
        )
        // Separate loading-mode instance with its own default pager state, showing three
        // placeholder pages and disabled text.
        CardsWidgetUDS()
    }
}
