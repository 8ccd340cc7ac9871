/*
 * Lays out one to three action buttons as a padded, full-width stack and chooses the layout from
 * which buttons are supplied. Both public overloads hand off to a private horizontal or vertical
 * builder. Each builder passes StackUDS a list of composable lambdas, the gap for its orientation,
 * and a background test tag. Each slot asks its ButtonStackUDSContent to draw itself with a
 * default style: Contained for primary, Outlined for secondary and Text for tertiary. Two previews
 * render the example calls across all themes.
 */
package com.garmeren.mobrix.design.button

import android.widget.Toast
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.tooling.preview.Preview
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import com.garmeren.mobrix.design.util.StackOrientation
import com.garmeren.mobrix.design.util.StackUDS

/**
 * The primary button represents the most important action in the UI, e.g. a 'Save' or 'Next' button.
 * This overload always stacks vertically.
 *
 * @param primary must be assigned
 */
@Composable
fun ButtonStackUDS(
    primary: ButtonStackUDSContent,
    modifier: Modifier = Modifier,
    testTags: ButtonStackTestTag = ButtonStackTestTag(),
) {
    // Passes null for secondary and tertiary, so this overload only ever draws the primary button,
    // in the vertical layout.
    ButtonStackUDSVertical(
        modifier = modifier,
        primary = primary,
        tertiary = null,
        secondary = null,
        testTags = testTags,
    )
}

/**
 * The primary button represents the most important action in the UI, e.g. a 'Save' or 'Next' button.
 *
 * @param primary must be assigned
 * @param secondary optional secondary action, e.g. a 'Cancel' button
 *
 * @param orientation orientation of the buttons
 *
 * @param tertiary optional tertiary action, not supported for horizontal stacks
 */
@Composable
fun ButtonStackUDS(
    orientation: ButtonStackOrientation,
    primary: ButtonStackUDSContent,
    modifier: Modifier = Modifier,
    secondary: ButtonStackUDSContent? = null,
    tertiary: ButtonStackUDSContent? = null,
    testTags: ButtonStackTestTag = ButtonStackTestTag(),
) {
    // Without a secondary, orientation and tertiary are ignored and the call falls through to the
    // single-button overload. For example, (Horizontal, primary, secondary = null, tertiary set)
    // draws only the primary button and does not throw.
    when (secondary) {
        null -> {
            ButtonStackUDS(
                modifier = modifier,
                primary = primary,
                testTags = testTags,
            )
        }

        else -> {
            when (orientation) {
                ButtonStackOrientation.Horizontal -> {
                    // The horizontal layout has only two slots, so a non-null tertiary throws
                    // IllegalStateException during composition instead of being dropped.
                    when (tertiary) {
                        null -> {
                            ButtonStackUDSHorizontal(
                                modifier = modifier,
                                primary = primary,
                                secondary = secondary,
                                testTags = testTags,
                            )
                        }
                        else -> throw IllegalStateException("tertiary undefined for horizontal stack")
                    }
                }

                // Tertiary is forwarded even when null, because the vertical builder leaves out
                // absent slots.
                ButtonStackOrientation.Vertical -> {
                    ButtonStackUDSVertical(
                        modifier = modifier,
                        primary = primary,
                        tertiary = tertiary,
                        secondary = secondary,
                        testTags = testTags,
                    )
                }
            }
        }
    }
}


@Composable
private fun ButtonStackUDSHorizontal(
    primary: ButtonStackUDSContent,
    secondary: ButtonStackUDSContent,
    modifier: Modifier = Modifier,
    testTags: ButtonStackTestTag = ButtonStackTestTag(),
) {
    // Slot order is display order: secondary, then primary. The secondary requests half of the
    // width it is offered, and the primary fills whatever width remains offered to it.
    StackUDS(
        StackOrientation.HORIZONTAL,
        buttonStackHorizontalGap,
        modifier = modifier.padding(UnifiedDesignSystemTheme.spaces.padding_2_0).fillMaxWidth()
            .semantics {
                // The tag is set on the whole stack container, so tests locate the background, not
                // an individual button.
                this.testTag = testTags.udsButtonStackBackground
            },
        {
            secondary.Composable(
                defaultButtonStyle = ButtonStyle.Outlined,
                modifier = Modifier.fillMaxWidth(0.5f)
            )
        },
        {
            primary.Composable(
                defaultButtonStyle = ButtonStyle.Contained,
                modifier = Modifier.fillMaxWidth()
            )
        },
    )
}

@Composable
private fun ButtonStackUDSVertical(
    primary: ButtonStackUDSContent,
    secondary: ButtonStackUDSContent?,
    modifier: Modifier = Modifier,
    tertiary: ButtonStackUDSContent? = null,
    testTags: ButtonStackTestTag = ButtonStackTestTag(),
) {
    // listOfNotNull removes an absent tertiary or secondary, so StackUDS receives only the buttons
    // that exist. The explicit element type lets the nullable lambdas built with let and the plain
    // primary lambda share one list. The list order is tertiary, secondary, primary, so the
    // primary comes last.
    StackUDS(
        StackOrientation.VERTICAL,
        buttonStackVerticalGap,
        modifier = modifier.padding(UnifiedDesignSystemTheme.spaces.padding_2_0).fillMaxWidth()
            .semantics {
                this.testTag = testTags.udsButtonStackBackground
            },
        listOfNotNull<@Composable () -> Unit>(
            tertiary?.let { @Composable {
                it.Composable(
                    defaultButtonStyle = ButtonStyle.Text,
                    modifier = Modifier.fillMaxWidth()
                )
            } },
            secondary?.let { @Composable {
                it.Composable(
                    defaultButtonStyle = ButtonStyle.Outlined,
                    modifier = Modifier.fillMaxWidth()
                )
            } },
            {
                primary.Composable(
                    modifier = Modifier.fillMaxWidth(),
                    defaultButtonStyle = ButtonStyle.Contained,

                )
            },
        ),
    )
}

/**
 * Renders the three-button vertical example once per theme inside AllThemesColumnUDS.
 */
@Preview(
    name = "AllThemesButtonStackUDSWithOrientationPreview",
)
@Composable
fun ButtonStackUDSWithOrientationPreview() {
    AllThemesColumnUDS {
        ButtonStackUDSWithOrientationExample()
    }
}

@Composable
internal fun ButtonStackUDSWithOrientationExample() {
    // The context is read during composition so that the click lambdas can show Toasts later,
    // outside composition.
    val context = LocalContext.current
    ButtonStackUDS(
        orientation = ButtonStackOrientation.Vertical,
        primary = ButtonStackUDSContent(
            text = "Primary",
            onClick = {
                Toast.makeText(context, "clicked primary", Toast.LENGTH_SHORT).show()
            },
        ),
        secondary = ButtonStackUDSContent(
            text = "Secondary",
            onClick = {
                Toast.makeText(context, "clicked secondary", Toast.LENGTH_SHORT).show()
            },
        ),
        tertiary = ButtonStackUDSContent(
            text = "Tertiary",
            onClick = {
                Toast.makeText(context, "clicked tertiary", Toast.LENGTH_SHORT).show()
            },
        ),
    )
}

/**
 * Renders the single-button example in each theme.
 */
@Preview(
    name = "AllThemesButtonStackUDSPreview",
)
@Composable
fun ButtonStackUDSPreview() {
    AllThemesColumnUDS {
        ButtonStackUDSExample()
    }
}

@Composable
internal fun ButtonStackUDSExample() {
    val context = LocalContext.current
    // Uses the one-argument overload, so the result is a vertical stack holding only the primary
    // button.
    ButtonStackUDS(
        primary = ButtonStackUDSContent(
            text = "Primary",
            onClick = {
                Toast.makeText(context, "clicked primary", Toast.LENGTH_SHORT).show()
            },
        ),
    )
}
