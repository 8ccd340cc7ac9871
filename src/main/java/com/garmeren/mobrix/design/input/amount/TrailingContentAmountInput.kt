/*
 * Defines the closed set of widgets that can sit at the trailing end of an amount input. Each
 * variant passes its own default alignment up through the constructor: CENTERED for the icon
 * button, LEFT_ALIGN for both currency variants. Each variant's content() does not draw UI
 * directly; it returns a composable lambda, and the caller supplies the test tag when invoking it.
 * The variants are an outlined icon button, a plain currency text, and a clickable row holding the
 * currency text and a dropdown icon.
 */
package com.garmeren.mobrix.design.input.amount

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.button.IconButtonSize
import com.garmeren.mobrix.design.button.IconButtonUDS
import com.garmeren.mobrix.design.button.IconButtonUDSDefaults
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Because the class is sealed, the three nested data classes are its only subclasses, so a `when`
 * over it needs no else branch. Each subclass sets defaultAlignment here rather than overriding
 * it.
 */
sealed class TrailingContentAmountInput(
    val defaultAlignment: AmountInputAlignment,
) : AmountInputUDSContent {

    /**
     * Represents trailing [Button] content in [AmountInput]
     * @param buttonImage image shown in button
     * @param buttonContentDescription button content description
     * @param onButtonClick button onClick action
     */
    data class Button(
        @DrawableRes private val buttonImage: Int,
        private val buttonContentDescription: String?,
        private val onButtonClick: () -> Unit,
    ) : TrailingContentAmountInput(defaultAlignment = AmountInputAlignment.CENTERED) {

        /**
         * The test tag is applied to the IconButtonUDS itself, so tests find the clickable node
         * directly. Since this is a data class, equality also compares the onButtonClick lambda,
         * so two instances built with different lambda objects are never equal.
         */
        @Composable
        override fun content() =
            @Composable { testTag: String ->
                IconButtonUDS(
                    image = buttonImage,
                    onClick = onButtonClick,
                    contentDescription = buttonContentDescription,
                    modifier = Modifier.testTag(testTag),
                    size = IconButtonSize.Medium,
                    colors = IconButtonUDSDefaults.outlinedButtonColors(),
                )
            }
    }

    /**
     * Represents trailing currency label content in [AmountInput]
     * @param currency shown currency
     */
    data class CurrencyLabel(
        val currency: String,
    ) : TrailingContentAmountInput(defaultAlignment = AmountInputAlignment.LEFT_ALIGN) {

        /**
         * This variant is display only and has no click handling. The test tag goes straight on
         * the Text.
         */
        @Composable
        override fun content() =
            @Composable { testTag: String ->
                Text(
                    text = currency,
                    modifier = Modifier.testTag(testTag),
                    color = UnifiedDesignSystemTheme.colors.tintPrimary,
                    style = UnifiedDesignSystemTheme.typography.body2
                )
            }
    }

    /**
     * Represents trailing clickable currency picker content in [AmountInput]
     * @param currency shown currency
     * @param contentDescription content description of the dropdown icon
     * @param onClick picker onClick action
     */
    data class CurrencyPicker(
        val currency: String,
        val contentDescription: String?,
        val onClick: () -> Unit,
    ) : TrailingContentAmountInput(defaultAlignment = AmountInputAlignment.LEFT_ALIGN) {

        /**
         * Modifier order matters here. Clip comes before clickable, so the click indication is
         * bounded by the rounded shape. Padding comes after clickable, so the padded area is part
         * of the touch target. The offset shifts the whole row toward the end by the same
         * padding_1_0 amount.
         */
        @Composable
        override fun content() =
            @Composable { testTag: String ->
                Row(
                    modifier = Modifier
                        .offset(x = UnifiedDesignSystemTheme.spaces.padding_1_0)
                        .clip(RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_1_0))
                        .clickable(
                            onClick = onClick
                        )
                        .padding(UnifiedDesignSystemTheme.spaces.padding_1_0),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {

                    // The test tag is on the currency Text, not on the clickable Row, so a test
                    // that targets the tag gets the text node inside the click area.
                    Text(
                        text = currency,
                        modifier = Modifier.testTag(testTag),
                        color = UnifiedDesignSystemTheme.colors.tintPrimary,
                        style = UnifiedDesignSystemTheme.typography.body2
                    )

                    // The gap between the text and the icon reuses the same padding_1_0 token as
                    // the row's padding and offset.
                    Spacer(
                        modifier = Modifier.width(
                            width = UnifiedDesignSystemTheme.spaces.padding_1_0
                        )
                    )

                    // The icon has a fixed 20dp size and uses tintAction, while the text uses
                    // tintPrimary. A null contentDescription makes Compose treat the icon as
                    // decorative for accessibility.
                    Icon(
                        painter = painterResource(id = R.drawable.ui_ic_select_open_down),
                        contentDescription = contentDescription,
                        modifier = Modifier.size(20.dp),
                        tint = UnifiedDesignSystemTheme.colors.tintAction
                    )
                }
            }
    }
}
