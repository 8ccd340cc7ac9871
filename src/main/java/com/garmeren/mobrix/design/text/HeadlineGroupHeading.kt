/*
 * Defines the kinds of heading a HeadlineGroup can show, each handing back a composable lambda
 * that takes the enabled flag, the alignment and a test tag. The amount variant formats a
 * BigDecimal with its currency and locale through the amount-input visualisation. The common
 * variant shows plain text in a style chosen by HeadlineGroupTypographySizes. Both variants pass
 * their colour through applyEnabled with the enabled flag and attach the caller's test tag.
 */
package com.garmeren.mobrix.design.text

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.TextStyle
import com.garmeren.mobrix.design.input.amount.AmountInputUDSDefaults
import com.garmeren.mobrix.design.input.amount.AmountUnits
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.applyEnabled
import java.math.BigDecimal
import java.util.Currency
import java.util.Locale

/**
 * Contract for different types of Headings for [HeadlineGroup]
 */
sealed interface HeadlineGroupHeading {

    /**
     * Returns composable lambda which has access to outer [HeadlineGroupHeading]
     * to show actual text in correct format.
     */
    fun content(): @Composable (
        enabled: Boolean,
        alignment: HeadlineGroupAlignment,
        testTag: String
    ) -> Unit

    /**
     * Accepts amount with correct format as heading text.
     */
    class HeadlineGroupHeadingAmount(
        val amount: BigDecimal,
        val currency: Currency,
        val locale: Locale,
    ) : HeadlineGroupHeading {

        /**
         * Takes no alignment, so this Text keeps its default alignment. The integer and decimal
         * parts use headline3, while the currency uses headline2.
         */
        @Composable
        private fun AmountHeading(amount: BigDecimal, currency: Currency, locale: Locale, enabled: Boolean, testTag: String) {
            // The amount is formatted with the currency as its unit, and the currency is shown.
            val numberFormat = AmountInputUDSDefaults.defaultVisualisation(
                amountUnits = AmountUnits.Currency(currency),
                locale = locale,
                styleCurrency = UnifiedDesignSystemTheme.typography.headline2,
                styleIntegerPart = UnifiedDesignSystemTheme.typography.headline3,
                styleDecimalPart = UnifiedDesignSystemTheme.typography.headline3,
            ).format(
                amount = amount,
                showCurrency = true,
            )
            // No style argument is given, so the only typography set on this path is what was
            // handed to the visualisation above.
            Text(
                text = numberFormat,
                modifier = Modifier.semantics(mergeDescendants = false) {
                    // Because mergeDescendants is false, tests can find this node by the caller's
                    // tag.
                    this.testTag = testTag
                },
                color = applyEnabled(UnifiedDesignSystemTheme.colors.tintPrimary, enabled = enabled)
            )
        }

        /**
         * The lambda reads the instance's amount, currency and locale each time it runs, and it
         * drops the alignment argument.
         */
        override fun content(): @Composable (Boolean, HeadlineGroupAlignment, String) -> Unit = {
            enabled, alignment, tag -> AmountHeading(amount, currency, locale, enabled, tag)
        }
    }

    /**
     * Takes string and maps it to correct typography
     */
    class HeadlineGroupHeadingCommon(
        val text: String,
        val typography: HeadlineGroupTypographySizes = HeadlineGroupTypographySizes.Headline2,
        val textColor: Color? = null,
    ) : HeadlineGroupHeading {

        /**
         * A null textColor falls back to tintPrimary. The style is resolved inside the lambda
         * because typographyStyle is composable and can only be called during composition.
         */
        override fun content(): @Composable (Boolean, HeadlineGroupAlignment, String) -> Unit = { enabled, alignment, testTag ->
            val typographyStyle = typography.typographyStyle()
            val color = applyEnabled(color = textColor ?: UnifiedDesignSystemTheme.colors.tintPrimary, enabled = enabled)
            Text(
                text = text,
                modifier = Modifier.semantics(mergeDescendants = false) {
                    this.testTag = testTag
                },
                textAlign = alignment.textAlign,
                style = typographyStyle,
                color = color,
            )
        }
    }

    /**
     * Headline2 and Headline3 read the theme each time their style is requested, so they follow
     * the current theme. Custom always returns its fixed TextStyle, whatever the theme.
     */
    sealed class HeadlineGroupTypographySizes(
        val typographyStyle: @Composable () -> TextStyle,
        ) {

        /**
         * Headline2 typography style
         */
        object Headline2 : HeadlineGroupTypographySizes(
            typographyStyle = { UnifiedDesignSystemTheme.typography.headline2 }
        )

        /**
         * Headline3 typography style
         */
        object Headline3 : HeadlineGroupTypographySizes(
            typographyStyle = { UnifiedDesignSystemTheme.typography.headline3 },
        )

        /**
         * Own [TextStyle].
         */
        data class Custom(val customTypography: TextStyle) : HeadlineGroupTypographySizes(
            typographyStyle = { customTypography },
        )
    }

}
