/*
 * Defines the left-hand label variants of a list cell as implementations of ListCellUDSLabel, each
 * returning a composable lambda that takes a ListCellUDSLabelContentParameter and draws its texts.
 * Most variants hand off to one of three helpers: ListCellText for single lines, ValueText or
 * CaptionText for coloured value and caption lines, or the listCellLabelWithCaptions layout, which
 * receives stacked pieces as strings or PlaceholderContent and is then invoked with the enabled
 * flag. Money headlines first go through toHeadlineTextAndCaptionComposeData, which splits a
 * formatted amount into a large and a small part. HeadlineTextAndCaptionCompose then lays those
 * parts out on a shared baseline. The preview functions walk allListCellUDSLabel and render every
 * variant enabled and disabled, with and without skeleton.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.applyEnabled
import java.math.BigDecimal
import java.util.Currency
import java.util.Locale
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.theme.Skeleton
import com.garmeren.mobrix.design.theme.overlineUppercase
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import com.garmeren.mobrix.design.util.formatCurrency
import com.garmeren.mobrix.design.util.textSkeleton

/**
 * Left-hand contents for a list cell; other packages may add their own (the messaging center does).
 * Every case reads the same three values from the parameter and differs only in layout, style,
 * emphasis and which test tags it sets.
 */
public interface ListCellUDSLabel {
    /**
     * Returns a lambda rather than drawing directly, so a cell can hold the label object and
     * compose it later with its own enabled state, truncation flag and test tags; every
     * implementation destructures the parameter as (enabled, truncated, tags).
     */
    public fun content(): @Composable (ListCellUDSLabelContentParameter) -> Unit

    /**
     * Single caption1 line in the secondary tint, tagged leftContentText; truncated is passed on
     * to ListCellText, which then caps the line at two rows with an ellipsis.
     */
    public class Text(val text: String) : ListCellUDSLabel {

        override fun content(): @Composable (ListCellUDSLabelContentParameter) -> Unit = { (enabled, truncated, tags) ->
            ListCellText(
                text = text,
                modifier = Modifier.testTag(tags.leftContentText),
                style = UnifiedDesignSystemTheme.typography.caption1,
                color = UnifiedDesignSystemTheme.colors.tintSecondary.applyEnabled(enabled),
                truncated = truncated,
            )
        }
    }

    /**
     * Single line in the subtitle style and primary tint, tagged leftContentSubtitle; it follows
     * the same truncation path as Text.
     */
    public class Subtitle(val text: String) : ListCellUDSLabel {

        override fun content(): @Composable (ListCellUDSLabelContentParameter) -> Unit {
            return { (enabled, truncated, tags) ->
                ListCellText(
                    text = text,
                    modifier = Modifier.testTag(tags.leftContentSubtitle),
                    style = UnifiedDesignSystemTheme.typography.subtitle,
                    color = UnifiedDesignSystemTheme.colors.tintPrimary.applyEnabled(enabled),
                    truncated = truncated,
                )
            }
        }
    }

    /**
     * Only the label row of the captions layout: both captions are null, truncated goes in as
     * textTruncated and only the label test tag is set. listCellLabelWithCaptions returns
     * something that still needs the enabled flag, hence the trailing invoke(enabled).
     */
    public class Label(val label: String) : ListCellUDSLabel {

        override fun content(): @Composable (ListCellUDSLabelContentParameter) -> Unit = { (enabled, truncated, tags) ->
            listCellLabelWithCaptions(
                captionTop = null,
                label = label,
                captionBottom = null,
                textTruncated = truncated,
                testTags = LabelCellTestTags(
                    label = tags.leftContentLabel,
                )
            ).invoke(enabled)
        }
    }

    /**
     * Value line with neutral colouring (tintPrimary via DangerSuccess.None); ValueText owns the
     * style, the enabled tint, the truncation and the tag.
     */
    public class Value(val value: String) : ListCellUDSLabel {

        override fun content(): @Composable (ListCellUDSLabelContentParameter) -> Unit = { (enabled, truncated, tags) ->
            ValueText(
                value = value,
                enabled = enabled,
                truncated = truncated,
                dangerSuccess = DangerSuccess.None,
                testTag = tags.leftContentValue,
            )
        }
    }

    /**
     * Same as Value, except that DangerSuccess.Success selects solidSuccess and the tag becomes
     * leftContentValueSuccess.
     */
    public class ValueSuccess(val value: String) : ListCellUDSLabel {

        override fun content(): @Composable (ListCellUDSLabelContentParameter) -> Unit = { (enabled, truncated, tags) ->
            ValueText(
                value = value,
                enabled = enabled,
                truncated = truncated,
                dangerSuccess = DangerSuccess.Success,
                testTag = tags.leftContentValueSuccess,
            )
        }
    }

    /**
     * Same as Value, except that DangerSuccess.Danger selects solidDanger and the tag becomes
     * leftContentValueDanger.
     */
    public class ValueDanger(val value: String) : ListCellUDSLabel {

        override fun content(): @Composable (ListCellUDSLabelContentParameter) -> Unit = { (enabled, truncated, tags) ->
            ValueText(
                value = value,
                enabled = enabled,
                truncated = truncated,
                dangerSuccess = DangerSuccess.Danger,
                testTag = tags.leftContentValueDanger,
            )
        }
    }

    /**
     * Puts the value above the label. The value is a PlaceholderContent.Generic, so it is drawn
     * with the enabled flag and text alignment that the captions layout hands to the placeholder,
     * not the outer ones. The truncated flag and the tag still come from the outer parameter.
     */
    public class ValueLabel(val value: String, val label: String) : ListCellUDSLabel {

        /**
         * No textTruncated is passed here, so truncation reaches only the value, through
         * ValueText, while the label keeps the PlaceholderContent.Text defaults. topLabel repeats
         * leftContentValue, the same tag that ValueText itself sets.
         */
        override fun content(): @Composable (ListCellUDSLabelContentParameter) -> Unit = { (enabled, truncated, tags) ->
            listCellLabelWithCaptions(
                captionTop = PlaceholderContent.Generic { (_, _, contentEnabled, textAlign) ->
                    ValueText(
                        value = value,
                        enabled = contentEnabled,
                        truncated = truncated,
                        dangerSuccess = DangerSuccess.None,
                        textAlign = textAlign,
                        testTag = tags.leftContentValue,
                    )
                },
                label = PlaceholderContent.Text(label),
                captionBottom = null,
                testTags = LabelCellTestTags(
                    label = tags.leftContentLabel,
                    topLabel = tags.leftContentValue,
                )
            ).invoke(enabled)
        }
    }

    /**
     * Danger counterpart of ValueLabel: the top value uses DangerSuccess.Danger, and both the
     * ValueText tag and topLabel are leftContentValueDanger.
     */
    public class ValueDangerLabel(val value: String, val label: String) : ListCellUDSLabel {

        override fun content(): @Composable (ListCellUDSLabelContentParameter) -> Unit = { (enabled, truncated, tags) ->
            listCellLabelWithCaptions(
                captionTop = PlaceholderContent.Generic { (_, _, contentEnabled, textAlign) ->
                    ValueText(
                        value = value,
                        enabled = contentEnabled,
                        truncated = truncated,
                        dangerSuccess = DangerSuccess.Danger,
                        textAlign = textAlign,
                        testTag = tags.leftContentValueDanger,
                    )
                },
                label = PlaceholderContent.Text(label),
                captionBottom = null,
                testTags = LabelCellTestTags(
                    label = tags.leftContentLabel,
                    topLabel = tags.leftContentValueDanger,
                )
            ).invoke(enabled)
        }
    }

    /**
     * Success counterpart of ValueLabel, coloured through DangerSuccess.Success and tagged
     * leftContentValueSuccess in both places.
     */
    public class ValueSuccessLabel(val value: String, val label: String) : ListCellUDSLabel {

        override fun content(): @Composable (ListCellUDSLabelContentParameter) -> Unit = { (enabled, truncated, tags) ->
            listCellLabelWithCaptions(
                captionTop = PlaceholderContent.Generic { (_, _, contentEnabled, textAlign) ->
                    ValueText(
                        value = value,
                        enabled = contentEnabled,
                        truncated = truncated,
                        dangerSuccess = DangerSuccess.Success,
                        textAlign = textAlign,
                        testTag = tags.leftContentValueSuccess,
                    )
                },
                label = PlaceholderContent.Text(label),
                captionBottom = null,
                testTags = LabelCellTestTags(
                    label = tags.leftContentLabel,
                    topLabel = tags.leftContentValueSuccess,
                )
            ).invoke(enabled)
        }
    }

    /**
     * Caption above the label, both passed as plain strings so that truncation goes through
     * textTruncated; the caption is tagged through topLabel with leftContentCaption.
     */
    public class CaptionLabel(val caption: String, val label: String) : ListCellUDSLabel {

        override fun content(): @Composable (ListCellUDSLabelContentParameter) -> Unit = { (enabled, truncated, tags) ->
            listCellLabelWithCaptions(
                captionTop = caption,
                label = label,
                captionBottom = null,
                textTruncated = truncated,
                testTags = LabelCellTestTags(
                    label = tags.leftContentLabel,
                    topLabel = tags.leftContentCaption,
                )
            ).invoke(enabled)
        }
    }

    /**
     * Like CaptionLabel but with the label in body1. It calls ListCellLabelWithCaptions directly
     * with enabled instead of using the listCellLabelWithCaptions factory, so truncation has to be
     * built into each PlaceholderContent.Text as maxLines.
     */
    public class CaptionBody1Label(val caption: String, val label: String) : ListCellUDSLabel {

        /**
         * With truncated true, both caption and label get maxLines 2; with false they get
         * Int.MAX_VALUE, which puts no practical limit on the line count.
         */
        override fun content(): @Composable (ListCellUDSLabelContentParameter) -> Unit = { (enabled, truncated, tags) ->
            ListCellLabelWithCaptions(
                captionTop = PlaceholderContent.Text(
                    text = caption,
                    maxLines = if (truncated) 2 else Int.MAX_VALUE,
                ),
                label = PlaceholderContent.Text(
                    text = label,
                    maxLines = if (truncated) 2 else Int.MAX_VALUE,
                ),
                captionBottom = null,
                enabled = enabled,
                labelTextStyle = UnifiedDesignSystemTheme.typography.body1,
                testTags = LabelCellTestTags(
                    label = tags.leftContentLabel,
                    topLabel = tags.leftContentCaption,
                )
            )
        }
    }

    /**
     * Mirror of CaptionLabel: the caption sits below the label, and its tag goes in bottomLabel
     * instead of topLabel.
     */
    public class LabelCaption(val label: String, val caption: String) : ListCellUDSLabel {

        override fun content(): @Composable (ListCellUDSLabelContentParameter) -> Unit {
            return { (enabled, truncated, tags) ->
                listCellLabelWithCaptions(
                    captionTop = null,
                    label = label,
                    captionBottom = caption,
                    textTruncated = truncated,
                    testTags = LabelCellTestTags(
                        label = tags.leftContentLabel,
                        bottomLabel = tags.leftContentCaption,
                    )
                ).invoke(enabled)
            }
        }
    }

    /**
     * Subtitle over text through ListCellSubtitleWithText, which receives the whole tags object
     * rather than single tags; each text is capped at 2 lines when truncated and at Int.MAX_VALUE
     * otherwise.
     */
    public class SubtitleText(val subtitle: String, val text: String) : ListCellUDSLabel {

        override fun content(): @Composable (ListCellUDSLabelContentParameter) -> Unit {
            return { (enabled, truncated, tags) ->
                ListCellSubtitleWithText(
                    subtitle = PlaceholderContent.Text(
                        text = subtitle,
                        maxLines = if (truncated) 2 else Int.MAX_VALUE,
                    ),
                    textBottom = PlaceholderContent.Text(
                        text = text,
                        maxLines = if (truncated) 2 else Int.MAX_VALUE,
                    ),
                    enabled = enabled,
                    testTags = tags,
                )
            }
        }
    }

    /**
     * Free-text headline variant: every string is passed unchanged to
     * HeadlineTextAndCaptionCompose, and the modifier given at construction is applied to its
     * column. Nullable parts are skipped when null.
     */
    public class HeadlineTextAndCaption(
        private val headline: String,
        private val headlineText: String?,
        private val caption: String?,
        private val modifier: Modifier = Modifier,
        private val headlinePart2: String? = null,
        private val caption2: String? = null,
    ) : ListCellUDSLabel {
        /**
         * The truncated flag is discarded here, so headline texts are never line-limited by the
         * cell.
         */
        override fun content(): @Composable (ListCellUDSLabelContentParameter) -> Unit =
            { (enabled, _, tags) ->
                HeadlineTextAndCaptionCompose(
                    headline = headline,
                    headlineText = headlineText,
                    caption = caption,
                    enabled = enabled,
                    modifier = modifier,
                    headlinePart2 = headlinePart2,
                    caption2 = caption2,
                    testTags = tags,
                )
            }
    }

    /**
     * Money headline: the amount is formatted with the given locale, currency and scale before
     * drawing. scale defaults to 2 and goes to formatCurrency; it also decides whether the
     * separator is kept on the large part (see toHeadlineTextAndCaptionComposeData).
     */
    public class HeadlineAndCaption(
        private val amount: BigDecimal,
        private val locale: Locale,
        private val caption: String?,
        private val currency: Currency,
        private val modifier: Modifier = Modifier,
        private val scale: Int = 2,
    ) : ListCellUDSLabel {

        /**
         * Formatting runs on each composition of this lambda. The result is destructured
         * positionally into the large part, the small part and the currency code; the code lands
         * in the headlineText slot beside the amount, e.g. EUR for the French currency in the
         * samples. caption2 is left at its null default.
         */
        override fun content(): @Composable (ListCellUDSLabelContentParameter) -> Unit =
            { (enabled, _, tags) ->
                val (headline, headlinePart2, headlineText) = toHeadlineTextAndCaptionComposeData(
                    headlineAmount = amount,
                    headlineAmountLocale = locale,
                    captionCurrency = currency,
                    formatterScale = scale,
                )

                HeadlineTextAndCaptionCompose(
                    headline = headline,
                    headlineText,
                    caption = caption,
                    enabled = enabled,
                    modifier = modifier,
                    headlinePart2 = headlinePart2,
                    testTags = tags,
                )
            }
    }

    /**
     * Label on top with a neutral value caption below it. The value goes through ValueText inside
     * a Generic placeholder, so it follows the layout's enabled flag and alignment; bottomLabel
     * reuses leftContentValue.
     */
    public class LabelValue(val label: String, private val value: String) : ListCellUDSLabel {

        override fun content(): @Composable (ListCellUDSLabelContentParameter) -> Unit =
            { (enabled, truncated, tags) ->
                listCellLabelWithCaptions(
                    captionTop = null,
                    label = PlaceholderContent.Text(label),
                    captionBottom = PlaceholderContent.Generic { (_, _, contentEnabled, textAlign) ->
                        ValueText(
                            value = value,
                            enabled = contentEnabled,
                            truncated = truncated,
                            dangerSuccess = DangerSuccess.None,
                            textAlign = textAlign,
                            testTag = tags.leftContentValue,
                        )
                    },
                    testTags = LabelCellTestTags(
                        label = tags.leftContentLabel,
                        bottomLabel = tags.leftContentValue,
                    ),
                ).invoke(enabled)
            }
    }


    /**
     * Success counterpart of LabelValue, coloured via DangerSuccess.Success and tagged
     * leftContentValueSuccess in both the ValueText and bottomLabel.
     */
    public class LabelValueSuccess(val label: String, private val value: String) : ListCellUDSLabel {

        override fun content(): @Composable (ListCellUDSLabelContentParameter) -> Unit =
            { (enabled, truncated, tags) ->
                listCellLabelWithCaptions(
                    captionTop = null,
                    label = PlaceholderContent.Text(label),
                    captionBottom = PlaceholderContent.Generic { (_, _, contentEnabled, textAlign) ->
                        ValueText(
                            value = value,
                            enabled = contentEnabled,
                            truncated = truncated,
                            dangerSuccess = DangerSuccess.Success,
                            textAlign = textAlign,
                            testTag = tags.leftContentValueSuccess,
                        )
                    },
                    testTags = LabelCellTestTags(
                        label = tags.leftContentLabel,
                        bottomLabel = tags.leftContentValueSuccess,
                    ),
                ).invoke(enabled)
            }
    }

    /**
     * Danger counterpart of LabelValue, coloured via DangerSuccess.Danger and tagged
     * leftContentValueDanger in both the ValueText and bottomLabel.
     */
    public class LabelValueDanger(val label: String, private val value: String) : ListCellUDSLabel {

        override fun content(): @Composable (ListCellUDSLabelContentParameter) -> Unit =
            { (enabled, truncated, tags) ->
                listCellLabelWithCaptions(
                    captionTop = null,
                    label = PlaceholderContent.Text(label),
                    captionBottom = PlaceholderContent.Generic { (_, _, contentEnabled, textAlign) ->
                        ValueText(
                            value = value,
                            enabled = contentEnabled,
                            truncated = truncated,
                            dangerSuccess = DangerSuccess.Danger,
                            textAlign = textAlign,
                            testTag = tags.leftContentValueDanger,
                        )
                    },
                    testTags = LabelCellTestTags(
                        label = tags.leftContentLabel,
                        bottomLabel = tags.leftContentValueDanger,
                    ),
                ).invoke(enabled)
            }
    }

    /**
     * Label with two captions below it, of which only the lower one is coloured;
     * LabelCaptionCaption does the work, with DangerSuccess.Success.
     */
    public class LabelCaptionCaptionSuccess(
        val label: String,
        private val captionBottomTop: String,
        private val captionBottomBottom: String,
    ) : ListCellUDSLabel {

        override fun content(): @Composable (ListCellUDSLabelContentParameter) -> Unit =
            { (enabled, truncated, tags) ->
                LabelCaptionCaption(
                    label = label,
                    captionBottomTop = captionBottomTop,
                    captionBottomBottom = captionBottomBottom,
                    captionBottomBottomColor = DangerSuccess.Success,
                    enabled = enabled,
                    truncated = truncated,
                    testTags = tags,
                )
            }
    }

    /**
     * Same as LabelCaptionCaptionSuccess, with the lower caption coloured by DangerSuccess.Danger.
     */
    public class LabelCaptionCaptionDanger(
        val label: String,
        private val captionBottomTop: String,
        private val captionBottomBottom: String,
    ) : ListCellUDSLabel {

        override fun content(): @Composable (ListCellUDSLabelContentParameter) -> Unit =
            { (enabled, truncated, tags) ->
                LabelCaptionCaption(
                    label = label,
                    captionBottomTop = captionBottomTop,
                    captionBottomBottom = captionBottomBottom,
                    captionBottomBottomColor = DangerSuccess.Danger,
                    enabled = enabled,
                    truncated = truncated,
                    testTags = tags,
                )
            }
    }
}

/**
 * Sample catalogue of display names paired with instances, read by ListCellLabelContentPreview in
 * this order. The two Headline entries differ only in scale (2 versus 0), which decides whether
 * the separator is appended to the large part.
 */
val allListCellUDSLabel = listOf<Pair<String, ListCellUDSLabel>>(
    "Label" to ListCellUDSLabel.Label(
        "Label"
    ),
    "Value" to ListCellUDSLabel.Value(
        "Value"
    ),
    "Value Success" to ListCellUDSLabel.ValueSuccess(
        "Value"
    ),
    "Value Danger" to ListCellUDSLabel.ValueDanger(
        "Value"
    ),
    "Text" to ListCellUDSLabel.Text("Text"),
    "Subtitle" to ListCellUDSLabel.Subtitle(
        "Subtitle"
    ),
    "Subtitle+Text" to ListCellUDSLabel.SubtitleText(
        "Subtitle", "Text"
    ),
    "Label+Caption" to ListCellUDSLabel.LabelCaption(
        "Label",
        "Caption"
    ),
    "Caption+Label" to ListCellUDSLabel.CaptionLabel(
        "Caption", "Label"
    ),
    "Caption+Body1Label" to ListCellUDSLabel.CaptionBody1Label(
        "Caption", "Label"
    ),
    "Label+Value" to ListCellUDSLabel.LabelValue(
        "Label", "0.00 €"
    ),
    "Value+Label" to ListCellUDSLabel.ValueLabel(
        "0.00 €", "Label"
    ),
    "Label+ValueSuccess" to ListCellUDSLabel.LabelValueSuccess(
        "Label", "0.00 €"
    ),
    "ValueSuccess+Label" to ListCellUDSLabel.ValueSuccessLabel(
        "0.00 €", "Label"
    ),
    "Label+ValueDanger" to ListCellUDSLabel.LabelValueDanger(
        "Label", "0.00 €"
    ),
    "ValueDanger+Label" to ListCellUDSLabel.ValueDangerLabel(
        "0.00 €", "Label"
    ),
    "Label+Caption+Caption Success" to ListCellUDSLabel.LabelCaptionCaptionSuccess(
        "Label", "Caption long", "Caption long"
    ),
    "Label+Caption+Caption Danger" to ListCellUDSLabel.LabelCaptionCaptionDanger(
        "Label", "Caption long", "Caption long"
    ),
    "Headline+Caption" to ListCellUDSLabel.HeadlineAndCaption(
        amount = BigDecimal(19999.1264),
        locale = Locale.FRANCE,
        caption = "Caption",
        currency = Currency.getInstance(Locale.FRANCE),
    ),
    "Headline+Caption (no decimals)" to ListCellUDSLabel.HeadlineAndCaption(
        amount = BigDecimal(19999.1264),
        locale = Locale.FRANCE,
        caption = "Caption",
        currency = Currency.getInstance(Locale.FRANCE),
        scale = 0,
    ),
)

/**
 * Shared body of the two LabelCaptionCaption classes. The upper caption is always neutral and
 * tagged leftContentValue; only the lower caption takes the given colour and a matching tag.
 */
@Composable
fun LabelCaptionCaption(
    label: String,
    captionBottomTop: String,
    captionBottomBottom: String,
    captionBottomBottomColor: DangerSuccess,
    enabled: Boolean,
    truncated: Boolean,
    testTags: ListCellUDSTestTags,
) {
    // One limit for all three texts: 2 lines when truncated, otherwise Int.MAX_VALUE. CaptionText
    // only sets maxLines and leaves overflow at the Text default, so the captions do not get the
    // ellipsis that ListCellText adds.
    val maxLines = if (truncated) 2 else Int.MAX_VALUE
    // The lower caption's tag follows its colour; for example, Danger gives
    // leftContentValueDanger. None would give leftContentValue, the same tag as the upper caption,
    // but neither class in this file passes None.
    val testTagBottomBottom = when (captionBottomBottomColor) {
        DangerSuccess.Success -> testTags.leftContentValueSuccess
        DangerSuccess.Danger -> testTags.leftContentValueDanger
        DangerSuccess.None -> testTags.leftContentValue
    }
    // captionBottomBottom fills a fourth slot of the layout. Its tag goes into bottomBottomLabel
    // so that it matches the tag CaptionText sets on that text.
    listCellLabelWithCaptions(
        captionTop = null,
        label = PlaceholderContent.Text(label, maxLines),
        captionBottom = PlaceholderContent.Generic { (_, _, cellEnabled, textAlign) ->
            CaptionText(
                captionBottomTop,
                cellEnabled,
                DangerSuccess.None,
                textAlign,
                maxLines,
                testTags.leftContentValue
            )
        },
        captionBottomBottom = PlaceholderContent.Generic { (_, _, cellEnabled, textAlign) ->
            CaptionText(
                captionBottomBottom,
                cellEnabled,
                captionBottomBottomColor,
                textAlign,
                maxLines,
                testTagBottomBottom
            )
        },
        testTags = LabelCellTestTags(
            label = testTags.leftContentLabel,
            bottomLabel = testTags.leftContentValue,
            bottomBottomLabel = testTagBottomBottom
        )
    ).invoke(enabled)
}

/**
 * Renders the whole catalogue once for each theme that AllThemesColumnUDS provides.
 */
@Composable
fun ListCellLabelPreview() {
    AllThemesColumnUDS {
        ListCellLabelContentPreview()
    }
}

/**
 * Catalogue grid: for each entry and each skeleton state, a name heading followed by one row with
 * the enabled and the disabled rendering side by side.
 */
@Composable
fun ListCellLabelContentPreview() {
    Column {
        for (c in allListCellUDSLabel) {
            // false comes first, so each entry shows its normal row above its skeleton row.
            for (skeleton in listOf(false, true)) {
                // Skeleton(skeleton) is provided to everything below. ListCellText's default
                // skeleton flag and HeadlineTextAndCaptionCompose read it from LocalSkeleton
                // without any parameter.
                CompositionLocalProvider(LocalSkeleton provides Skeleton(skeleton)) {

                    // The heading sits inside the provider, so it is printed once per skeleton
                    // state, twice per entry.
                    Text(c.first, style = UnifiedDesignSystemTheme.typography.caption1)
                    // Sizes the row by its children's minimum intrinsic height.
                    Row(Modifier.height(IntrinsicSize.Min)) {
                        // true comes first, so the enabled rendering is on the left and the
                        // disabled one on the right.
                        for (enabled in listOf(true, false)) {
                            // Each rendering gets a 1dp primary-tint border so that its bounds are
                            // visible.
                            Box(
                                Modifier.border(
                                    1.dp,
                                    UnifiedDesignSystemTheme.colors.tintPrimary
                                )
                            ) {
                                // truncated is always false here and the tags are a default
                                // ListCellUDSTestTags, so the preview never exercises the two-line
                                // limits.
                                c.second.content().invoke(
                                    ListCellUDSLabelContentParameter(
                                        enabled = enabled,
                                        truncated = false,
                                        ListCellUDSTestTags()
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Splits a formatted amount into the pieces that HeadlineTextAndCaptionCompose draws in different
 * sizes, and adds the currency code.
 */
private fun toHeadlineTextAndCaptionComposeData(
    headlineAmount: BigDecimal,
    headlineAmountLocale: Locale,
    captionCurrency: Currency,
    formatterScale: Int,
): HeadlineTextAndCaptionComposeData {
    // formatCurrency yields currencyPart1, separator and currencyPart2, which are recombined
    // below.
    val headlineAmountFormatted = headlineAmount.formatCurrency(
        currency = captionCurrency,
        locale = headlineAmountLocale,
        scale = formatterScale
    )
    // The separator stays on the large part only when formatterScale is above zero. If the
    // formatter gave part1 "19 999", separator "," and part2 "13", scale 2 yields headline "19
    // 999," with part2 "13"; scale 0 drops the separator, leaving "19 999".
    val headlineAmountPart1 =
        headlineAmountFormatted.currencyPart1 + (if (formatterScale > 0) headlineAmountFormatted.separator else "")
    // Positional order matters: callers destructure this as headline, headlinePart2, headlineText,
    // so the currency code ends up as the headline text rather than as a caption.
    return HeadlineTextAndCaptionComposeData(
        headlineAmountPart1,
        headlineAmountFormatted.currencyPart2,
        captionCurrency.currencyCode
    )
}

/**
 * Two-level layout. The first level is a baseline-aligned row: headline (headline3), then an
 * optional smaller part (headline4), then optional text (body1). Up to two caption2 lines follow
 * beneath, and every text uses the same enabled tinting and skeleton flag.
 */
@Composable
private fun HeadlineTextAndCaptionCompose(
    headline: String,
    headlineText: String?,
    caption: String?,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    headlinePart2: String? = null,
    caption2: String? = null,
    testTags: ListCellUDSTestTags = ListCellUDSTestTags(),
    ) {
    // Read once, so all texts in the block switch to skeleton together.
    val skeletonVisible = LocalSkeleton.current.visible
    Column(
        modifier = modifier
    ) {
        // alignByBaseline on each child keeps the different text sizes on one baseline, so the
        // headline4 part reads as a continuation of the headline3 number.
        Row() {
            // Only this text carries leftContentHeadline; applyEnabled is called here in its
            // two-argument form rather than as an extension.
            Text(
                headline,
                style = UnifiedDesignSystemTheme.typography.headline3,
                color = applyEnabled(UnifiedDesignSystemTheme.colors.tintPrimary, enabled = enabled),
                modifier = Modifier
                    .alignByBaseline()
                    .testTag(testTags.leftContentHeadline)
                    .textSkeleton(
                        UnifiedDesignSystemTheme.typography.headline3,
                        skeletonVisible
                    )
            )
            // The second part gets no test tag, so tests can locate the headline and the headline
            // text but not this piece.
            if (headlinePart2 != null) {
                Text(
                    headlinePart2,
                    style = UnifiedDesignSystemTheme.typography.headline4,
                    color = applyEnabled(
                        UnifiedDesignSystemTheme.colors.tintPrimary,
                        enabled = enabled
                    ),
                    modifier = Modifier
                        .alignByBaseline()
                        .textSkeleton(
                            UnifiedDesignSystemTheme.typography.headline4,
                            skeletonVisible
                        )
                )
            }
            // A start padding of padding_0_5 keeps this text apart from the amount; it is tagged
            // leftContentHeadlineText.
            if (headlineText != null) {
                Text(
                    headlineText,
                    style = UnifiedDesignSystemTheme.typography.body1,
                    color = applyEnabled(UnifiedDesignSystemTheme.colors.tintPrimary, enabled = enabled),
                    modifier = Modifier
                        .padding(start = UnifiedDesignSystemTheme.spaces.padding_0_5)
                        .alignByBaseline()
                        .testTag(testTags.leftContentHeadlineText)
                        .textSkeleton(
                            UnifiedDesignSystemTheme.typography.body1,
                            skeletonVisible
                        )
                )
            }
        }
        // caption uses tintSecondary and is tagged leftContentHeadlineCaption. caption2 below it
        // uses solidSuccess and has no tag, and only HeadlineTextAndCaption can supply it.
        if (caption != null)
            Text(
                caption,
                style = UnifiedDesignSystemTheme.typography.caption2,
                color = applyEnabled(
                    UnifiedDesignSystemTheme.colors.tintSecondary,
                    enabled = enabled
                ),
                modifier = Modifier
                    .testTag(testTags.leftContentHeadlineCaption)
                    .textSkeleton(
                        UnifiedDesignSystemTheme.typography.caption2,
                        skeletonVisible
                    )
            )
        if (caption2 != null)
            Text(
                caption2,
                style = UnifiedDesignSystemTheme.typography.caption2,
                color = applyEnabled(
                    UnifiedDesignSystemTheme.colors.solidSuccess,
                    enabled = enabled
                ),
                modifier = Modifier.textSkeleton(
                    UnifiedDesignSystemTheme.typography.caption2,
                    skeletonVisible
                )
            )
    }
}

/**
 * Single body2 line in the primary tint, aligned to the end by default.
 */
@Composable
fun LabelText(
    value: String,
    enabled: Boolean,
    textAlign: TextAlign? = TextAlign.End,
    testTag: String? = null,
    ) {
    // A null or blank tag adds no testTag modifier at all, rather than an empty tag.
    val modifierTest = if (testTag.isNullOrBlank()) Modifier else Modifier.testTag(testTag)
    // textSkeleton is called here with only the style, whereas ListCellText also passes the
    // LocalSkeleton flag.
    Text(value,
        modifier = modifierTest.textSkeleton(UnifiedDesignSystemTheme.typography.body2),
        color = applyEnabled(UnifiedDesignSystemTheme.colors.tintPrimary, enabled),
        style = UnifiedDesignSystemTheme.typography.body2,
        textAlign = textAlign,
        )

}

/**
 * Value line: the text goes through overlineUppercase and is drawn in overline1 via ListCellText,
 * so truncated gives two lines with an ellipsis. Its colour comes from DangerSuccess.
 */
@Composable
fun ValueText(
    value: String,
    enabled: Boolean,
    dangerSuccess: DangerSuccess,
    textAlign: TextAlign? = TextAlign.Start,
    truncated: Boolean = false, testTag: String? = null,
    ) {
    val modifierTest = if (testTag.isNullOrBlank()) Modifier else Modifier.testTag(testTag)
    ListCellText(value.overlineUppercase(),
        modifier = modifierTest.textSkeleton(UnifiedDesignSystemTheme.typography.overline1),
        color = applyEnabled(when (dangerSuccess) {
             // Success maps to solidSuccess, Danger to solidDanger and None to tintPrimary;
             // applyEnabled is then applied to the chosen colour with the enabled flag.
             DangerSuccess.Success -> {
                UnifiedDesignSystemTheme.colors.solidSuccess
            }
             DangerSuccess.Danger -> {
                UnifiedDesignSystemTheme.colors.solidDanger
            }
            DangerSuccess.None -> {
                UnifiedDesignSystemTheme.colors.tintPrimary
            }
        }, enabled),
        style = UnifiedDesignSystemTheme.typography.overline1,
        textAlign = textAlign,
        truncated = truncated,
        )
}

/**
 * Caption counterpart of ValueText in caption2, with the same colour mapping. It calls Text
 * directly, takes an explicit maxLines instead of a truncated flag, and does not pass the value
 * through overlineUppercase.
 */
@Composable
fun CaptionText(
    value: String,
    enabled: Boolean,
    dangerSuccess: DangerSuccess,
    textAlign: TextAlign? = TextAlign.Start,
    maxLines: Int = Int.MAX_VALUE,
    testTag: String? = null,
    ) {
    val modifierTest = if (testTag.isNullOrBlank()) Modifier else Modifier.testTag(testTag)
    Text(value,
        modifier = modifierTest.textSkeleton(UnifiedDesignSystemTheme.typography.caption2),
        color = applyEnabled(when (dangerSuccess) {
            DangerSuccess.Success -> {
                UnifiedDesignSystemTheme.colors.solidSuccess
            }

            DangerSuccess.Danger -> {
                UnifiedDesignSystemTheme.colors.solidDanger
            }
            DangerSuccess.None -> {
                UnifiedDesignSystemTheme.colors.tintPrimary
            }
        }, enabled),
        style = UnifiedDesignSystemTheme.typography.caption2,
        textAlign = textAlign,
        maxLines = maxLines,
        )
}

/**
 * Wrapper around Material Text that adds the truncated and skeleton parameters. skeleton defaults
 * to the current LocalSkeleton visibility, and the skeleton modifier is sized from the final
 * style.
 */
@Composable
fun ListCellText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    style: TextStyle = LocalTextStyle.current,
    truncated: Boolean = false,
    skeleton: Boolean = LocalSkeleton.current.visible,
    ) {
    // minLines is fixed at 1. Every other argument is forwarded as given, except overflow and
    // maxLines.
    Text(
        text,
        modifier = modifier.textSkeleton(style, skeleton),
        color = color,
        fontSize = fontSize,
        fontStyle = fontStyle,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        letterSpacing = letterSpacing,
        textDecoration = textDecoration,
        textAlign = textAlign,
        lineHeight = lineHeight,
        // Truncated text is limited to two lines ending with an ellipsis
        overflow = if (truncated) TextOverflow.Ellipsis else overflow,
        softWrap = softWrap,
        maxLines = if (truncated) 2 else maxLines,
        minLines = 1,
        onTextLayout = onTextLayout,
        style = style,
        )
}
