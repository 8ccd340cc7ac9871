/*
 * Supplies the leading choice controls as composable lambdas that take the checked state, the
 * enabled state and a ListCellChoiceUDSTestTags value. lambda_1 renders a CheckboxUDS and lambda_2
 * a RadioButtonUDS. Each builds its modifier from a member extension reached through with, then
 * appends the matching test tag. The radio passes onClick = null, and the checkbox passes null as
 * its fourth positional argument.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

import com.garmeren.mobrix.design.controls.CheckboxUDS
import com.garmeren.mobrix.design.controls.RadioButtonUDS

/**
 * Holds the Composable lambda singletons of the leading choice controls (checkbox and radio button).
 */
@Suppress("unused", "UNCHECKED_CAST")
internal object `ComposableSingletonsListCellChoiceLeadingUDSKt` {

    @Suppress("MagicNumber")
    internal val lambda_1: @Composable (Boolean, Boolean, ListCellChoiceUDSTestTags) -> Unit = composableLambdaInstance(
        key = -459991452,
        tracked = false
    ) @Composable { cellIsChecked: Boolean, isEnabled: Boolean, tags: ListCellChoiceUDSTestTags ->
        CheckboxUDS(
            cellIsChecked, with(ListCellChoiceLeadingUDS.ListCellChoiceLeadingCheckbox) {
                // leadingChoiceCellDefaultModifier is in scope only inside this with block.
                // testTag is chained after it, so the tag is added to the default modifier instead
                // of replacing it.
                Modifier.leadingChoiceCellDefaultModifier()
            }
                .testTag(
                    tags.checkbox
                ), isEnabled, null
        )
    } as @Composable (Boolean, Boolean, ListCellChoiceUDSTestTags) -> Unit

    @Suppress("MagicNumber")
    internal val lambda_2: @Composable (Boolean, Boolean, ListCellChoiceUDSTestTags) -> Unit = composableLambdaInstance(
        key = -899369018,
        tracked = false
    ) @Composable { cellIsChecked: Boolean, isEnabled: Boolean, tags: ListCellChoiceUDSTestTags ->
        RadioButtonUDS(
            selected = cellIsChecked, onClick = null, modifier = with(ListCellChoiceLeadingUDS.ListCellChoiceLeadingRadio) {
                // Same pattern as the checkbox, but with the ListCellChoiceLeadingRadio scope and
                // tags.radio. Arguments are named here, unlike the positional CheckboxUDS call.
                Modifier.leadingChoiceCellDefaultModifier()
            }
                .testTag(
                    tags.radio
                ), enabled = isEnabled
        )
    } as @Composable (Boolean, Boolean, ListCellChoiceUDSTestTags) -> Unit
}
