/*
 * Defines the trailing elements a choice list cell can show, as a closed set of variants. The cell
 * calls each variant's content() lambda with its selected state, enabled state and test tags, and
 * no variant reads isSelected. Value draws uppercase overline text and Icon draws a tinted icon
 * with no click handling. IconButton and InfoIconButton both go through the shared TrailingIcon,
 * which adds a circular, unbounded ripple and click handling. Every variant dims its color through
 * applyEnabled, using the enabled flag it was given.
 */
package com.garmeren.mobrix.design.tables

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple as rememberRipple // Compose 1.7: the old rememberRipple is an error
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.applyEnabled
import com.garmeren.mobrix.design.theme.overlineUppercase

sealed class ListCellChoiceTrailingUDS {
    /**
     * Returning a lambda lets a variant be held and compared as plain data and drawn later, with
     * the cell's current state passed in.
     */
    abstract fun content(): @Composable (
        isSelected: Boolean,
        isEnabled: Boolean,
        testTags: ListCellChoiceUDSTestTags
    ) -> Unit

    /**
     * composed reads the theme spacing inside composition, when the modifier is applied; the only
     * effect is a start padding of padding_0_75.
     */
    internal fun Modifier.trailingChoiceCellDefaultModifier(): Modifier = composed {
        padding(
            start = UnifiedDesignSystemTheme.spaces.padding_0_75
        )
    }

    /**
     * The start padding comes before clip and clickable, so it lies outside the touch area. The
     * click and ripple region is the padding_5_5 square, which includes the vertical padding. When
     * onIconClicked is null, the icon is still drawn with its enabled tint but takes no clicks.
     */
    @Composable
    internal fun TrailingIcon(
        enabled: Boolean,
        iconDescription: String?,
        onIconClicked: (() -> Unit)?,
        testTag: String,
        @DrawableRes icon: Int = R.drawable.ui_ic_info_outlined
    ) {
        // Whether a click does anything depends on both the handler and the cell state, but the
        // tint depends only on enabled. So an enabled cell with no handler shows a full-tint icon
        // that cannot be clicked.
        Icon(
            painter = painterResource(id = icon),
            contentDescription = iconDescription,
            modifier = Modifier
                .trailingChoiceCellDefaultModifier()
                .clip(CircleShape)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = rememberRipple(
                        bounded = false,
                        radius = UnifiedDesignSystemTheme.spaces.padding_3
                    ),
                    // Clickable only when a click handler exists and the cell is enabled
                    enabled = onIconClicked != null && enabled,
                    onClick = { onIconClicked?.invoke() }
                )
                .size(UnifiedDesignSystemTheme.spaces.padding_5_5)
                .padding(vertical = UnifiedDesignSystemTheme.spaces.padding_1_5)
                .testTag(testTag),
            tint = UnifiedDesignSystemTheme.colors.tintAction.applyEnabled(enabled)
        )
    }

    /**
     * Ignores isSelected. It adds an end padding of padding_1_5 next to the start padding, where
     * the icon variants pad only vertically.
     */
    data class Value(
        val text: String
    ) : ListCellChoiceTrailingUDS() {

        override fun content(): @Composable (
            isSelected: Boolean,
            isEnabled: Boolean,
            testTags: ListCellChoiceUDSTestTags
        ) -> Unit = { _, isEnabled, testTags ->
            Text(
                text = text.overlineUppercase(),
                modifier = Modifier
                    .padding(
                        start = UnifiedDesignSystemTheme.spaces.padding_0_75,
                        end = UnifiedDesignSystemTheme.spaces.padding_1_5
                    )
                    .testTag(testTags.value),
                color = UnifiedDesignSystemTheme.colors.tintPrimary.applyEnabled(isEnabled),
                style = UnifiedDesignSystemTheme.typography.overline1
            )
        }
    }

    /**
     * The defaulted icon comes before iconDescription, which has no default, so a caller keeping
     * the default icon must pass iconDescription by name. The test tag is always
     * testTags.rightArrow, whichever drawable is supplied.
     */
    data class Icon(
        @DrawableRes val icon: Int = R.drawable.ui_ic_go_right,
        val iconDescription: String?
    ) : ListCellChoiceTrailingUDS() {

        override fun content(): @Composable (
            isSelected: Boolean,
            isEnabled: Boolean,
            testTags: ListCellChoiceUDSTestTags
        ) -> Unit = { _, isEnabled, testTags ->
            Icon(
                painter = painterResource(id = icon),
                contentDescription = iconDescription,
                modifier = Modifier
                    .trailingChoiceCellDefaultModifier()
                    .size(UnifiedDesignSystemTheme.spaces.padding_5_5)
                    .padding(vertical = UnifiedDesignSystemTheme.spaces.padding_1_5)
                    .testTag(testTags.rightArrow),
                tint = UnifiedDesignSystemTheme.colors.tintAction.applyEnabled(isEnabled)
            )
        }
    }

    /**
     * Uses the infoButton test tag for any drawable. Clicks work only while the cell is enabled
     * and onIconClicked is non-null.
     */
    data class IconButton(
        @DrawableRes val icon: Int = R.drawable.ui_ic_info_outlined,
        val iconDescription: String?,
        val onIconClicked: (() -> Unit)?
    ) : ListCellChoiceTrailingUDS() {

        override fun content(): @Composable (
            isSelected: Boolean,
            isEnabled: Boolean,
            testTags: ListCellChoiceUDSTestTags
        ) -> Unit = { _, isEnabled, testTags ->
            TrailingIcon(
                icon = icon,
                enabled = isEnabled,
                iconDescription = iconDescription,
                onIconClicked = onIconClicked,
                testTag = testTags.infoButton
            )
        }
    }

    data class InfoIconButton(
        // When true the icon stays enabled regardless of the cell's state
        val enabled: Boolean,
        val iconDescription: String?,
        val onIconClicked: (() -> Unit)?
    ) : ListCellChoiceTrailingUDS() {

        /**
         * Always draws TrailingIcon's default info drawable. For example, enabled = true with
         * isEnabled = false gives full tint, and the icon is clickable if a handler is set. With
         * enabled = false, the icon follows the cell state.
         */
        override fun content(): @Composable (
            isSelected: Boolean,
            isEnabled: Boolean,
            testTags: ListCellChoiceUDSTestTags
        ) -> Unit = { _, isEnabled, testTags ->
            TrailingIcon(
                enabled = if(enabled) true else isEnabled,
                iconDescription = iconDescription,
                onIconClicked = onIconClicked,
                testTag = testTags.infoButton
            )
        }
    }
}
