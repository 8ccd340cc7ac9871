/*
 * Defines the kinds of content an amount input's info line can show: secondary-tinted body text, a
 * small pill, or a small danger pill. Callers pick a variant, call content() during composition,
 * then invoke the returned lambda with a test tag, which is applied through Modifier.testTag.
 */
package com.garmeren.mobrix.design.input.amount

import androidx.annotation.DrawableRes
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.garmeren.mobrix.design.pill.PillSize
import com.garmeren.mobrix.design.pill.PillStyle
import com.garmeren.mobrix.design.pill.PillUDS
import com.garmeren.mobrix.design.pill.PillUDSDefaults
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Sealed, so a when over Text, Pill and Error is exhaustive.
 */
sealed class InfoLineAmountInput: AmountInputUDSContent {
    data class Text(val text: String) : InfoLineAmountInput() {
        /**
         * Nothing is drawn here; the returned lambda renders only when invoked with a tag.
         */
        @Composable
        override fun content(): @Composable (String) -> Unit =
            { testTag ->
                Text(
                    text = text,
                    modifier = Modifier.testTag(testTag),
                    color = UnifiedDesignSystemTheme.colors.tintSecondary,
                    style = UnifiedDesignSystemTheme.typography.body2Medium,
                )
            }
    }

    data class Pill(
        val label: String,
        val style: PillStyle? = null,
        @DrawableRes val icon: Int?,
        val iconDescription: String?,
    ) : InfoLineAmountInput() {
        /**
         * Lets a pill be built from a label alone, because the primary constructor gives no
         * defaults for icon and iconDescription; both become null.
         */
        constructor(label: String, style: PillStyle? = null) : this(label, style, null, null)

        @Composable
        override fun content(): @Composable (String) -> Unit =
            { testTag ->
                PillUDS(
                    message = label,
                    icon = icon,
                    iconDescription = iconDescription,
                    modifier = Modifier.testTag(testTag),
                    // Falls back to the default pill style when none is given
                    style = style ?: PillUDSDefaults.defaultStyle(),
                    size = PillSize.Small,
                )
            }
    }

    /**
     * Always uses the danger style and never carries an icon, unlike Pill.
     */
    data class Error(val errorMessage: String) : InfoLineAmountInput() {
        @Composable
        override fun content(): @Composable (String) -> Unit =
            { testTag ->
                PillUDS(
                    message = errorMessage,
                    modifier = Modifier.testTag(testTag),
                    style = PillUDSDefaults.dangerStyle(),
                    size = PillSize.Small,
                )
            }
    }
}
