/*
 * Draws a tappable column with a large rounded icon button above a centered caption of up to two
 * lines. Both parts share one enabled state, derived from the enabled and loading flags, which
 * controls the column's click, the icon's state and the caption's colour. The preview puts a
 * sample button with a toast action inside AllThemesColumnUDS.
 */
package com.garmeren.mobrix.design.button

import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.applyEnabled
import com.garmeren.mobrix.design.util.AllThemesColumnUDS

/**
 * IconButtonWithText
 *
 * @param image resource id of a drawable, e.g. R.drawable.ic_close
 * @param text button text which will be displayed below the icon
 * @param onClick for onclick action
 * @param modifier current modifier
 * @param iconContentDescription description of the image icon
 * @param enabled if true then [onClick] action will be triggered when the button is pressed
 * @param colors [Button] colors, default is [IconButtonUDSDefaults.containedButtonColors]
 * @param loading param to show/hide a loading indicator
 * @param testTags [IconButtonWithTextUDSTestTags]
 *
 * @sample IconButtonWithTextPreview
 */
@Composable
fun IconButtonWithTextUDS(
    image: Int,
    text: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    iconContentDescription: String? = null,
    enabled: Boolean = true,
    colors: IconButtonColorsUDS = IconButtonUDSDefaults.containedButtonColors(),
    loading: Boolean = false,
    testTags: IconButtonWithTextUDSTestTags = IconButtonWithTextUDSTestTags(),
) {
    // Loading overrides enabled, so enabled = true with loading = true gives false and blocks
    // clicks while the indicator shows.
    val clickEnabled = !loading && enabled
    // Remembered so the same interaction source is kept across recompositions instead of being
    // recreated on each one.
    val interactionSource = remember { MutableInteractionSource() }

    // The whole column is the click target with no indication, so taps on the caption or the
    // padding call onClick without a ripple. Padding comes after clickable, so the padded area is
    // inside the touch region.
    Column(
        modifier = modifier
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = clickEnabled,
                role = Role.Button,
                onClick = onClick,
            )
            .padding(UnifiedDesignSystemTheme.spaces.padding_1_0),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon gets the same onClick and clickEnabled as the column, so both respond alike.
        // Its test tag comes from testTags.icon.
        IconButtonUDS(
            image = image,
            onClick = onClick,
            contentDescription = iconContentDescription,
            enabled = clickEnabled,
            shape = IconButtonShape.RoundedCorners,
            size = IconButtonSize.Large,
            colors = colors,
            loading = loading,
            testTags = IconButtonUDSTestTag(testTags.icon),
        )
        // A null text is shown as an empty string, so the caption slot and its top padding stay in
        // the layout. applyEnabled changes the colour when clicks are disabled.
        Text(
            text = text ?: "",
            modifier = Modifier
                .semantics(mergeDescendants = false) { testTag = testTags.text }
                .padding(
                    start = UnifiedDesignSystemTheme.spaces.padding_0_5,
                    top = UnifiedDesignSystemTheme.spaces.padding_1_0,
                    end = UnifiedDesignSystemTheme.spaces.padding_0_5,
                    bottom = 0.dp,
                ),
            color = UnifiedDesignSystemTheme.colors.tintPrimary.applyEnabled(clickEnabled),
            style = UnifiedDesignSystemTheme.typography.button,
            textAlign = TextAlign.Center,
            maxLines = 2,
        )
    }
}

/**
 * Preview entry point that renders the example through AllThemesColumnUDS.
 */
@Composable
@Preview
fun IconButtonWithTextPreview() {
    AllThemesColumnUDS {
        IconButtonWithTextContentExample()
    }
}

@Suppress("LongMethod")
@Composable
internal fun IconButtonWithTextContentExample() {
    // The context is read during composition so the click lambda can show a Toast with it.
    val context = LocalContext.current
    IconButtonWithTextUDS(
        image = R.drawable.ui_ic_trash,
        text = "Example",
        onClick = { Toast.makeText(context, "clicked", Toast.LENGTH_SHORT).show() },
        colors = IconButtonUDSDefaults.containedButtonColors(),
    )
}
