/*
 * Renders a bottom sheet header. It picks a minimum height from whether any slot is filled and
 * whether the notch shows. It then passes the optional title and left and right actions to
 * BaseAppBarUDS on the sticky surface color. A preview shows a filled example in all themes.
 */
package com.garmeren.mobrix.design.bars

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.AllThemesColumnUDS

@Composable
public fun BottomSheetHeaderUDS(
    modifier: Modifier = Modifier,
    titleBar: BarTitle? = null,
    rightAction: BarAction? = null,
    leftAction: BarAction? = null,
    isShowNotch: Boolean = true,
    testTags: BaseToolbarUDSTestTags = BaseToolbarUDSTestTags(),
) {
    // Any one of the title or actions picks padding_7 as the base height, and a header with none
    // falls back to padding_2_0.
    val defaultPaddingVertical = if (titleBar != null || rightAction != null || leftAction != null) {
        UnifiedDesignSystemTheme.spaces.padding_7
    } else {
        UnifiedDesignSystemTheme.spaces.padding_2_0
    }

    // The notch adds padding_1_0 to that base, so a titled header with a notch gets padding_7 plus
    // padding_1_0.
    val paddingVertical = if (isShowNotch) {
        defaultPaddingVertical + UnifiedDesignSystemTheme.spaces.padding_1_0
    } else {
        defaultPaddingVertical
    }

    // The background comes before the caller's modifier, so padding passed in lies inside the
    // colored area, and each null title or action becomes a null slot.
    BaseAppBarUDS(
        modifier = Modifier
            .background(color = UnifiedDesignSystemTheme.colors.surfaceSticky)
            .then(modifier),
        titleContent = titleBar?.let { title ->
            { AppBarTitleContent(title) }
        },
        leftContent = leftAction?.let { title ->
            { AppBarActionContent(barAction = title, testTag = testTags.leftAction) }
        },
        rightContent = rightAction?.let { title ->
            { AppBarActionContent(barAction = title, testTag = testTags.rightAction) }
        },
        isShowNotch = isShowNotch,
        minHeight = paddingVertical,
        testTag = testTags
    )
}

@Preview(showBackground = true)
@Composable
fun SheetBarPreview() {

    AllThemesColumnUDS {
        BottomSheetHeaderUDSExample()
    }
}

@Composable
internal fun BottomSheetHeaderUDSExample() {
    val title = BarTitle.TextBarTitle("A long Sheet Title to show whatever longer than")
    val leftAction = BarAction.IconBarAction(
        image = R.drawable.ui_ic_calendar, contentDescription = "calendar", onClick = {}
    )
    val rightAction = BarAction.TextBarAction(text = "done", onClick = {})

    BottomSheetHeaderUDS(
        titleBar = title,
        rightAction = rightAction,
        leftAction = leftAction
    )
}
