/*
 * Renders a money-style input for a BigDecimal, with optional prefix and postfix captions, a
 * placeholder, trailing content and an info line below. AmountInputUDS only forwards its arguments
 * to AmountInputUDSMain. AmountInputUDSMain places the field and trailing content either through
 * EqualEndingRowLayout or a plain Row, depending on alignment. The stateful
 * AmountInputUDSTextField keeps its own TextFieldValue so the cursor and partly typed text survive
 * recomposition, and it reconciles that value with the amount the caller passes back. The
 * stateless overload draws the styled BasicTextField and routes edits through AmountInputLambda,
 * which hands back both the new text and its amount.
 */
package com.garmeren.mobrix.design.input.amount

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.button.EqualEndingRowLayout
import com.garmeren.mobrix.design.theme.CompositionLocalProviderTextSelectionColorUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import java.math.BigDecimal

/**
 * The amount is controlled by the caller, who must feed the value from onValueChanged back in as
 * amount; otherwise the field treats it as an external change and reverts to the formatted amount.
 * Without an explicit alignment, trailingContent's defaultAlignment is used, and CENTERED when
 * there is no trailing content.
 */
@Composable
fun AmountInputUDS(
    amount: BigDecimal?,
    onValueChanged: (value: BigDecimal?) -> Unit,
    amountUnits: AmountUnits,
    modifier: Modifier = Modifier,
    trailingContent: TrailingContentAmountInput? = null,
    visualisation: AmountInputUDSVisualisation = AmountInputUDSDefaults.defaultVisualisation(
        amountUnits
    ),
    infoLineAmountInput: InfoLineAmountInput? = null,
    alignment: AmountInputAlignment = trailingContent?.defaultAlignment
        ?: AmountInputAlignment.CENTERED,
    focusRequester: FocusRequester? = null,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    testTags: AmountInputUDSTestTags = AmountInputUDSTestTags(),
) {
    // amountUnits is not forwarded; it only reaches the field through the default visualisation,
    // so a custom visualisation makes it unused.
    AmountInputUDSMain(
        amount = amount,
        onValueChanged = onValueChanged,
        visualisation = visualisation,
        modifier = modifier,
        infoLine = infoLineAmountInput,
        alignment = alignment,
        trailingContent = trailingContent,
        focusRequester = focusRequester,
        enabled = enabled,
        readOnly = readOnly,
        testTags = testTags,
    )
}

@Composable
private fun AmountInputUDSMain(
    amount: BigDecimal?,
    onValueChanged: (BigDecimal?) -> Unit,
    visualisation: AmountInputUDSVisualisation,
    modifier: Modifier = Modifier,
    infoLine: InfoLineAmountInput? = null,
    alignment: AmountInputAlignment = AmountInputAlignment.CENTERED,
    trailingContent: TrailingContentAmountInput? = null,
    focusRequester: FocusRequester? = null,
    enabled: Boolean,
    readOnly: Boolean,
    testTags: AmountInputUDSTestTags = AmountInputUDSTestTags(),
) {
    // The outer padding applies to both the input row and the optional info line stacked below it.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(UnifiedDesignSystemTheme.spaces.padding_2_0)
            .testTag(testTags.container),
    ) {
        // Both pieces are wrapped in lambdas so either layout branch can place them. An Error info
        // line is the only thing that switches the field to its danger cursor colour.
        val amountInputComposable = @Composable {
            AmountInputUDSTextField(
                amount = amount,
                onValueChanged = onValueChanged,
                visualisation = visualisation,
                isError = infoLine is InfoLineAmountInput.Error,
                focusRequester = focusRequester,
                enabled = enabled,
                readOnly = readOnly,
                testTags = testTags,
            )
        }
        // testTags.rightAction is handed to the trailing content so tests can locate it.
        val trailingContentComposable: @Composable () -> Unit = {
            trailingContent?.content()?.invoke(testTags.rightAction)
        }

        if (alignment == AmountInputAlignment.CENTERED) {
            val spaceBetween = 10.dp
            val interactionSource = remember { MutableInteractionSource() }

            // A tap anywhere in this area focuses the field, but only when a focusRequester was
            // supplied; the null indication means no ripple is drawn.
            val clickableModifier = Modifier.clickable(interactionSource, null) {
                focusRequester?.requestFocus()
            }
            val content = amountInputComposable
            val trailing = trailingContentComposable
            // Positional arguments are, in order: an empty composable, the field, the trailing
            // content, the tap modifier and the 10.dp gap.
            EqualEndingRowLayout(
                {},
                content,
                trailing,
                clickableModifier,
                spaceBetween,
            )
        } else {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                val interactionSource = remember { MutableInteractionSource() }
                // weight(1f) gives the tappable Box all the width the trailing content does not
                // use. This keeps the trailing content at the row's end, and taps on the empty
                // space still reach the field.
                val clickableModifier = Modifier
                    .weight(1f)
                    .clickable(interactionSource, null) {
                        focusRequester?.requestFocus()
                    }
                Box(
                    modifier = clickableModifier,
                ) {
                    val myComposable = amountInputComposable
                    myComposable()
                }
                trailingContentComposable()
            }
        }

        if (infoLine != null) {
            Spacer(Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_5))
            // The info line follows the same horizontal alignment as the input row; this local
            // shadows the alignment parameter.
            val alignment = when (alignment) {
                AmountInputAlignment.CENTERED -> Alignment.CenterHorizontally
                AmountInputAlignment.LEFT_ALIGN -> Alignment.Start
            }
            Box(
                modifier = Modifier.align(alignment)
            ) {
                infoLine.content().invoke(testTags.infoLine)
            }
        }
    }
}

@Composable
private fun AmountInputUDSTextField(
    amount: BigDecimal?,
    onValueChanged: (BigDecimal?) -> Unit,
    visualisation: AmountInputUDSVisualisation,
    isError: Boolean,
    focusRequester: FocusRequester?,
    enabled: Boolean,
    readOnly: Boolean,
    modifier: Modifier = Modifier,
    testTags: AmountInputUDSTestTags = AmountInputUDSTestTags(),
) {
    // Holds the last amount the field itself produced, starting as the caller's amount. Each
    // recomposition compares it with amount to tell an echoed edit apart from an external change.
    val internalRepresentationHolder = remember { mutableStateOf(amount) }
    // Keyed by amount, so the formatted text is recomputed only when the caller passes a different
    // amount.
    val internalRepresentationAsString =
        remember(amount) { mutableStateOf(visualisation.formatForInternalRepresentation(amount)) }
    // Created once, with the cursor at the end of the initial text. Later caller amounts reach the
    // displayed text only through the copy below or through a focus loss.
    val textFieldValueState = remember {
        mutableStateOf(
            TextFieldValue(
                internalRepresentationAsString.value,
                TextRange(internalRepresentationAsString.value.length),
            ),
        )
    }
    // Example: the user edits and the field reports 5, and the caller passes 5 back; holder equals
    // amount, so the typed text and cursor stay exactly as they are. If the caller passes 7
    // instead, the text becomes the formatted 7 while the stored selection is kept. Equality is
    // BigDecimal.equals, so 1.0 and 1.00 count as different.
    val textFieldValue =
        if (internalRepresentationHolder.value == amount) {
            textFieldValueState.value
        } else { // the value has been changed externally
            textFieldValueState.value.copy(
                text = internalRepresentationAsString.value,
            )
        }

    // Local state is written on every edit, including pure cursor moves. The caller is only
    // notified when the edit maps to an amount different from the current one.
    AmountInputUDSTextField(
        value = textFieldValue,
        onValueChange = { newValue, newAmount ->
            textFieldValueState.value = newValue
            internalRepresentationHolder.value = newAmount

            if (amount != newAmount) {
                onValueChanged.invoke(newAmount)
            }
        },
        visualisation = visualisation,
        focusRequester = focusRequester,
        onFocusChanged = {
            if (!it.hasFocus) {
                // On focus loss, whatever partial text the user left is replaced by the formatted
                // caller amount, while the selection is kept.
                textFieldValueState.value = textFieldValueState.value.copy(
                    text = visualisation.formatForInternalRepresentation(amount),
                )
            }
        },
        isError = isError,
        enabled = enabled,
        readOnly = readOnly,
        modifier = modifier,
        testTags = testTags,
    )
}

@Composable
private fun AmountInputUDSTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue, BigDecimal?) -> Unit,
    visualisation: AmountInputUDSVisualisation,
    focusRequester: FocusRequester?,
    onFocusChanged: (FocusState) -> Unit,
    isError: Boolean,
    enabled: Boolean,
    readOnly: Boolean,
    modifier: Modifier = Modifier,
    testTags: AmountInputUDSTestTags = AmountInputUDSTestTags(),
) {
    // Empty text means no amount. It dims the captions to half alpha, drops them to the row's
    // bottom and lets the decoration show the placeholder.
    val hasAmount = value.text.isNotEmpty()
    val currencySymbolColor =
        (visualisation.decoration?.styleCurrency?.color ?: UnifiedDesignSystemTheme.colors.tintPrimary).let {
            if (hasAmount) {
                it
            } else {
                it.copy(alpha = 0.5f)
            }
        }
    // styleCurrency supplies both colour and style for the prefix and postfix; without it, the
    // theme's tintPrimary and headline3 are used.
    val currencySymbolStyle = visualisation.decoration?.styleCurrency ?: UnifiedDesignSystemTheme.typography.headline3
    // The same colour feeds the selection colour provider and the cursor brush.
    val cursorColor = if (isError) {
        UnifiedDesignSystemTheme.colors.solidDanger
    } else {
        UnifiedDesignSystemTheme.colors.borderRegularAccent
    }
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        visualisation.decoration?.prefixAmountCaption?.let {
            // With text present, the caption shares the field's baseline; when the field is empty,
            // it is pinned to the row's bottom with small vertical padding.
            val alignmentModifier = if (hasAmount) {
                Modifier.alignByBaseline()
            } else {
                Modifier
                    .align(Alignment.Bottom)
                    .padding(vertical = UnifiedDesignSystemTheme.spaces.padding_0_5)
            }
            Text(
                text = it,
                modifier = alignmentModifier
                    .padding(end = UnifiedDesignSystemTheme.spaces.padding_1_0)
                    .testTag(testTags.prefix),
                color = currencySymbolColor,
                style = currencySymbolStyle,
            )
        }
        CompositionLocalProviderTextSelectionColorUDS(cursorColor) {
            BasicTextField(
                value = value,
                onValueChange = AmountInputLambda(visualisation, onValueChange),
                modifier = Modifier
                    .alignByBaseline()
                    .onFocusChanged(onFocusChanged)
                    .run {
                        // The focusRequester is attached only when given, which is what lets the
                        // outer tap targets focus this field.
                        if (focusRequester != null) {
                            this.then(Modifier.focusRequester(focusRequester))
                        } else {
                            this
                        }
                    }
                    .width(IntrinsicSize.Min)
                    .testTag(testTags.amount),
                enabled = enabled,
                readOnly = readOnly,
                textStyle = UnifiedDesignSystemTheme.typography.headline2.copy(
                    color = UnifiedDesignSystemTheme.colors.tintPrimary,
                ),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                ),
                visualTransformation = visualisation.visualTransformation(),
                cursorBrush = SolidColor(cursorColor),
                decorationBox = amountDecoration(visualisation, hasAmount),
            )
            // The postfix sits inside the selection colour provider, unlike the prefix. It mirrors
            // the prefix's alignment rules, with padding on its start side.
            visualisation.decoration?.postfixAmountCaption?.let {
                val alignmentModifier = if (hasAmount) {
                    Modifier.alignByBaseline()
                } else {
                    Modifier
                        .align(Alignment.Bottom)
                        .padding(vertical = UnifiedDesignSystemTheme.spaces.padding_0_5)
                }
                Text(
                    text = it,
                    modifier = alignmentModifier
                        .padding(start = UnifiedDesignSystemTheme.spaces.padding_1_0)
                        .testTag(testTags.postfix),
                    color = currencySymbolColor,
                    style = currencySymbolStyle,
                )
            }
        }
    }
}

/**
 * Returns the decorationBox lambda. hasAmount is captured at call time, so the placeholder tracks
 * the text of the current recomposition.
 */
@Composable
private fun amountDecoration(
    visualisation: AmountInputUDSVisualisation,
    hasAmount: Boolean,
): @Composable ((innerTextField: @Composable () -> Unit) -> Unit) {
    return decoration@{ innerTextField ->
        Box(contentAlignment = Alignment.Center) {
            // The placeholder is drawn beneath the inner field in a centred Box, only while the
            // text is empty, in headline1 at half alpha.
            if (!hasAmount) {
                visualisation.decoration?.placeHolder?.let {
                    Text(
                        text = it,
                        color = UnifiedDesignSystemTheme.colors.tintPrimary.copy(alpha = 0.5f),
                        style = UnifiedDesignSystemTheme.typography.headline1,
                    )
                }
            }
            innerTextField()
        }
    }
}

@Preview
@Composable
private fun AmountInputUDSExample() {
    // Starts with no amount, so the placeholder and dimmed captions show first. Writing the
    // callback value back into state closes the loop the field expects.
    val amountState = remember { mutableStateOf<BigDecimal?>(null) }

    // The Error info line and LEFT_ALIGN exercise the danger cursor colour and the Row layout
    // branch.
    AmountInputUDS(
        amount = amountState.value,
        onValueChanged = {
            amountState.value = it
        },
        amountUnits = AmountUnits.None,
        trailingContent = TrailingContentAmountInput.CurrencyLabel("EUR"),
        infoLineAmountInput = InfoLineAmountInput.Error("an error case"),
        alignment = AmountInputAlignment.LEFT_ALIGN,
    )
}

@Preview
@Composable
fun AmountInputUDSPreview() {
    AllThemesColumnUDS {
        AmountInputUDSExample()
    }
}
