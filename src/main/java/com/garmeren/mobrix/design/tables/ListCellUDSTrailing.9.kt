package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.text.style.TextAlign

/**
 * Trailing content variants for a list cell. Each builds a composable that takes the enabled flag
 * and the test tags, and aligns its text to the end.
 */
sealed interface ListCellUDSTrailing {

    class ValueSuccess(val label: String) : ListCellUDSTrailing {
        override fun content(onListCellClick: () -> Unit): @Composable (Boolean, ListCellUDSTestTags) -> Unit =
            { enabled, testTag ->
                ValueText(
                    label,
                    enabled,
                    DangerSuccess.Success,
                    TextAlign.End,
                    testTag = testTag.rightContentValueSuccess
                )
            }
    }

    class ValueSuccessCaption(val value: String, val caption: String) : ListCellUDSTrailing {
        override fun content(onListCellClick: () -> Unit): @Composable (Boolean, ListCellUDSTestTags) -> Unit =
            { enabled, testTag ->
                listCellLabelWithCaptions(
                    PlaceholderContent.Generic { valueSuccessCaptionValue(value) },
                    null,
                    PlaceholderContent.Text(caption),
                    horizontalAlignment = Alignment.End,
                    tags = LabelCellTestTags(
                        value = testTag.rightContentValueSuccess,
                        caption2 = testTag.rightContentCaption
                    )
                )(enabled)
            }
    }

    class ValueLabel(val value: String, val label: String) : ListCellUDSTrailing {
        override fun content(onListCellClick: () -> Unit): @Composable (Boolean, ListCellUDSTestTags) -> Unit =
            { enabled, testTag ->
                listCellLabelWithCaptions(
                    PlaceholderContent.Generic { valueLabelValue(value, testTag) },
                    PlaceholderContent.Generic { valueLabelLabel(label, testTag) },
                    null,
                    horizontalAlignment = Alignment.End,
                    tags = LabelCellTestTags(
                        testTag.rightContentValue,
                        testTag.rightContentLabel
                    )
                )(enabled)
            }
    }

    class ValueSuccessLabel(val value: String, val label: String) : ListCellUDSTrailing {
        override fun content(onListCellClick: () -> Unit): @Composable (Boolean, ListCellUDSTestTags) -> Unit =
            { enabled, testTag ->
                listCellLabelWithCaptions(
                    PlaceholderContent.Generic { valueSuccessLabelValue(value, testTag) },
                    PlaceholderContent.Generic { valueSuccessLabelLabel(label, testTag) },
                    null,
                    null,
                    null,
                    null,
                    Alignment.End,
                    LabelCellTestTags(
                        testTag.rightContentValueSuccess,
                        testTag.rightContentLabel
                    )
                )(enabled)
            }
    }

    /**
     * By default no custom actions are offered; an override can supply them to listCellSemantics.
     */
    fun customAccessibilityActions(): List<CustomAccessibilityAction>? = null

    fun listCellSemantics(
        enabled: Boolean,
        properties: SemanticsPropertyReceiver,
        onListCellClick: () -> Unit
    ) {
        // Actions are assigned only when the list is non-null, so the default null leaves
        // customActions unset instead of setting an empty list.
        customAccessibilityActions()?.let { properties.customActions = it }

        with(properties) {
            // The node is marked disabled only when enabled is false; an enabled cell adds no
            // state here.
            if (enabled.not()) disabled()
        }
    }
}
