/*
 * Renders a selectable list cell. The public entry turns the leading, text and optional trailing
 * descriptors into slot lambdas plus an accessibility role, then passes them to a private
 * implementation that draws the container and one clickable row. The caller owns the checked and
 * enabled flags, and they flow unchanged into every slot, including the optional detail content.
 * The cell never toggles itself; it only reports taps through onCheckedChange. A preview and a
 * testing example show the wiring with local remembered state.
 */
package com.garmeren.mobrix.design.tables

import android.widget.Toast
import androidx.annotation.VisibleForTesting
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.toggleableState
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.applyEnabled
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import com.garmeren.mobrix.design.util.ifThen

/**
 * The ListCellChoice Component is used whenever a user has to choose one or more of the given options.
 *
 * @param leading The leading content element to use
 * @param cellContent the main subtext content to use
 * @param checked Indicates if the unit is checked
 * @param onCheckedChange the code to execute once the user triggers the selection
 * @param modifier Modifier to be applied to the layout.
 * @param trailing The trailing content element to use. 'null' or the default means no trailing element will be shown.
 * @param enabled Indicates if the cell can be interacted with
 * @param detailContent an additional composable placed below [cellContent]
 */
@Composable
public fun ListCellChoiceUDS(
        leading: ListCellChoiceLeadingUDS,
        cellContent: ListCellChoiceText,
        checked: Boolean,
        onCheckedChange: () -> Unit,
        modifier: Modifier = Modifier,
        trailing: ListCellChoiceTrailingUDS? = null,
        enabled: Boolean = true,
        detailContent: (@Composable (checked: Boolean, enabled: Boolean) -> Unit)? = null,
        testTags: ListCellChoiceUDSTestTags = ListCellChoiceUDSTestTags(),
) {
    // The descriptors are resolved into slot lambdas here, so the implementation only sees
    // functions of (checked, enabled, testTags). The click role is taken from the leading
    // descriptor, so the accessibility role follows whatever control is shown at the start.
    ListCellChoiceUDSImpl(
            leadingCellContent = leading.content(),
            cellContent = cellContent.content(),
            trailingCellContent = trailing?.content(),
            checked = checked,
            onCheckedChange = onCheckedChange,
            modifier = modifier,
            enabled = enabled,
            detailContent = detailContent,
            testTags = testTags,
            role = leading.role()
    )
}

@Composable
private fun ListCellChoiceUDSImpl(
        leadingCellContent: @Composable (checked: Boolean, enabled: Boolean, testTags: ListCellChoiceUDSTestTags) -> Unit,
        cellContent: @Composable (checked: Boolean, enabled: Boolean, testTags: ListCellChoiceUDSTestTags) -> Unit,
        trailingCellContent: (@Composable (checked: Boolean, enabled: Boolean, testTags: ListCellChoiceUDSTestTags) -> Unit)?,
        checked: Boolean,
        onCheckedChange: () -> Unit,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        detailContent: (@Composable (checked: Boolean, enabled: Boolean) -> Unit)? = null,
        testTags: ListCellChoiceUDSTestTags = ListCellChoiceUDSTestTags(),
        role: Role,
) {
    // One shape drives both the clip and the border, so the 2.dp selection border follows the same
    // rounded corners the background is clipped to.
    val shape = RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_1_0)
    val borderCellSelection = UnifiedDesignSystemTheme.colors.borderCellSelection

    // Clip comes before background so the fill stays inside the rounded shape. When checked, the
    // selection surface colour is passed through applyEnabled with the enabled flag. When
    // unchecked, the elevation surface is used whatever enabled is.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .background(color =
                if (checked) UnifiedDesignSystemTheme.colors.surfaceCellSelection.applyEnabled(enabled)
                else UnifiedDesignSystemTheme.colors.surfaceElevation)
            .ifThen(condition = checked) {
                // The border modifier is handed to ifThen with checked as its condition, so it is
                // tied to the selected state just like the background.
                Modifier.border(width = 2.dp, color = borderCellSelection, shape = shape)
            }
            .testTag(testTags.container)
    ) {
        Column {
            // The whole inner row is the click target: leading, text, trailing and detail content.
            // With enabled false the click is switched off. The handler receives no value, so the
            // caller has to derive the new state itself, for example by negating checked.
            Row(
                modifier = Modifier
                    .clickable(
                        enabled = enabled,
                        role = role,
                        onClick = onCheckedChange
                    )
                    .semantics {
                            // The row uses clickable rather than toggleable, so the on/off state
                            // is exposed to accessibility services here. With checked true the row
                            // reports On, otherwise Off.
                            toggleableState = if (checked) ToggleableState.On else ToggleableState.Off
                    }

            ) {
                Column {
                    Row(
                        modifier = Modifier.padding(
                                vertical = UnifiedDesignSystemTheme.spaces.padding_2_0,
                                horizontal = UnifiedDesignSystemTheme.spaces.padding_1_25,
                        ),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        leadingCellContent.invoke(checked, enabled, testTags)
                        // weight(1f) gives the text column all the width the leading and trailing
                        // slots leave free, which pushes the trailing slot to the end. The minimum
                        // height keeps short text from collapsing the row.
                        Column(
                                modifier = Modifier
                                    .weight(1f)
                                    .defaultMinSize(minHeight = UnifiedDesignSystemTheme.spaces.padding_5),
                                verticalArrangement = Arrangement.Center
                        ) {
                            cellContent.invoke(checked, enabled, testTags)
                        }
                        Column {
                            // When trailing is null the Column is still emitted, but it holds
                            // nothing.
                            trailingCellContent?.invoke(checked, enabled, testTags)
                        }
                    }

                    // Detail content is laid out below the main row, inside the same clickable
                    // area. It is inset by padding_7 at the start and receives only checked and
                    // enabled, not the test tags.
                    detailContent?.let {
                        Box(modifier = Modifier
                                .padding(
                                    start = UnifiedDesignSystemTheme.spaces.padding_7,
                                    end = UnifiedDesignSystemTheme.spaces.padding_3,
                                    bottom = UnifiedDesignSystemTheme.spaces.padding_2_0,
                                )
                        ) {
                            it.invoke(checked, enabled)
                        }
                    }
                }
            }
        }
    }
}

/**
 * The preview wraps the example in AllThemesColumnUDS, so the same interactive sample can be
 * checked in that wrapper.
 */
@Preview()
@Composable
internal fun ListCellChoiceUDSPreview() {
    AllThemesColumnUDS {
        ListCellChoiceUDSExample()
    }
}

@VisibleForTesting
@Composable
internal fun ListCellChoiceUDSExample() {
    val context = LocalContext.current
    // The state is remembered so it survives recomposition. Flipping it in onCheckedChange
    // recomposes the cell with the new value.
    var checked by remember { mutableStateOf(false) }
    val leading = ListCellChoiceLeadingUDS.ListCellChoiceLeadingCheckbox
    val cellContent = ListCellChoiceText(
            label = "everything set",
            caption = "This is a choice for the question",
            subtitle = "Subtitle example",
    )
    // The info icon has its own click handler, which shows a short Toast using the context read
    // above.
    val trailing = ListCellChoiceTrailingUDS.IconButton(
            icon = R.drawable.ui_ic_info_outlined,
            iconDescription = "icon description",
            onIconClicked = {
                Toast.makeText(context, "icon clicked", Toast.LENGTH_SHORT).show()
            }
    )
    // Tapping the row negates the local checked state. For example, false becomes true, so the
    // cell recomposes with the selection background, the border and the On state. The detail
    // lambda ignores both of its parameters.
    ListCellChoiceUDS(
            leading = leading,
            cellContent = cellContent,
            checked = checked,
            onCheckedChange = {
                checked = !checked
            },
            modifier = Modifier
                    .padding(all = UnifiedDesignSystemTheme.spaces.padding_1_0),
            trailing = trailing,
            detailContent = {
                _, _ ->
                Text(text = "Further details go here")
            }
    )
}
