package com.garmeren.mobrix.design.tables

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.style.TextAlign

import com.garmeren.mobrix.design.button.ButtonSmallUDS
import com.garmeren.mobrix.design.button.ButtonSmallUDSDefaults
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.applyEnabled
import com.garmeren.mobrix.design.util.textSkeleton

sealed interface ListCellUDSTrailing {
    fun content(onListCellClick: (() -> Unit)?): @Composable (
        enabled: Boolean,
        testTag: ListCellUDSTestTags
    ) -> Unit

    class BoldText(val label: String, val modifier: Modifier = Modifier) : ListCellUDSTrailing {
        override fun content(onListCellClick: (() -> Unit)?): @Composable (Boolean, ListCellUDSTestTags) -> Unit = { enabled, testTag ->
            val style = UnifiedDesignSystemTheme.typography.body2Medium
            Text(
                text = label,
                modifier = modifier.testTag(testTag.rightBoldText).textSkeleton(style),
                color = UnifiedDesignSystemTheme.colors.tintPrimary.applyEnabled(enabled),
                textAlign = TextAlign.End,
                style = style,
            )
        }
    }

    data class ButtonSmall(
        val label: String,
        val leadingImage: Int? = null,
        val trailingImage: Int? = null,
        val colors: ButtonSmallUDSDefaults.ButtonSmallColorsUDS? = null,
        val onClick: (() -> Unit)? = null,
    ) : ListCellUDSTrailing {
        /**
         * The button's own semantics are cleared, so accessibility services see only the cell,
         * which exposes this action through listCellSemantics instead.
         */
        override fun content(onListCellClick: (() -> Unit)?): @Composable (Boolean, ListCellUDSTestTags) -> Unit = { enabled, testTag ->
            val buttonOnClick: () -> Unit = remember(this, onListCellClick) {
                { (onClick ?: onListCellClick)?.invoke() }
            }

            ButtonSmallUDS(
                label = label,
                modifier = Modifier
                    .padding(start = UnifiedDesignSystemTheme.spaces.padding_2_0)
                    .testTag(testTag.rightButton)
                    .clearAndSetSemantics {},
                enabled = enabled,
                leadingImage = leadingImage,
                trailingImage = trailingImage,
                colors = colors ?: ButtonSmallUDSDefaults.defaultButtonColors(),
                onClick = buttonOnClick,
            )
        }

        override fun customAccessibilityActions(
        ): List<CustomAccessibilityAction>? {
            // Null when the button has no own onClick, so listCellSemantics falls back to exposing
            // the cell click. Returning true reports the action as handled.
            return onClick?.let { onClick ->
                listOf(CustomAccessibilityAction(label = label, action = {
                    onClick()
                    true
                }))
            }
        }

        override fun listCellSemantics(
            enabled: Boolean,
            properties: SemanticsPropertyReceiver,
            onListCellClick: (() -> Unit)?
        ) {
            // Without an own onClick, the cell click is offered as the onClick action under the
            // button label.
            super.listCellSemantics(enabled, properties, onListCellClick)
            if (customAccessibilityActions() == null) {
                // only add click handler if there are no custom accessibility actions
                onListCellClick?.let {
                    properties.onClick(label = label, action = {
                        it()
                        true
                    })
                }
            }
        }
    }

    class CaptionLabel(
        val caption: String,
        val label: String,
    ) : ListCellUDSTrailing {

        /**
         * Both enabled and onListCellClick are ignored by the label content; it is never shown as
         * loading.
         */
        override fun content(onListCellClick: (() -> Unit)?): @Composable (Boolean, ListCellUDSTestTags) -> Unit = { enabled: Boolean, testTag: ListCellUDSTestTags ->
            listCellLabelWithCaptions(
                caption,
                label,
                null,
                textAlign = Alignment.End,
                isLoading = false,
                testTags = LabelCellTestTags(
                    caption = testTag.rightContentCaption,
                    label = testTag.rightContentLabel,
                ),
            )(enabled)
        }
    }

    /**
     * Default semantics for every trailing variant: custom actions are set only when a variant
     * supplies them, and a disabled cell is marked disabled. onListCellClick is unused here and
     * only used by overrides.
     */
    fun listCellSemantics(
        enabled: Boolean,
        properties: SemanticsPropertyReceiver,
        onListCellClick: (() -> Unit)?
    ) {
        customAccessibilityActions()?.let { customActions ->
            properties.customActions = customActions
        }

        if (!enabled) {
            properties.disabled()
        }
    }

    /**
     * No custom actions unless a variant overrides this.
     */
    fun customAccessibilityActions(): List<CustomAccessibilityAction>? = null
}
