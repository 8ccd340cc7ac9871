package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.text.style.TextAlign

public sealed interface ListCellUDSTrailing {

    /**
     * Custom actions are assigned only when customAccessibilityActions() returns a list; with the
     * default null the property stays untouched. A disabled cell is additionally marked disabled
     * so accessibility services report it.
     */
    public fun listCellSemantics(enabled: Boolean, properties: SemanticsPropertyReceiver, onListCellClick: () -> Unit) {
        customAccessibilityActions()?.let { properties.customActions = it }
        if (!enabled) {
            properties.disabled()
        }
    }

    /**
     * Default is null, meaning no custom actions are set; variants override this to add their own.
     */
    public fun customAccessibilityActions(): List<CustomAccessibilityAction>? = null

    /**
     * Returns a composable that takes the enabled flag and the cell's test tags, so one trailing
     * value can be rendered with different state and tags.
     */
    public fun content(onListCellClick: () -> Unit): @Composable (Boolean, ListCellUDSTestTags) -> Unit

    public class ValueCaption(
        val value: String,
        val caption: String,
    ) : ListCellUDSTrailing {

        /**
         * The value goes in the gradient placeholder slot and labelContent is null, so the value's
         * test tag is passed positionally as the label tag.
         */
        override fun content(onListCellClick: () -> Unit): @Composable (Boolean, ListCellUDSTestTags) -> Unit = { isEnabled, testTags ->
            listCellLabelWithCaptions(
                gradientPlaceholderContent = PlaceholderContent.Generic { enabled ->
                    ValueText(value, enabled, null, TextAlign.End)
                },
                labelContent = null,
                caption1Content = PlaceholderContent.Text(caption),
                labelAlignment = Alignment.End,
                testTags = LabelCellTestTags(
                    testTags.rightContentValue,
                    caption1TestTag = testTags.rightContentCaption,
                ),
            )(isEnabled)
        }
    }

    /**
     * The internal constructor means only this module can create this variant.
     */
    public class ValueCaptionCaptionSuccess internal constructor(
        private val label: String,
        private val captionBottom1: String,
        private val captionBottom2: String,
    ) : ListCellUDSTrailing {

        /**
         * Only the second caption uses Success styling; the label and first caption render without
         * a danger/success tone.
         */
        override fun content(onListCellClick: () -> Unit): @Composable (Boolean, ListCellUDSTestTags) -> Unit = { isEnabled, testTags ->
            listCellLabelWithCaptions(
                gradientPlaceholderContent = null,
                labelContent = PlaceholderContent.Generic { enabled ->
                    ValueText(label, enabled, null, TextAlign.End)
                },
                caption1Content = PlaceholderContent.Text(captionBottom1),
                caption2Content = PlaceholderContent.Generic { enabled ->
                    ValueText(captionBottom2, enabled, DangerSuccess.Success, TextAlign.End)
                },
                labelAlignment = Alignment.End,
                testTags = LabelCellTestTags(
                    labelTestTag = testTags.rightContentValue,
                    caption1TestTag = testTags.rightContentCaption,
                    caption2TestTag = testTags.rightContentValueSuccess,
                ),
            )(isEnabled)
        }
    }

    public class ValueDanger(
        val label: String,
    ) : ListCellUDSTrailing {

        /**
         * Renders a single ValueText directly, without the caption layout, so only the danger
         * value tag is applied.
         */
        override fun content(onListCellClick: () -> Unit): @Composable (Boolean, ListCellUDSTestTags) -> Unit = { isEnabled, testTags ->
            ValueText(
                label,
                isEnabled,
                DangerSuccess.Danger,
                TextAlign.End,
                testTag = testTags.rightContentValueDanger,
            )
        }
    }

    public class ValueDangerCaption(
        val value: String,
        val caption: String,
    ) : ListCellUDSTrailing {

        override fun content(onListCellClick: () -> Unit): @Composable (Boolean, ListCellUDSTestTags) -> Unit = { isEnabled, testTags ->
            listCellLabelWithCaptions(
                gradientPlaceholderContent = PlaceholderContent.Generic { enabled ->
                    ValueText(value, enabled, DangerSuccess.Danger, TextAlign.End)
                },
                labelContent = null,
                caption1Content = PlaceholderContent.Text(caption),
                labelAlignment = Alignment.End,
                testTags = LabelCellTestTags(
                    testTags.rightContentValueDanger,
                    caption1TestTag = testTags.rightContentCaption,
                ),
            )(isEnabled)
        }
    }

    public class ValueDangerLabel(
        val value: String,
        val label: String,
    ) : ListCellUDSTrailing {

        /**
         * Value and label each set their own testTag and repeat it in LabelCellTestTags, so both
         * tags stay in sync.
         */
        override fun content(onListCellClick: () -> Unit): @Composable (Boolean, ListCellUDSTestTags) -> Unit = { isEnabled, testTags ->
            listCellLabelWithCaptions(
                gradientPlaceholderContent = PlaceholderContent.Generic { enabled ->
                    ValueText(value, enabled, DangerSuccess.Danger, TextAlign.End, testTag = testTags.rightContentValueDanger)
                },
                labelContent = PlaceholderContent.Generic { enabled ->
                    ValueText(label, enabled, null, TextAlign.End, testTag = testTags.rightContentLabel)
                },
                caption1Content = null,
                showDivider = null,
                labelAlignment = Alignment.End,
                testTags = LabelCellTestTags(
                    testTags.rightContentValueDanger,
                    testTags.rightContentLabel,
                ),
            )(isEnabled)
        }
    }
}
