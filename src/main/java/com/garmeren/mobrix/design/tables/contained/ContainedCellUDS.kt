package com.garmeren.mobrix.design.tables.contained

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.tables.contained.base.ContainedCellUDSDefaults
import com.garmeren.mobrix.design.tables.contained.base.ContainedCellUDSImpl
import com.garmeren.mobrix.design.tables.contained.style.ContainedCellUDSStyle
import com.garmeren.mobrix.design.util.AllThemesColumnUDS

/**
 * Cell to be used as element inside some kind of container element.
 *
 * Usage of container components (such as Card) is encouraged, but not required.
 *
 * There are various extensions of this component (such as [ContainedCellUDSTitle.SubtitleNArrow])
 * that present predefined common use cases. If they don't comply with current use case, developer
 * may choose to go with base component and modify it directly.
 *
 * When default style/colors are used, this composable is supposed to be placed on surface with color
 * [UDSColorScheme.surface]. To allow color changes when surface changes, consider using [ContainedCellUDSContainer].
 * Alternatively, custom style can be passed for special use cases.
 *
 * @param primaryText Text shown in first line of the cell
 * @param modifier Modifier used for this composable
 * @param leading Composable placed on the left side of the text
 * @param trailing Composable placed on the right side of the text
 * @param secondaryFirstText Text shown under the primary text (if not null)
 * @param secondarySecondText Text shown under the first secondary text (if not null)
 * @param onClick Action invoked on click (if not null).
 * @param onClickLabel Label describing the action executed on click
 * @param padding Padding applied on internal elements of the cell
 * @param elevation Elevation applied to the container of the cell
 * @param style Style to be applied to the cell. Usually based on current [UDSTheme.uiComponentsStyle]. If not specified,
 * default style will be applied.
 * @param testTags Test tags to be used for the different texts
 */
@Composable
fun ContainedCellUDS(
    primaryText: String,
    modifier: Modifier = Modifier,
    leading: (@Composable () -> Unit)? = null,
    trailing: (@Composable () -> Unit)? = null,
    secondaryFirstText: String? = null,
    secondarySecondText: String? = null,
    onClick: (() -> Unit)? = null,
    onClickLabel: String? = null,
    padding: PaddingValues = PaddingValues(
        horizontal = ContainedCellUDSDefaults.contentHorizontalPadding,
        vertical = ContainedCellUDSDefaults.contentVerticalPadding
    ),
    elevation: Dp = 0.dp,
    style: ContainedCellUDSStyle = ContainedCellUDSDefaults.defaultStyle(),
    testTags: ContainedCellUDSTestTags = ContainedCellUDSTestTags(),
) {
    // Every argument is passed through unchanged, so the defaults declared above are the only
    // defaults callers see. Changing one here changes every cell that omits that argument.
    ContainedCellUDSImpl(
        primaryText = primaryText,
        modifier = modifier,
        style = style,
        leading = leading,
        trailing = trailing,
        secondaryFirstText = secondaryFirstText,
        secondarySecondText = secondarySecondText,
        onClick = onClick,
        onClickLabel = onClickLabel,
        padding = padding,
        elevation = elevation,
        testTags = testTags
    )
}

@Composable
fun ContainedCellPreview() {
    AllThemesColumnUDS {
        // Only primaryText and leading are set, so the cell has no secondary lines, no trailing
        // element and no click action.
        ContainedCellUDS(
            primaryText = "Here you put single line of text.",
            leading = { ContainedCellUDSDefaults.previewCircle() },
        )
    }
}

/**
 * This shows the usual way to change one style property: pass only that argument to defaultStyle()
 * and keep the rest of the default style.
 */
@Composable
fun ContainedCellUDSExample() {
    //If you don't modify uiComponentStyle, you can use default cell style from UDS themes
    // -> ContainedCellUDSDefaults.defaultStyle()
    val customStyle = ContainedCellUDSDefaults.defaultStyle(
        trailingIconRes = R.drawable.ui_ic_close // modify default trailing icon
    )

    // A non-null onClick makes the cell act on click. onClickLabel is left null here, so no label
    // describes that action. Padding, elevation and test tags keep their defaults, and customStyle
    // differs from the default style only in its trailing icon.
    ContainedCellUDS(
        primaryText = "Here you put single line of text.",
        leading = { ContainedCellUDSDefaults.previewCircle() }, //some leading icon/element
        onClick = { /* handle click on cell if you pass it as parameter */ },
        style = customStyle
    )
}
