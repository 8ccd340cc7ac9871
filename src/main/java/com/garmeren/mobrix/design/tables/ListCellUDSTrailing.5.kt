package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.disabled

sealed interface ListCellUDSTrailing {

    fun content(
        onListCellClick: (() -> Unit)?,
    ): @Composable (enabled: Boolean, testTags: ListCellUDSTestTags) -> Unit

    // Applies the trailing's custom actions, if any, and marks the cell disabled when not enabled.
    fun listCellSemantics(
        enabled: Boolean,
        properties: SemanticsPropertyReceiver,
        onListCellClick: (() -> Unit)?,
    ) {
        // customActions is assigned only when the trailing returns a list, so with the default
        // null no custom actions are set.
        customAccessibilityActions()?.let { properties.customActions = it }
        // An enabled cell leaves the disabled property unset rather than clearing it.
        if (!enabled) {
            properties.disabled()
        }
    }

    /**
     * Defaults to null, meaning no custom actions; a trailing overrides this to add its own.
     */
    fun customAccessibilityActions(): List<CustomAccessibilityAction>? = null

    class LabelValue(
        val label: String,
        val value: String,
    ) : ListCellUDSTrailing {

        /**
         * The value is wrapped in Generic so its own composable styles it, and it is aligned to
         * the end of the cell.
         */
        override fun content(onListCellClick: (() -> Unit)?)
            : @Composable (enabled: Boolean, testTags: ListCellUDSTestTags) -> Unit = { enabled, testTags ->

            listCellLabelWithCaptions(
                null,
                label = PlaceholderContent.Text(label),
                value = PlaceholderContent.Generic {
                    ListCellUDSTrailingLabelValueContent(value)
                },
                valueHorizontalAlignment = Alignment.End,
                testTags = LabelCellTestTags(
                    label = testTags.rightContentLabel,
                    value = testTags.rightContentValue
                ),
            ).invoke(enabled)
        }
    }

    class LabelValueDanger(
        val label: String,
        val value: String,
    ) : ListCellUDSTrailing {

        /**
         * Same layout as LabelValue; only the value styling and its test tag
         * (rightContentValueDanger) differ.
         */
        override fun content(onListCellClick: (() -> Unit)?)
            : @Composable (enabled: Boolean, testTags: ListCellUDSTestTags) -> Unit = { enabled, testTags ->

            listCellLabelWithCaptions(
                null,
                label = PlaceholderContent.Text(label),
                value = PlaceholderContent.Generic {
                    ListCellUDSTrailingLabelValueDangerContent(value)
                },
                valueHorizontalAlignment = Alignment.End,
                testTags = LabelCellTestTags(
                    label = testTags.rightContentLabel,
                    value = testTags.rightContentValueDanger
                ),
            ).invoke(enabled)
        }
    }

    class LabelValueSuccess(
        val label: String,
        val value: String,
    ) : ListCellUDSTrailing {

        /**
         * Same layout as LabelValue; only the value styling and its test tag
         * (rightContentValueSuccess) differ.
         */
        override fun content(onListCellClick: (() -> Unit)?)
            : @Composable (enabled: Boolean, testTags: ListCellUDSTestTags) -> Unit = { enabled, testTags ->

            listCellLabelWithCaptions(
                null,
                label = PlaceholderContent.Text(label),
                value = PlaceholderContent.Generic {
                    ListCellUDSTrailingLabelValueSuccessContent(value)
                },
                valueHorizontalAlignment = Alignment.End,
                testTags = LabelCellTestTags(
                    label = testTags.rightContentLabel,
                    value = testTags.rightContentValueSuccess
                ),
            ).invoke(enabled)
        }
    }

    class Link(
        val label: String,
        private val onLabelClick: () -> Unit,
    ) : ListCellUDSTrailing {

        /**
         * The link text gets its own click handler, onLabelClick, separate from the cell's click;
         * the text carries rightContentLabel while the outer label tag is rightLink.
         */
        override fun content(onListCellClick: (() -> Unit)?)
            : @Composable (enabled: Boolean, testTags: ListCellUDSTestTags) -> Unit = { enabled, testTags ->

            listCellLabelWithCaptions(
                null,
                label = clickableTextPlaceHolder(
                    color = true,
                    text = label,
                    testTag = testTags.rightContentLabel,
                    onClick = onLabelClick
                ),
                value = null,
                valueHorizontalAlignment = Alignment.End,
                testTags = LabelCellTestTags(
                    label = testTags.rightLink
                ),
            ).invoke(enabled)
        }
    }

    /**
     * Renders nothing and ignores both the enabled state and the test tags.
     */
    object None : ListCellUDSTrailing {

        override fun content(onListCellClick: (() -> Unit)?)
            : @Composable (enabled: Boolean, testTag: ListCellUDSTestTags) -> Unit = {_,_ ->}
    }

}
