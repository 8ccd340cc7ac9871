/*
 * Supplies the leading selection control of a choice list cell as one of two singleton variants: a
 * checkbox or a radio button. Each variant reports the accessibility role that matches its control
 * and returns a composable lambda. The lambda draws the control from the selected flag, tags it
 * from the given tag set, passes a null change callback, then adds a fixed-width spacer. The
 * enabled flag is ignored by both variants.
 */
package com.garmeren.mobrix.design.tables

import com.garmeren.mobrix.design.controls.CheckboxUDS
import com.garmeren.mobrix.design.controls.RadioButtonUDS
import androidx.compose.ui.platform.testTag
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.semantics.Role
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

sealed class ListCellChoiceLeadingUDS {
    internal abstract fun role(): Role
    /**
     * The lambda takes the selected state, an enabled flag and the tag set, in that order.
     */
    abstract fun content(): @Composable ((Boolean, Boolean, ListCellChoiceUDSTestTags) -> Unit)

    /**
     * `composed` reads the theme spacing inside composition, where the theme's values can be
     * resolved.
     */
    internal fun Modifier.leadingChoiceCellDefaultModifier(): Modifier = composed {
        padding(end = UnifiedDesignSystemTheme.spaces.padding_0_75)
    }

    object ListCellChoiceLeadingCheckbox : ListCellChoiceLeadingUDS() {
        override fun role(): Role {
            return Role.Checkbox
        }

        override fun content(): @Composable ((Boolean, Boolean, ListCellChoiceUDSTestTags) -> Unit) {
            return { isSelected, _, testTags ->
                CheckboxUDS(isSelected, modifier = Modifier.testTag(testTags.checkbox), onCheckedChange = null)
                // Separates the control from whatever is placed after it in the same row.
                Spacer(Modifier.width(UnifiedDesignSystemTheme.spaces.padding_1_0))
            }
        }
    }

    object ListCellChoiceLeadingRadio : ListCellChoiceLeadingUDS() {
        override fun role(): Role {
            return Role.RadioButton
        }

        override fun content(): @Composable ((Boolean, Boolean, ListCellChoiceUDSTestTags) -> Unit) {
            return { isSelected, _, testTags ->
                RadioButtonUDS(isSelected, onClick = null, modifier = Modifier.testTag(testTags.radio))
                Spacer(Modifier.width(UnifiedDesignSystemTheme.spaces.padding_1_0))
            }
        }
    }
}
