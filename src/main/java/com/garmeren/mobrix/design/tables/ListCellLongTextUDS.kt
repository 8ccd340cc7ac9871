package com.garmeren.mobrix.design.tables

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.misc.SquirclePalette
import com.garmeren.mobrix.design.misc.SquircleUDSDefaults
import com.garmeren.mobrix.design.tables.ListCellLongTextUDSLeading.ExtraSmallBadgeBox
import com.garmeren.mobrix.design.tables.ListCellLongTextUDSLeading.Squircle
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.AllThemesColumnUDS

/**
 * Name, **text**, leading, top content, bottom accessory.
 *
 * @param subtitle Title.
 * @param text Main text.
 * @param step Leading step.
 * @param bottom Bottom accessory. Use `null` to hide.
 * @param enabled `false` is different then `null` for onClick. `false` disables clicking, `true` enables it and relays on `null` in onClick to disable clicking. Cannot be enabled if enabled is `false`.
 * @param style Text styles and colors, [ListCellLongTextDefaults.defaultStyle] by default.
 */
@Composable
public fun ListCellLongTextUDS(
    subtitle: String? = null,
    text: String?,
    step: ListCellStepState,
    bottom: ListCellLongTextBottom? = null,
    enabled: Boolean = true,
    style: ListCellLongTextDefaults.ListCellLongTextStyle = ListCellLongTextDefaults.defaultStyle(),
    testTags: ListCellLongTextUDSTestTags = ListCellLongTextUDSTestTags(),
    onClick: (() -> Unit)?,
) = ListCellLongTextBase(
    subtitle, text, false, bottom, enabled, style, UnifiedDesignSystemTheme.spaces.padding_0_75, testTags, onClick, listCellLeadingStep(step.firstStep, step.lastStep, step.content()),
)

/**
 * Name, **text**, leading, top content, bottom accessory.
 *
 * @param subtitle Title.
 * @param text Main text.
 * @param space Leading space.
 * @param bottom Bottom accessory. Use `null` to hide.
 * @param enabled `false` is different then `null` for onClick. `false` disables clicking, `true` enables it and relays on `null` in onClick to disable clicking. Cannot be enabled if enabled is `false`.
 * @param style Text styles and colors, [ListCellLongTextDefaults.defaultStyle] by default.
 */
@Composable
public fun ListCellLongTextUDS(
    subtitle: String? = null,
    text: String?,
    showDivider: Boolean,
    space: ListCellBaseSpaceLeadingType,
    bottom: ListCellLongTextBottom? = null,
    enabled: Boolean = true,
    style: ListCellLongTextDefaults.ListCellLongTextStyle = ListCellLongTextDefaults.defaultStyle(),
    testTags: ListCellLongTextUDSTestTags = ListCellLongTextUDSTestTags(),
    onClick: (() -> Unit)?,
) = ListCellLongTextBase(
    subtitle, text, showDivider, bottom, enabled, style, null, testTags, onClick,
) { ListLongCellLeadingSpace(space) }

/**
 * Name, **text**, leading, top content, bottom accessory.
 *
 * @param subtitle Title.
 * @param text Main text.
 * @param leading Leading badge, squircle.
 * @param bottom Bottom accessory. Use `null` to hide.
 * @param enabled `false` is different then `null` for onClick. `false` disables clicking, `true` enables it and relays on `null` in onClick to disable clicking. Cannot be enabled if enabled is `false`.
 * @param style Text styles and colors, [ListCellLongTextDefaults.defaultStyle] by default.
 */
@Composable
public fun ListCellLongTextUDS(
    subtitle: String? = null,
    text: String?,
    showDivider: Boolean,
    leading: ListCellLongTextUDSLeading? = null,
    bottom: ListCellLongTextBottom? = null,
    enabled: Boolean = true,
    style: ListCellLongTextDefaults.ListCellLongTextStyle = ListCellLongTextDefaults.defaultStyle(),
    testTags: ListCellLongTextUDSTestTags = ListCellLongTextUDSTestTags(),
    onClick: (() -> Unit)?,
) = ListCellLongTextBase(
    subtitle, text, showDivider, bottom, enabled, style, when (leading) {
        is Squircle -> UnifiedDesignSystemTheme.spaces.padding_0_75
        is ExtraSmallBadgeBox -> UnifiedDesignSystemTheme.spaces.padding_1_25
        else -> null
    },
    testTags, onClick,
) {
    // The top padding of 2.0 is applied on top of the text's topPadding, so leading and text
    // offsets are tuned as a pair.
    Column(
        modifier = Modifier.padding(top = UnifiedDesignSystemTheme.spaces.padding_2_0),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Nothing is drawn when leading is null or when its content() returns null. `it` is the
        // enabled flag handed down from ListCellBase.
        leading?.content()?.invoke(it, testTags.listCellLeadingIcon)
    }
}

/**
 * Every overload routes here. topPadding pushes the text down to line up with the leading content.
 * The squircle and step variants pass 0.75, the extra-small badge passes 1.25, and the space
 * variant passes null, which adds no spacer. The step overload always passes showDivider as false.
 */
@Composable
private fun ListCellLongTextBase(
    subtitle: String? = null,
    text: String?,
    showDivider: Boolean,
    bottom: ListCellLongTextBottom? = null,
    enabled: Boolean = true,
    style: ListCellLongTextDefaults.ListCellLongTextStyle = ListCellLongTextDefaults.defaultStyle(),
    topPadding: Dp? = null,
    testTags: ListCellLongTextUDSTestTags = ListCellLongTextUDSTestTags(),
    onClick: (() -> Unit)?,
    leading: (@Composable (Boolean) -> Unit)? = null,
) {
    // The ListCellUDSTestTags argument from ListCellBase is ignored; tags come from the long-text
    // testTags instead. isEnabled is forwarded to the bottom accessory so it follows the cell's
    // enabled state.
    val content = @Composable { isEnabled: Boolean, _: ListCellUDSTestTags ->
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            if (topPadding != null) {
                Spacer(modifier = Modifier.height(topPadding))
            }

            ListCellContentLongCell(subtitle, text, style, testTags)

            // The spacer is added only when there is real bottom content. A null bottom, or one
            // whose content() is null, leaves no trailing gap under the text.
            val bottomContent = bottom?.content()
            if (bottomContent != null) {
                Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_2_0))
                bottomContent.invoke(isEnabled, testTags.listCellBottomAccessory)
            }
        }
    }

    // A leading lambda is always passed, even when leading is null; in that case it emits nothing.
    ListCellBase(
        content = content,
        modifier = Modifier.semantics { testTag = testTags.listCellContainer },
        showDivider = showDivider,
        enabled = enabled,
        leadingCompose = { isEnabled, _ ->
            if (leading != null) {
                // The horizontal padding of 2.0 is applied on both sides of the leading content,
                // so the gap before the text comes from here.
                Column(
                    modifier = Modifier.padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    leading(isEnabled)
                }
            }
        },
        onListCellClick = onClick,
    )
}

/**
 * Name, text.
 *
 * @param label Title.
 * @param text Main text.
 */
@Composable
private fun ListCellContentLongCell(
    label: String?,
    text: String?,
    style: ListCellLongTextDefaults.ListCellLongTextStyle,
    testTags: ListCellLongTextUDSTestTags,
    modifier: Modifier = Modifier,
) = Column(
    modifier = modifier.padding(end = UnifiedDesignSystemTheme.spaces.padding_2_0),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
) {
    // When both label and text are null, the column stays empty and keeps only its end padding.
    if (label != null) {
        Text(
            text = label,
            modifier = Modifier
                .padding(bottom = UnifiedDesignSystemTheme.spaces.padding_1_0)
                .semantics { testTag = testTags.listCellSubtitle },
            color = style.subtitleColor(),
            style = style.subtitleTextStyle(),
        )
    }
    if (text != null) {
        Text(
            text = text,
            modifier = Modifier.semantics { testTag = testTags.listCellCaption },
            color = style.textColor(),
            style = style.textTextStyle(),
        )
    }
}

private const val DEMO_SUBTITLE = "Lorem ipsum dolor sit amet"
private const val DEMO_TEXT = "Consectetur adipiscing elit. Praesent porttitor nisi, turpis nulla nunc porttitor sed nulla dolor."

@Preview
@Composable
public fun ListCellLongTextPreview() = AllThemesColumnUDS {
    ListCellLongTextUDSExample()
}

@Preview
@Composable
internal fun ListCellLongTextUDSExample() {
    // The context is read during composition so that the click callbacks, which run outside
    // composition, can use it.
    val context = LocalContext.current
    ListCellLongTextUDS(
        subtitle = DEMO_SUBTITLE,
        text = DEMO_TEXT,
        showDivider = true,
        leading = Squircle(
            icon = R.drawable.ui_ic_bulb,
            iconDescription = "",
            style = SquircleUDSDefaults.infoStyle(),
            palette = SquirclePalette.Subtle,
        ),
        bottom = ListCellLongTextBottom.Link(
            text = "Learn more",
        ) {
            Toast.makeText(context, "link clicked", Toast.LENGTH_SHORT).show()
        },
    ) {
        // This trailing lambda is onClick for the whole cell, separate from the link's own
        // callback above.
        Toast.makeText(context, "cell clicked", Toast.LENGTH_SHORT).show()
    }
}

@Preview
@Composable
internal fun SpaceListCellLongTextUDSExample() {
    val context = LocalContext.current
    ListCellLongTextUDS(
        subtitle = DEMO_SUBTITLE,
        text = DEMO_TEXT,
        showDivider = true,
        space = ListCellBaseSpaceLeadingType.Medium,
        bottom = ListCellLongTextBottom.Link(
            text = "Learn more",
        ) {
            Toast.makeText(context, "link clicked", Toast.LENGTH_SHORT).show()
        },
    ) {
        Toast.makeText(context, "cell clicked", Toast.LENGTH_SHORT).show()
    }
}

@Preview
@Composable
internal fun StepStackListCellLongTextUDSExample() = Column(
    modifier = Modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
) {
    // This is a Char range, not an Int range, so the steps are labelled '1', '2' and '3'. The
    // first and last flags compare against the range ends, so changing the range means updating
    // both literals.
    for (stepIndex in '1'..'3') {
        ListCellLongTextUDS(
            subtitle = "Label",
            text = DEMO_TEXT,
            step = ListCellStepState.Default(stepIndex, stepIndex == '1', stepIndex == '3'),
            onClick = null,
        )
    }
}

@Composable
public fun ListLongCellLeadingSpace(
    space: ListCellBaseSpaceLeadingType,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first and the fixed size is chained after it, so the size from
    // space always applies.
    Spacer(
        modifier = modifier
            .then(Modifier.size(space.size())),
    )

}
