/*
 * Four AccordionUDS overloads draw a list cell that expands to show extra content, and every call
 * path ends in the last overload. The overloads that take a drawable resource turn it into a
 * leading composable and pass it on. The overload that takes initiallyExpanded stores the expanded
 * flag itself and passes a toggle callback. The final overload draws everything through
 * ListCellBase: a trailing chevron that follows the state, an optional shadow or divider, and the
 * content, which is shown only while expanded.
 */
package com.garmeren.mobrix.design.tables

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.text.HeadlineGroupAlignment
import com.garmeren.mobrix.design.text.headlineGroupContentPreview
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.drawElevation2ShadowUDS
import com.garmeren.mobrix.design.util.AllThemesColumnUDS

@Composable
fun AccordionUDS(
    baseCell: @Composable (isExpanded: Boolean) -> Unit,
    showShadow: Boolean,
    modifier: Modifier = Modifier,
    @DrawableRes leadingDrawableRes: Int? = null,
    @StringRes leadingDrawableContentDescription: Int? = null,
    initiallyExpanded: Boolean = false,
    enabled: Boolean = true,
    testTags: AccordionUDSTestTags = AccordionUDSTestTags(),
    contentAlignment: ListCellDetailContentAlignment = ListCellDetailContentAlignment.ListCellContentAlign,
    content: @Composable (expanded: Boolean) -> Unit
) {
    // A null leadingDrawableRes means no leading icon. These arguments are positional and match
    // the overload that stores its own state, because initiallyExpanded comes before enabled here.
    val leadingCompose = leadingDrawableRes?.let { leadingIconAccordion(it, leadingDrawableContentDescription) }
    AccordionUDS(
        baseCell, showShadow, modifier, initiallyExpanded, enabled, leadingCompose, testTags, contentAlignment, content
    )
}

/**
 * Keeps the expanded state internally, starting from [initiallyExpanded].
 */
@Composable
fun AccordionUDS(
    baseCell: @Composable (isExpanded: Boolean) -> Unit,
    showShadow: Boolean,
    modifier: Modifier = Modifier,
    initiallyExpanded: Boolean = false,
    enabled: Boolean = true,
    leadingCompose: @Composable ((isExpanded: Boolean) -> Unit)? = null,
    testTags: AccordionUDSTestTags = AccordionUDSTestTags(),
    contentAlignment: ListCellDetailContentAlignment = ListCellDetailContentAlignment.ListCellContentAlign,
    content: @Composable (expanded: Boolean) -> Unit
) {
    // The remember key is initiallyExpanded, so a new value from the caller resets the state to
    // that value. If the key stays the same, the user's toggles survive recomposition.
    var expanded by remember(initiallyExpanded) { mutableStateOf(initiallyExpanded) }
    // The toggle lambda ignores the newExpanded value it receives and flips the stored flag
    // itself. Passing a composable leadingCompose picks the final, stateless overload.
    AccordionUDS(
        baseCell, showShadow, expanded, { expanded = !expanded },
        modifier, enabled, leadingCompose, testTags, contentAlignment, content
    )
}

@Composable
fun AccordionUDS(
    baseCell: @Composable (isExpanded: Boolean) -> Unit,
    showShadow: Boolean,
    expanded: Boolean,
    onToggle: (newExpanded: Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    @DrawableRes leadingDrawableRes: Int? = null,
    @StringRes leadingDrawableContentDescription: Int? = null,
    testTags: AccordionUDSTestTags = AccordionUDSTestTags(),
    contentAlignment: ListCellDetailContentAlignment = ListCellDetailContentAlignment.ListCellContentAlign,
    content: @Composable (expanded: Boolean) -> Unit
) {
    // This overload builds its icon with listItemIcon, while the state-holding overload above uses
    // leadingIconAccordion.
    val leadingCompose = leadingDrawableRes?.let {
        listItemIcon(it, leadingDrawableContentDescription)
    }
    AccordionUDS(
        baseCell, showShadow, expanded, onToggle,
        modifier, enabled, leadingCompose, testTags, contentAlignment, content
    )
}

@Composable
fun AccordionUDS(
    baseCell: @Composable (isExpanded: Boolean) -> Unit,
    showShadow: Boolean,
    expanded: Boolean,
    onToggle: (newExpanded: Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    leadingCompose: @Composable ((isExpanded: Boolean) -> Unit)? = null,
    testTags: AccordionUDSTestTags = AccordionUDSTestTags(),
    contentAlignment: ListCellDetailContentAlignment = ListCellDetailContentAlignment.ListCellContentAlign,
    content: @Composable (expanded: Boolean) -> Unit
) {
    // The chevron depends only on expanded. When expanded it uses the hide icon with the expanded
    // description; when closed it uses the open-down icon with the closed description.
    val listItemIcon = if (expanded) {
        ListItemIcon(
            id = R.drawable.ui_ic_select_hide,
            contentDescription = R.string.ui_accordion_expanded
        )
    } else {
        ListItemIcon(
            id = R.drawable.ui_ic_select_open_down,
            contentDescription = R.string.ui_accordion_closed
        )
    }
    // The strings are read here in composable scope because the semantics block further down is
    // not composable and cannot call stringResource.
    val expandedString = stringResource(id = R.string.ui_accordion_expanded)
    val closedString = stringResource(id = R.string.ui_accordion_closed)
    // ListCellBase expects a slot with two parameters. This adapter forwards only the expanded
    // flag and drops the ListCellUDSTestTags argument.
    val leading: @Composable ((Boolean, ListCellUDSTestTags) -> Unit)? = if (leadingCompose != null) {
        { isExpanded, _ -> leadingCompose(isExpanded) }
    } else {
        null
    }
    // The content is only part of the cell while expanded
    val expandedContent: @Composable ((Boolean) -> Unit)? = if (expanded) {
        { isExpanded ->
            Column(Modifier.semantics(mergeDescendants = true) { testTag = testTags.content }) {
                // The divider appears only when no shadow is drawn, so an expanded cell without a
                // shadow still separates its header from its content.
                if (!showShadow && expanded) {
                    Divider(
                        color = UnifiedDesignSystemTheme.colors.borderRegularPrimary, thickness = 1.dp
                    )
                }
                content(isExpanded)
            }
        }
    } else {
        null
    }
    // The shadow appears only when showShadow and expanded are both true. clearAndSetSemantics
    // removes the semantics of the clickable wrapper, so accessibility services see only the
    // toggleable Box inside. A tap anywhere on the cell calls onToggle with the opposite of the
    // current state.
    val clickableModifier = (if (showShadow && expanded) Modifier.drawElevation2ShadowUDS() else Modifier)
        .clearAndSetSemantics { }
        .clickable(enabled = enabled) { onToggle(!expanded) }
    ListCellBase(
        { isExpanded, _ ->
            Box(
                Modifier
                    .semantics {
                        role = Role.Switch
                        // Screen readers announce the expanded or closed string picked here. The
                        // toggleable below also calls onToggle(!expanded) and ignores the value it
                        // is given, so it behaves the same as the outer click.
                        stateDescription = if (expanded) expandedString else closedString
                    }
                    .toggleable(value = expanded, role = Role.Checkbox, onValueChange = { onToggle(!expanded) })
            ) {
                // baseCell receives the flag that ListCellBase supplies, not the expanded
                // parameter directly.
                baseCell(isExpanded)
            }
        },
        !expanded,
        enabled,
        modifier,
        clickableModifier,
        leading,
        { isExpanded, _ ->
            listItemIcon.icon(
                Modifier
                    .padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0)
                    .testTag(testTags.header)
                    .clearAndSetSemantics { },
                UnifiedDesignSystemTheme.colors.tintAction
            )(isExpanded)
        },
        expandedContent,
        detailContentAlignment = contentAlignment
    )
}

/**
 * A painter resource becomes an expansion-aware icon. It has standard padding on all sides, fills
 * the cell height and is centered vertically, and the caller's modifier is applied last. A null
 * color is passed through unchanged as tintColor.
 */
@Composable
fun leadingIconAccordion(
    @DrawableRes painterRes: Int,
    @StringRes contentDescription: Int?,
    color: Color? = null,
    modifier: Modifier = Modifier
): @Composable ((isExpanded: Boolean) -> Unit) = ListItemIcon(
    painter = painterResource(painterRes), contentDescription = contentDescription, tintColor = color
).icon(
    modifier = Modifier
        .padding(all = UnifiedDesignSystemTheme.spaces.padding_2_0)
        .fillMaxHeight()
        .wrapContentHeight(Alignment.CenterVertically)
        .then(modifier)
)

/**
 * The example is drawn once for each theme so that all variants can be compared.
 */
@Composable
fun AccordionUDSPreview() {
    AllThemesColumnUDS {
        AccordionUDSExample()
    }
}

@Composable
internal fun AccordionUDSExample() {
    // This call uses the first overload, so the accordion keeps its own state. It starts expanded
    // with a shadow and a trash icon, and taps toggle it.
    AccordionUDS(
        baseCell = ComposableSingletonsAccordionUDSKt.exampleBaseCell,
        showShadow = true,
        leadingDrawableRes = R.drawable.ui_ic_trash,
        leadingDrawableContentDescription = null,
        enabled = true,
        initiallyExpanded = true,
        contentAlignment = ListCellDetailContentAlignment.Start,
        content = headlineGroupContentPreview(HeadlineGroupAlignment.Start)
    )
}
