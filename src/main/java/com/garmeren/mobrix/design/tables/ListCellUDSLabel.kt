package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.applyEnabled
import java.math.BigDecimal
import java.util.Currency
import java.util.Locale

/**
 * Closed set of left-hand contents for a list cell, so a new layout must be added as a case here.
 * Every case reads the same three values from the parameter and differs only in layout, style,
 * emphasis and which test tags it sets.
 */
public sealed interface ListCellUDSLabel {
    /**
     * Returns a composable lambda instead of drawing directly, so a caller can hold the label and
     * invoke it later with the cell's state. The (enabled, truncated, tags) destructuring depends
     * on the component order of ListCellUDSLabelContentParameter.
     */
    public fun content(): @Composable (ListCellUDSLabelContentParameter) -> Unit

    public class Text(val text: String) : ListCellUDSLabel {

        /**
         * Caption1 in the secondary tint, dimmed through applyEnabled when the cell is disabled.
         */
        override fun content(): @Composable (ListCellUDSLabelContentParameter) -> Unit = { (enabled, truncated, tags) ->
            ListCellText(
                text = text,
                modifier = Modifier.testTag(tags.leftContentText),
                style = UnifiedDesignSystemTheme.typography.caption1,
                textColor = UnifiedDesignSystemTheme.colors.tintSecondary.applyEnabled(enabled),
                truncated = truncated,
            )
        }
    }

    /**
     * Subtitle style in the primary tint, which sets it apart from Text.
     */
    public class Subtitle(val text: String) : ListCellUDSLabel {

        override fun content(): @Composable (ListCellUDSLabelContentParameter) -> Unit {
            return { (enabled, truncated, tags) ->
                ListCellText(
                    text = text,
                    modifier = Modifier.testTag(tags.leftContentSubtitle),
                    style = UnifiedDesignSystemTheme.typography.subtitle,
                    textColor = UnifiedDesignSystemTheme.colors.tintPrimary.applyEnabled(enabled),
                    truncated = truncated,
                )
            }
        }
    }

    public class Label(val label: String) : ListCellUDSLabel {

        /**
         * The builder returns a function of enabled, which is invoked at once inside this
         * composable. Both captions are null, so only the label is shown.
         */
        override fun content(): @Composable (ListCellUDSLabelContentParameter) -> Unit = { (enabled, truncated, tags) ->
            listCellLabelWithCaptions(
                captionTop = null,
                label = label,
                caption = null,
                truncated = truncated,
                tags = LabelCellTestTags(
                    labelTag = tags.leftContentLabel,
                )
            ).invoke(enabled)
        }
    }

    /**
     * Value, ValueSuccess and ValueDanger differ only in emphasis and tag. Each has its own tag so
     * a test can tell which emphasis was drawn.
     */
    public class Value(val value: String) : ListCellUDSLabel {

        override fun content(): @Composable (ListCellUDSLabelContentParameter) -> Unit = { (enabled, truncated, tags) ->
            ValueText(
                value = value,
                enabled = enabled,
                truncated = truncated,
                emphasis = DangerSuccess.None,
                tag = tags.leftContentValue,
            )
        }
    }

    public class ValueSuccess(val value: String) : ListCellUDSLabel {

        override fun content(): @Composable (ListCellUDSLabelContentParameter) -> Unit = { (enabled, truncated, tags) ->
            ValueText(
                value = value,
                enabled = enabled,
                truncated = truncated,
                emphasis = DangerSuccess.Success,
                tag = tags.leftContentValueSuccess,
            )
        }
    }

    public class ValueDanger(val value: String) : ListCellUDSLabel {

        override fun content(): @Composable (ListCellUDSLabelContentParameter) -> Unit = { (enabled, truncated, tags) ->
            ValueText(
                value = value,
                enabled = enabled,
                truncated = truncated,
                emphasis = DangerSuccess.Danger,
                tag = tags.leftContentValueDanger,
            )
        }
    }

    /**
     * The value sits above the label in the top caption slot. Its tag is set both on the ValueText
     * and as captionTopTag, so the two must stay equal.
     */
    public class ValueLabel(val value: String, val label: String) : ListCellUDSLabel {

        /**
         * The inner ValueText takes contentEnabled and textAlign from the placeholder's own
         * parameter, not from the outer enabled. The outer enabled reaches it only through
         * invoke(enabled). truncated is passed only to the value, and the label Text keeps its
         * default maxLines.
         */
        override fun content(): @Composable (ListCellUDSLabelContentParameter) -> Unit = { (enabled, truncated, tags) ->
            listCellLabelWithCaptions(
                captionTop = PlaceholderContent.Generic { (_, _, contentEnabled, textAlign) ->
                    ValueText(
                        value = value,
                        enabled = contentEnabled,
                        truncated = truncated,
                        emphasis = DangerSuccess.None,
                        align = textAlign,
                        tag = tags.leftContentValue,
                    )
                },
                label = PlaceholderContent.Text(label),
                caption = null,
                tags = LabelCellTestTags(
                    labelTag = tags.leftContentLabel,
                    captionTopTag = tags.leftContentValue,
                )
            ).invoke(enabled)
        }
    }

    /**
     * Same layout as ValueLabel with Danger emphasis. The danger tag is set in both places.
     */
    public class ValueDangerLabel(val value: String, val label: String) : ListCellUDSLabel {

        override fun content(): @Composable (ListCellUDSLabelContentParameter) -> Unit = { (enabled, truncated, tags) ->
            listCellLabelWithCaptions(
                captionTop = PlaceholderContent.Generic { (_, _, contentEnabled, textAlign) ->
                    ValueText(
                        value = value,
                        enabled = contentEnabled,
                        truncated = truncated,
                        emphasis = DangerSuccess.Danger,
                        align = textAlign,
                        tag = tags.leftContentValueDanger,
                    )
                },
                label = PlaceholderContent.Text(label),
                caption = null,
                tags = LabelCellTestTags(
                    labelTag = tags.leftContentLabel,
                    captionTopTag = tags.leftContentValueDanger,
                )
            ).invoke(enabled)
        }
    }

    /**
     * Same layout as ValueLabel with Success emphasis. The success tag is set in both places.
     */
    public class ValueSuccessLabel(val value: String, val label: String) : ListCellUDSLabel {

        override fun content(): @Composable (ListCellUDSLabelContentParameter) -> Unit = { (enabled, truncated, tags) ->
            listCellLabelWithCaptions(
                captionTop = PlaceholderContent.Generic { (_, _, contentEnabled, textAlign) ->
                    ValueText(
                        value = value,
                        enabled = contentEnabled,
                        truncated = truncated,
                        emphasis = DangerSuccess.Success,
                        align = textAlign,
                        tag = tags.leftContentValueSuccess,
                    )
                },
                label = PlaceholderContent.Text(label),
                caption = null,
                tags = LabelCellTestTags(
                    labelTag = tags.leftContentLabel,
                    captionTopTag = tags.leftContentValueSuccess,
                )
            ).invoke(enabled)
        }
    }

    /**
     * The caption goes above the label (captionTop). LabelCaption puts it below instead.
     */
    public class CaptionLabel(val caption: String, val label: String) : ListCellUDSLabel {

        override fun content(): @Composable (ListCellUDSLabelContentParameter) -> Unit = { (enabled, truncated, tags) ->
            listCellLabelWithCaptions(
                captionTop = caption,
                label = label,
                caption = null,
                truncated = truncated,
                tags = LabelCellTestTags(
                    labelTag = tags.leftContentLabel,
                    captionTopTag = tags.leftContentCaption,
                )
            ).invoke(enabled)
        }
    }

    /**
     * Calls the ListCellLabelWithCaptions composable directly instead of
     * listCellLabelWithCaptions(...).invoke, so that labelTypography can be set to body1.
     */
    public class CaptionBody1Label(val caption: String, val label: String) : ListCellUDSLabel {

        /**
         * When truncated, the caption and the label each stop at 2 lines. Otherwise Int.MAX_VALUE
         * lifts the limit.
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
                caption = null,
                enabled = enabled,
                labelTypography = UnifiedDesignSystemTheme.typography.body1,
                tags = LabelCellTestTags(
                    labelTag = tags.leftContentLabel,
                    captionTopTag = tags.leftContentCaption,
                )
            )
        }
    }

    /**
     * The caption goes below the label (caption slot), which is the reverse of CaptionLabel.
     */
    public class LabelCaption(val label: String, val caption: String) : ListCellUDSLabel {

        override fun content(): @Composable (ListCellUDSLabelContentParameter) -> Unit {
            return { (enabled, truncated, tags) ->
                listCellLabelWithCaptions(
                    captionTop = null,
                    label = label,
                    caption = caption,
                    truncated = truncated,
                    tags = LabelCellTestTags(
                        labelTag = tags.leftContentLabel,
                        captionTag = tags.leftContentCaption,
                    )
                ).invoke(enabled)
            }
        }
    }

    /**
     * The tag set is passed whole, so ListCellSubtitleWithText picks its own tag fields. The text
     * goes in the caption slot and follows the same 2-line limit when truncated.
     */
    public class SubtitleText(val subtitle: String, val text: String) : ListCellUDSLabel {

        override fun content(): @Composable (ListCellUDSLabelContentParameter) -> Unit {
            return { (enabled, truncated, tags) ->
                ListCellSubtitleWithText(
                    subtitle = PlaceholderContent.Text(
                        text = subtitle,
                        maxLines = if (truncated) 2 else Int.MAX_VALUE,
                    ),
                    caption = PlaceholderContent.Text(
                        text = text,
                        maxLines = if (truncated) 2 else Int.MAX_VALUE,
                    ),
                    enabled = enabled,
                    tags = tags,
                )
            }
        }
    }

    /**
     * truncated is not read, so this layout is never line-limited by the cell. The stored modifier
     * is applied on every composition. headlinePart2 and caption2 default to null.
     */
    public class HeadlineTextAndCaption(
        private val headline: String,
        private val headlineText: String?,
        private val caption: String?,
        private val modifier: Modifier = Modifier,
        private val headlinePart2: String? = null,
        private val caption2: String? = null,
    ) : ListCellUDSLabel {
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
                    tags = tags,
                )
            }
    }

    /**
     * Takes a monetary amount instead of preformatted strings. scale defaults to 2.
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
         * The formatting helper runs on every recomposition, because its result is not remembered.
         * The destructured order is headline, headlinePart2, headlineText. headlineText is passed
         * by position, so it must stay the second parameter of HeadlineTextAndCaptionCompose.
         */
        override fun content(): @Composable (ListCellUDSLabelContentParameter) -> Unit =
            { (enabled, _, tags) ->
                val (headline, headlinePart2, headlineText) = toHeadlineTextAndCaptionComposeData(
                    amount = amount,
                    locale = locale,
                    currency = currency,
                    scale = scale,
                )

                HeadlineTextAndCaptionCompose(
                    headline = headline,
                    headlineText,
                    caption = caption,
                    enabled = enabled,
                    modifier = modifier,
                    headlinePart2 = headlinePart2,
                    tags = tags,
                )
            }
    }

    /**
     * The label goes on top and the value below it in the caption slot. The value tag appears on
     * the ValueText and as captionTag, so both must match. truncated reaches only the value.
     */
    public class LabelValue(val label: String, private val value: String) : ListCellUDSLabel {

        override fun content(): @Composable (ListCellUDSLabelContentParameter) -> Unit =
            { (enabled, truncated, tags) ->
                listCellLabelWithCaptions(
                    captionTop = null,
                    label = PlaceholderContent.Text(label),
                    caption = PlaceholderContent.Generic { (_, _, contentEnabled, textAlign) ->
                        ValueText(
                            value = value,
                            enabled = contentEnabled,
                            truncated = truncated,
                            emphasis = DangerSuccess.None,
                            align = textAlign,
                            tag = tags.leftContentValue,
                        )
                    },
                    tags = LabelCellTestTags(
                        labelTag = tags.leftContentLabel,
                        captionTag = tags.leftContentValue,
                    ),
                ).invoke(enabled)
            }
    }


    /**
     * Same layout as LabelValue with Success emphasis and the success tag in both places.
     */
    public class LabelValueSuccess(val label: String, private val value: String) : ListCellUDSLabel {

        override fun content(): @Composable (ListCellUDSLabelContentParameter) -> Unit =
            { (enabled, truncated, tags) ->
                listCellLabelWithCaptions(
                    captionTop = null,
                    label = PlaceholderContent.Text(label),
                    caption = PlaceholderContent.Generic { (_, _, contentEnabled, textAlign) ->
                        ValueText(
                            value = value,
                            enabled = contentEnabled,
                            truncated = truncated,
                            emphasis = DangerSuccess.Success,
                            align = textAlign,
                            tag = tags.leftContentValueSuccess,
                        )
                    },
                    tags = LabelCellTestTags(
                        labelTag = tags.leftContentLabel,
                        captionTag = tags.leftContentValueSuccess,
                    ),
                ).invoke(enabled)
            }
    }

    /**
     * Same layout as LabelValue with Danger emphasis and the danger tag in both places.
     */
    public class LabelValueDanger(val label: String, private val value: String) : ListCellUDSLabel {

        override fun content(): @Composable (ListCellUDSLabelContentParameter) -> Unit =
            { (enabled, truncated, tags) ->
                listCellLabelWithCaptions(
                    captionTop = null,
                    label = PlaceholderContent.Text(label),
                    caption = PlaceholderContent.Generic { (_, _, contentEnabled, textAlign) ->
                        ValueText(
                            value = value,
                            enabled = contentEnabled,
                            truncated = truncated,
                            emphasis = DangerSuccess.Danger,
                            align = textAlign,
                            tag = tags.leftContentValueDanger,
                        )
                    },
                    tags = LabelCellTestTags(
                        labelTag = tags.leftContentLabel,
                        captionTag = tags.leftContentValueDanger,
                    ),
                ).invoke(enabled)
            }
    }

    /**
     * LabelCaptionCaptionSuccess and LabelCaptionCaptionDanger differ only in the dangerSuccess
     * value given to LabelCaptionCaption. The tag set is passed whole.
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
                    dangerSuccess = DangerSuccess.Success,
                    enabled = enabled,
                    truncated = truncated,
                    tags = tags,
                )
            }
    }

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
                    dangerSuccess = DangerSuccess.Danger,
                    enabled = enabled,
                    truncated = truncated,
                    tags = tags,
                )
            }
    }
}
