package com.garmeren.mobrix.design.tables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.Image
import androidx.compose.material.Icon
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.unit.Dp
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.applyEnabled
import com.garmeren.mobrix.design.util.ifThen
import com.garmeren.mobrix.design.util.shimmer

sealed interface ListCellUDSTrailing {

    fun content(
        onListCellClick: () -> Unit,
    ): @Composable (enabled: Boolean, testTags: ListCellUDSTestTags) -> Unit

    /**
     * Null by default, so only variants with their own click add row actions.
     */
    fun customAccessibilityActions(): List<CustomAccessibilityAction>? = null

    fun listCellSemantics(
        enabled: Boolean,
        properties: SemanticsPropertyReceiver,
        onListCellClick: () -> Unit,
    ) {
        // A null list leaves customActions unset, so rows without an action expose none.
        customAccessibilityActions()?.let { properties.customActions = it }
        if (!enabled) {
            properties.disabled()
        }
    }

    /** Shows a trailing icon button which can be tapped independently of the row. */
    data class IconAction(
        val painter: Painter,
        val contentDescription: String,
        val tint: Color? = null,
        val paddings: Boolean = true,
        val onClick: () -> Unit,
    ) : ListCellUDSTrailing {
        /**
         * Clears the icon's own semantics so screen readers don't focus it as a separate node. Its
         * click is offered on the row through customAccessibilityActions instead. Taps are blocked
         * while disabled or while the skeleton shows.
         */
        override fun content(
            onListCellClick: () -> Unit,
        ): @Composable (enabled: Boolean, testTags: ListCellUDSTestTags) -> Unit = { enabled, testTags ->
            val interactionSource = remember { MutableInteractionSource() }
            val clickableIndication = rememberRipple(bounded = false, radius = UnifiedDesignSystemTheme.spaces.padding_2_0)

            Icon(
                painter = painter,
                contentDescription = contentDescription,
                modifier = Modifier
                    .clearAndSetSemantics { }
                    .clickable(
                        interactionSource = interactionSource,
                        indication = clickableIndication,
                        enabled = enabled && !LocalSkeleton.current.visible,
                        onClick = onClick,
                    )
                    .ifThen(paddings) {
                        // Padding comes before size, so the size sets the glyph and the touch
                        // target grows by the padding on each side.
                        padding(UnifiedDesignSystemTheme.spaces.padding_1_25)
                    }
                    .size(UnifiedDesignSystemTheme.spaces.padding_2_5)
                    .testTag(testTags.rightIcon)
                    .shimmer(visible = LocalSkeleton.current.visible),
                tint = (tint ?: UnifiedDesignSystemTheme.colors.tintAction).applyEnabled(enabled),
            )
        }

        /**
         * The action is labelled with contentDescription, so that text is what a screen reader
         * lists as the row's extra action.
         */
        override fun customAccessibilityActions(): List<CustomAccessibilityAction> =
            listOf(
                CustomAccessibilityAction(contentDescription) {
                    onClick()
                    // Returning true tells the accessibility framework the action was handled.
                    true
                },
            )
    }

    /** Shows a trailing image; unlike [IconAction], it has no click action of its own. */
    data class Image(
        val painter: Painter,
        val contentDescription: String?,
        val size: Dp? = null,
        val paddings: Boolean = true,
    ) : ListCellUDSTrailing {
        /**
         * onListCellClick is not used here, so taps fall through to the row itself.
         */
        override fun content(
            onListCellClick: () -> Unit,
        ): @Composable (enabled: Boolean, testTags: ListCellUDSTestTags) -> Unit = { enabled, testTags ->
            Image(
                painter = painter,
                contentDescription = contentDescription,
                modifier = Modifier
                .ifThen(paddings) {
                    // Padding comes before size, so the drawn image keeps its size and the padding
                    // is added around it.
                    padding(UnifiedDesignSystemTheme.spaces.padding_1_25)
                }
                .size(size ?: UnifiedDesignSystemTheme.spaces.padding_2_5)
                .testTag(testTags.rightImage)
                .shimmer(visible = LocalSkeleton.current.visible),
                alignment = Alignment.CenterEnd,
                alpha = if (enabled) 1.0f else UnifiedDesignSystemTheme.colors.disabledAlpha,
            )
        }
    }
}
