package com.garmeren.mobrix.design.tables

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.disabled

/**
 * Container for variants of [ListCellUDS] trailing
 */
@Stable
sealed interface ListCellUDSTrailing {

    /**
     * Trailing item with only non-descriptive label on the right, not colored, more suitable for links
     */
    @Immutable
    class Label(
            val label: String,
            val modifier: Modifier = Modifier,
    ) : ListCellUDSTrailing {

        override fun listCellSemantics(enabled: Boolean, properties: SemanticsPropertyReceiver, onListCellClick: () -> Unit) {
            // customActions is assigned only when customAccessibilityActions() returns non-null,
            // so a null result leaves any actions already on the node in place.
            customAccessibilityActions()?.let { properties.customActions = it }
            // The node is marked disabled only when enabled is false. An enabled cell adds nothing
            // here, so it does not undo a disabled flag set elsewhere on the same receiver.
            if (!enabled) properties.disabled()
        }

        /**
         * With no bottom caption only the label is shown, and singleLine = false lets it wrap.
         * Only the label test tag is forwarded.
         */
        override fun content(onListCellClick: () -> Unit): @Composable (Boolean, ListCellUDSTestTags) -> Unit = { enabled, testTags ->
            listCellLabelWithCaptions(
                    modifier = modifier,
                    label = label,
                    captionBottom = null,
                    alignment = Alignment.End,
                    singleLine = false,
                    testTags = LabelCellTestTags(
                            rightContentLabel = testTags.rightContentLabel
                    ),
            ).invoke(enabled)
        }
    }

    /**
     * Trailing item with one non-descriptive label on the first line and two captions aligned left and right
     */
    @Immutable
    class Label2CaptionsRightDanger(
            val label: String,
            private val captionRight: String,
            private val captionLeft: String,
    ) : ListCellUDSTrailing {

        override fun listCellSemantics(enabled: Boolean, properties: SemanticsPropertyReceiver, onListCellClick: () -> Unit) {
            customAccessibilityActions()?.let { properties.customActions = it }
            if (!enabled) properties.disabled()
        }

        /**
         * captionRight fills the captionBottom slot and captionLeft is drawn as rightContent, so
         * each goes where the slot names say, not where the parameter names say. The danger tag is
         * forwarded so tests can find this value.
         */
        override fun content(onListCellClick: () -> Unit): @Composable (Boolean, ListCellUDSTestTags) -> Unit = { enabled, testTag ->
            listCellLabelWithCaptions(
                    label = PlaceholderContent.Text(label),
                    captionBottom = PlaceholderContent.Text(captionRight),
                    rightContent = PlaceholderContent.Generic { Text(text = captionLeft) },
                    alignment = Alignment.End,
                    testTags = LabelCellTestTags(
                            rightContentLabel = testTag.rightContentLabel,
                            rightContentCaption = testTag.rightContentCaption,
                            rightContentValueDanger = testTag.rightContentValueDanger,
                    ),
            ).invoke(enabled)
        }
    }

    /**
     * Trailing item with label and caption. Suitable for the most of situations, e.g. date caption.
     */
    @Immutable
    class LabelCaption(
            val label: String,
            private val caption: String,
    ) : ListCellUDSTrailing {

        override fun listCellSemantics(enabled: Boolean, properties: SemanticsPropertyReceiver, onListCellClick: () -> Unit) {
            customAccessibilityActions()?.let { properties.customActions = it }
            if (!enabled) properties.disabled()
        }

        /**
         * Both texts are passed as plain strings with singleLine = false, so they may wrap. The
         * label and caption test tags are forwarded.
         */
        override fun content(onListCellClick: () -> Unit): @Composable (Boolean, ListCellUDSTestTags) -> Unit = { enabled, testTag ->
            listCellLabelWithCaptions(
                    label = label,
                    captionBottom = caption,
                    alignment = Alignment.End,
                    singleLine = false,
                    testTags = LabelCellTestTags(
                            rightContentLabel = testTag.rightContentLabel,
                            rightContentCaption = testTag.rightContentCaption,
                    ),
            ).invoke(enabled)
        }
    }

    /**
     * Trailing item with label and caption. Suitable for the most of situations, e.g. date caption.
     */
    @Immutable
    class LabelCaptionBottomWithPlaceHolder(
            val label: PlaceholderContent,
            private val captionBottom: PlaceholderContent,
    ) : ListCellUDSTrailing {

        override fun listCellSemantics(enabled: Boolean, properties: SemanticsPropertyReceiver, onListCellClick: () -> Unit) {
            customAccessibilityActions()?.let { properties.customActions = it }
            if (!enabled) properties.disabled()
        }

        /**
         * The placeholders are passed as given and singleLine is left at its default. Only the
         * label test tag is forwarded, so the caption gets no caption tag from this variant.
         */
        override fun content(onListCellClick: () -> Unit): @Composable (Boolean, ListCellUDSTestTags) -> Unit = { enabled, testTag ->
            listCellLabelWithCaptions(
                    label = label,
                    captionBottom = captionBottom,
                    alignment = Alignment.End,
                    testTags = LabelCellTestTags(
                            rightContentLabel = testTag.rightContentLabel,
                    ),
            ).invoke(enabled)
        }
    }

    /**
     * Trailing item with one description label on the first line and two bottom captions aligned left and right, first green colored.
     *
     * In general makes sense only if [captionBottom2] is the something usually understood (like history) and
     * [captionBottom1] is semantically couple to success color, like saved or update label
     */
    @Immutable
    class LabelCaptionCaptionSuccess(
            val label: String,
            private val captionBottom1: String,
            private val captionBottom2: String,
    ) : ListCellUDSTrailing {

        override fun listCellSemantics(enabled: Boolean, properties: SemanticsPropertyReceiver, onListCellClick: () -> Unit) {
            customAccessibilityActions()?.let { properties.customActions = it }
            if (!enabled) properties.disabled()
        }

        /**
         * captionBottom1 fills captionBottom and captionBottom2 is drawn as generic bottomContent.
         * The success tag is forwarded so tests can find this value.
         */
        override fun content(onListCellClick: () -> Unit): @Composable (Boolean, ListCellUDSTestTags) -> Unit = { enabled, testTag ->
            listCellLabelWithCaptions(
                    label = PlaceholderContent.Text(label),
                    captionBottom = PlaceholderContent.Text(captionBottom1),
                    bottomContent = PlaceholderContent.Generic { Text(text = captionBottom2) },
                    alignment = Alignment.End,
                    testTags = LabelCellTestTags(
                            rightContentLabel = testTag.rightContentLabel,
                            rightContentCaption = testTag.rightContentCaption,
                            rightContentValueSuccess = testTag.rightContentValueSuccess,
                    ),
            ).invoke(enabled)
        }
    }
}
