package com.garmeren.mobrix.design.tables

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.controls.RadioButtonUDS
import com.garmeren.mobrix.design.pill.PillSize
import com.garmeren.mobrix.design.pill.PillStyle
import com.garmeren.mobrix.design.pill.PillUDS
import com.garmeren.mobrix.design.pill.PillUDSDefaults
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.theme.Skeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.applyEnabled
import com.garmeren.mobrix.design.util.shimmer

/**
 * Describes the right (trailing) element to be displayed at the end of a [ListCellUDS].
 * The trailing element occupies the space reserved by the `trailing` slot
 * and responds to both visual rendering and accessibility traversal.
 * Depending on the chosen subtype, it can act as a call-to-action (e.g., arrow),
 * a series of actions, a descriptive label/pill, or selection controls (checkbox or radio).
 */
interface ListCellUDSTrailing {

    /**
     * A primary call-to-action displayed as an arrow ([painterResource] `ui_ic_go_right`)
     * at the right edge of the cell.
     *
     * @param tint The color used to tint the arrow icon. Defaults to [UnifiedDesignSystemColors.tintAction].
     * @param pickerIconContentDescription The a11y description of the arrow icon
     */
    data class Picker(
        val tint: Color? = null,
        val pickerIconContentDescription: String? = null,
    ) : ListCellUDSTrailing {

        /**
         * A null tint falls back to the theme action tint, and applyEnabled then adjusts it for a
         * disabled cell. The icon shimmers while the skeleton is visible.
         */
        override fun content(onListCellClick: () -> Unit): @Composable (isEnabled: Boolean, testTags: ListCellUDSTestTags) -> Unit =
            { enabled, testTags ->
                val skeleton = LocalSkeleton.current

                Icon(
                    painter = painterResource(R.drawable.ui_ic_go_right),
                    contentDescription = pickerIconContentDescription,
                    modifier = Modifier
                        .size(UnifiedDesignSystemTheme.spaces.padding_2_5)
                        .testTag(testTags.rightButton)
                        .shimmer(skeleton.visible),
                    tint = (tint ?: UnifiedDesignSystemTheme.colors.tintAction)
                        .applyEnabled(enabled)
                )
            }

        override fun listCellSemantics(
            enabled: Boolean,
            properties: SemanticsPropertyReceiver,
            onListCellClick: () -> Unit
        ) {
            // The base semantics run first and the role is set afterwards, so the cell is
            // announced as a button.
            super.listCellSemantics(enabled, properties, onListCellClick)
            properties.role = Role.Button
        }
    }

    /**
     * Displays a small [PillUDS] as trailing content.
     *
     * @param label Text shown inside the pill.
     * @param icon Optional leading icon for the pill.
     * @param iconDescription Optional **content description** for [icon]
     * @param style Optional (custom) pill [PillStyle]  - defaults to [PillUDSDefaults.defaultStyle].
     */
    data class Pill(
        val label: String,
        val style: PillStyle? = null,
        @DrawableRes val icon: Int?,
        val iconDescription: String?
    ) : ListCellUDSTrailing {

        /**
         * The primary constructor gives icon and iconDescription no defaults, so this overload
         * lets callers build a pill from just a label and optional style, with no icon.
         */
        constructor(label: String, style: PillStyle? = null) : this(label, style, null, null)

        /**
         * When style is null, the default pill style is used. The size is always Small, and the
         * pill follows the cell's enabled state.
         */
        override fun content(onListCellClick: () -> Unit): @Composable (isEnabled: Boolean, testTags: ListCellUDSTestTags) -> Unit =
            { enabled, testTags ->
                PillUDS(
                    label = label,
                    icon = icon,
                    iconContentDescription = iconDescription,
                    modifier = Modifier.testTag(testTags.rightPill),
                    style = style ?: PillUDSDefaults.defaultStyle(),
                    size = PillSize.Small,
                    isEnabled = enabled
                )
            }
    }

    /**
     * Trailing radio component intended to indicate **single selection** within a group.
     * @param selected Whether this radio should appear/behave as selected.
     */
    data class Radio(val selected: Boolean) : ListCellUDSTrailing {
        /**
         * The radio only mirrors selected. Toggling it is left to the cell's click.
         */
        override fun content(onListCellClick: () -> Unit): @Composable (enabled: Boolean, testTags: ListCellUDSTestTags) -> Unit =
            { enabled, testTags ->
                RadioButtonUDS(
                    selected = selected,
                    onValueChange = null, // The cell itself handles the click
                    modifier = Modifier
                        .testTag(testTags.rightRadio)
                        .clearAndSetSemantics { }, // Masks this node from accessibility tree because it's already handled by the parent
                    enabled = enabled,
                )
            }

        override fun listCellSemantics(
            enabled: Boolean,
            properties: SemanticsPropertyReceiver,
            onListCellClick: () -> Unit
        ) {
            // The base semantics run first so that the selected state and role set below are the
            // values left on the cell.
            super.listCellSemantics(enabled, properties, onListCellClick)
            // The radio node's own semantics are cleared in content, so the cell must carry the
            // selected state; otherwise screen readers would never announce it.
            properties.selected = selected
            // Reports the whole cell as a radio button, so the cell and its hidden radio are
            // traversed as a single control.
            properties.role = Role.RadioButton
        }
    }
}
