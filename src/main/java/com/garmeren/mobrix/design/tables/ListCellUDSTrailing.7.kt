package com.garmeren.mobrix.design.tables

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.toggleableState
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.style.TextAlign
import com.garmeren.mobrix.design.controls.SwitchUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.applyEnabled
import com.garmeren.mobrix.design.util.textSkeleton

/**
 * Describes the content shown on the right side of a [ListCellUDS].
 */
sealed interface ListCellUDSTrailing {
    /**
     * Creates the composable that shows the content on the right side of the [ListCellUDS].
     * @param onListCellClick the listener that will be triggered when the [ListCellUDS] is clicked
     * @return the composable that displays the trailing content
     */
    fun content(onListCellClick: (() -> Unit)?): @Composable (enabled: Boolean, testTags: ListCellUDSTestTags) -> Unit

    /**
     * Allows to add semantics to the [ListCellUDS] based on the [ListCellUDSTrailing] kind.
     * @param enabled if the cell is enabled
     * @param onListCellClick the listener that will be triggered when the [ListCellUDS] is clicked
     * @param properties the semantic properties receiver, see [SemanticsPropertyReceiver] and [SemanticsPropertyKey]
     */
    fun listCellSemantics(
        enabled: Boolean,
        properties: SemanticsPropertyReceiver,
        onListCellClick: (() -> Unit)?,
    ) {
        with(properties) {
            // The actions are assigned only when the list is non-null, so the default null leaves
            // customActions unset rather than setting it empty.
            customAccessibilityActions()?.let { customActions = it }
            // Enabled cells add nothing here; only a disabled cell is marked.
            if (!enabled) disabled()
        }
    }

    /**
     * Provides the accessibility actions of this [ListCellUDSTrailing], if any.
     */
    fun customAccessibilityActions(): List<CustomAccessibilityAction>? = null

    /**
     * Displays nothing.
     */
    object None : ListCellUDSTrailing {
        /**
         * This renders nothing and ignores the enabled flag, the tags and the listener. Only the
         * default semantics apply.
         */
        override fun content(onListCellClick: (() -> Unit)?): @Composable (enabled: Boolean, testTags: ListCellUDSTestTags) -> Unit =
            { _, _ -> }
    }

    /**
     * Displays a switch component with the provided [checked] status.
     * @param checked the checked status of the switch component
     */
    data class Switch(val checked: Boolean) : ListCellUDSTrailing {
        /**
         * The switch does not keep its own state. Its new value is ignored and a toggle only
         * invokes the cell's click listener, so the shown state changes only when a new Switch
         * with another checked value is supplied. The callback is remembered per listener, so it
         * is rebuilt only when onListCellClick changes.
         */
        override fun content(onListCellClick: (() -> Unit)?): @Composable (enabled: Boolean, testTags: ListCellUDSTestTags) -> Unit =
            { enabled, testTags ->
                SwitchUDS(
                    checked = checked,
                    modifier = Modifier
                        .testTag(testTags.rightSwitch)
                        // disable click and semantics on further leaf nodes like switch
                        .clearAndSetSemantics { },
                    enabled = enabled,
                    onCheckedChange = remember(onListCellClick) { { _: Boolean -> onListCellClick?.invoke() } },
                )
            }

        override fun listCellSemantics(
            enabled: Boolean,
            properties: SemanticsPropertyReceiver,
            onListCellClick: (() -> Unit)?,
        ) {
            // The parent rules run first so the custom actions and the disabled flag are kept.
            // Because the switch's own semantics are cleared in content, the cell itself must
            // report the toggle state and the Switch role.
            super.listCellSemantics(enabled, properties, onListCellClick)
            with(properties) {
                // Only On and Off are produced; a switch cell never reports Indeterminate.
                toggleableState = if (checked) ToggleableState.On else ToggleableState.Off
                role = Role.Switch
            }
        }
    }

    /**
     * Displays a text value using [UDSColor.SolidSuccess].
     * @param text the [String] to display
     */
    class TextSuccess(val text: String) : ListCellUDSTrailing {
        /**
         * The click listener is ignored here. The color is dimmed through applyEnabled when the
         * cell is disabled, and the skeleton takes the same style as the text.
         */
        override fun content(onListCellClick: (() -> Unit)?): @Composable (enabled: Boolean, testTags: ListCellUDSTestTags) -> Unit =
            { enabled, testTags ->
                val style = UnifiedDesignSystemTheme.typography.caption1Medium
                Text(
                    text = text,
                    modifier = Modifier
                        .testTag(testTags.rightContentLabel)
                        .textSkeleton(style = style),
                    color = UnifiedDesignSystemTheme.colors.solidSuccess.applyEnabled(enabled),
                    textAlign = TextAlign.End,
                    style = style,
                )
            }
    }

    /**
     * Displays a text value with [ListCellUDSLabelKt.ValueText] without dangerSuccess.
     * @param label the [String] to display
     */
    class Value(val label: String) : ListCellUDSTrailing {
        /**
         * DangerSuccess.None keeps the value in the neutral color, aligned to the end of the cell.
         */
        override fun content(onListCellClick: (() -> Unit)?): @Composable (enabled: Boolean, testTags: ListCellUDSTestTags) -> Unit =
            { enabled, testTag ->
                ValueText(
                    label,
                    enabled,
                    DangerSuccess.None,
                    TextAlign.End,
                    testTag = testTag.rightContentValue,
                )
            }
    }

    /**
     * Displays two rows of text values, with the values displayed in red
     * @param label the [String] of the main row to display
     * @param captionRight the [String] of the sub row to display on the right side
     * @param captionLeft the [String] of the sub row to display on the left side
     */
    class Value2CaptionsRightDanger(
        private val label: String,
        private val captionRight: String,
        private val captionLeft: String,
    ) : ListCellUDSTrailing {
        /**
         * The first slot is left null. listCellLabelWithCaptions returns a composable that is
         * invoked right away with enabled, so this cell's enabled state drives all three pieces.
         */
        override fun content(onListCellClick: (() -> Unit)?): @Composable (enabled: Boolean, testTags: ListCellUDSTestTags) -> Unit =
            { enabled, testTag: ListCellUDSTestTags ->
                listCellLabelWithCaptions(
                    null,
                    PlaceholderContent.Generic {
                        // The whole instance is passed so the helper can read label and captions.
                        // The qualified this names the enclosing cell explicitly.
                        value2CaptionsRightDangerLeading(this@Value2CaptionsRightDanger)
                    },
                    PlaceholderContent.Text(captionRight),
                    labelContentTrailing = PlaceholderContent.Generic {
                        // This builds the trailing part of the main row from the same instance as
                        // the leading part.
                        value2CaptionsRightDangerTrailing(this@Value2CaptionsRightDanger)
                    },
                    horizontalAlignment = Alignment.End,
                    testTags = LabelCellTestTags(
                        subLabelTrailingTestTag = testTag.rightContentCaption,
                        labelTrailingTestTag = testTag.rightContentValue,
                        labelLeadingTestTag = testTag.rightContentValueDanger,
                    ),
                )(enabled)
            }
    }

    /**
     * Displays two rows of text values, with the values left row displayed in green.
     * @param label the [String] of the main row to display
     * @param captionRight the [String] of the sub row to display on the right side
     * @param captionLeft the [String] of the sub row to display on the left side
     */
    class Value2CaptionsRightSuccess(
        private val label: String,
        private val captionRight: String,
        private val captionLeft: String,
    ) : ListCellUDSTrailing {
        /**
         * Unlike Value2CaptionsRightDanger, this variant uses captionLeft as the sub-label. The
         * leading value is tagged rightContentValueSuccess instead of rightContentValueDanger.
         */
        override fun content(onListCellClick: (() -> Unit)?): @Composable (enabled: Boolean, testTags: ListCellUDSTestTags) -> Unit =
            { enabled, testTag: ListCellUDSTestTags ->
                listCellLabelWithCaptions(
                    null,
                    PlaceholderContent.Generic {
                        value2CaptionsRightSuccessLeading(this@Value2CaptionsRightSuccess)
                    },
                    PlaceholderContent.Text(captionLeft),
                    labelContentTrailing = PlaceholderContent.Generic {
                        value2CaptionsRightSuccessTrailing(this@Value2CaptionsRightSuccess)
                    },
                    horizontalAlignment = Alignment.End,
                    testTags = LabelCellTestTags(
                        subLabelTrailingTestTag = testTag.rightContentCaption,
                        labelTrailingTestTag = testTag.rightContentValue,
                        labelLeadingTestTag = testTag.rightContentValueSuccess,
                    ),
                )(enabled)
            }
    }
}
