package com.garmeren.mobrix.design.input.amount

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.currentLocale
import java.util.Locale

/**
 * Object to generate default visualisation and decoration for composable [AmountInputUDS]
 */
object AmountInputUDSDefaults {

    /**
     * @param amountUnits type of amount units
     * @param locale locale of text input
     * @param maximumFractionDigits number of fraction digit which can be typed into text input
     * @param maximumIntegerDigits number of integer digit which can be typed into text input
     * @param styleIntegerPart default [TextStyle] of integer part of input amount
     * @param styleDecimalPart default [TextStyle] of decimal part of input amount
     * @param styleFallBack default [TextStyle] of input amount if some issue occurs
     * @param styleCurrency default [TextStyle] of currency displayed as prefix or suffix
     * @param decoration default decoration
     * */
    @Composable
    fun defaultVisualisation(
        amountUnits: AmountUnits,
        locale: Locale = currentLocale(),
        maximumFractionDigits: Int = 2,
        maximumIntegerDigits: Int = 9,
        styleIntegerPart: TextStyle = UnifiedDesignSystemTheme.typography.headline1,
        styleDecimalPart: TextStyle = UnifiedDesignSystemTheme.typography.headline3,
        styleFallBack: TextStyle = UnifiedDesignSystemTheme.typography.headline2,
        styleCurrency: TextStyle = UnifiedDesignSystemTheme.typography.headline3.copy(
            color = UnifiedDesignSystemTheme.colors.tintPrimary
        ),
        decoration: AmountInputUDSDecoration? = null
    ): AmountInputUDSVisualisation = defaultVisualisationPrivate(
        amountUnits,
        locale,
        maximumFractionDigits,
        maximumIntegerDigits,
        styleIntegerPart,
        styleDecimalPart,
        styleFallBack,
        styleCurrency,
        decoration
    )

    /**
     * Non-composable core of defaultVisualisation. It reads neither theme nor current locale, so
     * locale must be passed and styles default to TextStyle.Default.
     */
    internal fun defaultVisualisationPrivate(
        amountUnits: AmountUnits,
        locale: Locale,
        maximumFractionDigits: Int = 2,
        maximumIntegerDigits: Int = 9,
        styleIntegerPart: TextStyle = TextStyle.Default,
        styleDecimalPart: TextStyle = TextStyle.Default,
        styleFallBack: TextStyle = TextStyle.Default,
        styleCurrency: TextStyle = TextStyle.Default,
        decoration: AmountInputUDSDecoration? = null
    ): AmountInputUDSVisualisation {
        // Only currency units supply a currency; any other units pass null to the format.
        val currency = (amountUnits as? AmountUnits.Currency)?.currency

        // The same digit limits reach the format and the visual transformation below, so both work
        // from one set of limits.
        val format = CurrencyFormatDefault(locale, currency, maximumIntegerDigits, maximumFractionDigits)

        // The mask is built on the same format instance that the transformation uses.
        val mask = CurrencyFormattedMask(
            format,
            styleIntegerPart,
            styleDecimalPart,
            styleFallBack,
            styleCurrency
        )

        val visualTransformation = AmountVisualTransformation(format, mask, maximumIntegerDigits, maximumFractionDigits)

        // An explicit decoration wins; otherwise it is derived from the units with the same
        // locale, fraction limit and mask.
        val decorationCalculated = decoration ?:
            amountUnits.amountInputUDSDecoration(locale, maximumFractionDigits, mask)

        return DefaultAmountInputUDSVisualisation(
            currencyFormat = format,
            currencyFormattedMask = mask,
            visualTransformation = visualTransformation,
            maximumFractionDigits = maximumFractionDigits,
            maximumIntegerDigits = maximumIntegerDigits,
            decoration = decorationCalculated
        )
    }
}
