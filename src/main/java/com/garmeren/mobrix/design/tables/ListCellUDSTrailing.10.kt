package com.garmeren.mobrix.design.tables

import android.widget.Toast
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.pill.PillUDSDefaults
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.theme.Skeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.applyEnabled
import com.garmeren.mobrix.design.util.shimmer

/**
 * All trailing slot variants of a list cell, paired with a display name.
 *
 */
@Composable
public fun allListCellUDSTrailing(): List<Pair<String, ListCellUDSTrailing>> {
    // The context is read here, during composition, because the click lambdas below run outside
    // composition, where LocalContext.current cannot be read.
    val context = LocalContext.current
    // List order is the display order in the preview. Because painterResource and the theme
    // colours are read, this must be called from a composable.
    return listOf(
        "Checkbox" to ListCellUDSTrailing.CheckBox(false),
        "Radio" to ListCellUDSTrailing.Radio(false),
        "Switch" to ListCellUDSTrailing.Switch(false),

        "Icon" to ListCellUDSTrailing.Icon(painterResource(R.drawable.ui_ic_burger_hor), "settings"),
        "DualIcon" to ListCellUDSDualHorizontalItem(
            ListCellUDSTrailing.Icon(painterResource(R.drawable.ui_ic_burger_hor), "settings"),
            ListCellUDSTrailing.Icon(painterResource(R.drawable.ui_ic_trash), "delete")
        ),
        "Picker" to ListCellUDSTrailing.Picker(),
        "Image" to ListCellUDSTrailing.Image(painterResource(R.drawable.ui_ic_raiffeisen_contained), "examplebank"),
        "ImageWithPicker" to ListCellUDSDualHorizontalItem(
            ListCellUDSTrailing.Image(painterResource(R.drawable.ui_ic_raiffeisen_contained), "examplebank"),
            ListCellUDSTrailing.Picker(),
        ),


        "ButtonSmall" to ListCellUDSTrailing.ButtonSmall("See All"),
        "Label" to ListCellUDSTrailing.Label("Label"),
        "Bold Text" to ListCellUDSTrailing.BoldText("Label"),
        "Clickable Text" to ListCellUDSTrailing.ClickableText("Label") {
            // The toast only gives visible feedback that the click handler ran.
            Toast.makeText(context, "Clickable Label Clicked", Toast.LENGTH_SHORT).show()
        },
        "Link" to ListCellUDSTrailing.Link("Label") {
            Toast.makeText(context, "underline Label Clicked", Toast.LENGTH_SHORT).show()
        },
        "LabelWithPicker" to ListCellUDSDualHorizontalItem(
            ListCellUDSTrailing.Label("Label"),
            ListCellUDSTrailing.Picker(),
        ),
        "LabelWithIcon" to ListCellUDSDualHorizontalItem(
            ListCellUDSTrailing.Label("Label"),
            ListCellUDSTrailing.Icon(painterResource(R.drawable.ui_ic_trash), "delete")
        ),
        "Pill" to ListCellUDSTrailing.Pill("Label"),
        "PillWithPicker" to ListCellUDSDualHorizontalItem(
            ListCellUDSTrailing.Pill("Label", PillUDSDefaults.defaultStyle()),
            ListCellUDSTrailing.Picker()
        ),
        "TextSuccessWithIcon" to ListCellUDSDualHorizontalItem(
            ListCellUDSTrailing.TextSuccess("Label"),
            ListCellUDSTrailing.Icon(
                painterResource(R.drawable.ui_ic_checkmark_ring_filled),
                "delete",
                UnifiedDesignSystemTheme.colors.solidSuccess
            )
        ),


        "Label+Caption" to ListCellUDSTrailing.LabelCaption("Label", "caption"),
        "Caption+Label" to ListCellUDSTrailing.CaptionLabel("caption", "Label"),
        "Value" to ListCellUDSTrailing.Value("19.00 €"),
        "ValueSuccess" to ListCellUDSTrailing.ValueSuccess("19.00 €"),
        "ValueDanger" to ListCellUDSTrailing.ValueDanger("19.00 €"),
        "Label+Value" to ListCellUDSTrailing.LabelValue("Label", "0.00 €"),
        "LongLabel+ValueSuccess" to ListCellUDSTrailing.LabelValue("Label a really long one to test something with long", "0.00 €"),
        "Label+ValueSuccess" to ListCellUDSTrailing.LabelValueSuccess("Label", "0.00 €"),
        "Label+ValueDanger" to ListCellUDSTrailing.LabelValueDanger("Label", "0.00 €"),
        "Value+Label" to ListCellUDSTrailing.ValueLabel("0.00 €", "Label"),
        "ValueSuccess+Label" to ListCellUDSTrailing.ValueSuccessLabel("0.00 €", "Label"),
        "ValueDanger+Label" to ListCellUDSTrailing.ValueDangerLabel("0.00 €", "Label"),
        "Label+Caption+Caption" to ListCellUDSTrailing.LabelCaptionCaptionSuccess("Label", "Caption", "Caption"),
        "Value+Caption" to ListCellUDSTrailing.ValueCaption("0.00 €", "Caption"),
        "ValueSuccess+Caption" to ListCellUDSTrailing.ValueSuccessCaption("0.00 €", "Caption"),
        "ValueDanger+Caption" to ListCellUDSTrailing.ValueDangerCaption("0.00 €", "Caption"),
        "Value+Caption+CaptionSuccess" to ListCellUDSTrailing.ValueCaptionCaptionSuccess("19.00 €", "Caption", "Caption"),
        "Value+2CaptionDanger" to ListCellUDSTrailing.Value2CaptionsRightDanger("19.00 €", "Caption RIGHT", "Caption LEFT"),
        "Value+2CaptionSuccess" to ListCellUDSTrailing.Value2CaptionsRightSuccess("19.00 €", "Caption RIGHT", "Caption LEFT"),
    )
}

/**
 * The theme wrapper is needed because the content reads UnifiedDesignSystemTheme colours and
 * typography.
 */
@Preview
@Composable
fun ListCellTrailingPreview() {

    UnifiedDesignSystemTheme {
        ListCellTrailingContentPreview()
    }
}


@Composable
fun ListCellTrailingContentPreview() {
    // One tag set is shared by every variant, so the same tags repeat across all rows of the
    // preview.
    val testTags = ListCellUDSTestTags()

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The variant list is rebuilt on every recomposition of this column.
        allListCellUDSTrailing().forEach { (label, leading) ->

            Text(label, style = UnifiedDesignSystemTheme.typography.caption1)

            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {

                // Each variant is drawn four times per row, in this order: enabled without
                // skeleton, enabled with skeleton, disabled without skeleton, disabled with
                // skeleton.
                listOf(true, false).forEach { enabled ->
                    listOf(false, true).forEach { skeleton ->
                        CompositionLocalProvider(LocalSkeleton provides Skeleton(skeleton)) {
                            // The border shows each rendering's bounds, so size changes between
                            // states can be compared side by side.
                            Box(
                                modifier = Modifier.border(1.dp, UnifiedDesignSystemTheme.colors.tintPrimary),
                                contentAlignment = Alignment.TopStart
                            ) {
                                // The variant's content is called with an empty lambda, then with
                                // the enabled flag and the shared test tags.
                                leading.content {}(enabled, testTags)
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * This builds a trailing text slot that acts as a button, with an optional underline for the link
 * style.
 */
fun clickableTextPlaceHolder(
    underlined: Boolean,
    label: String,
    testTag: String,
    onClick: () -> Unit,
): PlaceholderContent.Generic {
    // Clicks are off only while the skeleton is visible, and the shimmer is drawn over the same
    // row. Only the third and fourth components of the destructured value are used, as the enabled
    // flag and the text alignment.
    return PlaceholderContent.Generic { (_, _, enabled, align) ->
        Row(
            modifier = Modifier
                .clickable(
                    enabled = !LocalSkeleton.current.visible,
                    role = Role.Button,
                    onClick = onClick
                )
                .testTag(testTag)
                .shimmer(LocalSkeleton.current.visible),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The underlined flag only swaps body2 for body2Underlined. The action tint goes
            // through applyEnabled, so a disabled cell keeps its layout and changes only its
            // colour.
            Text(
                label,
                color = UnifiedDesignSystemTheme.colors.tintAction.applyEnabled(enabled),
                textAlign = align,
                style = if (underlined)
                    UnifiedDesignSystemTheme.typography.body2Underlined
                else
                    UnifiedDesignSystemTheme.typography.body2
            )
        }
    }
}
